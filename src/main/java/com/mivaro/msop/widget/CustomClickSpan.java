package com.mivaro.msop.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text that keeps its own colour and has no underline.
 */
public class CustomClickSpan extends ClickableSpan {

    public interface OnClickSpanListener {
        void onClick();
    }

    private OnClickSpanListener listener;

    public void setOnClickSpanListener(OnClickSpanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
