package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.PopLinkInfo;

/**
 * One tip: type 1 dialog, type 2 float; countDown is the second it falls due (or a ban's length).
 */
public class AntiItem {
    public int type;
    public String text;
    public PopLinkInfo link;
    /**
     * Matched against HeartManager.heartCount after each of its one-second decrements.
     */
    public int countDown;
}
