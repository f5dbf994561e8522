/*
 * Handles type "0014" packets. A request signals a connection conflict: automatic reconnecting is
 * stopped first, and then listeners get a conflict event. A response is only logged.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.ReconnectAlarm;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ConnectionConflictBusiness extends AbstractBusiness{

	public ConnectionConflictBusiness(Context context) {
		super(context);
	}

	@Override
	public String getBizType() {
		return "0014";
	}

	@SuppressWarnings("unchecked")
  @Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		YunTaiLog.logInfo("ConnectionConflictBusiness", "_fun#request: conection conflict message,stop reconnect");
		ReconnectAlarm.getInstance().stopReconnect();
		EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_CONFLICT, "0014 conflict");
	}

	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		// A response changes no state; unlike onRequest, it neither stops reconnecting nor
		// notifies listeners.
		YunTaiLog.logInfo("ConnectionConflictBusiness", "_fun#response: conection conflict message");
	}

}
