/*
 * Logs out of the chat service and returns to the login screen, but only when called from the
 * Activity currently on top. When several Activities receive the same logout notification, only
 * the one that matches the top Activity's name acts on it.
 */
package com.mivaro.msop.util;

import android.app.Activity;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

public class LogoutYunxinUtils {
    /**
     * 退出云信并退出登录
     *
     * @param context
     * @param isExitSyncPc
     */
    public void logoutYunxi(Activity context, boolean isExitSyncPc) {
        OpenplatformLog.info("logoutYunxi", "[onSuningEvent]: 接受退出登录通知" + context.getClass().getName());
        // Compares class names, so another instance of the same Activity class also passes this
        // check.
        if (context.getClass().getName().equals(ActivityUtils.getTopActivityName())) {
            OpenplatformLog.info("logoutYunxi", "[onSuningEvent]: 执行退出登录" + context.getClass().getName());
            YTPushManager.unregisterPush(context);
            YunTaiChatConfig.getInstance(context).setSyncExitPc(isExitSyncPc);
            YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
            YunTaiChatConfig.getInstance(context).exit(context);
            MyApplication.getInstance2().finishAllActivities();
            // Precondition: context must be an OpenplatFormBaseActivity, otherwise this cast
            // throws ClassCastException after the logout steps above have already run.
            OpenplatFormBaseActivity mBase = (OpenplatFormBaseActivity) context;
            mBase.openActivity(LoginActivity.class);
        }
    }
}
