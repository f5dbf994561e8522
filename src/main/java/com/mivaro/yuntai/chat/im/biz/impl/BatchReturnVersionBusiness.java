/*
 * Handles responses of type "0301" by storing the body's message version as the user's local
 * message version in the database. Requests fall through to the empty base handler.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class BatchReturnVersionBusiness extends AbstractBusiness{

	public BatchReturnVersionBusiness(Context context) {
		super(context);
	}

	@Override
	public String getBizType() {
		return "0301";
	}

	@SuppressWarnings("unchecked")
  @Override
	protected void onRequest(Packet<Map<String, ?>> packet) {
		super.onRequest(packet);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {
		super.onResponse(packet);
		if(packet == null){
			YunTaiLog.logDebug("BatchReturnVersionBusiness","_fun#response: packet is null");
			return;
		}
		Header header = packet.getHead();
		Map<String, ?> body = packet.getBody();
		if(header == null || body == null){
			YunTaiLog.logDebug("BatchReturnVersionBusiness","_fun#response: header or body is null");
			return;
		}


		// retCode is only logged; the version is processed whatever its value.
		Object retCode = getBodyValue(body,"retCode");
		YunTaiLog.logDebug("BatchReturnVersionBusiness", "_fun#BatchReturnVersionBusiness retCode" + retCode);
		YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
		if(userInfo == null){
			return;
		}
		// The value is cast to String, so msgVersion must arrive as a string.
		String newMsgVersion = getBodyValue(body,"msgVersion");
		long newMsgVersionLong = StringUtils.parseLongSafe(newMsgVersion);
		// A version that parses to 0 clears the stored version to an empty string.
		if(newMsgVersionLong == 0){
			//版本无效时清除本地缓存版本
			DBManager.updateUserMsgVersion(context,userInfo.userID,"");
		}else{
			String currentMsgV = DBManager.getMsgVersion(context, userInfo.userID);
			if(!TextUtils.isEmpty(currentMsgV)) {
				long currentMsgVersionLong = StringUtils.parseLongSafe(currentMsgV);
				// Only a smaller version replaces a stored one: stored "120" with new "100" stores
				// "100", while new "150" keeps "120". An empty stored version takes any nonzero
				// new one.
				if(newMsgVersionLong<currentMsgVersionLong) {
					DBManager.updateUserMsgVersion(context,userInfo.userID,newMsgVersion);
				}
			}else {
				DBManager.updateUserMsgVersion(context,userInfo.userID,newMsgVersion);
			}
		}

	}
}
