/*
 * Integer end reasons for a stream, numbered 0 to 11 in one sequence; 0 is a normal end, 9 marks a
 * reconnect still in progress, and 11 covers an unknown cause.
 */
package com.selterel.streamproxy.config;

public class StreamApiCode {
    public static final int END_TYPE_NORMAL = 0;//正常
    public static final int END_TYPE_START_URL_FAIL = 1;//URL空
    public static final int END_TYPE_START_REC_FAIL = 2;//start录像失败
    public static final int END_TYPE_START_MEDIA_SYS_FAIL = 3;//相机打开失败，或申请录音权限失败
    public static final int END_TYPE_START_API_FAIL = 4;//start调用方法无响应
    public static final int END_TYPE_START_STOP_FAIL = 5;
    public static final int END_TYPE_STOP_FAIL = 6;//stop失败
    public static final int END_TYPE_AUDIO_FAIL = 7;//音频错误
    public static final int END_TYPE_VIDEO_FAIL = 8;//视频错误
    public static final int END_TYPE_RECONNECT = 9;//重连中
    public static final int END_TYPE_RECONNECT_FAIL = 10;//重连失败
    public static final int END_TYPE_UNKNOWN = 11;//不确定结束原因
}
