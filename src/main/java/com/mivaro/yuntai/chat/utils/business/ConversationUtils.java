/*
 * Maps a conversation's mute flag and unread count to a status: null or no unread gives 2, unread
 * while muted (isMute 1) gives 1, other unread gives 0. Example: 3 unread and muted gives 1.
 */
package com.mivaro.yuntai.chat.utils.business;

import com.mivaro.yuntai.chat.group.model.ConversationEntity;

public class ConversationUtils {
    /**
     * 获取群通知标示 for 消息盒子
     *
     * @param entity ConversationEntity
     * @return 0：有未读消息；1：消息免打扰且有未读消息；2：无未读消息
     */
    public static int getNotifyStatus(ConversationEntity entity) {
        if (entity == null) {
            return 2;
        }
        int notificationCount = entity.getUnreadMsgCount();
        boolean isMessageWriteOnly = entity.getIsMute() == 1;
        if (isMessageWriteOnly) {// 消息免打扰开启
            return notificationCount > 0 ? 1 : 2;
        }
        return notificationCount > 0 ? 0 : 2;
    }
}
