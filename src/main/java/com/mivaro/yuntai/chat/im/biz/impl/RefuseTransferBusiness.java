/*
 * Handles "0010" requests by calling the base handler and then checking that the packet and body
 * are non-null; nothing more is done with them. Responses get AbstractBusiness's own onResponse,
 * as none is overridden here.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class RefuseTransferBusiness extends AbstractBusiness {

	public RefuseTransferBusiness(Context context) {
		super(context);
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		super.onRequest(packet);
		if (packet == null) {
			YunTaiLog.logError("RefuseTransferBusiness", "_fun#request: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if (body == null) {
			YunTaiLog.logError("RefuseTransferBusiness", "_fun#request: body is null!");
			return;
		}
	}

	@Override
	public String getBizType() {
		return "0010";
	}

}
