/*
 * Provides a helper that colors the digits inside a display string.
 */
package com.mivaro.folder.aftersale.violationappeal.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class VaUtils {
    /**
     * 为文本中的数字部分添加颜色。
     * 颜色传 -1 时使用红色。
     */
    public static SpannableStringBuilder highlightDigits(String text, int foregroundColor) {
        // Each ASCII digit gets its own one-character span. For example, in "共3条" only index 1 is
        // colored. Passing -1 means red, so Color.WHITE, which is also -1, cannot be chosen.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
       try {
           for (int i = 0; i < text.length(); i++) {
               char c = text.charAt(i);
               if (c >= '0' && c <= '9') {
                   ForegroundColorSpan colorSpan = new ForegroundColorSpan(foregroundColor == -1 ?
                           Color.RED : foregroundColor);
                   spannableString.setSpan(colorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
           }
       }catch (Exception e){}
        return spannableString;
    }
}
