/*
 * Base activity that gives subclasses one reusable progress HUD, built in onCreate, and two
 * message methods that show it with a given style and label and hide it one second later through a
 * handler message.
 */
package com.mivaro.o2o.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.o2o.utils.loading.KProgressHUD;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class O2OBaseActivity extends OpenplatFormBaseActivity {

    private KProgressHUD progressHud;

    /**
     * Bound to the looper of the thread that constructs the activity; a message with what 1
     * dismisses the HUD when one exists.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && progressHud != null)
                O2OBaseActivity.this.progressHud.dismiss();
        }
    };

    /**
     * 初始化加载框
     */
    public void showLoading(){
        // Only builds, configures and stores the HUD; nothing here shows it.
        KProgressHUD hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("正在加载...");
        hud.setCancellable(true);
        hud.setCancelOnTouchOutside(true);
        progressHud = hud;
    }

    public void showAlertMessage(String msg){
        progressHud.setStyle(KProgressHUD.Style.ALERT_MSG);
        progressHud.setLabel(msg);
        progressHud.show();
        // Each call queues its own dismiss, so a second message shown 500 ms after the first is
        // hidden by the first call's message after only 500 ms.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void showSuccessMessage(String msg){
        progressHud.setStyle(KProgressHUD.Style.SUCCESS_MSG);
        progressHud.setLabel(msg);
        progressHud.show();
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void startMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(O2OBaseActivity.this, "com.mivaro.msop.ui.MainActivity");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending dismiss from running after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
