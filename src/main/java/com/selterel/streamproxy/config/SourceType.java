package com.selterel.streamproxy.config;

/**
 * Passed to createStreamer to pick camera capture or screen sharing as the video source.
 */
public enum SourceType {
    /**
     * 视频源设备: 摄像头
     */
    CAMERA,
    /**
     * 视频源设备: 桌面共享
     */
    SCREEN
}
