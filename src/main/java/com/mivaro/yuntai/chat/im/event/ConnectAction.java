package com.mivaro.yuntai.chat.im.event;

/**
 * Passed to ConnectEventListener.onEvent together with a code string, through
 * EventNotifier.notifyConnectEvent.
 */
public enum ConnectAction {

	/** 连接成功 */
	ACTION_CONN_SUCCESS,

	/** 连接中 */
	ACTION_CONNING,

	/** 连接失败 */
	ACTION_CONN_FAILED,

	/** 无连接权限 */
	ACTION_CONN_NO_PERMISSION,

	/** 连接冲突 */
	ACTION_CONN_CONFLICT,

	/** 心跳超时 */
	ACTION_CONN_HEART_TIMEOUT,

	/** 重新连接 */
	ACTION_CONN_RECONNECT,

	/** 未登陆 */
	ACTION_CONN_NO_LOGIN,

	ACTION_CONN_REPORTED

}
