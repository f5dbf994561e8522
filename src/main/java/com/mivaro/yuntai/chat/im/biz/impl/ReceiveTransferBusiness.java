/*
 * Handles "0009" transfer packets. Requests are checked for a non-null packet and body and then
 * dropped. A response whose retCode is anything but "10001", null included, becomes a toast event
 * carrying a fixed failure text. A "10001" response produces nothing.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ReceiveTransferBusiness extends AbstractBusiness {

	public ReceiveTransferBusiness(Context context) {
		super(context);
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		YunTaiLog.logError("ReceiveTransferBusiness", "_fun#request: receive packet= " + packet);
		if (packet == null) {
			YunTaiLog.logError("ReceiveTransferBusiness", "_fun#request: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if (body == null) {
			YunTaiLog.logError("ReceiveTransferBusiness", "_fun#request: body is null!");
			return;
		}

	}

	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		/**转移结果*/
		YunTaiLog.logInfo("ReceiveTransferBusiness", "response response packet = " + packet);
		if (packet == null) {
			YunTaiLog.logError("ReceiveTransferBusiness", "_fun#response: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if (body == null) {
			YunTaiLog.logError("ReceiveTransferBusiness", "_fun#response: body is null!");
			return;
		}
		String retCode = (String) getBodyValue(body, "retCode");
		if (!"10001".equals(retCode)) {
			// The entity only carries the toast text and is not stored; its message id is whatever
			// a fresh MsgEntity holds.
			MsgEntity responseMsg = new MsgEntity();
			responseMsg.setMsgContent("会话转移失败");
			ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_TOAST, responseMsg.getMsgId());
			event.setMsgEntity(responseMsg);
			EventNotifier.getInstance().notifyEvent(event);
			return;
		}

	}

	@Override
	public String getBizType() {
		return "0009";
	}

}
