/*
 * Integer message codes for the camera handler thread, numbered consecutively from 1000 through
 * 1013 so each code is distinct.
 */
package com.prirara.camera;

class CameraControlMessage {
	final static int	MSG_BASE = 1000;
	final static int	MSG_INIT = MSG_BASE;	/** 初始化摄像头	*/
	final static int	MSG_SETUP = MSG_BASE+1;
	final static int	MSG_CONFIG = MSG_BASE+2;
	final static int 	MSG_PREVIEW_START = MSG_BASE + 3;	/** 启动预览 */
	final static int	MSG_PREVIEW_STOP = MSG_BASE + 4;	/** 停止预览 */
	final static int 	MSG_SWITCH = MSG_BASE + 5;			/** 摄像头切换*/
	final static int 	MSG_RELEASE = MSG_BASE + 6;			/** 摄像头释放*/
	final static int 	MSG_FLASHLIGHT = MSG_BASE + 7;		/** 闪光灯*/
	final static int 	MSG_FOCUS = MSG_BASE + 8;			/** 点击对焦*/
	final static int 	MSG_DETECT = MSG_BASE + 9;
	final static int 	MSG_PREVIEW_SETCB = MSG_BASE + 10;	/** 设置预览回调 */
	/**
	 * Its message carries camera index and preview size in arg1 and arg2 and a SurfaceHolder in
	 * obj, whereas MSG_INIT carries a SurfaceTexture.
	 */
	final static int 	MSG_INIT_UNDER_API19 = MSG_BASE + 11;/** 初始化摄像头	*/
	final static int	MSG_STOP = MSG_BASE + 12;
	final static int 	MSG_RESUME = MSG_BASE + 13;
}
