/*
 * An EditText that gives input methods a wrapped connection in place of the platform one; its
 * constructors only pass through to EditText.
 */
package com.mivaro.fds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 通过自定义 InputConnection 限制输入
 */
public class LimitEditText extends EditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        // The platform connection is built first, which fills in outAttrs, and is then wrapped in
        // mInputConnecttion with false as the second argument.
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        return new mInputConnecttion(ic, false);
    }

}
