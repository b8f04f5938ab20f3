/*
 * Takes the server address from the first of three asset config files that holds a host= line and
 * caches it with a trailing slash. Page addresses are built from it here, and HttpManager joins
 * the relative request paths to it.
 */
package com.m3839.sdk.common.helper;

import com.m3839.sdk.common.CommonMananger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Server address from the host= line of the game's config file in assets, and the paths under it.
 */
public class URLHelper {
    public static final String INIT = "sdk/init";
    public static final String LOGIN_SID = "sdk/login/sid";
    public static final String LOGIN_TOKEN = "sdk/login/token";
    public static final String ANTI_REPORT = "sdk/anti/report";
    public static final String USER_STATUS = "sdk/user/status";

    private static final String[] CONFIGS = {"hykb_login.ini", "hykb_anti.ini", "hykb_pay.ini"};
    private String host;

    public static class Holder {
        public static final URLHelper instance = new URLHelper();
    }

    public static URLHelper getHelper() {
        return Holder.instance;
    }

    public String getHost() {
        if (host == null) {
            // Files are tried in order; a missing file throws on open and the next one is tried.
            for (String name : CONFIGS) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            CommonMananger.getInstance().getContext().getAssets().open(name), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().startsWith("host=")) {
                            // The line " host=abc " is trimmed and cut after the five characters
                            // "host=", giving "abc", which later becomes "abc/".
                            host = line.trim().substring(5);
                            break;
                        }
                    }
                    reader.close();
                } catch (Exception ignored) {
                    // 没有这个配置文件，读下一个
                }
                // The first file with a host wins, even when a later file holds another.
                if (host != null) break;
            }
            // When no file has a host, host stays null and every call reads the files again.
            if (host != null && !host.endsWith("/")) host = host + "/";
        }
        return host;
    }

    public String loginH5() {
        return getHost() + "h5/login";
    }

    public String realNameH5() {
        return getHost() + "h5/realName";
    }
}
