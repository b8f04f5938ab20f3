/*
 * Inflates the layout from getLayoutId in onCreateView and then calls initUI, so subclasses bind
 * their views with rootView already set. Every dialog has no title, and back or a touch outside
 * cannot cancel it.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The SDK's dialogs: a layout without title that only its own buttons close, shown on an activity.
 */
public abstract class BaseDialog extends DialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    // 布局加载后绑定控件
    public void initUI() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initUI();
        return rootView;
    }

    public void show(Activity activity) {
        // Returns quietly for a null or finishing activity, or when already added, so a second
        // show call adds nothing.
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        show(fragmentManager, getClass().getSimpleName());
        // Running the pending transactions at once makes isAdded true by the time show returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the error a commit after onSaveInstanceState would raise; a
        // dialog that is not added is ignored.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
