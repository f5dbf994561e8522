package com.dorsaza.upos.sdk.network;

/**
 * 网络状态
 */
public enum StateEnum {
	/** 已连接 */
	CONNECTED,
	/** 正在连接 */
	CONNECTING, 
	/** 未连接 */
	DISCONNECTED,
	/** 正在断开连接*/
	DISCONNECTING,
	/** 延迟(数据暂停传输) */
	SUSPENDED, 
	/** 未知 */
	UNKNOWN
}
