package com.mivaro.yuntai.chat.group;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.provider.YunTaiDatabaseHelper;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊本地数据库: the group tables of YunTaiDatabaseHelper (t_new_groupMessage, t_new_groupInfo,
 * ...), read and written directly on the helper's database.
 */
public class YXGroupChatDataBaseManager {
    private static final String TAG = "YXGroupChatDataBaseManager";

    /**
     * 搜索群聊文本消息 (types 100 and 604) of the logged-in user whose content holds the key, newest
     * first, each with its group's name as the nickname.
     */
    public static List<MsgEntity> searchGroupMessages(Context context, String key) {
        List<MsgEntity> list = new ArrayList<MsgEntity>();
        if (context == null || TextUtils.isEmpty(key)) {
            return list;
        }
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        String userId = userInfo == null ? "" : userInfo.userID;
        String sql = "select m.group_id, m.group_msg_id, m.friend_id, m.group_msg_direction, m.group_msg_content, "
                + "m.group_msg_type, m.group_msg_time, m.group_msg_version, m.group_app_code, "
                + "g.group_nick_name, g.group_portrait_url "
                + "from t_new_groupMessage m left join t_new_groupInfo g "
                + "on (m.group_id = g.group_id and m.current_user_id = g.current_user_id) "
                + "where m.current_user_id = ? and m.group_msg_delete = 0 and (m.group_msg_type = ? or m.group_msg_type = ?) "
                + "and m.group_msg_content like ? group by m.group_msg_id order by m.group_msg_version desc";
        Cursor cursor = null;
        try {
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase()
                    .rawQuery(sql, new String[]{userId, "100", "604", "%" + key + "%"});
            while (cursor.moveToNext()) {
                MsgEntity msg = new MsgEntity();
                msg.setCurrentUserId(userId);
                msg.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
                msg.setMsgId(cursor.getString(cursor.getColumnIndex("group_msg_id")));
                msg.setFrom(cursor.getString(cursor.getColumnIndex("friend_id")));
                msg.setMsgDirect(cursor.getInt(cursor.getColumnIndex("group_msg_direction")));
                msg.setMsgContent(cursor.getString(cursor.getColumnIndex("group_msg_content")));
                msg.setMsgType(cursor.getString(cursor.getColumnIndex("group_msg_type")));
                String time = cursor.getString(cursor.getColumnIndex("group_msg_time"));
                msg.setMsgTime(TextUtils.isEmpty(time) ? 0 : Long.parseLong(time));
                msg.setMsgVersion(cursor.getLong(cursor.getColumnIndex("group_msg_version")));
                msg.setAppCode(cursor.getString(cursor.getColumnIndex("group_app_code")));
                msg.setNickName(cursor.getString(cursor.getColumnIndex("group_nick_name")));
                msg.setMsgHeaderUrl(cursor.getString(cursor.getColumnIndex("group_portrait_url")));
                msg.setChatType("2");
                list.add(msg);
            }
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#searchGroupMessages:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String currentUserId(Context context) {
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        return userInfo == null || userInfo.userID == null ? "" : userInfo.userID;
    }

    /**
     * 群消息发送状态 (0 sending, 1 sent, 2 failed) of the message with this id.
     */
    public static void updateGroupSendState(Context context, int state, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        try {
            YunTaiDatabaseHelper.getInstance(context).getWritableDatabase().execSQL(
                    "update t_new_groupMessage set group_msg_send_state = ? where group_msg_id = ?",
                    new Object[]{state, msgId});
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#updateGroupSendState:" + e);
        }
    }

    /**
     * The state shown for a conversation's last message, when that message is this one.
     */
    public static void updateLastMsgStatusByMsgId(Context context, int state, String msgId) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        try {
            YunTaiDatabaseHelper.getInstance(context).getWritableDatabase().execSQL(
                    "update t_pointConversation set last_msg_state = ? where last_msg_id = ?",
                    new Object[]{state, msgId});
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#updateLastMsgStatusByMsgId:" + e);
        }
    }

    /**
     * 群会话未读总数 of the logged-in user; with onlyUnmuted, muted groups are left out.
     */
    private static int sumGroupUnread(Context context, boolean onlyUnmuted) {
        if (context == null) {
            return 0;
        }
        String sql = "select sum(unread_msg_count) from t_pointConversation where current_user_id = ? and chat_type = '2'"
                + (onlyUnmuted ? " and (is_mute is null or is_mute <> 1)" : "");
        Cursor cursor = null;
        try {
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase()
                    .rawQuery(sql, new String[]{currentUserId(context)});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#sumGroupUnread:" + e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static int getTotalGroupUnreadMsgCount(Context context) {
        return sumGroupUnread(context, false);
    }

    public static int getUnmutedUnreadMsgCount(Context context) {
        return sumGroupUnread(context, true);
    }

    /**
     * The unread figure for the badge and the service: customer messages plus unmuted groups.
     */
    public static int getTotalCount(Context context) {
        return DBManager.getUnreadMessageCount(context) + getUnmutedUnreadMsgCount(context);
    }

    private static void execUpdate(Context context, String tag, String sql, Object[] args) {
        if (context == null) {
            return;
        }
        try {
            YunTaiDatabaseHelper.getInstance(context).getWritableDatabase().execSQL(sql, args);
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#" + tag + ":" + e);
        }
    }

    /** Whether the group conversation holds an unread message that @-mentions the user ("1"). */
    public static void updateGroupHasAtState(Context context, String groupId, String hasAt) {
        execUpdate(context, "updateGroupHasAtState",
                "update t_pointConversation set group_has_at = ? where current_user_id = ? and contact_id = ?",
                new Object[]{hasAt, currentUserId(context), groupId});
    }

    /** 置顶 (1) or not (0). */
    public static void updateConversationTopState(Context context, String groupId, int isTop) {
        execUpdate(context, "updateConversationTopState",
                "update t_pointConversation set is_top = ? where current_user_id = ? and contact_id = ?",
                new Object[]{isTop, currentUserId(context), groupId});
    }

    /**
     * The logged-in user's group conversations, pinned ones first, then the most recent.
     */
    public static List<ConversationEntity> queryGroupConversationList(Context context) {
        List<ConversationEntity> list = new ArrayList<ConversationEntity>();
        if (context == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select * from t_pointConversation where current_user_id = ? and chat_type = '2' "
                            + "order by is_top desc, last_msg_time desc",
                    new String[]{currentUserId(context)});
            while (cursor.moveToNext()) {
                ConversationEntity c = new ConversationEntity();
                c.setContactId(cursor.getString(cursor.getColumnIndex("contact_id")));
                c.setContactType(cursor.getString(cursor.getColumnIndex("contact_type")));
                c.setContactNikeName(cursor.getString(cursor.getColumnIndex("contact_nickname")));
                c.setContactName(cursor.getString(cursor.getColumnIndex("contact_remarks_name")));
                c.setContactUrl(cursor.getString(cursor.getColumnIndex("contact_portrait_url")));
                c.setAppcode(cursor.getString(cursor.getColumnIndex("contact_appcode")));
                c.setDraftContent(cursor.getString(cursor.getColumnIndex("draft_content")));
                c.setUnreadMsgCount(cursor.getInt(cursor.getColumnIndex("unread_msg_count")));
                c.setChatState(cursor.getInt(cursor.getColumnIndex("chat_state")));
                c.setChartType(cursor.getString(cursor.getColumnIndex("chat_type")));
                c.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex("contact_lastupdate_time")));
                c.setLastMsgTime(cursor.getLong(cursor.getColumnIndex("last_msg_time")));
                c.setIsDisable(cursor.getInt(cursor.getColumnIndex("is_disable")));
                c.setShopCode(cursor.getString(cursor.getColumnIndex("os_shop_id")));
                c.setQueueNum(cursor.getInt(cursor.getColumnIndex("queue_num")));
                c.setIsTop(cursor.getInt(cursor.getColumnIndex("is_top")));
                c.setIsMute(cursor.getInt(cursor.getColumnIndex("is_mute")));
                c.setUserReadSeq(cursor.getString(cursor.getColumnIndex("group_user_read_seq")));
                c.setHasAt(cursor.getString(cursor.getColumnIndex("group_has_at")));
                c.setGroupUserNum(cursor.getInt(cursor.getColumnIndex("group_user_num")));
                c.setGroupRole(cursor.getInt(cursor.getColumnIndex("group_role")));
                list.add(c);
            }
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#queryGroupConversationList:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The newest stored message of the group that is not deleted, or null.
     */
    public static MsgEntity getLastGroupMessage(Context context, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        String userId = currentUserId(context);
        Cursor cursor = null;
        try {
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(
                    "select * from t_new_groupMessage where current_user_id = ? and group_id = ? and group_msg_delete = 0 "
                            + "order by group_msg_version desc limit 1",
                    new String[]{userId, groupId});
            if (!cursor.moveToFirst()) {
                return null;
            }
            MsgEntity msg = new MsgEntity();
            msg.setCurrentUserId(userId);
            msg.setGroupId(groupId);
            msg.setMsgId(cursor.getString(cursor.getColumnIndex("group_msg_id")));
            msg.setFrom(cursor.getString(cursor.getColumnIndex("friend_id")));
            msg.setMsgDirect(cursor.getInt(cursor.getColumnIndex("group_msg_direction")));
            msg.setMsgContent(cursor.getString(cursor.getColumnIndex("group_msg_content")));
            msg.setMsgType(cursor.getString(cursor.getColumnIndex("group_msg_type")));
            msg.setMsgStatus(cursor.getInt(cursor.getColumnIndex("group_msg_send_state")));
            String time = cursor.getString(cursor.getColumnIndex("group_msg_time"));
            msg.setMsgTime(TextUtils.isEmpty(time) ? 0 : Long.parseLong(time));
            msg.setMsgVersion(cursor.getLong(cursor.getColumnIndex("group_msg_version")));
            msg.setAppCode(cursor.getString(cursor.getColumnIndex("group_app_code")));
            msg.setChatType("2");
            return msg;
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#getLastGroupMessage:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
