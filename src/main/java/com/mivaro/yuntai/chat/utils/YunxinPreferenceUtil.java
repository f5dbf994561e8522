/*
 * Persists chat settings and session data in private SharedPreferences files. The device id,
 * connect URL and last user share one file, while click time, invite config, voice mode, guide
 * flags and the normal-mode flag are kept apart from it. Every write goes through commit(), which
 * blocks the calling thread, and its success result is ignored. A null context makes each setter a
 * no-op and each getter return its default of null, 0 or true. Keys are literal strings repeated
 * in setter and getter, so both sides must change together.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;

/***
 * 功能描述：sharedPreferences工具类
 */

public class YunxinPreferenceUtil {

    /***
     * 保存设备Id
     *
     * @param context
     * @param devId
     */
    public static void setDeviceId(Context context, String devId) {
        if (context == null) return;
        // This file also holds the connect URL and user info, but only the devId key is written,
        // so those other entries are kept.
        SharedPreferences preferences = context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("devId", devId);
        editor.commit();
    }

    public static String getDeviceId(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE).getString("devId", null);
    }

    public static void setConnectUrl(Context context, String connectUrl) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("conUrl", connectUrl);
        editor.commit();
    }

    public static String getConnectUrl(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE).getString("conUrl", null);
    }


    /***
     * 保存点击时间
     *
     * @param context
     * @param clickTime
     */
    public static void setClickTime(Context context, long clickTime) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("click_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("clickTime", clickTime);
        editor.commit();
    }

    public static long getClickTime(Context context) {
        // 0 means no click time was stored, or that the context was null.
        if (context == null) return 0l;
        return context.getSharedPreferences("click_time", Context.MODE_PRIVATE).getLong("clickTime", 0l);
    }

    /***
     * 保存用户信息
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, YunTaiUserInfo userInfo) {
        // Fields are written as given; SharedPreferences.Editor treats a null string value as
        // removing that key.
        if (context == null || userInfo == null) return;
        SharedPreferences preferences = context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("account", userInfo.logonId);
        editor.putString("user_id", userInfo.userID);
        editor.putString("session_id", userInfo.sessionID);
        // The key is spelled "commanyId", and getLastUserInfo reads the same spelling; changing
        // one side alone would lose stored company ids.
        editor.putString("commanyId", userInfo.commpanyID);
        editor.commit();
    }


    /***
     * 获取上次的userId、account和sessionId
     *
     * @param context
     * @return
     */
    public static YunTaiUserInfo getLastUserInfo(Context context) {
        if (context == null) return null;
        SharedPreferences preferences = context.getSharedPreferences("last_usr_info", Context.MODE_PRIVATE);
        // Missing keys default to "" rather than null, so sessionID and commpanyID are never null
        // in the returned object.
        YunTaiUserInfo userInfo = new YunTaiUserInfo();
        userInfo.logonId = preferences.getString("account", "");
        userInfo.userID = preferences.getString("user_id", "");
        userInfo.sessionID = preferences.getString("session_id", "");
        userInfo.commpanyID = preferences.getString("commanyId", "");

        // Only the account and user id decide validity. If either is empty, the whole record is
        // dropped and null is returned, even when a session id is stored, so a device that never
        // saved a user gets null.
        if (TextUtils.isEmpty(userInfo.logonId) || TextUtils.isEmpty(userInfo.userID)) {
            return null;
        }
        return userInfo;
    }

    /***
     * 保存邀请配置
     *
     * @param context
     */
    public static void saveInviteConfig(Context context, String inviteSwitch, int chatBout, int chatTime, String evaluateTip) {
        if (context == null) {
            return;
        }
        // The invite settings go to a file named "-1", separate from the user-info file.
        SharedPreferences preferences = context.getSharedPreferences("-1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("inviteSwitch", inviteSwitch);
        editor.putInt("chatBout", chatBout);
        editor.putInt("chatTime", chatTime);
        editor.putString("evaluateTip", evaluateTip);
        editor.commit();
    }


    /***
     * 设置当前的语音模式
     *
     * @param context
     * @param checkedId
     */
    public static void setCheckedVoice(Context context, int checkedId) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("chat_voice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("checked_voice", checkedId);
        editor.commit();
    }

    /***
     * 获取上次语音模式
     *
     * @param context
     * @return
     */
    public static int getCheckedVoice(Context context) {
        if (context == null) return 0;
        // 0 is returned when no voice mode has been saved.
        return context.getSharedPreferences("chat_voice", Context.MODE_PRIVATE).getInt("checked_voice", 0);
    }


    /***
     * 是否第一次进入聊天页面，可以根据key来区分具体某个页面是否第一次进入
     *
     * @param context
     * @return
     */
    public static boolean isGuideShown(Context context, String key) {
        // A null context returns true, matching the default for a flag that was never written.
        if (context == null) return true;
        SharedPreferences sharedPreferences = context.getSharedPreferences("guide_info", Context.MODE_PRIVATE);
        // Switching on a null key throws NullPointerException. Each known key reads the flag of
        // the same name with default true, and an unknown key returns true without reading. For
        // example, after setGuideShown(ctx, "news_guide", false), this returns false for
        // "news_guide" but still true for "chat_guide".
        switch (key) {
            case "chat_guide":
                return sharedPreferences.getBoolean("chat_guide", true);
            case "chat_multi_guide":
                return sharedPreferences.getBoolean("chat_multi_guide", true);
            case "chat_invite_guide":
                return sharedPreferences.getBoolean("chat_invite_guide", true);
            case "message_guide":
                return sharedPreferences.getBoolean("message_guide", true);
            case "setting_guide":
                return sharedPreferences.getBoolean("setting_guide", true);
            case "news_guide":
                return sharedPreferences.getBoolean("news_guide", true);
            default:
                return true;
        }
    }

    /***
     * 修改页面第一次进入的标志
     *
     * @param context
     */
    public static void setGuideShown(Context context, String key, boolean value) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("guide_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // An unknown key matches no case, so nothing is written but commit() still runs. A null
        // key throws NullPointerException before any write.
        switch (key) {
            case "chat_guide":
                editor.putBoolean("chat_guide", value);
                break;
            case "chat_multi_guide":
                editor.putBoolean("chat_multi_guide", value);
                break;
            case "chat_invite_guide":
                editor.putBoolean("chat_invite_guide", value);
                break;
            case "message_guide":
                editor.putBoolean("message_guide", value);
                break;
            case "setting_guide":
                editor.putBoolean("setting_guide", value);
                break;
            case "news_guide":
                editor.putBoolean("news_guide", value);
                break;
        }
        editor.commit();
    }


    public static void setNormalMode(Context context, boolean isNomal) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isNomal", isNomal);
        editor.commit();
    }


    /**
     * The isNomal argument is only the fallback when nothing was saved, and a null context returns
     * true regardless of it. The key keeps the "isNomal" spelling used by setNormalMode.
     */
    public static boolean isNormal(Context context, boolean isNomal) {
        if (context == null) return true;
        return context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE).getBoolean("isNomal", isNomal);
    }

}
