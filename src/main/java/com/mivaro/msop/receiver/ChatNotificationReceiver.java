/*
 * Brings the app forward when a chat notification broadcast arrives. A non-empty activity list
 * from MyApplication counts as the app being alive: it then broadcasts an exit request and opens
 * MainActivity as a launcher entry; otherwise it starts the package's launch intent.
 */
package com.mivaro.msop.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.ui.MainActivity;

import java.util.List;

/** 
 * ClassName: ChatNotificationReceiver 
 * Description: 点击通知栏启动应用主页面
 */
public class ChatNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        List<Activity> activities = MyApplication.getInstance().getActivities();  
  
        // A null list and an empty list both count as no live activities and take the cold-start
        // branch.
        if (!(activities == null || activities.size() <= 0)) {  
            // 发送退出MainActivity的通知  
        	Intent exitIntent = new Intent();
			exitIntent.setAction("com.mivaro.msop.message");
			// The push receivers send on this same action; listeners tell requests apart by the
			// "message" extra, here "exit_acitivity".
			exitIntent.putExtra("message", "exit_acitivity");
			context.sendBroadcast(exitIntent);
  
            Intent it = new Intent(Intent.ACTION_MAIN);  
            it.addCategory(Intent.CATEGORY_LAUNCHER);  
            it.setClass(context, MainActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity.
            it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(it);  
  
        } else {  
            // app没活  
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.mivaro.msop");  
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(launchIntent);  
  
        }  
    }  
  
}
