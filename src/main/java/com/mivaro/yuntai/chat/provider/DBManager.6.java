package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyList;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the YunTaiDataInfo content URIs. Most queries and deletes are scoped to the
 * logged-in user taken from YunTaiBaseService, not to a user id passed in. The exceptions are
 * queryMessagesByChatAndType, deleteQuickRepliesByTab and deleteWaitQueryChatInfo. Failures are
 * logged and swallowed, except in deleteWaitQueryChatInfo.
 */
public class DBManager {

    /**
     * Deletes every quick reply stored under the given tab. The delete does not use the list
     * entries; it runs once per entry with the same arguments. An empty list deletes nothing, and
     * a null list throws before any try block.
     */
    public static void deleteQuickRepliesByTab(Context context, List<GetQuickReplyList> lists, int tab) {
        for (GetQuickReplyList reply : lists) {
            if (context != null) {
                try {
                    context.getContentResolver()
                            .delete(YunTaiDataInfo.QuickReply.CONTENT_URI, "yx_tab_id =? ",
                                    new String[]{String.valueOf(tab)});
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager",
                            "_fun#deleteMessageByMsgId:occurred exception" + e);
                }
            }
        }
    }

    /**
     * Returns the received message with the highest version for one conversation, or null if an
     * argument is empty, no row matches, or any read fails. currentUserId is only checked and
     * copied into the result. The query itself filters on the logged-in user from
     * YunTaiBaseService.
     */
    public static MsgEntity queryMaxVersionMessage(Context context, String currentUserId, String contactId,
                                                   String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMaxVersionMessage: currentUserId = " + currentUserId + ",contactId = " + contactId
                        + ",channelId = " + channelId + ",appCode = " + appCode);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)
                || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // newest received message of the conversation
            cursor = context.getContentResolver()
                    .query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? and yx_msg_direction=?",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId,
                                    appCode, String.valueOf(1)}, "yx_msg_version desc limit 1");
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            // Only the core columns are mapped here. Order id, track status, read flag, tip and
            // video fields stay at their MsgEntity defaults.
            MsgEntity entity = new MsgEntity();
            entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            entity.setCurrentUserId(currentUserId);
            entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
            entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
            entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
            entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
            entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
            entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
            entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
            entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
            entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
            entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
            entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
            // yx_msg_time is stored as text. A null or non-numeric value throws here, and the
            // method then returns null instead of a partial entity.
            entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
            entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
            entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
            entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
            entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
            return entity;
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMaxVersionMessage:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes all of the user's messages of one type with one contact. It returns false on every
     * path, so callers cannot learn from the result whether rows went. The row count only appears
     * in the log.
     */
    public static boolean deleteTrackOrderMessagesByType(Context context, String contactId, String msgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteTrackOrderMessage:custId=" + contactId + ",msgType=" + msgType);
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(msgType)) {
            if (context != null) {
                try {
                    YunTaiLog.logWarning("DBManager",
                            "_fun#deleteTrackOrderMessage1:rows is null=" + context.getContentResolver()
                                    .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                            "yx_current_user_id =? and yx_contact_id = ? and yx_msg_type = ? ",
                                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID,
                                                    contactId, msgType}));
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            // False even after a delete that ran.
            return false;
        }
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or msgType is null");
        return false;
    }

    /**
     * Returns one page of a conversation in the order given by getMessageSortOrder(false).
     * startIndex is a row offset and max is the page size. For example, startIndex 20 and max 20
     * read rows 21 to 40. The list is empty if context is null or the query fails.
     */
    public static List<MsgEntity> queryMessages(Context context, int startIndex, int max, String contactId,
                                                String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMessage: contatcId = " + contactId + ",channelId = " + channelId + ",startIndex="
                        + startIndex + ",max = " + max);
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor;
                // When ignoreChannel accepts channelId, channel and app code are not filtered, so
                // appCode is unused on this branch.
                if (ignoreChannel(channelId)) {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId},
                            getMessageSortOrder(false) + " limit " + max + " offset " + startIndex);
                } else {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    channelId, appCode},
                            getMessageSortOrder(false) + " limit " + max + " offset " + startIndex);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        // A null or non-numeric time throws here. The catch below then returns the
                        // entities gathered so far, not an empty list.
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        // track order messages keep the order id and status in the image size columns
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        entity.setReadFlag(cursor.getInt(cursor.getColumnIndex("yx_msg_read_flag")));
                        entity.setIsShowTip(cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip")));
                        entity.setShowTip(cursor.getString(cursor.getColumnIndex("yx_msg_show_tip")));
                        entity.setVideoType(cursor.getInt(cursor.getColumnIndex("yx_msg_video_type")));
                        entity.setVideoId(cursor.getString(cursor.getColumnIndex("yx_msg_video_id")));
                        // Only this query reads the quote column; the other list queries leave it
                        // unset.
                        entity.setMsgQuote(cursor.getString(cursor.getColumnIndex("yx_msg_msgQuote")));
                        // Rows with no type, or with neither content nor file URL, are dropped. A
                        // page can therefore hold fewer than max entities even when more rows
                        // exist, because the offset counts rows read, not entities returned.
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Deletes the user's track order message in one chat that matches this order id and status. As
     * with the other deletes, it always returns false.
     */
    public static boolean deleteTrackOrderMessageByChat(Context context, String chatId, String orderId,
                                                        String trackStatus) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)) {
            if (context != null) {
                try {
                    context.getContentResolver()
                            .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                    "yx_current_user_id =? and yx_chat_id = ? and yx_ims_width = ? and yx_ims_hetight = ? ",
                                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, chatId,
                                            orderId, trackStatus});
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            return false;
        }
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or orderId is null");
        return false;
    }

    /**
     * Returns every message of a conversation whose time is at or after the given time, with the
     * same ordering, channel rule and row filter as queryMessages. There is no paging. The quote
     * column is not read here.
     */
    public static List<MsgEntity> queryMessagesSince(Context context, long time, String contactId,
                                                     String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMessage: contatcId = " + contactId + ",channelId = " + channelId + ",time >=" + time);
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor;
                if (ignoreChannel(channelId)) {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_msg_time >= ? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    String.valueOf(time)}, getMessageSortOrder(false));
                } else {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_msg_time >= ? and yx_channel_id=? and yx_app_code=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    String.valueOf(time), channelId, appCode}, getMessageSortOrder(false));
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        // A parse failure here also ends the loop early and returns what was
                        // collected.
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        entity.setReadFlag(cursor.getInt(cursor.getColumnIndex("yx_msg_read_flag")));
                        entity.setIsShowTip(cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip")));
                        entity.setShowTip(cursor.getString(cursor.getColumnIndex("yx_msg_show_tip")));
                        entity.setVideoType(cursor.getInt(cursor.getColumnIndex("yx_msg_video_type")));
                        entity.setVideoId(cursor.getString(cursor.getColumnIndex("yx_msg_video_id")));
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Like deleteTrackOrderMessageByChat but matched by contact and message type. Only contactId,
     * orderId and trackStatus are checked for emptiness; msgType is bound as given.
     */
    public static boolean deleteTrackOrderMessageByContact(Context context, String contactId, String orderId,
                                                           String trackStatus, String msgType) {
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)) {
            if (context != null) {
                try {
                    YunTaiLog.logWarning("DBManager",
                            "_fun#deleteTrackOrderMessage2:rows is null=" + context.getContentResolver()
                                    .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                            "yx_current_user_id =? and yx_contact_id = ? and yx_ims_width = ? and yx_ims_hetight = ? and yx_msg_type = ? ",
                                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID,
                                                    contactId, orderId, trackStatus, msgType}));
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            return false;
        }
        // This log text is shared with deleteTrackOrderMessageByChat, so the two cannot be told
        // apart by message.
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or orderId is null");
        return false;
    }

    /**
     * Returns messages of one type in one chat across all users, since there is no user filter.
     * The arguments are not checked for emptiness. Only the columns up to track status are mapped;
     * read flag, tip, video and quote stay at their defaults.
     */
    public static List<MsgEntity> queryMessagesByChatAndType(Context context, String chatId, String msgType) {
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                Cursor cursor = context.getContentResolver()
                        .query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_type=? and yx_chat_id=? ",
                                new String[]{msgType, chatId}, getMessageSortOrder(false));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Removes the pending chat info rows for one user and contact. Unlike the other methods, this
     * one has no try block, so a failure in delete propagates to the caller. Empty ids or a null
     * context do nothing.
     */
    public static void deleteWaitQueryChatInfo(Context context, String currentUserId, String contactId) {
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            YunTaiLog.logWarning("DBManager",
                    "deleteWaitQueryChatInfo = currentUserId =" + currentUserId + ",contactId = " + contactId);
            String[] args = {currentUserId, contactId};
            // The checked string is the non-empty selection literal itself, so the delete below
            // always runs once the outer check passes.
            if (!TextUtils.isEmpty("yx_current_user_id=? and yx_contact_id=? ")) {
                context.getContentResolver()
                        .delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                                "yx_current_user_id=? and yx_contact_id=? ", args);
            }
        }
    }
}
