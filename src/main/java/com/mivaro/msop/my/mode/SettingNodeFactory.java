/*
 * Turns a settings group into its list of nodes, each with a label resource and a click handler
 * that opens a screen and, for most entries, records a statistics event. The context those
 * handlers use is held in a static weak reference set by registerContext, which must run before
 * createNodes. When that context is gone or is not an OpenplatFormBaseActivity, an empty list
 * comes back instead. Handlers capture the activity found at build time, so each list is tied to
 * that activity.
 */
package com.mivaro.msop.my.mode;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.msop.ui.GestureSettingActivity;
import com.mivaro.msop.ui.PrivacySettingActivity;
import com.mivaro.msop.ui.SecurityCenterActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 设置项工厂
 */
public class SettingNodeFactory {

    /**
     * Weak so the factory does not keep a registered activity alive; it is null until
     * registerContext is first called.
     */
    private static WeakReference<Context> contextRef;

    public static List<SettingNode> createNodes(SettingGroup group) {
        // Only a missing registration throws; a context that has since been collected makes get()
        // return null, which fails the instanceof test below and yields an empty list.
        if (null == contextRef) {
            throw new IllegalStateException("you must first invoke registerContext()!");
        }
        if (!(contextRef.get() instanceof OpenplatFormBaseActivity)) {
            return new ArrayList<>();
        }
        List<SettingNode> nodeList = new ArrayList<>();
        // Final so the click lambdas can capture it; taps handled later still act on this
        // activity.
        final OpenplatFormBaseActivity activity = (OpenplatFormBaseActivity) contextRef.get();
        switch (group) {
            // Three entries in this order: the account and security web page, login authorization,
            // and gesture settings.
            case SECURITY:
                //点击跳转到用户安全信息菜单
                nodeList.add(SettingNode.newInstance(R.string.app_account_and_security, view -> {
                    // The web screen gets its page title and address through the "title" and "url"
                    // bundle keys.
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("title", activity.getString(R.string.home_my_text_account_security));
                    bundle.putCharSequence("url", Constant.acctSafeUrl);
                    activity.openActivity(AppWebViewActivity.class, bundle);
                    //统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_mode_msop003001), activity.getString(R.string.click_code_msop003001a), activity.getString(R.string.click_code_msop003001a006));
                }));
                //登录授权
                nodeList.add(SettingNode.newInstance(R.string.home_my_text_login_auth, view -> {
                    StatisticsUtil.trackEvent(
                            activity.getString(R.string.click_code_msop003001)
                            , activity.getString(R.string.click_code_msop003001A)
                            , activity.getString(R.string.click_code_003001A002));
                    activity.openActivity(SecurityCenterActivity.class);
                }));
                //手势
                nodeList.add(SettingNode.newInstance(R.string.gesture, view -> {
                    activity.openActivity(GestureSettingActivity.class);
                    //统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_mode_msop003001), activity.getString(R.string.click_code_msop003001a), activity.getString(R.string.click_code_msop003001a007));
                }));
                break;
            // Three entries: privacy settings, then two web pages; only the first records a
            // statistics event.
            case PRIVACY:
                nodeList.add(SettingNode.newInstance(R.string.home_my_text_privacy_set, view -> {
                    activity.openActivity(PrivacySettingActivity.class);
                    //统计
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_mode_msop003001), activity.getString(R.string.click_code_msop003001a), activity.getString(R.string.click_code_msop003001a011));
                }));
                nodeList.add(SettingNode.newInstance(R.string.app_system_and_used_list, view -> {
                    // These web pages get only a "url" key, with no "title" as the account page
                    // has.
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("url", Constant.permissionUrl);
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }));
                nodeList.add(SettingNode.newInstance(R.string.app_personal_info_third_part_shared, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("url", Constant.shareInfoUrl);
                    activity.openActivity(AppWebViewActivity.class, bundle);
                }));
                break;
        }

        return nodeList;
    }

    /**
     * Replaces any earlier registration, so later createNodes calls use the newest context.
     */
    public static void registerContext(Context context){
        contextRef = new WeakReference<Context>(context);
    }
}
