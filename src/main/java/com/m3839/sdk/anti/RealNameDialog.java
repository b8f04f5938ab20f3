/*
 * Web dialog for the real-name step. It builds the page URL from the game, the orientation and the
 * stored user login, and forwards the page's results to callback. Completion goes to onDoRealName.
 * A close from the page or from the back key goes to onCloseDialog, and the back key uses the
 * SDK's close-dialog error code.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.util.SharedDataUtil;

public class RealNameDialog extends AbstractWebDialog {
    public RealNameCallback callback;

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        // User ID, type and token are read from shared storage on each call, so reopening the
        // dialog picks up a changed login.
        sb.append(URLHelper.getHelper().realNameH5())
            .append("?orientaion=").append(CommonMananger.getInstance().getOrientation())
            .append("&gameId=").append(CommonMananger.getInstance().getGameId())
            .append("&uid=").append(SharedDataUtil.getUserId())
            .append("&type=").append(SharedDataUtil.getType())
            .append("&token=").append(SharedDataUtil.getToken())
            .append("&version=").append("1.1.0.0");
        return sb.toString();
    }

    @Override
    public void onKeyCodeBackListener() {
        // The base handling runs first. When callback is unset, only the base behaviour happens.
        super.onKeyCodeBackListener();
        if (callback != null) {
            CommonRespCodeBean bean = CommonRespCodeBean.errorCloseAntiDialog();
            callback.onCloseDialog(bean.getCode(), bean.getMsg());
        }
    }

    @Override
    public void onRealNameCallback(int code, String msg) {
        super.onRealNameCallback(code, msg);
        if (callback != null) {
            callback.onDoRealName(code, msg);
        }
    }

    @Override
    public void onRealNameClose(int code, String msg) {
        super.onRealNameClose(code, msg);
        if (callback != null) {
            callback.onCloseDialog(code, msg);
        }
    }

    public interface RealNameCallback {
        void onDoRealName(int code, String msg);

        void onCloseDialog(int code, String msg);
    }
}
