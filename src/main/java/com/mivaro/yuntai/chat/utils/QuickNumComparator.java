package com.mivaro.yuntai.chat.utils;

import java.util.Comparator;

/**
 * Quick-reply numbers from low to high, so the last one is the highest in use.
 */
public class QuickNumComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer lhs, Integer rhs) {
        return lhs.compareTo(rhs);
    }
}
