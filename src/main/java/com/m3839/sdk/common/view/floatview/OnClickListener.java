/*
 * Callback for a click on a child of a float view, handed both the float view and the clicked
 * child.
 */
package com.m3839.sdk.common.view.floatview;

import android.view.View;

public interface OnClickListener {
    void onClick(HykbFloatView floatView, View v);
}
