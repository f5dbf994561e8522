/*
 * TextView that collects the AsyncImgSpan objects in its text and attaches them to itself only
 * while it is attached to a window, so image loads start and stop with the view. Window attach and
 * the end of a temporary detach call attachSpans; window detach and the start of a temporary
 * detach call detachSpans. The attached flag tracks that state. spansShown records whether the
 * current spans have been attached, which keeps attachSpans from attaching the same spans twice.
 */
package com.selterel.coreviews.imagespan;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 支持图片异步加载的TextView实现
 */

public class AsyncImgTextView extends TextView {
    /**
     * Spans found in the last text set; null when that text was not Spanned.
     */
    private AsyncImgSpan[] spans;
    private boolean attached;
    private boolean spansShown;

    public AsyncImgTextView(Context context) {
        this(context, null);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Rect();
    }

    @Override
    public void dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        detachSpans();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // While spans are attached, a whole-view invalidate redraws the text so that a span's new
        // image is shown; otherwise the base handling runs.
        if (spansShown) {
            //如果sapn正显示，帐驱动更新
            invalidate();
        } else {
            //正常更新
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Old spans are detached before the new text's spans are collected, so their pending loads
        // are disposed.
        if (attached) {
            if (null != spans) {
                for (AsyncImgSpan span : spans) {
                    span.detachView();
                }
                spans = null;
            }
            spansShown = false;
        }

        spans = null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            spans = spanned.getSpans(0, text.length(), AsyncImgSpan.class);
            // When the view is not attached, the spans are only stored, and attachSpans attaches
            // them later.
            if (null != spans && attached) {
                for (AsyncImgSpan span : spans) {
                    span.attachView(this);
                }
                spansShown = true;
            }
        }
    }

    private void attachSpans() {
        this.attached = true;
        if (null != spans && !spansShown) {
            for (AsyncImgSpan span : spans) {
                span.attachView(this);
            }
            spansShown = true;
        }
    }

    private void detachSpans() {
        this.attached = false;
        if (null != spans) {
            for (AsyncImgSpan span : spans) {
                span.detachView();
            }
        }
        spansShown = false;
    }
}
