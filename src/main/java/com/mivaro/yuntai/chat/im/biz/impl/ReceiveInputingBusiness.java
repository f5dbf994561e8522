/*
 * Turns an incoming "0093" typing-status request into a MsgEntity of type "103" and broadcasts it
 * as a ReceiveMsgEvent with ACTION_IN_NEW_MSG. buildMsgEntity takes the chat, channel and member
 * ids from the body, and the chat type, target and app codes from the header. Responses are only
 * logged.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ReceiveInputingBusiness extends AbstractBusiness {

	public ReceiveInputingBusiness(Context context) {
		super(context);
	}

	/**
	 * When the member id equals the current user and the sender app code is "SNYT", the entity is
	 * outgoing (direct 0, read), with the header's target as contact and the target app code.
	 * Otherwise it is incoming (direct 1) from the member, with the sender app code. A blank app
	 * code then becomes "SNYT" for chat type "3" and "SNYG" otherwise.
	 */
	private MsgEntity buildMsgEntity(String currentUserId,Map<String, ?> body, Header header) {
		MsgEntity entity = new MsgEntity();
		entity.setCurrentUserId(currentUserId);
		
		String chatId = (String) body.get("chatId");
		entity.setChatId(chatId);

		String msgContent = (String) body.get("content");

		entity.setMsgType("103");//输入中的状态
		String channelId = (String) body.get("channelId");
		entity.setChannelId(channelId);
		String chatType = header.getType();
		entity.setChatType(chatType);
		String memberId = (String) body.get("memberId");//角色id
		String to = header.getTo();
		String fappCode = header.getFappCode();
		String tappCode = header.getTappCode();

		// currentUserId.equals throws NullPointerException when the user id is null; the catch in
		// onRequest absorbs it.
		if (currentUserId.equals(memberId) && "SNYT".equals(fappCode)) {
			entity.setContactNo(to);
			entity.setMsgDirect(0);
			entity.setReadState(1);
			entity.setAppCode(tappCode);
		} else {
			entity.setContactNo(memberId);
			entity.setMsgDirect(1);
			entity.setAppCode(fappCode);
		}
		//如果是个人会话 或 群组会话
		if (TextUtils.isEmpty(entity.getAppCode())) {
			if ("3".equals(entity.getChatType())) {
				entity.setAppCode("SNYT");
			} else {
				entity.setAppCode("SNYG");
			}
		}
		entity.setMsgContent(msgContent);
		entity.setMsgStatus(3);

		if ("3".equals(entity.getChatType())) {
			entity.setChannelId("");
		}
		YunTaiLog.logInfo("ReceiveInputingBusiness","getMsgList  newMsg   = " + entity);
		return entity;
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		super.onRequest(packet);
		long starTime = System.currentTimeMillis();
		if (packet == null) {
			YunTaiLog.logError("ReceiveInputingBusiness", "_fun#response: packet is null");
			return;
		}

		Header header = packet.getHead();
		Map<String, ?> body = packet.getBody();
		if (header == null || body == null) {
			YunTaiLog.logError("ReceiveInputingBusiness", "_fun#response: header or body is null");
			return;
		}

		// Any exception while building, such as a non-String body value, is caught and only
		// logged, and no event is sent.
		try {
			MsgEntity newMsg = buildMsgEntity(getUserId(),body,header);
			if (null == newMsg) {
				return;
			}


			if ("103".equals(newMsg.getMsgType())) {//正在输入
				//更新会话的状态为输入中
				ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, newMsg.getMsgId());
				event.setMsgEntity(newMsg);
				EventNotifier.getInstance().notifyEvent(event);
			}
		} catch (Exception e) {
			YunTaiLog.logError("ReceiveInputingBusiness", "_fun#response: occurred exception");
		}
	}

	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		YunTaiLog.logInfo("ReceiveInputingBusiness", "_fun#response: packet = " + packet);
	}

	@Override
	public String getBizType() {
		return "0093";
	}

}
