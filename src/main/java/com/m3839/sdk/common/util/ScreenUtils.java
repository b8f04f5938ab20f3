/*
 * Converts dp to pixels with the screen density.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds half up; 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
