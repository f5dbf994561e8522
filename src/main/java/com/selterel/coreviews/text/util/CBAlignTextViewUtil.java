/*
 * Normalizes text by replacing ten full-width Chinese punctuation marks with their ASCII
 * counterparts, using one static method that chains character replacements.
 */
package com.selterel.coreviews.text.util;

/**
 * @Package com.selterel.coreviews.text.util
 * @Description: 文本替换工具
 */

public class CBAlignTextViewUtil {

    /**
     * 替换全角符号
     */
    public static String replaceFullWidthPunctuation(String text) {
        // Each replace returns a new string, so the chain makes one pass per mark. Both curly
        // quotes become the same straight double quote, and a null text throws.
        return text.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"');
    }
}
