/*
 * Broadcast receiver that takes the YxMessage parcelled into the intent extras and passes it to
 * YTPushManager.handleYxMessage; any exception while unpacking or handling is caught and logged so
 * the receiver does not crash.
 */
package com.mivaro.msop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.service.msop.utils.OpenplatformLog;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.utils.YxLogUtils;

/**
 * @desc 描 述：推送消息接收器
 */
public class PushPendingReceiver extends BroadcastReceiver {
    private static final String TAG = "PushPendingReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 获取原始数据
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Null if the extras have no "YxMessage" entry; that null is still passed on.
                YxMessage yxmsg = extras.getParcelable("YxMessage");
                OpenplatformLog.info(TAG, "[onReceive]:接受到消息原始数据=" + yxmsg);
                YTPushManager.handleYxMessage(context, yxmsg);
            }
        } catch (Exception e) {
            YxLogUtils.i(TAG, "[onNotificationClicked]:原始消息数据转换失败");
            e.printStackTrace();
        }
    }
}
