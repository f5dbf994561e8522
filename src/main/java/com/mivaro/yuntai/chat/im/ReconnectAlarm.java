/*
 * Schedules reconnect attempts with a wake-up alarm that fires the INTENT_ACTION_RECONNECT
 * broadcast. Each startReconnect replaces any earlier alarm and then doubles the delay for the
 * next call, up to one minute. stopReconnect cancels the alarm and resets the delay to 2 seconds,
 * and initialize must supply a context before startReconnect runs.
 */
package com.mivaro.yuntai.chat.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * 
 *@comment 断开重连管理
 */
public class ReconnectAlarm extends IManager {
	private static final String TAG = "ReconnectAlarm";

	public static final String INTENT_ACTION_RECONNECT = "intent.action.reconnect";

	/** 每次重连得 间隔时间 单位毫秒 */
	private int mReconnectStepTime = 2 * 1000;
	
	/**
	 * 断线重连不会超过1分钟
	 */
	private static final int RECONNECT_MAX_STEP_TIMES = 60 * 1000;
	private static final int RECONNECT_DEFAULT_STEP_TIMES = 2 * 1000;	//每次重连得 间隔时间 单位毫秒

	
	private AlarmManager mAlarmManager;

	private PendingIntent mReconnectIntent;

	private static final ReconnectAlarm INSTANCE = new ReconnectAlarm();

	private ReconnectAlarm() {

	}

	private AlarmManager getAlarmManager(Context context) {
		if (mAlarmManager == null) {
			mAlarmManager = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
		}
		return mAlarmManager;
	}

	public static ReconnectAlarm getInstance() {
		return INSTANCE;
	}

	/**
	 * Delays run 2000, 4000, 8000, 16000, 32000; doubling 32000 would give 64000, past 60000, so
	 * the delay stays at 60000 from then on.
	 */
	private synchronized void newReconnectTimes() {
		if (mReconnectStepTime * 2 > RECONNECT_MAX_STEP_TIMES) {
			mReconnectStepTime = RECONNECT_MAX_STEP_TIMES;
		} else {
			mReconnectStepTime = mReconnectStepTime * 2;
		}
	}

	private synchronized void resetReconnectTimes() {
		mReconnectStepTime = RECONNECT_DEFAULT_STEP_TIMES;
	}

	public void startReconnect() {
		YunTaiLog.logWarning(TAG, "_fun#startReconnect: start reconnect after " + mReconnectStepTime + "ms");
		if (mReconnectIntent == null) {
			Intent intent = new Intent(INTENT_ACTION_RECONNECT);
			// Created once and reused so that a later cancel matches the same PendingIntent.
			mReconnectIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

		// Cancels any earlier alarm so that only one reconnect is pending.
		if(mAlarmManager != null) {
			mAlarmManager.cancel(mReconnectIntent);
		}

		getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mReconnectStepTime,
				mReconnectIntent);
		// The delay grows after scheduling, so the first call waits 2 seconds and the second waits
		// 4.
		newReconnectTimes();
	}

	public void stopReconnect() {
		YunTaiLog.logWarning(TAG, "_fun#stopReconnect: stop reconnect ");
		// The delay is reset only when an alarm was set up, otherwise it keeps its current value.
		if ((mAlarmManager != null ) &&  (mReconnectIntent != null)) {
			mAlarmManager.cancel(mReconnectIntent);
			resetReconnectTimes();
		}
	}
}
