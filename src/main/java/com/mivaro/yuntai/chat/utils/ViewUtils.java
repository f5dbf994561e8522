/*
 * Common view setters are wrapped so callers may pass views that are not bound yet. The file also
 * builds highlighted text for keyword search, where each occurrence of the keyword gets its own
 * colour span; the TextView overload rewrites the view's current text through it.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the chat screens. A null view is ignored everywhere.
 */
public class ViewUtils {
    /** 搜索关键字的高亮色 */
    private static final int HIGHLIGHT_COLOR = 0xFFFF6600;

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A null array returns at once, and null entries inside it are skipped by the single-view
     * overload.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** 文字中每处关键字高亮 */
    public static CharSequence highlightKeyword(String text, String keyword) {
        // Empty or null text gives "" instead of a spannable.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword would match at index 0 forever and never advance, so the text is
            // returned unmarked.
            return builder;
        }
        // The search is case-sensitive and resumes after each match, so matches never overlap. For
        // example, "aaaa" with "aa" is marked at 0-2 and 2-4.
        int start = text.indexOf(keyword);
        while (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return builder;
    }

    /** 控件当前文字中的关键字高亮 */
    public static void highlightKeyword(Context context, TextView view, String keyword) {
        if (view != null) {
            // Any spans already on the view are lost, because its text is turned into a plain
            // String first.
            view.setText(highlightKeyword(view.getText().toString(), keyword));
        }
    }
}
