/*
 * Orders user records by pinyin. Null records and empty pinyin sort last, and an uppercase A–Z
 * initial comes first. Two uppercase initials compare by whole string. Any two other initials,
 * lowercase letters included, compare as equal.
 */
package com.mivaro.yuntai.chat.model;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;

import java.util.Comparator;

public class GetUserListDataComparator implements Comparator<GetUserListData> {

    @Override
    public int compare(GetUserListData lhs, GetUserListData rhs) {

        if (lhs == null && rhs == null) {
            return 0;
        } else if (lhs == null) {
            return 1;
        } else if (rhs == null) {
            return -1;
        } else {
            return compare(lhs.getPinyin(), rhs.getPinyin());
        }

    }

    /**
     * An empty pinyin on either side sorts after a non-empty one, the same as a null record does
     * in the public compare.
     */
    private int compare(String lhs, String rhs) {
        if (TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs)) {
            return 0;
        } else if (TextUtils.isEmpty(lhs)) {
            return 1;
        } else if (TextUtils.isEmpty(rhs)) {
            return -1;
        }

        char lc = lhs.charAt(0);
        char rc = rhs.charAt(0);

        // Same uppercase initial: the full strings decide, so "Li" sorts before "Lu".
        if (lc == rc) {
            return (lc >= 'A' && lc <= 'Z') ? lhs.compareTo(rhs) : 0;
        } else if ((lc >= 'A' && lc <= 'Z') || (rc >= 'A' && rc <= 'Z')) {
            if (lc >= 'A' && lc <= 'Z') {
                if (rc >= 'A' && rc <= 'Z') {
                    return lhs.compareTo(rhs);
                } else {
                    return -1;
                }
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }


}
