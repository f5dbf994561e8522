/*
 * Receives system broadcasts, reacts only to the connectivity-change action, and walks
 * netEventHandlers, a static list shared by every receiver instance.
 */
package com.mivaro.mobile.snmessagesdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 网络状态接收
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
	private final String TAG = NetBroadcastReceiver.class.getName();
	private static String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Being static, handlers added from anywhere in the process are visible to each receiver
	 * instance the system creates.
	 */
	public static ArrayList<netEventHandler> netEventHandlers = new ArrayList<netEventHandler>();
	android.net.NetworkInfo.State lastState = null;
	android.net.NetworkInfo.State currentState = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(CONNECTIVITY_ACTION)) {
			if (netEventHandlers.size() > 0) {
				for (netEventHandler eventHandler : netEventHandlers) {
				}
			}
		}
	}

	/**
	 * 网络状态改变接口
	 */
	public interface netEventHandler {
		public void onNetChange();
	}

}
