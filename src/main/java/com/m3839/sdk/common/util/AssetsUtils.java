/*
 * Tells whether a named file exists in assets by opening and closing it; any failure to open
 * counts as absent.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.InputStream;

public class AssetsUtils {

    // 配置文件是否在 assets 里
    public static boolean hasConfig(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
