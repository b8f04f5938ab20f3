/*
 * An immutable pair of a display name and a URL, set in the constructor and only read afterwards.
 */
package com.m3839.sdk.common.bean;

/**
 * A link shown beside an anti-addiction tip.
 */
public class PopLinkInfo {
    private final String name;
    private final String url;

    public PopLinkInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
