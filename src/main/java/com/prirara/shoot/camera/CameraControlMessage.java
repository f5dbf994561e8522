package com.prirara.shoot.camera;

/**
 * Message codes for the camera Handler, carried in Message.what.
 */
class CameraControlMessage {

    /**
     * Codes run consecutively from 1000. Each must stay distinct because one Handler dispatches
     * all of them.
     */
    static final int MSG_BASE = 1000;

    // camera 的初始化操作
    static final int MSG_INIT = MSG_BASE;

    // camera 的相关参数的配置
    static final int MSG_SETUP = MSG_BASE + 1;

    static final int MSG_CONFIG = MSG_BASE + 2;

    // camera 开始预览
    static final int MSG_PREVIEW_START = MSG_BASE + 3;

    // camera 停止预览
    static final int MSG_PREVIEW_STOP = MSG_BASE + 4;

    // camera 切换摄像头
    static final int MSG_SWITCH = MSG_BASE + 5;

    // camera 的释放操作
    static final int MSG_RELEASE = MSG_BASE + 6;

    // camera 闪光灯控制
    static final int MSG_FLASHLIGHT = MSG_BASE + 7;

    // camera 聚焦操作
    static final int MSG_FOCUS = MSG_BASE + 8;

    // camera 检测
    static final int MSG_DETECT = MSG_BASE + 9;

    // camera 设置预览帧的回调接口
    static final int MSG_PREVIEW_SETCB = MSG_BASE + 10;

    // camera 初始化操作,在4.3及以下系统中使用
    static final int MSG_INIT_UNDER_API19 = MSG_BASE + 11;

    // camera 拍照
    static final int MSG_TAKE_PICTURE = MSG_BASE + 12;

    // 设置ZOOM值
    static final int MSG_SET_ZOOM = MSG_BASE + 13;
}
