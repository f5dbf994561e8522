/*
 * Sends the current user's push registration as a "0070" packet. registerDevice fills a header and
 * a RegisterDeviceBody and hands them to ChatManager with no callback. Incoming packets of this
 * type are ignored, as both handlers are empty.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.body.RegisterDeviceBody;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.PushUtils;
import com.galvedor.lib.GalveDorManager;

import java.util.Map;
import java.util.UUID;

/**
 * 注册设备token
 *
 */
public class RegisterDeviceBusiness extends AbstractBusiness {

	public RegisterDeviceBusiness(Context context) {
		super(context);
	}

	public void registerDevice() {
		String userId = getUserId();
		
		Header header = new Header();
		header.setBiz("0070");
		// A fresh random UUID gives each registration packet its own id.
		header.setId(UUID.randomUUID().toString());
		header.setType("1");
		header.setFrom(userId);
		header.setDate(DataUtils
				.formatMillisTimestampAlt(DataUtils.getServerTime()));
			
		RegisterDeviceBody body = new RegisterDeviceBody();
		body.setIdentity(userId);
		// With the debug flag on, only the identity goes out and no push tokens are collected.
		if (!YunTaiChatConfig.debugFlag) {
			body.setToken(PushUtils.getSuningPushToken(context));
			body.setHwToken(PushUtils.getHuaweiToken(context));
			body.setMiToken(PushUtils.getMiToken(context));
			body.setMzToken(PushUtils.getMeizuToken(context));
			body.setGetuiToken(PushUtils.getGetuiToken(context));
			body.setOppoToken(GalveDorManager.getOPPODeviceToken(context));
			body.setVivoToken(GalveDorManager.getVivoDeviceToken(context));
			// When the main token is empty, the first non-empty of the Huawei, Xiaomi, Meizu and
			// UmToken values is copied into it. The Getui, OPPO and vivo tokens travel only in
			// their own fields and never act as this fallback.
			if (TextUtils.isEmpty(body.getToken())) {
				if (!TextUtils.isEmpty(body.getHwToken())) {
					body.setToken(body.getHwToken());
				} else if (!TextUtils.isEmpty(body.getMiToken())) {
					body.setToken(body.getMiToken());
				} else if (!TextUtils.isEmpty(body.getMzToken())) {
					body.setToken(body.getMzToken());
				} else if (!TextUtils.isEmpty(body.getUmToken())) {
					body.setToken(body.getUmToken());
				}
			}
		}
		Packet<RegisterDeviceBody> packet = new Packet<RegisterDeviceBody>(header, body);
		ChatManager.getInstance().sendPacket(packet, null);
	}

	@Override
	protected void onRequest(Packet<Map<String, ?>> packet) {

	}

	@Override
	protected void onResponse(Packet<Map<String, ?>> packet) {

	}

	@Override
	public String getBizType() {
		return "0070";
	}

}
