/*
 * Orders UserContactBySeatDTO objects by pinyin: null or empty pinyin goes last, an uppercase A-Z
 * start comes first, any other start comes after those.
 */
package com.mivaro.yuntai.chat.model;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;

import java.util.Comparator;

public class UserContactBySeatDTOComparator implements Comparator<UserContactBySeatDTO> {

    @Override
    public int compare(UserContactBySeatDTO o1, UserContactBySeatDTO o2) {
        return compare(o1.getPinyin(), o2.getPinyin());

    }

    private int compare(String pinyin, String pinyin2) {
        if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(pinyin2)) {
            return 0;
        } else if (TextUtils.isEmpty(pinyin)) {
            return 1;
        } else if (TextUtils.isEmpty(pinyin2)) {
            return -1;
        } else {
            char o1C = pinyin.charAt(0);
            char o2C = pinyin2.charAt(0);
            // Same first character ties, so "BA" and "BZ" return 0 and are not ordered further.
            if (o1C == o2C) {
                return 0;
            } else if (o1C >= 'A' && o1C <= 'Z') {
                if (o2C >= 'A' && o2C <= 'Z') {
                    return pinyin.compareTo(pinyin2);
                } else {
                    return -1;
                }
            } else if (o2C >= 'A' && o2C <= 'Z') {//其他字符
                // 英文放前面
                return 1;
            } else {
                // Both start outside A-Z, lowercase included: plain compareTo, so "#a" against
                // "1b" gives '#' - '1' = 35 - 49 = -14.
                return pinyin.compareTo(pinyin2);
            }
        }
    }
}
