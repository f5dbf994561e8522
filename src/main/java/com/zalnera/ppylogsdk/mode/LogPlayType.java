/*
 * Lists the playback kinds VOD, LIVE and SHORT_VOD, each with an integer code.
 */
package com.zalnera.ppylogsdk.mode;

public enum LogPlayType {
    UNKNOW_TYPE("UNKNOW_TYPE", 0),
    VOD("VOD", 1),
    LIVE("LIVE", 2),
    SHORT_VOD("SHORT_VOD", 3),

    ;
    private String name;
    private int index;

    // 构造方法
    private LogPlayType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    //根据数值获取播放类型
    public static LogPlayType get(int data) {
        // Only 1, 2 and 3 have constants; get(4) or get(0) returns UNKNOW_TYPE, whose toInt is 0.
        if (data == 1) return VOD;
        else if (data == 2) return LIVE;
        else if (data == 3) return SHORT_VOD;
        else return UNKNOW_TYPE;
    }

    public int toInt() {
        return index;
    }

    /**
     * Returns the stored name, which matches the constant name for every value here.
     */
    public String toString() {
        return this.name;
    }


}
