/*
 * Lists playback quality levels, each with an integer code and a Chinese display label.
 */
package com.zalnera.ppylogsdk.mode;

public enum LogPlayMode {
    UNKNOW_TYPE("UNKNOW_TYPE", 0),
    LIUCHANG("流畅", 1),
    GAOQING("高清", 2),
    CHAOQING("超清", 3),
    LANGUANG("蓝光", 4),

    ;
    private String name;
    private int index;

    // 构造方法
    private LogPlayMode(String name, int index) {
        this.name = name;
        this.index = index;
    }

    //根据数值获取清晰度
    public static LogPlayMode get(int data) {
        // Any value outside 1 to 4 falls back to UNKNOW_TYPE; for example, get(7) returns
        // UNKNOW_TYPE.
        if (data == 1) return LIUCHANG;
        else if (data == 2) return GAOQING;
        else if (data == 3) return CHAOQING;
        else if (data == 4) return LANGUANG;
        else return UNKNOW_TYPE;
    }

    public int toInt() {
        return index;
    }

    /**
     * Returns the Chinese label, so GAOQING prints as 高清 while name() still returns "GAOQING".
     */
    public String toString() {
        return this.name;
    }


}
