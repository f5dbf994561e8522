/*
 * Wraps text in a SpannableString and colors part of it with a color resource.
 */
package com.mivaro.msop.epei.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannerStringUtil {
    public static CharSequence applyForegroundColor(Context context, CharSequence text, int end, int colorResId) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan spanA = new ForegroundColorSpan(ContextCompat.getColor(context, colorResId));
        // The span always starts at index 5, so callers need 5 <= end <= text length, or setSpan
        // throws IndexOutOfBoundsException.
        spannableString.setSpan(spanA, 5, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
