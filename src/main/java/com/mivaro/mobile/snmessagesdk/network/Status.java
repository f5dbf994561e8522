package com.mivaro.mobile.snmessagesdk.network;

/**
 * 长链接客户端定义
 */
public enum Status {
	/* 初始化一个SocketClient的 状态是INITIALIZED */
	/* 和远程服务器建立起SOKCET连接后为ESTABLISHED、用户签入后是AUTHORIZED,此时用户可以正确发送封包和使用其他功能 */
	INITIALIZED,ESTABLISHED,AUTHORIZED,IDLE,CLOSED,EXCEPTION
}
