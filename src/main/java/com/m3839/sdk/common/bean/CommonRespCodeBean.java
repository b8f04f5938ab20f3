/*
 * Pairs a numeric result code with a message. Each factory method returns a new instance with a
 * fixed code, such as 2001 for network failure, which HttpManager passes to onError.
 */
package com.m3839.sdk.common.bean;

/**
 * A result code and message handed to the callbacks.
 */
public class CommonRespCodeBean {
    /**
     * Both fields are final, so a bean never changes once built.
     */
    private final int code;
    private final String msg;

    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(2001, "网络异常");
    }

    public static CommonRespCodeBean errorLoginCancel() {
        return new CommonRespCodeBean(2002, "取消登录");
    }

    public static CommonRespCodeBean errorExitGame() {
        return new CommonRespCodeBean(2005, "退出游戏");
    }

    public static CommonRespCodeBean errorCloseAntiDialog() {
        return new CommonRespCodeBean(2006, "关闭防沉迷弹窗");
    }
}
