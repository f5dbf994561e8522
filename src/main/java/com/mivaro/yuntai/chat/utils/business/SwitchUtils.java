/*
 * Reads invite settings: the evaluation-invite configuration from a private SharedPreferences
 * file, and the video and voice invite switches from YxSwitchManager. Each method returns a
 * disabled default when the context is null.
 */
package com.mivaro.yuntai.chat.utils.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.model.InviteConfigEntity;

public class SwitchUtils {
    /**
     * 获取邀评配置信息
     */
    public static InviteConfigEntity getInviteConfig(Context context) {
        InviteConfigEntity inviteConfigEntity = new InviteConfigEntity(false);
        if (context == null) {
            return inviteConfigEntity;
        }
        // Mode 0 opens the file privately, and keys missing from it fall back to false, 0 and
        // empty text.
        SharedPreferences sp = context.getSharedPreferences("-1", 0);
        if (sp == null)
            return inviteConfigEntity;
        // Invitation is on only when inviteSwitch holds exactly "1".
        inviteConfigEntity.isNeedInvite = "1".equals(sp.getString("inviteSwitch", ""));
        inviteConfigEntity.chatBout = sp.getInt("chatBout", 0);
        inviteConfigEntity.chatTime = sp.getInt("chatTime", 0);
        inviteConfigEntity.evaluateTip = sp.getString("evaluateTip", "");
        return inviteConfigEntity;
    }

    /**
     * 视频邀请开关
     */
    public static boolean isVideoInviteEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return YxSwitchManager.isSwitchOpen(context, "isNeedVideo");
    }

    /**
     * 语音邀请开关
     */
    public static boolean isVoiceInviteEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return YxSwitchManager.isSwitchOpen(context, "isNeedVoice");
    }
}
