/*
 * Callback that receives an Event when a socket client's status changes.
 */
package com.mivaro.mobile.snmessagesdk.network;

/**
 * 长链接状态监听
 */
public interface ClientStatusListener {
	public void onChanged(Event event);
}
