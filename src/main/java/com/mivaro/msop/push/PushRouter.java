/*
 * Holds the page Intents a push launch carries and opens them once the app's first Activity is
 * ready. parsePushIntents must run first, on the launcher Activity, to fill pendingIntents;
 * startPushActivity then opens them, or hands the first intent's url to MiniProgramHelp, and
 * clears the list either way, so each parsed list opens at most once.
 */
package com.mivaro.msop.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.event.EventBus;
import com.mivaro.msop.miniprogram.MiniProgramHelp;
import com.mivaro.service.msop.utils.OpenplatformLog;

import java.util.Arrays;
import java.util.UUID;

public class PushRouter extends PushBundleIml {

    private static PushRouter instance;
    private static final String TAG = "PushRouter";

    /**
     * State shared by the two calls; null when nothing is waiting.
     */
    private Intent[] pendingIntents = null;

    /**
     * Set on the launch intent by YTPushManager.restartApp. A launch without it, such as one from
     * another app, carries no push pages, so its intent list is not opened.
     */
    static final String PUSH_TOKEN = UUID.randomUUID().toString();

    private PushRouter() {
    }

    public static PushRouter getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new PushRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取推送消息跳转intent信息
     *
     * @param launcherActivity
     */
    public void parsePushIntents(Activity launcherActivity) {
        if (launcherActivity == null || launcherActivity.getIntent() == null) {
            return;
        }
        Bundle extra = launcherActivity.getIntent().getExtras();
        // isPushBundle runs first, so a null bundle stops before getString; the token is
        // regenerated each time the class loads, so only an intent built in this process matches.
        if (isPushBundle(extra) && PUSH_TOKEN.equals(extra.getString("pushToken"))) {   //推送消息
            pendingIntents = getPushIntents(extra);
            OpenplatformLog.debug(TAG, "[init]: 获取需要推送跳转页面信息：" + Arrays.asList(pendingIntents).toString());
        }
    }


    /**
     * 根据消息推送信息，解析后  跳转相应页面
     *
     * @param activity
     */
    public void startPushActivity(Activity activity) {
        OpenplatformLog.debug(TAG, "[startPushActivity]: 打开推送跳转页面");
        if (pendingIntents != null && pendingIntents.length != 0) {
            Bundle bundle = pendingIntents[0].getExtras();
            if (bundle != null) {
                //小程序类型的推送交给小程序处理
                String urlJson = bundle.getString("url");
                // Only the first intent's extras decide: with "snmp" true, none of the intents are
                // started and only its "url" string goes to the mini-program handler.
                if (bundle.getBoolean("snmp", false)) {
                    MiniProgramHelp.handleUrl(activity, urlJson);
                    pendingIntents = null;
                    return;
                }
            }
            activity.startActivities(pendingIntents);
            pendingIntents = null;
        }

    }

}
