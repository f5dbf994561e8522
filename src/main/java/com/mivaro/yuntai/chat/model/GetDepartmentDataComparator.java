/*
 * Orders department records by their pinyin string. Null records and empty pinyin go last. Pinyin
 * starting with an uppercase A–Z comes before anything else and is compared as a whole string. Two
 * records whose pinyin both start with something else, including a lowercase letter, tie.
 */
package com.mivaro.yuntai.chat.model;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.network.http.bean.GetDepartmentData;

import java.util.Comparator;

public class GetDepartmentDataComparator implements Comparator<GetDepartmentData> {

    @Override
    public int compare(GetDepartmentData lhs, GetDepartmentData rhs) {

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
     * Returns 0 for any two non-uppercase initials, so a stable sort keeps those records in their
     * incoming order. For example, "Wang" against "#1" gives -1, which puts Wang first.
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

        // Equal first characters that are not uppercase A–Z return 0 without checking the rest;
        // equal uppercase initials fall through to the full string comparison below.
        if (lc == rc && !(lc >= 'A' && lc <= 'Z')) {
            return 0;
        } else if (lc >= 'A' && lc <= 'Z') {
            if (rc >= 'A' && rc <= 'Z') {
                return lhs.compareTo(rhs);
            } else {
                return -1;
            }
        } else if (rc >= 'A' && rc <= 'Z') {
            return 1;
        } else {
            return 0;
        }
    }


}
