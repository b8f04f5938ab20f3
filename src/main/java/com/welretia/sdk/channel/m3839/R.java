package com.welretia.sdk.channel.m3839;

public final class R {
    private R() {
    }
    public static final class style {
        public static final int CommonDlgBottomTheme = 2131165184;
        public static final int CommonDlgTheme = 2131165185;
        public static final int TransparentTheme = 2131165186;
        private style() {
        }
    }

    public static final class drawable {
        public static final int hkyb_keyboard_delete = 2130903040;
        public static final int hykb_bg_anti_float_pop = 2130903041;
        public static final int hykb_bg_close_button = 2130903042;
        public static final int hykb_bg_corner_edit_normal = 2130903043;
        public static final int hykb_bg_default_dialog = 2130903044;
        public static final int hykb_bg_default_dialog_left_btn = 2130903045;
        public static final int hykb_bg_default_dialog_right_btn = 2130903046;
        public static final int hykb_bg_default_dialog_single_btn = 2130903047;
        public static final int hykb_bg_disable_button = 2130903048;
        public static final int hykb_bg_edit = 2130903049;
        public static final int hykb_bg_enable_button = 2130903050;
        public static final int hykb_bg_fcm_dialog = 2130903051;
        public static final int hykb_bg_float_pop = 2130903052;
        public static final int hykb_bg_keyboard_confirm_button_normal = 2130903053;
        public static final int hykb_bg_keyboard_confirm_button_press = 2130903054;
        public static final int hykb_bg_know_button = 2130903055;
        public static final int hykb_bg_network_bad = 2130903056;
        public static final int hykb_bg_open_button = 2130903057;
        public static final int hykb_bg_teen_dialog = 2130903058;
        public static final int hykb_ic_back_default = 2130903059;
        public static final int hykb_icon_anti_close_grey = 2130903060;
        public static final int hykb_icon_anti_switch_account = 2130903061;
        public static final int hykb_icon_shutoff = 2130903062;
        public static final int hykb_icon_teen_hint = 2130903063;
        public static final int hykb_img_teen_head = 2130903064;
        public static final int hykb_keyboard_delete = 2130903065;
        public static final int hykb_keyboard_delete_normal = 2130903066;
        public static final int hykb_keyboard_delete_pressed = 2130903067;
        private drawable() {
        }
    }

    public static final class attr {
        public static final int hykb_max_height = 2130771968;
        private attr() {
        }
    }

    public static final class color {
        public static final int hykb_black = 2130837504;
        public static final int hykb_gray = 2130837505;
        public static final int hykb_green = 2130837506;
        public static final int hykb_thin_gray = 2130837507;
        public static final int hykb_thin_green = 2130837508;
        public static final int hykb_white = 2130837509;
        private color() {
        }
    }

    public static final class layout {
        public static final int fcm_config_error_dialog = 2131034112;
        public static final int fcm_login_policy = 2131034113;
        public static final int hykb_activity_contact = 2131034114;
        public static final int hykb_activity_contact_land = 2131034115;
        public static final int hykb_activity_fcm_dialog = 2131034116;
        public static final int hykb_activity_fcm_dialog_land = 2131034117;
        public static final int hykb_activity_fcm_mode = 2131034118;
        public static final int hykb_activity_fcm_mode_land = 2131034119;
        public static final int hykb_activity_password = 2131034120;
        public static final int hykb_activity_password_land = 2131034121;
        public static final int hykb_anti_dialog_anti = 2131034122;
        public static final int hykb_anti_dialog_real_name = 2131034123;
        public static final int hykb_anti_float_pop = 2131034124;
        public static final int hykb_common_dialog_abstract_body = 2131034125;
        public static final int hykb_common_dialog_abstract_bottom = 2131034126;
        public static final int hykb_common_dialog_abstract_web = 2131034127;
        public static final int hykb_common_dialog_network_bad = 2131034128;
        public static final int hykb_common_dialog_tip = 2131034129;
        public static final int hykb_digit_keyboard = 2131034130;
        public static final int hykb_float_count_down = 2131034131;
        public static final int hykb_float_fcm = 2131034132;
        public static final int hykb_login_web_fragment = 2131034133;
        public static final int hykb_widget_float_pop = 2131034134;
        private layout() {
        }
    }

    public static final class id {
        public static final int bettermovementmethod_highlight_background_span = 2130968576;
        public static final int bottom_layout = 2130968577;
        public static final int btn_close = 2130968578;
        public static final int btn_paste = 2130968579;
        public static final int btn_send = 2130968580;
        public static final int btn_sure = 2130968581;
        public static final int cancel_txt = 2130968582;
        public static final int common_dialog_web_webView = 2130968583;
        public static final int confirm_txt = 2130968584;
        public static final int content_txt = 2130968585;
        public static final int custom_key_board = 2130968586;
        public static final int dialog_all_layout = 2130968587;
        public static final int dialog_bottom_layout = 2130968588;
        public static final int dialog_content = 2130968589;
        public static final int dialog_content_layout = 2130968590;
        public static final int divider_view = 2130968591;
        public static final int dlg_btn_negative = 2130968592;
        public static final int edit_input = 2130968593;
        public static final int et_dialog_password = 2130968594;
        public static final int et_password = 2130968595;
        public static final int iv_close = 2130968596;
        public static final int iv_tip = 2130968597;
        public static final int ll_bottom = 2130968598;
        public static final int ll_fcm = 2130968599;
        public static final int ll_input = 2130968600;
        public static final int ll_keyboard = 2130968601;
        public static final int tip_txt = 2130968602;
        public static final int title_txt = 2130968603;
        public static final int tv_close_fcm = 2130968604;
        public static final int tv_confirm = 2130968605;
        public static final int tv_content = 2130968606;
        public static final int tv_detail = 2130968607;
        public static final int tv_exit_game = 2130968608;
        public static final int tv_fcm = 2130968609;
        public static final int tv_get_password = 2130968610;
        public static final int tv_know = 2130968611;
        public static final int tv_open_fcm = 2130968612;
        public static final int tv_public_policy = 2130968613;
        public static final int tv_public_policy_tip = 2130968614;
        public static final int tv_switch_account = 2130968615;
        public static final int tv_tip = 2130968616;
        public static final int tv_tip_content = 2130968617;
        public static final int tv_tip_title = 2130968618;
        public static final int tv_title = 2130968619;
        public static final int tv_warm_tip = 2130968620;
        public static final int webView = 2130968621;
        private id() {
        }
    }

    public static final class string {
        public static final int hykb_common_anti_major = 2131099648;
        public static final int hykb_common_exit = 2131099649;
        public static final int hykb_common_login_exit_game = 2131099650;
        public static final int hykb_common_login_reset = 2131099651;
        public static final int hykb_common_login_switch = 2131099652;
        public static final int hykb_common_network_bad = 2131099653;
        public static final int hykb_common_network_bad_content = 2131099654;
        public static final int hykb_common_network_bad_tips = 2131099655;
        public static final int hykb_common_not_init = 2131099656;
        public static final int hykb_common_not_login = 2131099657;
        public static final int hykb_common_param_error = 2131099658;
        public static final int hykb_common_pay_dialog_close = 2131099659;
        public static final int hykb_common_pay_good = 2131099660;
        public static final int hykb_common_pay_good_long = 2131099661;
        public static final int hykb_common_pay_limit_dialog_close = 2131099662;
        public static final int hykb_common_pay_money = 2131099663;
        public static final int hykb_common_pay_money_long = 2131099664;
        public static final int hykb_common_pay_order_id = 2131099665;
        public static final int hykb_common_pay_order_id_long = 2131099666;
        public static final int hykb_common_pay_retry_dialog_close = 2131099667;
        public static final int hykb_common_server_exception = 2131099668;
        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131296256;
        private xml() {
        }
    }

    public static final class styleable {
        public static final int[] HykbMaxHeightView = new int[] {
            2130771968
        };
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        private styleable() {
        }
    }
}
