/*
 * InputFilter that caps the weighted length of the text, where each character in the range U+4E00
 * to U+9FA5 counts as two and every other character as one. It weighs the part of the existing
 * text that survives the edit. The new input is accepted whole if the total fits; otherwise the
 * longest prefix of the input that still fits is kept.
 */
package com.mivaro.openplatform.framework.widget.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入限制工具类（中文字符长度=2）
 *
 */

public class LimitCharLengthFilter implements InputFilter {

    int maxLength = 0;
    String chinesePattern = "[\\u4e00-\\u9fa5]";

    public LimitCharLengthFilter(int max) {
        maxLength = max;
    }

    // 中文长度计算
    private int countChineseChars(String s) {
        /* 计算中文个数 */
        int count = 0;
        Matcher matcher = Pattern.compile(chinesePattern).matcher(s);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    // 过滤方法
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text of dest outside the range being replaced and the whole of source are weighed.
        String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        int keep = kept.length() + countChineseChars(kept);  // 新输入前旧字符串长度
        int all = keep + source.toString().length() + countChineseChars(source.toString()); // 计算当前共输入多少字符

        // E.g. maxLength 10, kept "ab中" (weight 4) and input "你好世界" (weight 8) give 12; the loop
        // below stops at "你好世", which brings the total to exactly 10.
        if (all > maxLength) { // 如果总输入数超过最大限制
            if (keep < maxLength) {
                int index = 0;
                int count = 0;
                // The whole input overshoots, so count never passes the length of source. When a
                // prefix overshoots, count steps back and the loop ends; e.g. keep 9, max 10 and
                // input "中" give count 0 and an empty result.
                while (index + keep < maxLength) {
                    count++;
                    // 计算截取到第几位
                    index = source.subSequence(0, count).toString().length() +
                            countChineseChars(source.subSequence(0, count).toString());
                    if (index + keep > maxLength) {
                        count--;
                    }
                }
                // The result is a plain String, so any spans on source are dropped in the
                // truncated case.
                return (count == 0) ? "" : source.subSequence(0, count).toString();
            }
            return "";  //旧字符串已达到最大值时才采用完全过滤
        }
        return source;
    }
}
