package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * Outcome of LoginManager.start: onInited when init was already done, else success or failure.
 */
public interface InitCallback {
    void onInited(InitResult initResult);

    void onInitFailure(CommonRespCodeBean respCodeBean);

    void onInitSuccess(InitResult initResult);
}
