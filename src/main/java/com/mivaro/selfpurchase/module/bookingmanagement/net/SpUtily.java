/*
 * Static helpers for the booking screens: they map status codes and reason or refund labels to
 * text or codes, pad numbers, and start a phone call.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.net;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

public class SpUtily {
	/**
	 * An eager singleton, though every public method is static and needs no instance.
	 */
	private static final SpUtily instance = new SpUtily();
	public static SpUtily getInstance() {
		return instance;
	}
	private SpUtily(){}

	// 返回预约状态
	public static String getStatusText(String status){
		// An unknown or null status gives an empty string; calling equals on the literal keeps a
		// null status from throwing.
		String txt = "";
		if("10".equals(status)){
			//待审核
			txt = "待审核";
		}else if("20".equals(status)){
			//预约成功
			txt = "预约成功";
		}else if("30".equals(status)){
			//拒绝
			txt = "已拒绝";
		}else if("40".equals(status)){
			//预约失败
			txt = "预约失败";
		}else if("50".equals(status)){
			//取消
			txt = "已取消";
		}else if("60".equals(status)){
			//入库
			txt = "已入库";
		}else if("71".equals(status)){
			//过期未收货
			txt = "过期未收货";
		}else if("71".equals(status)){
			//过期已收货
			txt = "过期已收货";
		}else if("I".equalsIgnoreCase(status)){
			//过期取消中
			txt = "过期取消中";
		}
		return txt;
	}

	public static String getReasonCode(String reason) {
		// Accepts only the exact label strings listed; anything else, including null, yields "".
		String reasonCode = "";

		//预约申请理由
		if("生产排期问题".equals(reason)) {
			reasonCode = "RZ001";
		}else if("材料问题".equals(reason)) {
			reasonCode = "RZ002";
		}else if("包装问题".equals(reason)) {
			reasonCode = "RZ003";
		}else if("送货途中出问题".equals(reason)) {
			reasonCode = "RZ004";
		}else if("停产下市".equals(reason)) {
			reasonCode = "RZ005";
		}else if("产品升级".equals(reason)) {
			reasonCode = "RZ006";
		}else if("无法入我司库".equals(reason)) {
			reasonCode = "RZ007";
		}else if("其他".equals(reason)) {
			reasonCode = "RZ008";
		}
		return reasonCode;
	}

	public static String getRefundTypeCode(String refund) {
		// Uses the same exact-match lookup as getReasonCode and returns "" when no label matches.
		String refundTypeCode = "";

		if ("礼品/赠品".equals(refund)) {
			refundTypeCode = "P001";
		} else if ("赔付金额".equals(refund)) {
			refundTypeCode = "P002";
		} else if ("退货".equals(refund)) {
			refundTypeCode = "P003";
		} else if ("换货".equals(refund)) {
			refundTypeCode = "P004";
		}


		return refundTypeCode;
	}

	/**
	 * 补零操作
	 * @param num
	 * @return
	 */
	public static String padTwoDigits(int num) {
		// Pads single digits only: 7 gives "07", while 12 stays "12".
		return num < 10 ? "0"+String.valueOf(num) : String.valueOf(num);
	}

	/**
	 * 打电话
	 */
	public static void callPhone(Context context, String number) {
		Intent intent=new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:"+number));
		// Without CALL_PHONE granted, the method returns silently; it does not ask for the
		// permission.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		context.startActivity(intent);
	}

}
