/*
 * Static helpers for the app's SQLite database that read and write stored group messages, message
 * sections, group info, group members and group conversations. Each call takes the database from
 * the helper singleton and reads the logged-in user id anew, and the user id is part of every
 * where clause and every inserted row. Shared helpers (queryRows with a Row reader, update,
 * delete, values) catch and log SQL errors and return an empty list, null, 0 or false instead of
 * throwing. Upserts run as an update followed by an insert when no row changed, and several public
 * methods write two tables one after the other, such as a recall changing the message and then the
 * conversation preview.
 */
package com.mivaro.yuntai.chat.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.provider.YunTaiDatabaseHelper;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊本地数据库: the group tables of YunTaiDatabaseHelper (t_new_groupMessage, t_new_groupInfo,
 * t_new_groupMember, t_group_message_section and the group rows of t_pointConversation), read and
 * written directly on the helper's database. Every row belongs to the logged-in user
 * (current_user_id).
 */
public class YXGroupChatDataBaseManager {
    private static final String TAG = "YXGroupChatDataBaseManager";
    /**
     * Table names are concatenated into the SQL text, so they must stay plain identifiers; values
     * go in as ? arguments or ContentValues.
     */
    private static final String MSG = "t_new_groupMessage";
    private static final String INFO = "t_new_groupInfo";
    private static final String MEMBER = "t_new_groupMember";
    private static final String SECTION = "t_group_message_section";
    private static final String CONVERSATION = "t_pointConversation";
    /** anchor of the t_group_message_section row that holds a group's min and max view seq */
    private static final long VIEW_SEQ_ANCHOR = -1;

    // ------------------------------------------------------------------ common

    private static SQLiteDatabase db(Context context) {
        // Reads use this writable handle as well; only searchGroupMessages asks for the readable
        // one.
        return YunTaiDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /** 当前登录用户 id, "" when nobody is logged in */
    public static String getCurrentUserId(Context context) {
        // Returning "" rather than null keeps the id usable as a bind argument and a ContentValues
        // value; on a null context the query helpers return early anyway.
        if (context == null) {
            return "";
        }
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        return userInfo == null || userInfo.userID == null ? "" : userInfo.userID;
    }

    /**
     * A column the query did not select has index -1 and yields null instead of an exception, so
     * one row reader can serve queries that select different columns.
     */
    private static String str(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    /**
     * Missing columns give 0; SQL NULL also reads as 0 through getInt.
     */
    private static int integer(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getInt(i);
    }

    /**
     * Parses the text form so that values stored as decimal strings read as numbers: "12345" gives
     * 12345, while NULL (parseLong(null) throws) or "abc" gives 0.
     */
    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        if (i < 0) {
            return 0;
        }
        try {
            return Long.parseLong(c.getString(i));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps the row the cursor is on to one object; queryRows calls it once per row, so it must not
     * move the cursor.
     */
    private interface Row<T> {
        T read(Cursor c);
    }

    /** The rows of the query, each read by row; empty on a null context or an error. */
    private static <T> List<T> queryRows(Context context, String sql, Row<T> row, String... args) {
        List<T> list = new ArrayList<T>();
        if (context == null) {
            return list;
        }
        Cursor c = null;
        try {
            // The args bind to the ? marks in order, so each caller's argument list must follow
            // the order of the marks in its SQL.
            c = db(context).rawQuery(sql, args);
            while (c.moveToNext()) {
                list.add(row.read(c));
            }
        } catch (Exception e) {
            // Rows read before the failure stay in the list, so an error partway through yields a
            // partial result rather than an empty one.
            YunTaiLog.logError(TAG, "_fun#queryRows:" + e);
        } finally {
            // Closing in finally releases the cursor on both the normal and the error path.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Null for an empty list, which is how the single-row lookups report "not found".
     */
    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Reads column 0 as a string; SQL NULL becomes null, which is what max() or sum() over no rows
     * returns.
     */
    private static final Row<String> FIRST_COLUMN = new Row<String>() {
        @Override
        public String read(Cursor c) {
            return c.getString(0);
        }
    };

    /** First column of the first row as a string, or null. */
    private static String queryString(Context context, String sql, String... args) {
        return first(queryRows(context, sql, FIRST_COLUMN, args));
    }

    /**
     * Null, "" or non-numeric text all give 0, so a sum over no rows or a missing row reads as 0.
     */
    private static long queryLong(Context context, String sql, String... args) {
        String value = queryString(context, sql, args);
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The count of changed rows; 0 means no match, a null context or an error, and the upsert
     * callers treat any 0 as "no row yet" and insert.
     */
    private static int update(Context context, String table, ContentValues values, String where, String... args) {
        if (context == null) {
            return 0;
        }
        try {
            return db(context).update(table, values, where, args);
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#update " + table + ":" + e);
            return 0;
        }
    }

    /**
     * The count of deleted rows, 0 on a null context or an error.
     */
    private static int delete(Context context, String table, String where, String... args) {
        if (context == null) {
            return 0;
        }
        try {
            return db(context).delete(table, where, args);
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#delete " + table + ":" + e);
            return 0;
        }
    }

    /**
     * Non-null values are stored through String.valueOf, so an int 1 goes in as "1" and the
     * column's SQLite type affinity decides the stored type; null puts SQL NULL, which
     * deleteGroupNotice relies on.
     */
    private static ContentValues values(String column, Object value) {
        ContentValues values = new ContentValues();
        if (value == null) {
            values.putNull(column);
        } else {
            values.put(column, String.valueOf(value));
        }
        return values;
    }

    /**
     * Only changes an existing group row; when the group was never saved nothing is inserted and 0
     * comes back.
     */
    private static int updateGroup(Context context, String groupId, String column, Object value) {
        return update(context, INFO, values(column, value), "current_user_id = ? and group_id = ?",
                getCurrentUserId(context), groupId);
    }

    /**
     * The column name is concatenated into the SQL, so only constant names may be passed.
     */
    private static String queryGroupColumn(Context context, String groupId, String column) {
        return queryString(context, "select " + column + " from " + INFO
                + " where current_user_id = ? and group_id = ?", getCurrentUserId(context), groupId);
    }

    /**
     * Matches the user's conversation row for this contact id with chat_type "2" only.
     */
    private static int updateConversation(Context context, String groupId, ContentValues values) {
        return update(context, CONVERSATION, values, "current_user_id = ? and contact_id = ? and chat_type = ?",
                getCurrentUserId(context), groupId, "2");
    }

    /**
     * With an empty app code the where clause leaves the app code out, so every row of that user
     * in the group changes, whatever its app code; otherwise only the exact row does.
     */
    private static int updateMember(Context context, String column, String value, String groupId, String userId,
                                    String appCode) {
        if (TextUtils.isEmpty(appCode)) {
            return update(context, MEMBER, values(column, value),
                    "current_user_id = ? and group_id = ? and friend_id = ?",
                    getCurrentUserId(context), groupId, userId);
        }
        return update(context, MEMBER, values(column, value),
                "current_user_id = ? and group_id = ? and friend_id = ? and group_member_appcode = ?",
                getCurrentUserId(context), groupId, userId, appCode);
    }

    // ------------------------------------------------------------------ messages

    private static ContentValues toValues(Context context, MsgEntity msg) {
        // Maps a message to the insert values, adding the logged-in user id as the row's owner.
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("group_id", msg.getGroupId());
        v.put("group_msg_id", msg.getMsgId());
        v.put("friend_id", msg.getFrom());
        v.put("group_msg_direction", msg.getMsgDirect());
        v.put("group_msg_content", msg.getMsgContent());
        v.put("group_file_url", msg.getMsgContent1());
        v.put("group_msg_type", msg.getMsgType());
        v.put("group_msg_send_state", msg.getMsgStatus());
        // The time is stored as decimal text, which is why the time queries cast it to integer: as
        // text, "9" would sort after "10".
        v.put("group_msg_time", String.valueOf(msg.getMsgTime()));
        v.put("group_msg_read_state", msg.getReadState());
        v.put("group_msg_version", msg.getMsgVersion());
        v.put("group_app_code", msg.getAppCode());
        v.put("group_atusers", msg.getAtTo());
        v.put("is_show_tip", msg.getIsShowTip());
        // A null tip is stored as "" so reads never get null for it.
        v.put("show_tip", msg.getShowTip() == null ? "" : msg.getShowTip());
        return v;
    }

    private static MsgEntity toMsg(Cursor c) {
        // Missing or NULL columns fall back to null, 0 or the result of number(); the chat type is
        // always set to "2".
        MsgEntity msg = new MsgEntity();
        msg.setCurrentUserId(str(c, "current_user_id"));
        msg.setGroupId(str(c, "group_id"));
        msg.setMsgId(str(c, "group_msg_id"));
        msg.setFrom(str(c, "friend_id"));
        msg.setMsgDirect(integer(c, "group_msg_direction"));
        msg.setMsgContent(str(c, "group_msg_content"));
        msg.setMsgContent1(str(c, "group_file_url"));
        msg.setMsgType(str(c, "group_msg_type"));
        msg.setMsgStatus(integer(c, "group_msg_send_state"));
        msg.setMsgTime(number(c, "group_msg_time"));
        msg.setReadState(integer(c, "group_msg_read_state"));
        msg.setMsgVersion(number(c, "group_msg_version"));
        msg.setAppCode(str(c, "group_app_code"));
        msg.setAtTo(str(c, "group_atusers"));
        msg.setIsShowTip(integer(c, "is_show_tip"));
        msg.setShowTip(str(c, "show_tip"));
        msg.setChatType("2");
        return msg;
    }

    private static final Row<MsgEntity> MSG_ROW = new Row<MsgEntity>() {
        @Override
        public MsgEntity read(Cursor c) {
            return toMsg(c);
        }
    };

    /**
     * The where and order strings are concatenated, so order may carry a trailing limit clause, as
     * getLastGroupMessage does.
     */
    private static List<MsgEntity> queryMessages(Context context, String where, String order, String... args) {
        return queryRows(context, "select * from " + MSG + " where " + where + " order by " + order, MSG_ROW, args);
    }

    public static boolean hasGroupMessage(Context context, String msgId) {
        // Matches by message id alone, across all the user's groups, and counts rows flagged as
        // deleted too.
        return queryString(context, "select group_msg_id from " + MSG + " where current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId) != null;
    }

    public static boolean insertGroupMessage(Context context, MsgEntity msg) {
        if (context == null || msg == null) {
            return false;
        }
        try {
            // SQLiteDatabase.insert returns -1 when it fails, which becomes false.
            return db(context).insert(MSG, null, toValues(context, msg)) != -1;
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#insertGroupMessage:" + e);
            return false;
        }
    }

    /**
     * Null entries are skipped and an empty list commits nothing and returns true; insert reports
     * a failing row with -1 instead of throwing, so such a row neither rolls back the others nor
     * changes the result.
     */
    public static boolean insertGroupMessageList(Context context, List<MsgEntity> list) {
        if (context == null || list == null) {
            return false;
        }
        SQLiteDatabase db = db(context);
        // One transaction commits every insert together and writes to disk once instead of once
        // per message.
        db.beginTransaction();
        try {
            for (MsgEntity msg : list) {
                if (msg != null) {
                    db.insert(MSG, null, toValues(context, msg));
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#insertGroupMessageList:" + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static MsgEntity queryGroupMsgEntity(Context context, String msgId) {
        // Ordering by id means the earliest stored row wins when a message id appears more than
        // once.
        return first(queryMessages(context, "current_user_id = ? and group_msg_id = ?", "id",
                getCurrentUserId(context), msgId));
    }

    /** 群里版本号最大的未删除消息 */
    public static MsgEntity getLastGroupMessage(Context context, String groupId) {
        // Equal versions are broken by the highest id, so the most recently stored row wins; the
        // limit rides on the order string.
        return first(queryMessages(context, "current_user_id = ? and group_id = ? and group_msg_delete = 0",
                "group_msg_version desc, id desc limit 1", getCurrentUserId(context), groupId));
    }

    /** Messages whose version lies in [start, end], oldest first. */
    public static List<MsgEntity> queryGroupMessagesByVersion(Context context, long start, long end, String groupId) {
        // Min and max put the bounds in order, so start 50 and end 40 still select versions 40 to
        // 50, both ends included.
        return queryMessages(context, "current_user_id = ? and group_id = ? and group_msg_delete = 0 "
                        + "and group_msg_version >= ? and group_msg_version <= ?", "group_msg_version, id",
                getCurrentUserId(context), groupId, String.valueOf(Math.min(start, end)),
                String.valueOf(Math.max(start, end)));
    }

    /** The 20 messages before the given time, oldest first. */
    public static List<MsgEntity> queryGroupMessagesBefore(Context context, long time, String groupId) {
        // Picks the 20 newest messages older than the time in descending order and reverses them:
        // with times 1 to 30 and time 25 it reads 24 down to 5, then returns 5 up to 24.
        List<MsgEntity> list = queryMessages(context, "current_user_id = ? and group_id = ? and group_msg_delete = 0 "
                        + "and cast(group_msg_time as integer) < cast(? as integer)", "cast(group_msg_time as integer) desc limit 20",
                getCurrentUserId(context), groupId, String.valueOf(time));
        java.util.Collections.reverse(list);
        return list;
    }

    /** Messages from the given time on, oldest first. */
    public static List<MsgEntity> queryGroupMsgsAfterTime(Context context, long time, String groupId) {
        // No limit applies; messages with the same time are ordered by version.
        return queryMessages(context, "current_user_id = ? and group_id = ? and group_msg_delete = 0 "
                        + "and cast(group_msg_time as integer) >= cast(? as integer)", "cast(group_msg_time as integer), group_msg_version",
                getCurrentUserId(context), groupId, String.valueOf(time));
    }

    public static long queryGroupMsgTime(Context context, long version, String groupId) {
        // 0 when no message has that version or its time is not numeric; if several share the
        // version, SQLite picks the row.
        return queryLong(context, "select group_msg_time from " + MSG
                        + " where current_user_id = ? and group_id = ? and group_msg_version = ?",
                getCurrentUserId(context), groupId, String.valueOf(version));
    }

    /** Id of the group's message with the given version (the message a search opened), or null. */
    public static String queryGroupMsgSection(Context context, long version, String groupId) {
        return queryString(context, "select group_msg_id from " + MSG
                        + " where current_user_id = ? and group_id = ? and group_msg_version = ?",
                getCurrentUserId(context), groupId, String.valueOf(version));
    }

    /**
     * Looks the id up across all the user's groups; 0 when the message is not stored.
     */
    public static long queryMsgVersionById(Context context, String msgId) {
        return queryLong(context, "select group_msg_version from " + MSG + " where current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId);
    }

    /** 群内本地最大消息版本号, 0 when none */
    public static long getGroupMsgLastVersion(Context context, String groupId) {
        // Deleted-flag rows count as well, since the where clause has no group_msg_delete
        // condition.
        return queryLong(context, "select max(group_msg_version) from " + MSG + " where current_user_id = ? and group_id = ?",
                getCurrentUserId(context), groupId);
    }

    public static long getGroupMsgCount(Context context, String groupId) {
        // Only rows whose delete flag is 0 count, matching what the message queries return.
        return queryLong(context, "select count(*) from " + MSG
                + " where current_user_id = ? and group_id = ? and group_msg_delete = 0", getCurrentUserId(context), groupId);
    }

    public static void deleteGroupMessageByMsgId(Context context, String msgId) {
        // Removes the row outright, unlike the group_msg_delete flag that the reads filter on.
        delete(context, MSG, "current_user_id = ? and group_msg_id = ?", getCurrentUserId(context), msgId);
    }

    public static void deleteGroupMessagesByGroupId(Context context, String groupId) {
        // Only message rows go; the group's section, info, member and conversation rows stay.
        delete(context, MSG, "current_user_id = ? and group_id = ?", getCurrentUserId(context), groupId);
    }

    /** 发送状态 */
    public static void updateGroupSendState(Context context, int status, String msgId) {
        // Matched by message id alone, across the user's groups.
        update(context, MSG, values("group_msg_send_state", status), "current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId);
    }

    /** Send state and time of a sent message. */
    public static void updateGroupMsgStatus(Context context, int status, long msgTime, String msgId) {
        ContentValues v = values("group_msg_send_state", status);
        // Stored as text like the time written on insert, so the cast-based time queries keep
        // working.
        v.put("group_msg_time", String.valueOf(msgTime));
        update(context, MSG, v, "current_user_id = ? and group_msg_id = ?", getCurrentUserId(context), msgId);
    }

    /** Send state and time of a sent message that the server flagged, with the tip it shows. */
    public static void updateGroupMsgStatusAndSensitive(Context context, int status, long msgTime, String msgId,
                                                        String sensitiveContent) {
        ContentValues v = values("group_msg_send_state", status);
        v.put("group_msg_time", String.valueOf(msgTime));
        // The tip flag is 1 only for a non-empty tip; a null tip is stored as "".
        v.put("is_show_tip", TextUtils.isEmpty(sensitiveContent) ? 0 : 1);
        v.put("show_tip", sensitiveContent == null ? "" : sensitiveContent);
        update(context, MSG, v, "current_user_id = ? and group_msg_id = ?", getCurrentUserId(context), msgId);
    }

    /** 消息类型, e.g. 10009 撤回 or 10008 强制删除 */
    public static void updateGroupMsgType(Context context, String msgId, String msgType) {
        // Only the type column changes; content and the conversation preview are left as they are.
        update(context, MSG, values("group_msg_type", msgType), "current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId);
    }

    public static void updateGroupMsgVersion(Context context, String msgId, String msgVersion) {
        // An empty version is ignored so that a missing value never overwrites the stored one.
        if (TextUtils.isEmpty(msgVersion)) {
            return;
        }
        update(context, MSG, values("group_msg_version", msgVersion), "current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId);
    }

    /** A recalled message: its text becomes the recall text, and the conversation follows when it shows it. */
    public static void updateRecalledMsg(Context context, String recallText, String msgId, String nickName,
                                         String groupId) {
        // The message row changes first; the preview then changes only where a conversation's
        // last_msg_id equals msgId, keeping its type because msgType is null.
        update(context, MSG, values("group_msg_content", recallText), "current_user_id = ? and group_msg_id = ?",
                getCurrentUserId(context), msgId);
        updatePointConversationLastMsgStatusByMsgId(context, recallText, msgId, nickName, null);
    }

    // ------------------------------------------------------------------ sections and view seqs

    public static Map<Long, String> getSectionMap(Context context, String groupId) {
        // Keyed by anchor; the anchor >= 0 condition leaves out the view-seq row stored at anchor
        // -1.
        final Map<Long, String> map = new HashMap<Long, String>();
        queryRows(context, "select anchor, group_msg_section from " + SECTION
                + " where current_user_id = ? and group_id = ? and anchor >= 0", new Row<Void>() {
            @Override
            public Void read(Cursor c) {
                // The reader fills the map as a side effect and returns null, so the list
                // queryRows builds is discarded.
                map.put(c.getLong(0), c.getString(1));
                return null;
            }
        }, getCurrentUserId(context), groupId);
        return map;
    }

    /**
     * Upserts one column of the row at (user, group, anchor): update first, insert with the key
     * columns when nothing matched. Min and max view seq share the anchor -1 row, so the first
     * updateGroupMinSeq inserts it with max NULL and a later updateGroupMaxSeq updates that same
     * row.
     */
    private static void saveSectionColumn(Context context, String groupId, long anchor, String column, String value) {
        String userId = getCurrentUserId(context);
        int n = update(context, SECTION, values(column, value), "current_user_id = ? and group_id = ? and anchor = ?",
                userId, groupId, String.valueOf(anchor));
        // The context check is needed because update also returns 0 for a null context, and
        // inserting then would fail.
        if (n == 0 && context != null) {
            ContentValues v = values(column, value);
            v.put("current_user_id", userId);
            v.put("group_id", groupId);
            v.put("anchor", anchor);
            try {
                db(context).insert(SECTION, null, v);
            } catch (Exception e) {
                YunTaiLog.logError(TAG, "_fun#saveSectionColumn:" + e);
            }
        }
    }

    public static void saveSection(Context context, String groupId, long anchor, String sectionList) {
        saveSectionColumn(context, groupId, anchor, "group_msg_section", sectionList);
    }

    public static void deleteGroupMsgSectionByGroupId(Context context, String groupId) {
        // Removes the section rows and the view-seq row of anchor -1 alike.
        delete(context, SECTION, "current_user_id = ? and group_id = ?", getCurrentUserId(context), groupId);
    }

    /** 本地记录的最小可见消息 seq */
    public static String getGroupMinSeq(Context context, String groupId) {
        // Null when the view-seq row does not exist or its min column was never set.
        return queryString(context, "select min_view_seq from " + SECTION
                        + " where current_user_id = ? and group_id = ? and anchor = ?",
                getCurrentUserId(context), groupId, String.valueOf(VIEW_SEQ_ANCHOR));
    }

    public static void updateGroupMinSeq(Context context, String groupId, String minSeq) {
        saveSectionColumn(context, groupId, VIEW_SEQ_ANCHOR, "min_view_seq", minSeq);
    }

    public static String getGroupMaxSeq(Context context, String groupId) {
        return queryString(context, "select max_view_seq from " + SECTION
                        + " where current_user_id = ? and group_id = ? and anchor = ?",
                getCurrentUserId(context), groupId, String.valueOf(VIEW_SEQ_ANCHOR));
    }

    public static void updateGroupMaxSeq(Context context, String groupId, String maxSeq) {
        saveSectionColumn(context, groupId, VIEW_SEQ_ANCHOR, "max_view_seq", maxSeq);
    }

    /** "1" once the local history reaches the group's first message (its min seq is 1). */
    public static String getLocalMinFlag(Context context, String groupId) {
        // Only the exact text "1" gives "1"; null or any other value gives "0".
        return "1".equals(getGroupMinSeq(context, groupId)) ? "1" : "0";
    }

    // ------------------------------------------------------------------ group info

    private static GroupInfoEntity toGroupInfo(Cursor c) {
        // Missing columns read as null or 0; group_member_version fills the entity's local
        // version.
        GroupInfoEntity g = new GroupInfoEntity();
        g.setCurrentUserId(str(c, "current_user_id"));
        g.setGroupId(str(c, "group_id"));
        g.setGroupNickName(str(c, "group_nick_name"));
        g.setGroupPortraitUrl(str(c, "group_portrait_url"));
        g.setGroupMyNickName(str(c, "group_my_nick_name"));
        g.setGroupNotice(str(c, "group_notice"));
        g.setGroupNoticeState(str(c, "group_notice_state"));
        g.setGroupMute(integer(c, "group_mute"));
        g.setGroupIsTop(integer(c, "group_isTop"));
        g.setGroupAppcode(str(c, "group_appcode"));
        g.setGroupType(integer(c, "group_type"));
        g.setGroupUpdateTime(number(c, "group_update_time"));
        g.setGroupUserNum(str(c, "group_user_num"));
        g.setDismiss(str(c, "group_dismiss"));
        g.setQuit(str(c, "group_quit"));
        g.setIsForbiddenTalk(str(c, "group_is_forbidden_talk"));
        g.setHistorySwitch(str(c, "group_history_switch"));
        g.setGroupLocalVersion(str(c, "group_member_version"));
        g.setGroupIntroduce(str(c, "group_intro"));
        return g;
    }

    public static GroupInfoEntity queryGroupInfo(Context context, String groupId) {
        // The group's single row for the logged-in user, or null when the group was never saved.
        return first(queryRows(context, "select * from " + INFO + " where current_user_id = ? and group_id = ?",
                new Row<GroupInfoEntity>() {
                    @Override
                    public GroupInfoEntity read(Cursor c) {
                        return toGroupInfo(c);
                    }
                }, getCurrentUserId(context), groupId));
    }

    /** Inserts the group or updates the values the entity carries. */
    public static void saveGroupInfo(Context context, GroupInfoEntity g) {
        // A group without an id is never stored, because the id is the key of the upsert.
        if (context == null || g == null || TextUtils.isEmpty(g.getGroupId())) {
            return;
        }
        ContentValues v = new ContentValues();
        // These six values are always written, even when the entity holds defaults such as 0 or
        // null, so they overwrite what is stored.
        v.put("group_nick_name", g.getGroupNickName());
        v.put("group_portrait_url", g.getGroupPortraitUrl());
        v.put("group_mute", g.getGroupMute());
        v.put("group_isTop", g.getGroupIsTop());
        v.put("group_appcode", g.getGroupAppcode());
        v.put("group_type", g.getGroupType());
        // A zero or negative update time is left out, so an entity without one keeps the stored
        // time.
        if (g.getGroupUpdateTime() > 0) {
            v.put("group_update_time", g.getGroupUpdateTime());
        }
        // Null strings are left out and keep the stored value, while "" is written and clears it.
        putIfSet(v, "group_my_nick_name", g.getGroupMyNickName());
        putIfSet(v, "group_notice", g.getGroupNotice());
        putIfSet(v, "group_user_num", g.getGroupUserNum());
        putIfSet(v, "group_dismiss", g.getDismiss());
        putIfSet(v, "group_quit", g.getQuit());
        putIfSet(v, "group_is_forbidden_talk", g.getIsForbiddenTalk());
        putIfSet(v, "group_history_switch", g.getHistorySwitch());
        putIfSet(v, "group_intro", g.getGroupIntroduce());
        String userId = getCurrentUserId(context);
        // Update first; an insert follows only when no row changed, which also happens when the
        // update failed.
        if (update(context, INFO, v, "current_user_id = ? and group_id = ?", userId, g.getGroupId()) == 0) {
            // The key columns are added only for the insert, since the update already matches on
            // them.
            v.put("current_user_id", userId);
            v.put("group_id", g.getGroupId());
            try {
                db(context).insert(INFO, null, v);
            } catch (Exception e) {
                YunTaiLog.logError(TAG, "_fun#saveGroupInfo:" + e);
            }
        }
    }

    private static void putIfSet(ContentValues v, String column, String value) {
        if (value != null) {
            v.put(column, value);
        }
    }

    public static void deleteGroupInfoByGroupId(Context context, String groupId) {
        delete(context, INFO, "current_user_id = ? and group_id = ?", getCurrentUserId(context), groupId);
    }

    public static String getGroupMaxVersion(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_msg_version");
    }

    public static String getCurrentMsgSeq(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "yx_group_current_maxMsgSeq");
    }

    public static void updateCurrentMessageSeq(Context context, String groupId, String seq) {
        updateGroup(context, groupId, "yx_group_current_maxMsgSeq", seq);
    }

    /** The highest seq the user has reached in the group (the conversation's read seq), 0 when none. */
    public static long queryGroupReadMsgVersion(Context context, String groupId) {
        // Reads the conversation table, not group info; a missing row, empty or non-numeric value
        // gives 0.
        String v = queryString(context, "select group_user_read_seq from " + CONVERSATION
                + " where current_user_id = ? and contact_id = ? and chat_type = '2'", getCurrentUserId(context), groupId);
        try {
            return TextUtils.isEmpty(v) ? 0 : Long.parseLong(v);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getGroupLastModifyTime(Context context, String groupId) {
        // 0 when the group is not stored or the time is empty or not numeric.
        String v = queryGroupColumn(context, groupId, "group_update_time");
        try {
            return TextUtils.isEmpty(v) ? 0 : Long.parseLong(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Latest update time over the user's groups, or null when there is none. */
    public static String getGroupChatMaxUpdateTime(Context context) {
        // Null when the user has no stored group, since max over no rows is NULL.
        return queryString(context, "select max(group_update_time) from " + INFO + " where current_user_id = ?",
                getCurrentUserId(context));
    }

    public static void updateGroupUpdateTime(Context context, long time, String groupId) {
        // The time goes in as text through values().
        updateGroup(context, groupId, "group_update_time", time);
    }

    public static String queryGroupUserNum(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_user_num");
    }

    public static void updateGroupInfoMemberNumber(Context context, String groupId, String num) {
        updateGroup(context, groupId, "group_user_num", num);
    }

    public static String queryGroupMemberVersion(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_member_version");
    }

    public static void updateGroupMemberVersion(Context context, String groupId, String version) {
        updateGroup(context, groupId, "group_member_version", version);
    }

    /** 0 接收提醒, 1 免打扰 */
    public static int queryGroupMuteState(Context context, String groupId) {
        String v = queryGroupColumn(context, groupId, "group_mute");
        // Only "1" counts as muted; null, a missing group or any other value gives 0.
        return "1".equals(v) ? 1 : 0;
    }

    public static void updateGroupDisturbState(Context context, int mute, String groupId) {
        updateGroup(context, groupId, "group_mute", mute);
    }

    public static String queryGroupNotice(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_notice");
    }

    public static void updateGroupNotice(Context context, String groupId, String notice) {
        updateGroup(context, groupId, "group_notice", notice);
    }

    public static void deleteGroupNotice(Context context, String groupId) {
        // Stores SQL NULL, so queryGroupNotice returns null afterwards.
        updateGroup(context, groupId, "group_notice", null);
    }

    public static void updateGroupNoticeState(Context context, String groupId, int state) {
        // The int is stored as its text form.
        updateGroup(context, groupId, "group_notice_state", state);
    }

    public static void updateGroupNickName(Context context, String groupId, String name) {
        updateGroup(context, groupId, "group_nick_name", name);
    }

    public static void updateGroupPortraitUrl(Context context, String groupId, String url) {
        updateGroup(context, groupId, "group_portrait_url", url);
    }

    public static void updateGroupIntro(Context context, String groupId, String intro) {
        updateGroup(context, groupId, "group_intro", intro);
    }

    /** The extra info the conversation list carries is the group's history switch. */
    public static void updateGroupExtraInfo(Context context, String groupId, String extraInfo) {
        updateGroup(context, groupId, "group_history_switch", extraInfo);
    }

    /** 群状态 */
    public static String queryGroupStatus(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_state");
    }

    /** 群配置: the group type; "0" groups offer no "全体成员" entry. */
    public static String queryGroupConfig(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_type");
    }

    /** 撤回/删除时是否保留消息记录: "0" keeps none */
    public static String queryGroupDeleteFlag(Context context, String groupId) {
        return queryGroupColumn(context, groupId, "group_history_switch");
    }

    /** 全员禁言 "1", else "0" */
    public static String getGroupForbiddenState(Context context, String groupId) {
        String v = queryGroupColumn(context, groupId, "group_is_forbidden_talk");
        // Null or "" become "0"; any other value comes back as stored.
        return TextUtils.isEmpty(v) ? "0" : v;
    }

    public static void updateGroupForbiddenTalk(Context context, String groupId, String state) {
        updateGroup(context, groupId, "group_is_forbidden_talk", state);
    }

    public static void updateGroupDismissState(Context context, String state, String groupId) {
        updateGroup(context, groupId, "group_dismiss", state);
    }

    public static void updateGroupQuitState(Context context, String groupId, String state) {
        updateGroup(context, groupId, "group_quit", state);
    }

    /**
     * The current user may not speak when the group is dismissed or left, when the user is banned
     * personally, or when the whole group is banned and the user is an ordinary member.
     */
    public static boolean isSelfForbiddenTalk(Context context, String groupId) {
        // Checked in order, each returning at once: dismissed, then left, then personally banned,
        // then banned group-wide.
        if ("1".equals(queryGroupColumn(context, groupId, "group_dismiss"))) {
            return true;
        }
        String quit = queryGroupColumn(context, groupId, "group_quit");
        // Any non-empty quit value other than "0" counts as having left.
        if (!TextUtils.isEmpty(quit) && !"0".equals(quit)) {
            return true;
        }
        // The member row is looked up with any app code, so the first stored row of the current
        // user in the group decides.
        GroupMemberEntity self = queryGroupMember(context, groupId, getCurrentUserId(context), null);
        if (self != null && "1".equals(self.getIsMemberForbidden())) {
            return true;
        }
        String role = self == null ? null : self.getGroupMemberRole();
        // A group-wide ban spares roles "1" and "2"; a user with no member row has a null role and
        // so counts as banned, while one with role "0" and a group state of "1" is banned too.
        return "1".equals(getGroupForbiddenState(context, groupId)) && !"1".equals(role) && !"2".equals(role);
    }

    // ------------------------------------------------------------------ members

    private static GroupMemberEntity toMember(Cursor c) {
        // Each column maps to one entity field; missing columns read as null.
        GroupMemberEntity m = new GroupMemberEntity();
        m.setCurrentUserId(str(c, "current_user_id"));
        m.setGroupId(str(c, "group_id"));
        m.setFriendId(str(c, "friend_id"));
        m.setName(str(c, "group_member_nickname"));
        m.setUserName(str(c, "group_member_username"));
        m.setHumpPinYin(str(c, "group_member_pinyin_letters"));
        m.setGroupMemberPortraitUrl(str(c, "group_member_portrait_url"));
        m.setGroupMemberRole(str(c, "group_member_role"));
        m.setAppCode(str(c, "group_member_appcode"));
        m.setMemberState(str(c, "group_member_state"));
        m.setIsMemberForbidden(str(c, "group_member_isForbidden_talk"));
        return m;
    }

    private static final Row<GroupMemberEntity> MEMBER_ROW = new Row<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity read(Cursor c) {
            return toMember(c);
        }
    };

    /**
     * The where string is concatenated, so it may end in limit or order by clauses.
     */
    private static List<GroupMemberEntity> queryMemberRows(Context context, String where, String... args) {
        return queryRows(context, "select * from " + MEMBER + " where " + where, MEMBER_ROW, args);
    }

    /** A member of the group; an empty app code matches any. */
    public static GroupMemberEntity queryGroupMember(Context context, String groupId, String userId, String appCode) {
        List<GroupMemberEntity> list;
        // An empty app code leaves that column out of the match, and limit 1 takes the first
        // stored row of the user in the group.
        if (TextUtils.isEmpty(appCode)) {
            list = queryMemberRows(context, "current_user_id = ? and group_id = ? and friend_id = ? limit 1",
                    getCurrentUserId(context), groupId, userId);
        } else {
            list = queryMemberRows(context, "current_user_id = ? and group_id = ? and friend_id = ? "
                    + "and group_member_appcode = ? limit 1", getCurrentUserId(context), groupId, userId, appCode);
        }
        return first(list);
    }

    /** The member's nickname in the group, or its user name when it has none. */
    public static String queryMemberNickname(Context context, String userId, String groupId, String appCode) {
        GroupMemberEntity m = queryGroupMember(context, groupId, userId, appCode);
        if (m == null) {
            return null;
        }
        // Null when the user has no row; an empty nickname falls back to the user name, which
        // itself may be null.
        return TextUtils.isEmpty(m.getName()) ? m.getUserName() : m.getName();
    }

    public static boolean isGroupMember(Context context, String userId, String groupId) {
        // Any stored row counts, whatever its member state, since the lookup does not filter on
        // state.
        return queryGroupMember(context, groupId, userId, null) != null;
    }

    /** All members still in the group. */
    public static List<GroupMemberEntity> queryGroupMembers(Context context, String groupId) {
        // A NULL member state counts as 0 through ifnull.
        return queryMemberRows(context, "current_user_id = ? and group_id = ? and ifnull(group_member_state, 0) = 0",
                getCurrentUserId(context), groupId);
    }

    /**
     * Members still in the group with the given role (2 群主, 1 管理员, 0 成员), in join order when
     * byJoinTime, and without the current user when excludeSelf.
     */
    public static List<GroupMemberEntity> queryMembersByRole(Context context, String groupId, String role,
                                                             boolean byJoinTime, boolean excludeSelf) {
        String userId = getCurrentUserId(context);
        // The role is cast to integer so "1" and 1 match; a NULL role counts as 0.
        String where = "current_user_id = ? and group_id = ? and ifnull(group_member_state, 0) = 0 "
                + "and ifnull(group_member_role, 0) = cast(? as integer)";
        if (excludeSelf) {
            // Ordering by create time then id follows the join order; without byJoinTime the order
            // is whatever SQLite returns.
            return queryMemberRows(context, where + " and friend_id <> ?" + (byJoinTime ? " order by group_member_create_time, id" : ""),
                    userId, groupId, role, userId);
        }
        return queryMemberRows(context, where + (byJoinTime ? " order by group_member_create_time, id" : ""),
                userId, groupId, role);
    }

    private static ContentValues toValues(Context context, GroupMemberEntity m) {
        // Empty role, state and ban values are stored as "0"; the create time is left out so an
        // update never touches it.
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("group_id", m.getGroupId());
        v.put("friend_id", m.getFriendId());
        v.put("group_member_nickname", m.getName());
        v.put("group_member_username", m.getUserName());
        v.put("group_member_pinyin_letters", m.getHumpPinyin());
        v.put("group_member_portrait_url", m.getGroupMemberPortraitUrl());
        v.put("group_member_role", TextUtils.isEmpty(m.getGroupMemberRole()) ? "0" : m.getGroupMemberRole());
        v.put("group_member_appcode", m.getAppCode());
        v.put("group_member_state", TextUtils.isEmpty(m.getMemberState()) ? "0" : m.getMemberState());
        v.put("group_member_isForbidden_talk", TextUtils.isEmpty(m.getIsMemberForbidden()) ? "0" : m.getIsMemberForbidden());
        return v;
    }

    /** Inserts the members, replacing the stored row of each (group, user, app code). */
    public static boolean insertGroupMembers(Context context, List<GroupMemberEntity> members) {
        // Each member is upserted in one shared transaction; a null list returns false and null
        // entries are skipped.
        if (context == null || members == null) {
            return false;
        }
        String userId = getCurrentUserId(context);
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            for (GroupMemberEntity m : members) {
                if (m == null) {
                    continue;
                }
                ContentValues v = toValues(context, m);
                // Null and "" app codes both compare as "", so a member stored without an app code
                // matches one given with "" and is updated instead of duplicated.
                int n = db.update(MEMBER, v, "current_user_id = ? and group_id = ? and friend_id = ? "
                                + "and ifnull(group_member_appcode, '') = ?",
                        new String[]{userId, m.getGroupId(), m.getFriendId(), m.getAppCode() == null ? "" : m.getAppCode()});
                // The create time is set only on insert, so refreshing a member keeps its place in
                // the join order used by queryMembersByRole.
                if (n == 0) {
                    v.put("group_member_create_time", System.currentTimeMillis());
                    db.insert(MEMBER, null, v);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            YunTaiLog.logError(TAG, "_fun#insertGroupMembers:" + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteGroupMembersByGroupId(Context context, String groupId) {
        delete(context, MEMBER, "current_user_id = ? and group_id = ?", getCurrentUserId(context), groupId);
    }

    /** The current user's role in the group ("0" when not stored). */
    public static String getCurrentUserRole(Context context, String groupId) {
        GroupMemberEntity self = queryGroupMember(context, groupId, getCurrentUserId(context), null);
        // An empty or missing role reads as "0".
        return self == null || TextUtils.isEmpty(self.getGroupMemberRole()) ? "0" : self.getGroupMemberRole();
    }

    /** 群主和管理员 */
    public static List<GroupConversationInfoEntity.UserRole> queryGroupMemberRoles(Context context, String groupId) {
        List<GroupConversationInfoEntity.UserRole> roles = new ArrayList<GroupConversationInfoEntity.UserRole>();
        // Roles 1 and 2 match as numbers, and rows of any member state are included.
        for (GroupMemberEntity m : queryMemberRows(context, "current_user_id = ? and group_id = ? "
                + "and group_member_role in (1, 2)", getCurrentUserId(context), groupId)) {
            GroupConversationInfoEntity.UserRole role = new GroupConversationInfoEntity.UserRole();
            role.setUserId(m.getFriendId());
            role.setUserRole(m.getGroupMemberRole());
            role.setAppCode(m.getAppCode());
            roles.add(role);
        }
        return roles;
    }

    /** Each given member of the group gets its role (2 群主, 1 管理员, 0 成员). */
    public static void insertGroupMemberRoles(Context context, List<GroupConversationInfoEntity.UserRole> roles,
                                              String groupId) {
        // Each role is written by its own update, outside a transaction; members with no stored
        // row are not added.
        if (context == null || roles == null) {
            return;
        }
        for (GroupConversationInfoEntity.UserRole role : roles) {
            if (role != null) {
                updateMember(context, "group_member_role", role.getUserRole(), groupId, role.getUserId(), role.getAppCode());
            }
        }
    }

    /** The owner becomes role 2; a former owner becomes a member. */
    public static void updateGroupOwner(Context context, String groupId, String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        // Every stored role 2 is demoted before the new owner is promoted; in the other order the
        // new owner would be demoted as well.
        update(context, MEMBER, values("group_member_role", "0"),
                "current_user_id = ? and group_id = ? and group_member_role = 2", getCurrentUserId(context), groupId);
        // The owner is matched with any app code, so each of the user's rows in the group becomes
        // role 2.
        updateMember(context, "group_member_role", "2", groupId, ownerId, null);
    }

    public static void updateGroupMemberRole(Context context, String role, String groupId, String userId, String appCode) {
        // The role is stored as given, with no default for an empty value.
        updateMember(context, "group_member_role", role, groupId, userId, appCode);
    }

    public static void updateGroupMemberBannedState(Context context, String state, String groupId, String userId,
                                                    String appCode) {
        updateMember(context, "group_member_isForbidden_talk", state, groupId, userId, appCode);
    }

    public static void updateGroupMemberState(Context context, String state, String groupId, String userId, String appCode) {
        updateMember(context, "group_member_state", state, groupId, userId, appCode);
    }

    public static void updateGroupMemberNickName(Context context, String nickName, String groupId, String userId,
                                                 String appCode) {
        updateMember(context, "group_member_nickname", nickName, groupId, userId, appCode);
    }

    public static void updateGroupMemberNickNamePinyin(Context context, String pinyin, String groupId, String userId,
                                                       String appCode) {
        updateMember(context, "group_member_pinyin_letters", pinyin, groupId, userId, appCode);
    }

    /** A user's name in every group it is in. */
    public static void updateMemberUserName(Context context, String userName, String userId) {
        // No group condition, so the name changes in every group where the user has a row.
        update(context, MEMBER, values("group_member_username", userName), "current_user_id = ? and friend_id = ?",
                getCurrentUserId(context), userId);
    }

    public static void updateMemberUserImage(Context context, String url, String userId) {
        // Like the user name, the portrait changes in every group of that user.
        update(context, MEMBER, values("group_member_portrait_url", url), "current_user_id = ? and friend_id = ?",
                getCurrentUserId(context), userId);
    }

    // ------------------------------------------------------------------ conversations

    private static ConversationEntity toConversation(Cursor c) {
        ConversationEntity e = new ConversationEntity();
        // Group conversations get the chat type "2" and a chat id of "G" followed by the contact
        // id.
        e.setContactId(str(c, "contact_id"));
        e.setChatId("G" + str(c, "contact_id"));
        e.setChartType("2");
        e.setContactName(str(c, "contact_nickname"));
        e.setContactUrl(str(c, "contact_portrait_url"));
        e.setAppcode(str(c, "contact_appcode"));
        // Null draft and an empty @ mark are normalised to "" and "0".
        e.setDraftContent(str(c, "draft_content") == null ? "" : str(c, "draft_content"));
        e.setUnreadMsgCount(integer(c, "unread_msg_count"));
        e.setChatState(integer(c, "chat_state"));
        e.setLastUpdateTime(number(c, "contact_lastupdate_time"));
        e.setLastMsgTime(number(c, "last_msg_time"));
        e.setShopCode(str(c, "os_shop_id"));
        e.setIsTop(integer(c, "is_top"));
        e.setIsMute(integer(c, "is_mute"));
        e.setUserReadSeq(str(c, "group_user_read_seq"));
        e.setHasAt(TextUtils.isEmpty(str(c, "group_has_at")) ? "0" : str(c, "group_has_at"));
        e.setGroupUserNum(integer(c, "group_user_num"));
        e.setGroupRole(integer(c, "group_role"));
        // Dismiss and quit come from the joined group row; when the group has no row they are NULL
        // and read as "0".
        String dismiss = str(c, "group_dismiss");
        String quit = str(c, "group_quit");
        e.setGroupDismissState(TextUtils.isEmpty(dismiss) ? "0" : dismiss);
        e.setGroupQuitState(TextUtils.isEmpty(quit) ? "0" : quit);
        // A last message is built only when an id or content is stored; its time reuses the
        // conversation's last_msg_time column.
        if (!TextUtils.isEmpty(str(c, "last_msg_id")) || !TextUtils.isEmpty(str(c, "last_msg_content"))) {
            MsgEntity msg = new MsgEntity();
            msg.setGroupId(e.getContactId());
            msg.setMsgId(str(c, "last_msg_id"));
            msg.setMsgContent(str(c, "last_msg_content"));
            msg.setMsgTime(number(c, "last_msg_time"));
            msg.setMsgStatus(integer(c, "last_msg_state"));
            msg.setMsgType(str(c, "last_msg_type"));
            msg.setMsgDirect(integer(c, "last_msg_direct"));
            msg.setNickName(str(c, "last_msg_nickname"));
            msg.setChatType("2");
            e.setLastMsgEntity(msg);
        }
        return e;
    }

    /**
     * The left join keeps conversations whose group has no info row, and callers append clauses
     * starting with " and" or " order by".
     */
    private static final String CONVERSATION_QUERY = "select p.*, g.group_dismiss, g.group_quit from " + CONVERSATION
            + " p left join " + INFO + " g on (p.contact_id = g.group_id and p.current_user_id = g.current_user_id) "
            + "where p.current_user_id = ? and p.chat_type = '2'";

    private static final Row<ConversationEntity> CONVERSATION_ROW = new Row<ConversationEntity>() {
        @Override
        public ConversationEntity read(Cursor c) {
            return toConversation(c);
        }
    };

    public static ConversationEntity queryGroupConversation(Context context, String groupId) {
        // An empty id gives null before any query runs.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return first(queryRows(context, CONVERSATION_QUERY + " and p.contact_id = ?", CONVERSATION_ROW,
                getCurrentUserId(context), groupId));
    }

    /** Group conversations, pinned first, then by latest activity. */
    public static List<ConversationEntity> queryGroupConversationList(Context context) {
        // Pinned rows come first, then the later of last message time and last update time, NULL
        // counting as 0; a pinned conversation idle for a week still precedes an unpinned one
        // active a minute ago.
        return queryRows(context, CONVERSATION_QUERY + " order by p.is_top desc, max(ifnull(p.last_msg_time, 0), "
                + "ifnull(p.contact_lastupdate_time, 0)) desc", CONVERSATION_ROW, getCurrentUserId(context));
    }

    private static void putLastMsg(ContentValues v, MsgEntity msg) {
        // A null message clears id, content, type and nickname, but leaves time, state and
        // direction as stored.
        if (msg == null) {
            v.putNull("last_msg_id");
            v.putNull("last_msg_content");
            v.putNull("last_msg_type");
            v.putNull("last_msg_nickname");
            return;
        }
        v.put("last_msg_id", msg.getMsgId());
        v.put("last_msg_content", msg.getMsgContent());
        v.put("last_msg_time", msg.getMsgTime());
        v.put("last_msg_state", msg.getMsgStatus());
        v.put("last_msg_type", msg.getMsgType());
        v.put("last_msg_direct", msg.getMsgDirect());
        v.put("last_msg_nickname", msg.getNickName());
    }

    /** Inserts or replaces the group conversation; the draft is kept when the entity has none. */
    public static void saveConversation(Context context, ConversationEntity e) {
        if (context == null || e == null || TextUtils.isEmpty(e.getContactId())) {
            return;
        }
        // The stored row is read first so its draft and pin state can be kept.
        ConversationEntity old = queryGroupConversation(context, e.getContactId());
        ContentValues v = new ContentValues();
        v.put("current_user_id", getCurrentUserId(context));
        v.put("contact_id", e.getContactId());
        v.put("chat_type", "2");
        v.put("contact_nickname", e.getContactName());
        v.put("contact_portrait_url", e.getContactUrl());
        v.put("contact_appcode", e.getAppcode());
        // An empty draft in the entity keeps the stored draft; a non-empty one replaces it.
        v.put("draft_content", TextUtils.isEmpty(e.getDraftContent()) && old != null ? old.getDraftContent() : e.getDraftContent());
        v.put("unread_msg_count", e.getUnreadMsgCount());
        v.put("chat_state", e.getChatState());
        v.put("contact_lastupdate_time", e.getLastUpdateTime());
        v.put("last_msg_time", e.getLastMsgTime());
        v.put("os_shop_id", e.getShopCode());
        // An entity with is_top 0 keeps the stored pin, so unpinning must go through
        // updateConversationTopState.
        v.put("is_top", old != null && e.getIsTop() == 0 ? old.getIsTop() : e.getIsTop());
        v.put("is_mute", e.getIsMute());
        // Unread count, read seq, @ mark and the other fields are taken from the entity as they
        // are, replacing the stored values.
        v.put("group_user_read_seq", e.getUserReadSeq());
        v.put("group_has_at", e.getHasAt());
        v.put("group_user_num", e.getGroupUserNum());
        v.put("group_role", e.getGroupRole());
        putLastMsg(v, e.getLastMsgEntity());
        try {
            // The table's UNIQUE(current_user_id, contact_id) replaces an old row.
            db(context).insert(CONVERSATION, null, v);
        } catch (Exception ex) {
            YunTaiLog.logError(TAG, "_fun#saveConversation:" + ex);
        }
    }

    public static void deleteConversation(Context context, String groupId) {
        delete(context, CONVERSATION, "current_user_id = ? and contact_id = ? and chat_type = ?",
                getCurrentUserId(context), groupId, "2");
    }

    /** Clears the conversation's unread count, @ mark and last message (after its history is cleared). */
    public static void resetConversation(Context context, MsgEntity lastMsg, String groupId) {
        // A null lastMsg clears the preview fields through putLastMsg.
        ContentValues v = new ContentValues();
        v.put("unread_msg_count", 0);
        v.put("group_has_at", "0");
        putLastMsg(v, lastMsg);
        updateConversation(context, groupId, v);
    }

    /** Marks every message of the group read and clears its unread count and @ mark. */
    public static void markConversationRead(Context context, String groupId) {
        // The conversation update and the message update run one after the other, outside a
        // transaction.
        ContentValues v = new ContentValues();
        v.put("unread_msg_count", 0);
        v.put("group_has_at", "0");
        updateConversation(context, groupId, v);
        // Every stored message of the group, sent or received, gets read state 1.
        update(context, MSG, values("group_msg_read_state", 1), "current_user_id = ? and group_id = ?",
                getCurrentUserId(context), groupId);
    }

    public static void updateGroupConversationLastMsg(Context context, MsgEntity msg, String groupId) {
        // Only the preview columns change; the unread count stays.
        ContentValues v = new ContentValues();
        putLastMsg(v, msg);
        updateConversation(context, groupId, v);
    }

    /** A received message becomes the last one and the unread count is set. */
    public static void updatePointConversationLastMsgAndMsgCount(Context context, MsgEntity msg, int unreadCount) {
        // The count replaces the stored unread count rather than adding to it, and the
        // conversation is found by the message's group id.
        if (msg == null) {
            return;
        }
        ContentValues v = new ContentValues();
        putLastMsg(v, msg);
        v.put("unread_msg_count", unreadCount);
        updateConversation(context, msg.getGroupId(), v);
    }

    /** Changes the shown last message when it is the given one. */
    public static void updatePointConversationLastMsgStatusByMsgId(Context context, String content, String msgId,
                                                                   String nickName, String msgType) {
        // The conversation is found by its last_msg_id, across all the user's chat type "2" rows;
        // a null nickname or type leaves that column unchanged.
        ContentValues v = values("last_msg_content", content);
        if (nickName != null) {
            v.put("last_msg_nickname", nickName);
        }
        if (msgType != null) {
            v.put("last_msg_type", msgType);
        }
        update(context, CONVERSATION, v, "current_user_id = ? and last_msg_id = ? and chat_type = ?",
                getCurrentUserId(context), msgId, "2");
    }

    /** Send state of the conversation's last message when it is the given one. */
    public static void updateLastMsgStatusByMsgId(Context context, int status, String msgId) {
        // No chat_type condition applies, so any conversation of the user whose last message id
        // equals msgId changes.
        update(context, CONVERSATION, values("last_msg_state", status), "current_user_id = ? and last_msg_id = ?",
                getCurrentUserId(context), msgId);
    }

    public static void updateConversationMsgStatus(Context context, String groupId, int status, long msgTime,
                                                   String msgId) {
        // Changes only the conversation of that group whose last message is msgId.
        ContentValues v = values("last_msg_state", status);
        v.put("last_msg_time", msgTime);
        update(context, CONVERSATION, v, "current_user_id = ? and contact_id = ? and last_msg_id = ?",
                getCurrentUserId(context), groupId, msgId);
    }

    /** As updateConversationMsgStatus; the message the server flagged also gets its tip. */
    public static void updateConversationMsgStatusAndSensitive(Context context, String groupId, int status,
                                                               long msgTime, String msgId, String sensitiveContent) {
        // The conversation preview is updated first, then the message row with its tip.
        updateConversationMsgStatus(context, groupId, status, msgTime, msgId);
        updateGroupMsgStatusAndSensitive(context, status, msgTime, msgId, sensitiveContent);
    }

    public static void updateConversationTime(Context context, long time, String groupId) {
        updateConversation(context, groupId, values("contact_lastupdate_time", time));
    }

    public static void updateConversationTopState(Context context, String groupId, int isTop) {
        updateConversation(context, groupId, values("is_top", isTop));
    }

    public static void updateConversationMute(Context context, int mute, String groupId) {
        updateConversation(context, groupId, values("is_mute", mute));
    }

    public static void updateConversationDraftMsg(Context context, String groupId, String draft) {
        // A null draft is stored as "".
        updateConversation(context, groupId, values("draft_content", draft == null ? "" : draft));
    }

    public static void updateGroupHasAtState(Context context, String groupId, String hasAt) {
        updateConversation(context, groupId, values("group_has_at", hasAt));
    }

    public static void updateUserReadSeq(Context context, String groupId, String seq) {
        // An empty seq is ignored so a missing value never clears the stored read seq.
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        updateConversation(context, groupId, values("group_user_read_seq", seq));
    }

    public static void updatePointConversationMemberNumber(Context context, String groupId, String num) {
        // An empty count is stored as "0".
        updateConversation(context, groupId, values("group_user_num", TextUtils.isEmpty(num) ? "0" : num));
    }

    public static void updateRoleInConversation(Context context, String role, String groupId) {
        // An empty role is stored as "0".
        updateConversation(context, groupId, values("group_role", TextUtils.isEmpty(role) ? "0" : role));
    }

    public static void updateGroupConversationName(Context context, String groupId, String name) {
        updateConversation(context, groupId, values("contact_nickname", name));
    }

    public static void updateGroupConversationIcon(Context context, String groupId, String url) {
        updateConversation(context, groupId, values("contact_portrait_url", url));
    }

    // ------------------------------------------------------------------ unread counts

    /** Unread messages of all group conversations. */
    public static int getTotalGroupUnreadMsgCount(Context context) {
        // Sum over no rows is NULL and reads as 0; the long result is narrowed to int.
        return (int) queryLong(context, "select sum(unread_msg_count) from " + CONVERSATION
                + " where current_user_id = ? and chat_type = '2'", getCurrentUserId(context));
    }

    /** Unread messages of the group conversations that are not muted. */
    public static int getUnmutedUnreadMsgCount(Context context) {
        // A NULL is_mute counts as not muted through ifnull.
        return (int) queryLong(context, "select sum(unread_msg_count) from " + CONVERSATION
                + " where current_user_id = ? and chat_type = '2' and ifnull(is_mute, 0) = 0", getCurrentUserId(context));
    }

    /** Customer messages unread plus unmuted group messages unread: the figure the notification shows. */
    public static int getTotalCount(Context context) {
        if (context == null) {
            return 0;
        }
        // Adds the count from DBManager.getUnreadMessageCount to the unmuted group count; a null
        // context gives 0.
        return DBManager.getUnreadMessageCount(context) + getUnmutedUnreadMsgCount(context);
    }

    /**
     * 搜索群聊文本消息 (types 100 and 604) of the logged-in user whose content holds the key, newest
     * first, each with its group's name as the nickname.
     */
    public static List<MsgEntity> searchGroupMessages(Context context, String key) {
        List<MsgEntity> list = new ArrayList<MsgEntity>();
        // Null context or empty key return the empty list without a query.
        if (context == null || TextUtils.isEmpty(key)) {
            return list;
        }
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        // The user id is read here from the config directly instead of through getCurrentUserId.
        String userId = userInfo == null ? "" : userInfo.userID;
        // The key is wrapped in % for a LIKE match, so % or _ typed by the user act as wildcards,
        // and SQLite's LIKE ignores case for ASCII letters only; group by collapses rows sharing a
        // message id.
        String sql = "select m.group_id, m.group_msg_id, m.friend_id, m.group_msg_direction, m.group_msg_content, "
                + "m.group_msg_type, m.group_msg_time, m.group_msg_version, m.group_app_code, "
                + "g.group_nick_name, g.group_portrait_url "
                + "from t_new_groupMessage m left join t_new_groupInfo g "
                + "on (m.group_id = g.group_id and m.current_user_id = g.current_user_id) "
                + "where m.current_user_id = ? and m.group_msg_delete = 0 and (m.group_msg_type = ? or m.group_msg_type = ?) "
                + "and m.group_msg_content like ? group by m.group_msg_id order by m.group_msg_version desc";
        Cursor cursor = null;
        try {
            // The two text types and the pattern bind to the ? marks in their order in the SQL.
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
                // Non-numeric time text makes parseLong throw; the catch below then ends the loop
                // and the rows read so far are returned.
                msg.setMsgTime(TextUtils.isEmpty(time) ? 0 : Long.parseLong(time));
                msg.setMsgVersion(cursor.getLong(cursor.getColumnIndex("group_msg_version")));
                msg.setAppCode(cursor.getString(cursor.getColumnIndex("group_app_code")));
                // Nickname and portrait come from the joined group row and are null when the group
                // has no info row.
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
}
