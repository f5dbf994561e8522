/*
 * Lists the stream formats a log can carry as dt, each with a display name and an integer code.
 */
package com.zalnera.ppylogsdk.mode;

public enum LogDtType {
    UNKNOW_TYPE("UNKNOW_TYPE", 0),
    RTMP("RTMP", 1),
    HLS("HLS", 2),
    FLV("FLV", 3),
    MP4("MP4", 4),

    ;
    private String name;
    private int index;

    // 构造方法
    private LogDtType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    //根据数值获取类型
    public static LogDtType get(int data) {
        // Maps 1 to 4 to their constants and any other value, including 0 and negatives, to
        // UNKNOW_TYPE, so get(x.toInt()) returns x for every constant.
        if (data == 1) return RTMP;
        else if (data == 2) return HLS;
        else if (data == 3) return FLV;
        else if (data == 4) return MP4;
        else return UNKNOW_TYPE;
    }

    public int toInt() {
        return index;
    }

    public String toString() {
        return this.name;
    }


}
