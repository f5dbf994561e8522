/*
 * Broadcast receiver that hands each received intent's action, along with the intent itself, to
 * the single listener supplied at construction.
 */
package com.mivaro.yuntai.groupchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YXCommunicationReceiver extends BroadcastReceiver{
	private CommunicationReceiverListener listener;

	public YXCommunicationReceiver(CommunicationReceiverListener l){
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null context or intent is dropped, and with no listener every broadcast is ignored.
		if(context == null || intent == null){
			return;
		}
		if(listener != null){
			listener.onReceiver(intent.getAction(), intent);
		}
	}

	public interface CommunicationReceiverListener{
		void onReceiver(String action, Intent i);
	}
}
