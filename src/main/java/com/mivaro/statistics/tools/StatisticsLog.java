/*
 * A bounded in-memory log shared by all the statistics classes, synchronized on the class so that
 * records made from different threads don't interleave.
 */
package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内的统计记录：类别、对象（url 或名称）、开始时刻、耗时；最多保留最近 200 条。
 */
public class StatisticsLog {

    private static final int MAX = 200;
    private static final List<String[]> RECORDS = new ArrayList<String[]>();

    public static synchronized void record(String kind, String target, long start, long cost) {
        // When the log is full the oldest entry is dropped before adding, so the size never
        // exceeds MAX.
        if (RECORDS.size() >= MAX) {
            RECORDS.remove(0);
        }
        RECORDS.add(new String[]{kind, target, String.valueOf(start), String.valueOf(cost)});
    }

    public static synchronized List<String[]> records() {
        // Returns a copy so callers can iterate without holding the lock; the arrays inside are
        // shared with the log.
        return new ArrayList<String[]>(RECORDS);
    }
}
