/*
 * Shows the anti-addiction dialog from the items last passed to update: the type 1 item gives the
 * HTML text, and the type 2 item is handed back on confirm. Once rootView exists, update and
 * updateCountDown change the shown views in place. Confirm and close dismiss the dialog before
 * calling the listener, while exit, real name and switch account leave it open.
 */
package com.m3839.sdk.anti;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.BaseDialog;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The blocking anti-addiction dialog: the type 1 item's text, with confirm, exit game, switch
 * account, real name and close. A ban shows its time left and no confirm.
 */
public class AntiDialog extends BaseDialog {
    /**
     * Holds a copy of the list last given to update, so clearing it leaves the caller's list
     * alone.
     */
    public final List<AntiItem> items = new ArrayList<>();
    public AntiItem dialogItem;
    public AntiItem floatItem;
    public AntiDialogListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_anti_dialog_anti;
    }

    @Override
    public void initUI() {
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(Html.fromHtml(dialogItem.text));
        // The tip line stays hidden until updateCountDown fills it, so a plain dialog shows no
        // timer.
        rootView.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is gone before the listener runs, and floatItem is null when update
                // found no type 2 item.
                dismiss();
                listener.onDialogConfirmClick(floatItem);
            }
        });
        rootView.findViewById(R.id.tv_exit_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogExitGame();
            }
        });
        rootView.findViewById(R.id.tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch account goes to the manager's game listener, not to this dialog's
                // listener, and is skipped when none is set.
                if (AntiManager.getInstance().listener != null) {
                    AntiManager.getInstance().listener.onAntiSwitchLoginListener();
                }
            }
        });
        // 只有未实名的用户显示实名按钮
        View realName = rootView.findViewById(R.id.btn_sure);
        // A stored status of 0 shows the button and 1 hides it.
        realName.setVisibility(SharedDataUtil.getUserIdcardStatus() <= 0 ? View.VISIBLE : View.GONE);
        realName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogRealName();
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDialogClose();
            }
        });
    }

    /**
     * Takes new items (type 1 dialog, type 2 float, the last of a type wins) and refreshes the
     * text in place.
     */
    public void update(List<AntiItem> newItems) {
        items.clear();
        items.addAll(newItems);
        // Both fields are cleared first, so a type missing from the new list leaves its field null
        // instead of keeping the old item.
        dialogItem = null;
        floatItem = null;
        for (AntiItem item : items) {
            // Null entries are skipped, and other types stay in items but fill neither field. For
            // [type 1 A, type 1 B], dialogItem ends as B.
            if (item != null && item.type == 1) {
                dialogItem = item;
            } else if (item != null && item.type == 2) {
                floatItem = item;
            }
        }
        // Before the view exists only the fields change, and initUI reads dialogItem when it
        // inflates.
        if (rootView != null && dialogItem != null) {
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Html.fromHtml(dialogItem.text));
        }
    }

    // 倒计时的弹窗是禁玩弹窗：显示剩余时间，不显示确定按钮
    public void updateCountDown(int seconds) {
        if (rootView == null) {
            return;
        }
        TextView tip = (TextView) rootView.findViewById(R.id.tv_tip);
        tip.setVisibility(View.VISIBLE);
        // For 3725 seconds this gives 3725/3600=1, 125/60=2 and 5, shown as "01:02:05". Locale.US
        // keeps the digits ASCII.
        tip.setText(String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60));
        // update does not bring confirm back.
        rootView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
    }

    public interface AntiDialogListener {
        void onDialogClose();

        void onDialogConfirmClick(AntiItem item);

        void onDialogExitGame();

        void onDialogRealName();
    }
}
