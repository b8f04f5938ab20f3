/*
 * Holds the two policy fields used later: dialog text, and a validity period in days.
 */
package com.m3839.sdk.single;

/**
 * 单机容器（纯净模式）-SDK获取用户协议接口响应数据
 */
public class PolicyInfo {

    public String contentNet;
    public int validity;

    public PolicyInfo() {

    }

    public PolicyInfo(int status, String content, String contentNet, int validity){
        this.contentNet = contentNet;
        this.validity = validity;
    }
}
