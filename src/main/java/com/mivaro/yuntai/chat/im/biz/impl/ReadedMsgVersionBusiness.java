/*
 * Handles "0040" packets about read message versions. An incoming request marks stored messages as
 * read, per channel for chat type "1" or by version for chat type "3". It then broadcasts a
 * ReadMsgEvent and starts a MsgUnreadRunnable on a new thread. A response with retCode "1002"
 * instead writes the reported version into the stored messages. Both handlers log and return when
 * the packet, its header or its body is null.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReadMsgEvent;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ReadedMsgVersionBusiness extends AbstractBusiness {

	public ReadedMsgVersionBusiness(Context context) {
		super(context);
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#request: packet = " + packet);
		if (packet == null) {
			YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#request: packet is null");
			return;
		}

		Header header = packet.getHead();
		Map<String, ?> body = packet.getBody();
		if (header == null || body == null) {
			YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#request: header or body is null");
			return;
		}
		
		// retCode is only logged here; unlike onResponse, the request path updates the database
		// whatever its value.
		String retCode = (String) getBodyValue(body, "retCode");
		YunTaiLog.logInfo("ReadedMsgVersionBusiness", "_fun#request: retCode = " + retCode);
		
		// Each field is cast straight to String, so a body value of another type throws
		// ClassCastException out of this handler; deviceType is read only for the log line.
		String msgId = (String) getBodyValue(body, "msgId");
		String chatId = (String) getBodyValue(body, "chatId");
		String chatType = (String) getBodyValue(body, "chatType");
		String channelId = (String) getBodyValue(body, "channelId");
		String msgVersion = (String) getBodyValue(body, "msgVersion");
		String from = (String) getBodyValue(body, "from");
		String fromAppCode = (String) getBodyValue(body, "fromAppCode");
		String to = (String) getBodyValue(body, "to");
		String toAppCode = (String) getBodyValue(body, "toAppCode");
		String deviceType = (String) getBodyValue(body, "deviceType");
		YunTaiLog.logInfo("ReadedMsgVersionBusiness", "_fun#request: msgId = " + msgId + ",chatId = " + chatId + ",chatType = " + chatType + ",channelId = " + channelId +
				",msgVersion = " + msgVersion + ",from = " + from + ",fromAppCode = " + fromAppCode + ",to = " + to + ",toAppCode = " + toAppCode + ",deviceType = " + deviceType);

		// The one parsed version feeds both the database update and the event, so both carry the
		// same number.
		long msgVersionInt = StringUtils.parseLongSafe(msgVersion);
		// Only chat types "1" and "3" touch the database; any other or null type skips the update
		// but still gets the event and the unread task below.
		if ("1".equals(chatType)) {
			ContentValues values = new ContentValues();
			values.put("yx_msg_read_state", 1);
			// The channel variant also narrows by channelId and fromAppCode, whereas the type "3"
			// call matches only on the sender and version.
			DBManager.updateMessageReadStateByChannel(context, getUserId(), from, channelId, fromAppCode, msgVersionInt, values);
		} else if ("3".equals(chatType)) {
			ContentValues values = new ContentValues();
			values.put("yx_msg_read_state", 1);
			DBManager.updateMessageReadStateByVersion(context, getUserId(), from, msgVersionInt, values);
		}
		
		ReadMsgEvent event = new ReadMsgEvent(MsgAction.ACTION_IN_MSG_READ, msgId);
		event.setChatType(chatType);
		event.setFrom(from);
		event.setChatId(chatId);
		event.setChannelId(channelId);
		event.setTo(to);
		event.setFromAppCode(fromAppCode);
		event.setToAppCode(toAppCode);
		event.setMsgId(msgId);
		event.setMsgVersion(msgVersionInt);
		EventNotifier.getInstance().notifyEvent(event);
		
		// The unread task runs on its own thread, so this handler returns without waiting for it;
		// the argument 2 is passed as given.
		MsgUnreadRunnable runnable = new MsgUnreadRunnable(context, 2);
		new Thread(runnable).start();
	}

	/**
	 * 正常retCode = 1002
	 */
	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#response: packet = " + packet);
		if (packet == null) {
			YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#response: packet is null");
			return;
		}

		Header header = packet.getHead();
		Map<String, ?> body = packet.getBody();
		if (header == null || body == null) {
			YunTaiLog.logError("ReadedMsgVersionBusiness", "_fun#response: header or body is null");
			return;
		}

		String retCode = (String) getBodyValue(body, "retCode");
		YunTaiLog.logInfo("ReadedMsgVersionBusiness", "_fun#response: retCode = " + retCode);
		
		String msgId = (String) getBodyValue(body, "msgId");
		String chatId = (String) getBodyValue(body, "chatId");
		String chatType = (String) getBodyValue(body, "chatType");
		String channelId = (String) getBodyValue(body, "channelId");
		String msgVersion = (String) getBodyValue(body, "msgVersion");
		String from = (String) getBodyValue(body, "from");
		String fromAppCode = (String) getBodyValue(body, "fromAppCode");
		String to = (String) getBodyValue(body, "to");
		String toAppCode = (String) getBodyValue(body, "toAppCode");
		String deviceType = (String) getBodyValue(body, "deviceType");
		YunTaiLog.logInfo("ReadedMsgVersionBusiness", "_fun#response: msgId = " + msgId + ",chatId = " + chatId + ",chatType = " + chatType + ",channelId = " + channelId +
				",msgVersion = " + msgVersion + ",from = " + from + ",fromAppCode = " + fromAppCode + ",to = " + to + ",toAppCode = " + toAppCode + ",deviceType = " + deviceType);

		// Only "1002" writes anything; any other code, or a missing one, leaves the stored
		// messages unchanged.
		if ("1002".equals(retCode)) {
			long msgVersionInt = StringUtils.parseLongSafe(msgVersion);
			ContentValues values = new ContentValues();
			// Unlike the request path, which sets yx_msg_read_state, this stores the version
			// number itself in yx_msg_version.
			values.put("yx_msg_version", msgVersionInt);
			
			if ("1".equals(chatType)) {
				DBManager.updateMessageVersionAboveDirect(context, getUserId(), from, channelId, fromAppCode, msgVersionInt, values);
			} else if ("3".equals(chatType)) {
				DBManager.updateMessagesAboveVersion(context, getUserId(), from, msgVersionInt, values);
			}
		}
	}

	@Override
	public String getBizType() {
		return "0040";
	}

}
