package com.selterel.utils.android;

/**
 * The range [start, end) of a piece of text in a span builder.
 */
public class WordPosition {
    public final int start;
    public final int end;

    public WordPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
