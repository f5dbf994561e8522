/*
 * Keeps the AsyncImgSpan spans found in its text bound to this view only while the view is
 * attached to a window, including across temporary detaches. setText collects the spans, and
 * attachSpans and detachSpans bind or release them together. Two flags track window attachment and
 * whether the current spans are bound, so binding is not repeated. While spans are bound, drawable
 * invalidations repaint the whole view.
 */
package com.selterel.coreviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.coreviews.imagespan.AsyncImgSpan;

/**
 * A TextView that attaches its {@link AsyncImgSpan} spans to itself while it is attached
 * to a window, and detaches them again when it is detached or its text changes.
 */
public class AsyncImgTextView extends TextView {

    /**
     * Spans of the current text, refreshed on every setText, or null when the text is not Spanned.
     */
    private AsyncImgSpan[] spans;

    /**
     * Stays true between attach and detach even when there are no spans, so setText can tell
     * whether to bind new spans at once.
     */
    private boolean attached;
    /**
     * True only once attachView has been called on every current span.
     */
    private boolean spansActive;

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

    private void attachSpans() {

        // Set before the early return so a later setText binds spans immediately.
        this.attached = true;

        // Skipping when already active stops each span being bound twice if a window attach and a
        // finished temporary detach both arrive.
        if (this.spans == null || this.spansActive) {
            return;
        }

        for (AsyncImgSpan asyncImgSpan : this.spans) {
            asyncImgSpan.attachView(this);
        }

        this.spansActive = true;
    }

    private void detachSpans() {

        this.attached = false;

        if (this.spans != null) {

            for (AsyncImgSpan asyncImgSpan : this.spans) {
                asyncImgSpan.detachView();
            }
        }

        // Cleared even when there are no spans, so the next attach rebinds whatever setText
        // collected meanwhile.
        this.spansActive = false;
    }

    @Override
    public void dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach();
        this.attachSpans();
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        this.detachSpans();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {

        // A span's drawable is not one of the view's own drawables, so the whole view is redrawn
        // to show it.
        if (this.spansActive) {
            /**
             * Invalidate the whole TextView instead of only the drawable.
             */
            invalidate();

        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detachSpans();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        /**
         * If the TextView is attached, detach spans from the old text.
         */
        if (this.attached) {
            // When not attached, the old spans were already released by detachSpans or never
            // bound.
            if (this.spans != null) {

                for (AsyncImgSpan asyncImgSpan : this.spans) {
                    asyncImgSpan.detachView();
                }

                this.spans = null;
            }
            this.spansActive = false;
        }

        if (text instanceof Spanned) {
            /**
             * Obtain async image spans.
             */
            Spanned spanned = (Spanned) text;
            // An empty array is non-null, so spansActive can become true with nothing bound.
            this.spans = spanned.getSpans(0, text.length(),
                    AsyncImgSpan.class);

            /**
             * If the TextView is attached, attach all the spans to this TextView.
             */
            if (this.spans != null && this.attached) {
                for (AsyncImgSpan asyncImgSpan : this.spans) {
                    asyncImgSpan.attachView(this);
                }

                this.spansActive = true;
            }
        } else {
            // Plain text drops the old span references, and an unattached view has nothing left
            // bound.
            this.spans = null;
        }
    }


}
