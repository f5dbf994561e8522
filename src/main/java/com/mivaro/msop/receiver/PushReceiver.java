/*
 * Receives broadcasts from the push SDK and branches on the action. Result callbacks are logged,
 * and their message is sent on as a toast broadcast. A pushed message is parsed into a PushResult
 * and stripped of HTML. Unless do-not-disturb is on, it triggers sound and vibration. It is then
 * announced to the app with "push_refresh" and posted as a notification whose tap fires a
 * broadcast carrying the raw JSON. A start request starts the push service when the SDK says it
 * should.
 */
package com.mivaro.msop.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.cloud.push.pushservice.util.PushServiceUtil;
import com.mivaro.msop.R;
import com.mivaro.msop.json.JsonUtil;
import com.mivaro.msop.entity.push.PushResult;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.LogUtil;
import com.mivaro.msop.util.NotDisturbHelper;
import com.mivaro.msop.util.PreferenceUtil;
import com.mivaro.msop.util.constants.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * ClassName: PushReceiver 
 * Description: 推送消息
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Tag of the notification posted last. It is kept across receiver instances so the next
	 * message can cancel it, and it starts as an empty tag.
	 */
	private static String lastNotificationTag = "";
	private static String appId = "";
	@Override
	public void onReceive(Context context, Intent intent) {

		// Every incoming intent overwrites this, including result and start broadcasts; the
		// message branch uses it to build the tap action.
		appId = intent.getStringExtra("app_id");
		Log.i("PushReceiver", "-------appId---------Received: " + appId);
		String action = intent.getAction();
		if (action.equals("com.mivaro.cloud.push.pushservice.action.RESULT")) {
			String result_message = intent.getStringExtra("result_message");
			int result_code = intent.getIntExtra("result_code", 0);
			// Zero means success; one other code gets its own log line, and any other value is
			// logged as a failure.
			if (result_code == 0) {
				Log.i("PushReceiver", "Call Success");
			} else if (result_code == 30611) {
				Log.i("PushReceiver", "Register Call has been called before");
			} else {
				Log.i("PushReceiver", "Call Fail");
			}
			if (result_message != null) {
				Log.i("PushReceiver", "data: " + result_message);
				Intent result_intent = new Intent("com.mivaro.cloud.push.sample.action.SHOWTOAST");
				result_intent.putExtra("data", "result: " + result_message);
				context.sendBroadcast(result_intent);
			}

		} else if (action.equals("com.mivaro.cloud.push.pushservice.action.MESSAGE")) {
			String message = intent.getStringExtra("message");
			// 得到的 message 就是推送平台SDK传来的消息内容，这里去掉其中的HTML后显示在通知栏
			if (message != null) {
				Log.i("PushReceiver", "msg: " + message);
				
				
				String title = "", msgType = "", content = "";
				PushResult msgResult = null;
				try {
					JsonUtil.init();
					msgResult = (PushResult) JsonUtil.parse(message, PushResult.class);
					if(msgResult != null){
						title = msgResult.getTitle();
						String body = msgResult.getMsg();
						
						String html = body;  
						Pattern p_script = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);  
				        Matcher m_script = p_script.matcher(html);  
				        // Script and style blocks are removed first, with their contents, because
				        // the generic tag pattern would drop only their tags and leave the code
				        // text. Example: "<p>Hi<script>x()</script></p>" becomes "<p>Hi</p>", then
				        // "Hi".
				        html = m_script.replaceAll("");
				        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);  
				        Matcher m_style = p_style.matcher(html);  
				        html = m_style.replaceAll("");
				        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);  
						Matcher m_html = p_html.matcher(html);  
						
						content = m_html.replaceAll("");
						
						msgType = msgResult.getMsgType();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 处理得到的消息
				String currentTime = DateUtil.getFormatCurrentTime("yyyy-MM-dd HH:mm:ss");
				NotDisturbHelper nDisturbHelper = new NotDisturbHelper(context);
				// Do-not-disturb suppresses only sound and vibration; the refresh broadcast and
				// the notification below are still sent.
				if(nDisturbHelper.isDoNotDisturb(currentTime)){
				    LogUtil.d("PushReceiver","------免打扰了-------");
				}else{
					// Sound and vibration are separate preferences, and each is on when it was
					// never set.
					if(PreferenceUtil.getBoolean(context, Constant.PREF_NAME, Constant.SOUND_KEY, true)){
				        nDisturbHelper.playSound();
					}
					if(PreferenceUtil.getBoolean(context, Constant.PREF_NAME, Constant.VIBRATE_KEY, true)){
			        	nDisturbHelper.vibrate();
					}
				}
				
		        Intent refreshIntent = new Intent();
				refreshIntent.setAction("com.mivaro.msop.message");
				refreshIntent.putExtra("message", "push_refresh");
				context.sendBroadcast(refreshIntent);
				
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			    
		        Intent pendingContentIntent = new Intent();
		        pendingContentIntent.setAction("com.mivaro." + appId + ".PUSH_PENDING");
		        Bundle bundle =new Bundle();
		        bundle.putString("msg", message);
		        pendingContentIntent.putExtras(bundle);
		        // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same action, so
		        // the tap carries this message's JSON under "msg", the key PushPendingReceiver
		        // reads.
		        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, pendingContentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		        Notification notification = new Notification.Builder(context)  
		                .setSmallIcon(R.drawable.ic_launcher)  
		                .setTicker(content) //通知在通知栏接收时显示的文字  
		                .setContentTitle(TextUtils.isEmpty(title)?context.getString(R.string.setting_text_push):title) //标题  
		                .setContentText(TextUtils.isEmpty(content)?"":content) //内容  
		                .setContentIntent(pendingIntent).getNotification();
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        // Cancelling the last tag before posting leaves only the newest of these
		        // notifications while the process lives; messages of the same type also replace
		        // each other, since tag and id 0 match.
		        notificationManager.cancel(lastNotificationTag, 0);
		        notificationManager.notify(msgType, 0, notification);
		        lastNotificationTag = msgType;
		      
			}
		} else if (action.equals("com.mivaro.cloud.push.pushservice.action.START_PUSH_SERVICE")) {
			Log.i("PushReceiver", "receive start push service");
			if (PushServiceUtil.shouldStartService(context)) {
				com.mivaro.cloud.push.pushservice.PushServiceStarter.start(context,
						Constant.PUSH_APP_ID, Constant.PUSH_APP_SECRET);
			}
		}
	}

}
