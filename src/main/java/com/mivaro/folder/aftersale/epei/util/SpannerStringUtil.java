/*
 * Wraps text in a SpannableString and colours the range from start up to end, exclusive, with a
 * color resource.
 */
package com.mivaro.folder.aftersale.epei.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

public class SpannerStringUtil {
    /**
     * 在字符串的某一段设置字体颜色
     */
    public static CharSequence applyColorSpan(Context mContext, CharSequence text, int start, int end, int colorId) {
        SpannableString ss = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either boundary uncoloured.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
