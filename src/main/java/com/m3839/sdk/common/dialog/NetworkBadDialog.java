package com.m3839.sdk.common.dialog;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

/**
 * Network failure notice; what its button does is the caller's confirm listener.
 */
public class NetworkBadDialog extends TipDialog {

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_network_bad;
    }

    @Override
    public void initUI() {
        // Set before super.initUI, which writes content to the view.
        setContent(CommonMananger.getInstance().getNetworkBadContent());
        super.initUI();
    }
}
