/*
 * Manages per-user login flags in preferences and drives logout, which clears push, chat session,
 * cookies and user flags and then reopens the login screen. Each flag key is built by appending
 * the stored user name to a fixed prefix, so the flags must be cleared while that name is still
 * stored. Logout runs only while Constant.debugFlag is false, and the cleanup sets it to true, so
 * a second logout in the same process does nothing unless other code resets the flag. Callers
 * reach the methods through a lazily created singleton.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.tools.YTDeviceUtil;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

public class LoginUtils {

    private static final String LOG_TAG = LoginUtils.class.getName();

    /**
     * 清理用户本地状态
     */
    @Deprecated
    private void performLogoutCleanup(Context context, boolean exitPCFlag) {
        // The order is fixed: push and chat are torn down first, then debugFlag is raised, which
        // blocks further logout calls. Flags are then removed while the user name is still stored,
        // and cookies are cleared after that. The whole preference node is wiped only when the
        // device fingerprint is empty. A statistics failure is printed so that the final step,
        // finishing all activities, still runs.
        YTPushManager.unregisterPush(context);
        YunTaiChatConfig.getInstance(context).setSyncExitPc(exitPCFlag);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        Constant.debugFlag = true;
        clearUserFlags(context);
        // 清除cookies
        VolleyCaller.getInstance().clearCookies();
        UserService.getInstance().clearCookies(context);
        if (TextUtils.isEmpty(YTDeviceUtil.getDeviceFingerprint(context))) {
            PreferenceUtil.clear(context, Constant.preferenceNode);
        }
        // 退出统计数据
        try {
            StatisticsProcessor.flushStored();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getInstance2().finishAllActivities();
    }

    private static LoginUtils instance = null;

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * 获取本地存储用户名
     *
     * @param context
     * @return
     */
    @Deprecated
    public String getStoredUserName(Context context) {
        // Defaults to an empty string when no name is stored.
        return PreferenceUtil.getString(context, Constant.preferenceNode, Constant.userNameKey, "");
    }

    /**
     * 判断用户是否PS供应商
     *
     * @param context
     * @return PS返回true 非PS返回false
     */
    public boolean isPsUser(Context context) {
        // equalsIgnoreCase also accepts "ps", and a null supplier type gives false instead of
        // throwing.
        if ("PS".equalsIgnoreCase(YTLoginInfoUtils.getSupplierType(context))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为o2o
     *
     * @param context
     * @return 是，返回true 否，返回false
     */
    public boolean isLoggedIn(Context context) {
        // Returns true only when the stored o2o flag is exactly "1"; any exception while reading
        // it yields false.
        boolean o2oFlag = false;
        try {
            o2oFlag = "1".equals(YTLoginInfoUtils.getO2oFlag(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o2oFlag;
    }

    public void openActivity(Context context, Class<?> pageClass, Bundle bundle) {
        Intent intent = new Intent(context, pageClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // NEW_TASK is needed because context may be a non-Activity context, and startActivity from
        // such a context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录信息生效后刷新：统计使用当前用户名，保存当前会话
     */
    public void refreshLoginInfo(Context context) {
        StatisticsProcessor.recordEvent(YTLoginInfoUtils.getUserName(context));
        UserService.getInstance().saveAccountInfo(context);
    }

    /**
     * 清除o2o标识
     *
     * @param context
     */
    public void clearO2oFlag(Context context) {
        try {
            // The key is the o2o prefix followed by the stored user name, so each user has its own
            // flag entry.
            String key = YTConstant.o2oFlagKeyPrefix + getStoredUserName(context);
            OpenplatformLog.warn(LOG_TAG, "[removeO2OFlag]: 删除o2o标识=" + key);
            PreferenceUtil.remove(context, Constant.preferenceNode, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户角色
     *
     * @param context
     */
    public void clearRoleType(Context context) {
        try {
            String key = Constant.ROLE_TYPE_KEY + getStoredUserName(context);
            OpenplatformLog.warn(LOG_TAG, "[removeRoleType]: 删除用户角色=" + key);
            PreferenceUtil.remove(context, Constant.preferenceNode, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除商户类型
     *
     * @param context
     */
    public void clearSupplierType(Context context) {
        try {
            String key = Constant.SUPPLIER_TYPE_KEY + getStoredUserName(context);
            OpenplatformLog.warn(LOG_TAG, "[removeSupplierType]: 删除商户类型=" + key);
            PreferenceUtil.remove(context, Constant.preferenceNode, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除商户类型、用户角色及o2o标识
     *
     * @param context
     */
    public void clearUserFlags(Context context) {
        // Each clear method catches its own exceptions, so one failing removal does not stop the
        // other two.
        clearSupplierType(context);
        clearRoleType(context);
        clearO2oFlag(context);
    }

    /**
     * The overloads default isExitSyncPc to false and bundle to null.
     */
    @Deprecated
    public void logout(Context context) {
        logout(context, null);
    }

    @Deprecated
    public void logout(Context context, Bundle bundle) {
        logout(context, false, bundle);
    }

    @Deprecated
    public void logout(Context context, boolean isExitSyncPc) {
        logout(context, isExitSyncPc, null);
    }

    /**
     * 退出登录并跳转至登录页面
     *
     * @param context
     * @param isExitSyncPc
     * @param bundle
     */
    @Deprecated
    public void logout(Context context, boolean isExitSyncPc, Bundle bundle) {
        // Skipped entirely while debugFlag is true, including after an earlier logout in this
        // process has set it.
        if (!Constant.debugFlag) {
            performLogoutCleanup(context, isExitSyncPc);
            openActivity(context, LoginActivity.class, bundle);
        }
    }
}
