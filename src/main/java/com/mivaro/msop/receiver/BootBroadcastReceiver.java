/*
 * Starts IMLoginService for every broadcast this receiver gets; the intent's action is not
 * checked, so any broadcast routed here starts the service.
 */
package com.mivaro.msop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.snmessagesdk.service.IMLoginService;

/** 
 * ClassName: BootBroadcastReceiver 
 * Description: 开机启动服务,开启IM登录服务 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myintent = new Intent(context, IMLoginService.class);  
        context.startService(myintent);
    }
}
