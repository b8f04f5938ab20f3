/*
 * Looks up a resource id in the app's own package from its name, for layouts and view ids.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

// 按名字取资源 id
public class ResourcesUtils {

    public static int getLayoutId(Context context, String name) {
        // getIdentifier gives 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
