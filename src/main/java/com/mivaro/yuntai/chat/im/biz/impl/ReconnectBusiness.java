/*
 * On any "0016" request, broadcasts an ACTION_CONN_RECONNECT connect event through EventNotifier;
 * responses are only logged.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ReconnectBusiness extends AbstractBusiness {
	
	public ReconnectBusiness(Context context) {
		super(context);
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		YunTaiLog.logInfo("ReconnectBusiness", "_fun#request:recive reconnect biztype");
		// The packet is never inspected, so the reconnect notice goes out even for a null packet.
		EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_RECONNECT, "0016 notice reconnection");
	}


	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		YunTaiLog.logInfo("ReconnectBusiness", "_fun#response:recive reconnect biztype");
	}


	@Override
	public String getBizType() {
		return "0016";
	}

}
