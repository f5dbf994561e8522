/*
 * Handles the answer to a "0007" chat-transfer request. onResponse looks up the local chat by the
 * body's chatID, then branches on retCode. "50001" records the message id and "50003" raises a
 * duplicate-request toast. Any other code builds a failure notice with buildTransferMsg, stores
 * it, broadcasts it and recounts unread messages on the calling thread. Requests are only
 * null-checked.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.MessageConstant;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.transfer.personal.TransferPersonalActivity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * 转移会话
 *
 */
public class RequestTransferBusiness extends AbstractBusiness {

	public RequestTransferBusiness(Context context) {
		super(context);
	}
	
	/**
	 * Builds an incoming notice for chat type "1" with status 3. transferType "0" makes it unread
	 * with type "213"; any other value makes it read with type "224". It overwrites the static
	 * MessageConstant.defaultMessageId and reads the nickname from the static
	 * TransferPersonalActivity.transferTargetName.
	 */
	private MsgEntity buildTransferMsg(ChatInfoBean chatInfo, String from, String content, long msgTime, String msgId, String appCode, String transferType) {
		MsgEntity responseMsg = new MsgEntity();
		responseMsg.setMsgTime(msgTime);
		responseMsg.setMsgId(msgId);
		MessageConstant.defaultMessageId = msgId;
		responseMsg.setMsgContent(content);
		responseMsg.setMsgContent1(from);
		responseMsg.setNickName(TransferPersonalActivity.transferTargetName);
		responseMsg.setChatId(chatInfo.chatId);
		responseMsg.setChannelId(chatInfo.channelId);
		responseMsg.setContactNo(chatInfo.contactId);
		responseMsg.setFrom(from);
		responseMsg.setCurrentUserId(getUserId());
		if (TextUtils.isEmpty(appCode)) {
			appCode = "SNYG";
		}
		responseMsg.setAppCode(appCode);
		responseMsg.setChatType("1");
		if ("0".equals(transferType)) {
			responseMsg.setReadState(0);
			responseMsg.setMsgType("213");
		} else {
			responseMsg.setReadState(1);
			responseMsg.setMsgType("224");
		}
		responseMsg.setMsgStatus(3);
		responseMsg.setMsgDirect(1);
		return responseMsg;
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		super.onRequest(packet);
		if (packet == null) {
			YunTaiLog.logError("RequestTransferBusiness", "_fun#request: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if (body == null) {
			YunTaiLog.logError("RequestTransferBusiness", "_fun#request: body is null!");
			return;
		}
	}

	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		/**转移结果*/
		YunTaiLog.logInfo("RequestTransferBusiness", "response response packet = " + packet);
		if (packet == null) {
			YunTaiLog.logError("RequestTransferBusiness", "_fun#response: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if (body == null) {
			YunTaiLog.logError("RequestTransferBusiness", "_fun#response: body is null!");
			return;
		}
		String retCode = (String) getBodyValue(body, "retCode");//response==50001正常
		// These keys are spelled "chatID" and "targetUserID", unlike the "chatId" key read by the
		// other handlers.
		String chatID = (String) getBodyValue(body, "chatID");
		String targetUserID = (String) getBodyValue(body, "targetUserID");

		ChatInfoBean chatInfo =  DBManager.queryChatInfoByChatId( context,  chatID);
		// With no local chat record nothing is shown or stored, not even the "50003" toast.
		if (chatInfo == null) {
			YunTaiLog.logInfo("RequestTransferBusiness", "response response packet but no local chatInfo or no customer info ");
			return;
		}
		MsgEntity responseMsg = null;
		String appCode = TextUtils.isEmpty(chatInfo.appCode) ? "SNYG" : chatInfo.appCode;
		// The header date is first parsed as milliseconds; if that yields 0, the same string is
		// parsed again with parseDateTime.
		long msgTime = DataUtils.parseMillis(packet.getHead().getDate());
		if (msgTime == 0) {
			msgTime = DataUtils.parseDateTime(packet.getHead().getDate());
		}
		String msgId = packet.getHead().getId();

		if ("50001".equals(retCode)) {//正常
			// On success nothing is stored; the id is recorded only when the static transfer type
			// is "0".
			if ("0".equals(TransferPersonalActivity.transferType)) {
				MessageConstant.defaultMessageId = msgId;
			}
		} else if ("50003".equals(retCode)) {
			MsgEntity toastMsg = new MsgEntity();
			toastMsg.setMsgContent("会话正在转移中，请勿重复申请！");
			ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_TRANSFER_TOAST, toastMsg.getMsgId());
			event.setMsgEntity(toastMsg);
			EventNotifier.getInstance().notifyEvent(event);
		} else {//失败
			String content = "会话转移失败，请重试";
			// Failure notices pass transfer type "0", so they are saved unread with type "213".
			responseMsg = buildTransferMsg(chatInfo, targetUserID, content, msgTime, msgId, appCode, "0");
		}
		YunTaiLog.logInfo("RequestTransferBusiness", "responseMsg = " + responseMsg);
		// Only the failure branch sets responseMsg, so storing, broadcasting and the unread
		// recount happen for that case alone.
		if (responseMsg != null) {
			DBManager.insertMessage(context, responseMsg);
			
			ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, responseMsg.getMsgId());
			event.setMsgEntity(responseMsg);
			EventNotifier.getInstance().notifyEvent(event);

			if (!"50001".equals(retCode) && !"50003".equals(retCode)) {//更新未读数
				MsgUnreadRunnable runnable = new MsgUnreadRunnable(context, 1, "1", chatInfo.contactId, chatInfo.channelId, appCode);
				// run() is called directly rather than on a new Thread, so the recount finishes
				// before onResponse returns.
				runnable.run();
			}
		}
	}

	@Override
	public String getBizType() {
		return "0007";
	}

}
