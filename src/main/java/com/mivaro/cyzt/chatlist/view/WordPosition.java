package com.mivaro.cyzt.chatlist.view;

/**
 * Where a piece of text stands in the span being built: start inclusive, end exclusive.
 */
public class WordPosition {
    public final int start;
    public final int end;

    public WordPosition(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
