/*
 * Adds to BaseActivity a receiver for in-app message broadcasts and hands each message to the
 * abstract onMessageReceived. It also adds helpers that request the WRITE_SETTINGS permission and
 * react when the settings screen returns. Those helpers store a callback in writeSettingsCallback.
 * onActivityResult passes the callback to RequestWriteSettingsUtil.handleActivityResult after
 * BaseActivity's own result handling. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two must stay paired.
 */
package com.mivaro.msop.ui.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.mivaro.openplatform.framework.SuningPropertyAspector;
import com.mivaro.openplatform.tools.Event.ApkInstallEvent;
import com.mivaro.openplatform.tools.RequestWriteSettingsUtil;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import java.io.Serializable;
import java.util.List;

public abstract class IMBaseActivity extends BaseActivity {

    /**
     * Set by the request helpers. While it is null, onActivityResult leaves results to
     * BaseActivity alone.
     */
    private RequestWriteSettingsUtil.RequestWriteSettingsCallBack writeSettingsCallback;

    @Deprecated
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with a message extra are forwarded. The details and id extras go into
            // the varargs in that order and may be null.
            String action = intent.getStringExtra("message");
            if (action != null)
                try {
                    Serializable messageDetails = intent
                            .getSerializableExtra("message_details");
                    Serializable messageId = intent.getSerializableExtra("message_id");

                    onMessageReceived(action, messageDetails, messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    };

    //请求修改系统设置
    private void requestWriteSettings(String msg) {
        RequestWriteSettingsUtil.request(this, msg);
    }

    /**
     * Both outcomes end the same way, by finishing every tracked activity.
     */
    private void finishOnGranted() {
        finishAllActivities();
    }

    private void finishOnDenied() {
        finishAllActivities();
    }

    private void retryWriteSettings(String msg){
        // Makes a second request, whose callback finishes all activities.
        RequestWriteSettingsUtil.requestWithCallback(this, msg, () -> finishOnDenied());
    }


    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes each activity in the aspector's list. A failure on one is printed and the loop
        // moves on to the next.
        List<Activity> activitys = SuningPropertyAspector.getInstance().getActivities();
        if (activitys != null && !activitys.isEmpty()) {
            for (Activity aty : activitys) {
                try {
                    aty.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setWriteSettingsCallback(RequestWriteSettingsUtil.RequestWriteSettingsCallBack callback) {
        this.writeSettingsCallback = callback;
    }

    /**
     * @function 请求修改WRITE_SETTINGS，返回时再次请求
     * @param msg 提示消息
     */
    public void requestWriteSettingsOnce(String msg) {
        // Requests once now, then on return from settings requests again without any further
        // callback.
        RequestWriteSettingsUtil.request(this, msg);
        setWriteSettingsCallback(() -> requestWriteSettings(msg));
    }

    /**
     * @function 请求修改WRITE_SETTINGS，返回时再次请求
     * @param msg 提示消息
     */
    public void requestWriteSettingsWithRetry(String msg) {
        // The callback given to this immediate request finishes everything. On return from
        // settings, retryWriteSettings asks again, and that callback finishes everything too.
        RequestWriteSettingsUtil.requestWithCallback(this, msg, () -> finishOnGranted());
        setWriteSettingsCallback(() -> retryWriteSettings(msg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(writeSettingsCallback != null){
            // Runs only after a request helper has set a callback.
            RequestWriteSettingsUtil.handleActivityResult(this, requestCode, writeSettingsCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivaro.msop.message");
        // The receiver is registered as not exported, so only broadcasts from this app reach it
        // (below API 33 ContextCompat guards it with the app's own signature permission).
        ContextCompat.registerReceiver(this, messageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration made in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(messageReceiver);
    }

    /**
     * 软件更新安装完成,关闭通知栏
     */
    public void onSuningEvent(ApkInstallEvent event) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
    }

    /**
     * 通知到 Activity
     *
     * @param action
     * @param messageDetails
     */
    public abstract void onMessageReceived(String action, Object... messageDetails);

    /**
     * Hook for account details; empty by default.
     */
    public void onAccountInfoUpdated(String buNum, String phoneNum,
                                     String point, String level, String cityCode, String userLogo) {
    }

    /**
     * Runs before onCreate in the pages that draw under a translucent status bar (their
     * status_bar_view fills its height).
     */
    protected void onPreCreate() {
        YTTranslucentBarUtil.setTranslucent(this, true);
    }

    public void setImmersiveStatusBar() {
        // On API 23 and above only, it asks for dark status-bar icons and a translucent status
        // bar; older versions are left unchanged. setSystemUiVisibility replaces the decor view's
        // earlier visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
