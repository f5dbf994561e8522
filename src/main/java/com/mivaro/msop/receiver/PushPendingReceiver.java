/*
 * Handles a tap on a push notification. It parses the JSON in the "msg" extra into a PushResult,
 * then decides what to open. If MyApplication still holds activities, it broadcasts
 * "push_acitivity" and opens MsgActivity with the message's type and timestamp, stacking
 * MyWebViewActivity above it when the message has a URL. Otherwise it starts the package's launch
 * intent.
 */
package com.mivaro.msop.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.json.JsonUtil;
import com.mivaro.msop.entity.push.PushResult;
import com.mivaro.msop.ui.MsgActivity;
import com.mivaro.msop.ui.MyWebViewActivity;
import com.mivaro.msop.util.LogUtil;

import java.util.List;

/** 
 * ClassName: PushPendingReceiver 
 * Description: 点击通知栏进入应用，如果应用活着就显示消息中心，有链接时再打开网页
 *              如果应用死了就启动应用
 */
public class PushPendingReceiver extends BroadcastReceiver {  
  
    @Override  
    public void onReceive(Context context, Intent intent) {  
    	
    	String jsonData = intent.getExtras().getString("msg");
    	
		PushResult msgResult = null;
		// These stay empty when parsing throws or returns null, so MsgActivity then gets an empty
		// categoryCode and timestamp and no web page is added.
		String title = "", timestamp = "", msgType = "", url = "";
		try {
			JsonUtil.init();
			msgResult = (PushResult) JsonUtil.parse(jsonData, PushResult.class);
			if(msgResult != null){
				url = msgResult.getUrl();
				title = msgResult.getTitle();
				msgType = msgResult.getMsgType();
				timestamp = msgResult.getTimestamp();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fields read before the failure keep their values; only the timestamp is cleared.
			timestamp = "";
		}
		
        List<Activity> activities = MyApplication.getInstance().getActivities();  
  
        Intent[] intents = null;
        if (!(activities == null || activities.size() <= 0)) {  
        	LogUtil.d("push", "----------app存活------------");
        	Intent pushMessageIntent = new Intent();
			pushMessageIntent.setAction("com.mivaro.msop.message");
			pushMessageIntent.putExtra("message", "push_acitivity");
			context.sendBroadcast(pushMessageIntent);
			
			Bundle bundle = null;
			// The array length matches the number of screens: 1 for the message center alone, or 2
			// when a web page follows.
			if(TextUtils.isEmpty(url)){
	            intents = new Intent[1];  
			}else{
				intents = new Intent[2]; 
			} 
	            
            bundle =new Bundle();
            bundle.putString("categoryCode", msgType);
	        bundle.putString("timestamp", timestamp);
	        intents[0] = new Intent(context, MsgActivity.class);  
            intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            intents[0].putExtras(bundle);

			if(!TextUtils.isEmpty(url)){
				Bundle urlBundle =new Bundle();
				urlBundle.putString("url", url);
		        intents[1] = new Intent(context, MyWebViewActivity.class);
	            intents[1].putExtras(urlBundle);
			}
  
        } else {  
        	LogUtil.d("push", "----------app死亡------------");
        	intents = new Intent[1];
			
            PackageManager packageManager = context.getPackageManager();
            intents[0] = packageManager.getLaunchIntentForPackage("com.mivaro.msop");  
            intents[0].setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
  
        }  
        
        // startActivities puts the last intent on top, so with a URL the web page shows first and
        // Back returns to MsgActivity.
        context.startActivities(intents);
    }  
}
