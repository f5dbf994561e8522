/*
 * Reads per-user notification and status settings from the private "setting" preferences file,
 * plus one check on external storage. Each getter prefixes its key with the current user's ID, so
 * values are stored per account.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;

/**
 * 设置存储
 *
 */
public class SettingUtil {

    /**
     * true为同步记录消息声音
     *
     * @return boolean
     */
    public static boolean isSyncVoice(Context context) {
        // With no local user info the prefix stays empty, so the key becomes, for example,
        // "_isSyncVoice", and it is shared by every such case.
        String userID = "";
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getLocalUserInfo();
        if (userInfo != null) {
            userID = userInfo.userID;
        }

        SharedPreferences pref = context.getSharedPreferences("setting",
            Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, so the setting is on until it is
        // saved as false.
        return pref.getBoolean(userID + "_isSyncVoice", true);
    }

    /**
     * true为接收消息有声音
     *
     * @return boolean
     */
    public static boolean isVoice(Context context) {
        String userID = "";
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getLocalUserInfo();
        if (userInfo != null) {
            userID = userInfo.userID;
        }

        SharedPreferences pref = context.getSharedPreferences("setting",
            Context.MODE_PRIVATE);
        return pref.getBoolean(userID + "_isVoice", true);
    }

    /**
     * true为接收消息有震动
     *
     * @return boolean
     */
    public static boolean isVibration(Context context) {
        String userID = "";
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getLocalUserInfo();
        if (userInfo != null) {
            userID = userInfo.userID;
        }
        SharedPreferences pref = context.getSharedPreferences("setting",
            Context.MODE_PRIVATE);
        return pref.getBoolean(userID + "_isVibration", true);
    }

    /**
     * 检测是否有外部存储
     */
    public static boolean isExternalStorageMounted() {
        // True only when the state is exactly MEDIA_MOUNTED; a read-only mount
        // (MEDIA_MOUNTED_READ_ONLY) counts as not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getDefaultStatus(Context context) {
        String userID = "";
        // The prefix here comes from getUserInfo, the same user object whose userStatus
        // UpdateStatusManager changes after a successful update.
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        if (userInfo != null) {
            userID = userInfo.userID;
        }
        SharedPreferences pref = context.getSharedPreferences("setting",
            Context.MODE_PRIVATE);
        // Returns "1" when no default status has been saved for this user.
        return pref.getString(userID + "_defaultStatus", "1");
    }

}
