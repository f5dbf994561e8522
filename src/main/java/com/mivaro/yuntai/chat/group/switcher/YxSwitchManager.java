package com.mivaro.yuntai.chat.group.switcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The feature switches that the server hands down (NewSocketDowngradeTask, YXGroupChatDegradeTask),
 * kept in shared preferences.
 */
public class YxSwitchManager {
    private static final String PREFS = "yx_switch";
    private static final String GROUP_CHAT = "groupChatSwitch";
    private static final String RED_RAIN = "redbagSwitch";
    private static final String MODIFY_USER_NICK = "modifyUserNick_switch";
    private static final String GROUP_LOTTERY = "groupLotterySwitch";
    private static final YxSwitchManager INSTANCE = new YxSwitchManager();

    public static YxSwitchManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Saves a switch from the server's value: "1" or "Y" is open, any other value closed, and an
     * empty value gives the default.
     */
    public static void saveSwitch(Context context, String key, String value, boolean defaultOpen) {
        boolean open = TextUtils.isEmpty(value) ? defaultOpen : ("1".equals(value) || "Y".equalsIgnoreCase(value));
        prefs(context).edit().putBoolean(key, open).apply();
    }

    /** A switch that the server has not sent is closed. */
    public static boolean isSwitchOpen(Context context, String key) {
        return context != null && prefs(context).getBoolean(key, false);
    }

    public boolean isGroupChatEnabled(Context context) {
        return isSwitchOpen(context, GROUP_CHAT);
    }

    public void setGroupChatEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(GROUP_CHAT, enabled).apply();
    }

    public void setRedRainEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(RED_RAIN, enabled).apply();
    }

    public void setModifyUserNickEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(MODIFY_USER_NICK, enabled).apply();
    }

    public void setGroupLotteryEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(GROUP_LOTTERY, enabled).apply();
    }
}
