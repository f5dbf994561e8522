/*
 * Handler for type "0008" packets; requests are only null-checked. Responses read retCode and
 * chatId from the body and look up the local chat record for that chatId, stopping if none exists.
 * They then derive the chat's app code and the header date in milliseconds.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class CancelRequestTransferBusiness extends AbstractBusiness{

	public CancelRequestTransferBusiness(Context context) {
		super(context);
	}

	@Override
	public String getBizType() {
		return "0008";
	}

	@SuppressWarnings("unchecked")
  @Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		super.onRequest(packet);
		if(packet == null){
			YunTaiLog.logDebug("CancelRequestTransferBusiness","_fun#request: packet is null!");
			return;
		}
		Map<String,?> body = packet.getBody();
		if(body == null){
			YunTaiLog.logDebug("CancelRequestTransferBusiness","_fun#request: body is null!");
			return;
		}
	}


	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		// Unlike onRequest, this does not call super; the base onResponse is empty.
		YunTaiLog.logWarning("CancelRequestTransferBusiness", "response response packet = " + packet);
		if(packet == null){
			YunTaiLog.logDebug("CancelRequestTransferBusiness","_fun#response: packet is null!");
			return;
		}

		Map<String, ?> body = packet.getBody();
		if(body == null){
			YunTaiLog.logDebug("CancelRequestTransferBusiness","_fun#response: body is null!");
			return;
		}
		// Both values are cast to String, so a chatId of another type throws here.
		String retCode = getBodyValue(body,"retCode");
		String chatId  = getBodyValue(body,"chatId");
		ChatInfoBean chatInfo = DBManager.queryChatInfoByChatId(context, chatId);

		if(chatInfo == null) {
			YunTaiLog.logWarning("CancelRequestTransferBusiness",
					"response response packet but no local chatInfo or no customer info " );
			return;
		}

		// Defaults to empty when the chat record has no app code.
		String appCode = "";
		if(!TextUtils.isEmpty(chatInfo.appCode)) {
			appCode = chatInfo.appCode;
		}
		
		// When the header date does not give milliseconds (result 0), the date is parsed again
		// with parseDateTime.
		long valideMills = DataUtils.parseMillis(packet.getHead().getDate());
		packet.getHead().getIsSysCancel();
		if(valideMills == 0){
				DataUtils.parseDateTime(packet.getHead().getDate());
		}
		
	}
}
