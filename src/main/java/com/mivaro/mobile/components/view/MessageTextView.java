package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Square view: width and height are both set to the last minimum width when the text is empty, and
 * to the last maximum width otherwise.
 */
public class MessageTextView extends TextView {

    /**
     * 最小尺寸
     */
    private static int lastMinWidth;
    /**
     * 最大尺寸
     */
    private static int lastMaxWidth;

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(minWidth);
        // Both widths are stored in static fields, so every instance shares them and the most
        // recent call on any view decides the size.
        lastMinWidth = minWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        lastMaxWidth = maxWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.adjustSizeToText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // This also runs during construction, when layout params are still null; adjustSizeToText
        // returns early then.
        super.setText(text, type);
        this.adjustSizeToText(text);
    }

    /**
     * 根据文字调整控件大小，宽高相同
     */
    private void adjustSizeToText(CharSequence text) {
        // Until the view has been given layout params, for example by being added to a parent,
        // nothing is resized.
        if (getLayoutParams() == null) {
            return;
        }

        // 没有文字调整到最小尺寸，否则调整到最大尺寸
        if (TextUtils.isEmpty(text)) {
            // Resizing only when the width differs stops onSizeChanged and requestLayout from
            // triggering each other again and again.
            if (getLayoutParams().width != lastMinWidth) {
                setSize(lastMinWidth);
            }
        } else {
            if (getLayoutParams().width != lastMaxWidth) {
                setSize(lastMaxWidth);
            }
        }
    }

    private void setSize(int px) {
        getLayoutParams().width = px;
        getLayoutParams().height = px;
        requestLayout();
    }
}
