/*
 * A dialog whose title, content and button text come from the chained setters. These must be
 * called before the view is built, since initUI reads them once. A null text keeps the layout's
 * own text, and a subclass layout lacking one of the views just skips it.
 */
package com.m3839.sdk.common.dialog;

import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * Title, content and one confirm button.
 */
public class TipDialog extends BaseDialog {
    private String title;
    private String content;
    private String confirm;
    /**
     * May stay null, and then the button does nothing.
     */
    private View.OnClickListener confirmListener;

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    @Override
    public void initUI() {
        setText(R.id.tv_title, title);
        setText(R.id.tv_content, content);
        setText(R.id.tv_confirm, confirm);
        // The listener is read at click time, so one set after initUI still counts.
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    private void setText(int id, String text) {
        TextView view = (TextView) rootView.findViewById(id);
        // Both checks matter: a layout without the view, or a text never set, leaves the view as
        // it was inflated.
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
