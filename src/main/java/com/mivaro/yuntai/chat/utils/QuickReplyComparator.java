package com.mivaro.yuntai.chat.utils;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;

import java.util.Comparator;

/**
 * Quick replies in the order of their numbers; a missing or non-numeric number counts as 0.
 */
public class QuickReplyComparator implements Comparator<GetQuickReplyListData> {

    @Override
    public int compare(GetQuickReplyListData lhs, GetQuickReplyListData rhs) {
        return Integer.compare(number(lhs.getQuickNum()), number(rhs.getQuickNum()));
    }

    private static int number(String quickNum) {
        if (TextUtils.isEmpty(quickNum)) {
            return 0;
        }
        try {
            return Integer.parseInt(quickNum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
