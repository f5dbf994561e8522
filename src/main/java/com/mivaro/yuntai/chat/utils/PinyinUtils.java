/*
 * Builds a sort key one char at a time with pinyin4j, set up once in a static block for capitals,
 * no tone marks and ü written as V. A character with several readings takes the first one pinyin4j
 * lists, and a null or empty string gives an empty key.
 */
package com.mivaro.yuntai.chat.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Sort keys of the contact lists: each Chinese character becomes its pinyin in capitals ("张三"
 * gives "ZHANGSAN"), other characters stay as they are with letters in capitals.
 */
public class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Works on UTF-16 chars, so a character outside the basic plane goes through as its two
        // halves.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                YunTaiLog.logWarning("PinyinUtils", "_fun#toPinyin:" + e);
            }
            // Null from pinyin4j means the char is not Chinese. That case, and a failed lookup,
            // keep the char itself in capitals, so "a1" gives "A1".
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
