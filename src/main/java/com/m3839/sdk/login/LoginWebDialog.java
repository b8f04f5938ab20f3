/*
 * Web dialog that loads the login page and routes its outcomes: a back press or close reports a
 * cancel failure to the login callback, while a login result goes to the presenter owner's
 * handler. Every path casts callback to LoginPresenter, so it must be one.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.helper.URLHelper;

public class LoginWebDialog extends AbstractWebDialog {

    public WebDialogListener callback;

    @Override
    public String getUrl() {
        // The query carries orientation, game id, a key and a fixed SDK version; the names must
        // match what the login page reads.
        return URLHelper.getHelper().loginH5()+ "?orientaion=" + CommonMananger.getInstance().getOrientation()+"&gid="+CommonMananger.getInstance().getGameId()+"&key=YOUR_APP_KEY"+"&version="+ "1.2.0.0";
    }

    @Override
    public void onKeyCodeBackListener() {
        super.onKeyCodeBackListener();
        dismiss();
        // dismiss has already run, so the dialog closes even when no callback is set.
        if(this.callback!=null){
            LoginCallback loginCallback = ((LoginPresenter)callback).owner.callback;
            if(loginCallback!=null){
                loginCallback.onLoginFailure(CommonRespCodeBean.errorLoginCancel());
            }
        }
    }

    @Override
    public void onLoginCallback(String sid, int code, String msg) {
        super.onLoginCallback(sid,code,msg);
        // Only code 100 closes the dialog; other codes leave the page open but are still forwarded
        // to the handler.
        if(code==100){
            dismiss();
        }
        if(this.callback!=null){
            ((LoginPresenter)callback).owner.handler.onLoginCallback(sid,code,msg);
        }
    }

    @Override
    public void onLoginClose() {
        super.onLoginClose();
        dismiss();
        if(this.callback!=null){
            LoginCallback loginCallback = ((LoginPresenter)callback).owner.callback;
            if(loginCallback!=null){
                loginCallback.onLoginFailure(CommonRespCodeBean.errorLoginCancel());
            }
        }
    }

    public interface WebDialogListener{

    }
}
