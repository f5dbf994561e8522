package com.mivaro.yuntai.chat.model;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;

import java.util.Comparator;

/**
 * 联系人排序
 */
public class TransferContactComparator implements Comparator<TransferPersonalListResp> {

    @Override
    public int compare(TransferPersonalListResp o1, TransferPersonalListResp o2) {
        return compare(o1.getPinyin(), o2.getPinyin());
    }

    /**
     * Blank pinyin sorts after non-blank. Equal first letters count as equal, so "BA" and "BZ"
     * return 0. Pinyin starting with A-Z sorts before pinyin starting with anything else. A
     * non-letter first character against another non-letter first character returns 0.
     */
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
            if (o1C == o2C) {
                return 0;
            } else if (o1C >= 'A' && o1C <= 'Z') {
                if (o2C >= 'A' && o2C <= 'Z') {
                    return pinyin.compareTo(pinyin2);
                } else {
                    return -1;
                }
            } else {
                // 其他字符总是忽略它
                return (o2C >= 'A' && o2C <= 'Z') ? 1 : 0;
            }
        }
    }
}
