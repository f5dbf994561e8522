package com.mivaro.yuntai.chat.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyList;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    /**
     * Returns the stored messages of one type for one contact. A null context or any query failure
     * gives an empty list, never null.
     */
    public static List<MsgEntity> queryMessagesByContact(Context context, String contactId, String msgType) {
        List<MsgEntity> messageEntities = new ArrayList<MsgEntity>();
        if (context == null) {
            return messageEntities;
        }
        try {
            Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_type=? and yx_contact_id=? ", new String[]{msgType, contactId}, getMessageSortOrder(false));
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    MsgEntity MsgEntity = new MsgEntity();
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    MsgEntity.setId(_id);
                    String yx_current_user_id = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setCurrentUserId(yx_current_user_id);
                    String yx_msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    MsgEntity.setMsgContent(yx_msg_content);
                    String msgContent1 = cursor.getString(cursor.getColumnIndex("yx_file_url"));
                    MsgEntity.setMsgContent1(msgContent1);
                    String contactNo = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setContactNo(contactNo);
                    String yx_channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    MsgEntity.setChannelId(yx_channel_id);
                    String yx_msg_id = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    MsgEntity.setMsgId(yx_msg_id);
                    String yx_msg_type = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    MsgEntity.setMsgType(yx_msg_type);
                    int msgReadState = cursor.getInt(cursor.getColumnIndex("yx_msg_read_state"));
                    MsgEntity.setReadState(msgReadState);
                    int yx_msg_priority = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    MsgEntity.setMsgDirect(yx_msg_priority);
                    int yx_msg_state = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    MsgEntity.setMsgStatus(yx_msg_state);
                    // From and To always come from the current-user and contact columns, whatever
                    // the value of yx_msg_direction.
                    String yx_msg_from = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setFrom(yx_msg_from);
                    String yx_msg_to = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setTo(yx_msg_to);
                    String yx_msg_localtime = cursor.getString(cursor.getColumnIndex("yx_msg_time"));
                    // The time column is stored as text and parsed here. A null or non-numeric
                    // value throws, which ends the whole scan, and the rows gathered so far are
                    // returned.
                    MsgEntity.setMsgTime(Long.parseLong(yx_msg_localtime));
                    long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                    MsgEntity.setMsgVersion(msgVersion);
                    String yx_msg_chat_type = cursor.getString(cursor.getColumnIndex("yx_msg_chat_type"));
                    MsgEntity.setChatType(yx_msg_chat_type);
                    String yx_app_code = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    MsgEntity.setAppCode(yx_app_code);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    MsgEntity.setChatId(yx_chat_id);
                    String yx_ims_width = cursor.getString(cursor.getColumnIndex("yx_ims_width"));
                    // yx_ims_width holds the order id and yx_ims_hetight the track status.
                    // existTrackOrderMessage matches on these same two columns, so the mapping has
                    // to stay in step there.
                    MsgEntity.setOrderId(yx_ims_width);
                    String yx_ims_hetight = cursor.getString(cursor.getColumnIndex("yx_ims_hetight"));
                    MsgEntity.setTrackStatus(yx_ims_hetight);
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    MsgEntity.setIsShowTip(isShowTip);
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    MsgEntity.setShowTip(showTip);
                    int videoType = cursor.getInt(cursor.getColumnIndex("yx_msg_video_type"));
                    MsgEntity.setVideoType(videoType);
                    // A row is kept only when it has a message type and either text content or a
                    // file URL. Rows without both are skipped silently, so the result can be
                    // shorter than the cursor.
                    if (!TextUtils.isEmpty(MsgEntity.getMsgType()) && (!TextUtils.isEmpty(MsgEntity.getMsgContent()) || !TextUtils.isEmpty(MsgEntity.getMsgContent1()))) {
                        YunTaiLog.info("DBManager", "msgEntity=" + MsgEntity);
                        messageEntities.add(MsgEntity);
                    }
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            YunTaiLog.error("DBManager", "_fun#queryMessage:" + "occurred exception" + e);
        }
        return messageEntities;
    }

    public static void deleteWaitQueryChatInfo(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        // Nothing is deleted unless the user id and contact id are both non-empty. Channel id and
        // app code are bound exactly as given, so a row matches only on equal values.
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            YunTaiLog.info("DBManager", "deleteWaitQueryChatInfo = currentUserId =" + currentUserId + ",contactId = " + contactId + ",channelId = " + channelId + ",appCode = " + appCode);
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            String[] selectionArgs = {currentUserId, contactId, channelId, appCode};
            if (!TextUtils.isEmpty(where)) {
                context.getContentResolver().delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, where, selectionArgs);
            }
        }
    }

    public static MsgEntity queryMessageById(Context context, String msgId) {
        YunTaiLog.info("DBManager", "_fun#queryMessageById: msgId = " + msgId);
        if (context == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(msgId)) {
                Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_id=? ", new String[]{msgId}, null);
                // Only the first matching row is read, even if several share this msg id. The
                // method returns null when the context is null, the msgId is empty, no row
                // matches, or the read throws.
                if (cursor != null && cursor.moveToNext()) {
                    MsgEntity MsgEntity = new MsgEntity();
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    MsgEntity.setId(_id);
                    String yx_current_user_id = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setCurrentUserId(yx_current_user_id);
                    String yx_msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    MsgEntity.setMsgContent(yx_msg_content);
                    String msgContent1 = cursor.getString(cursor.getColumnIndex("yx_file_url"));
                    MsgEntity.setMsgContent1(msgContent1);
                    String contactNo = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setContactNo(contactNo);
                    String yx_channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    MsgEntity.setChannelId(yx_channel_id);
                    String yx_msg_id = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    MsgEntity.setMsgId(yx_msg_id);
                    String yx_msg_type = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    MsgEntity.setMsgType(yx_msg_type);
                    int msgReadState = cursor.getInt(cursor.getColumnIndex("yx_msg_read_state"));
                    MsgEntity.setReadState(msgReadState);
                    int yx_msg_priority = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    MsgEntity.setMsgDirect(yx_msg_priority);
                    int yx_msg_state = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    MsgEntity.setMsgStatus(yx_msg_state);
                    String yx_msg_from = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setFrom(yx_msg_from);
                    String yx_msg_to = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setTo(yx_msg_to);
                    String yx_msg_localtime = cursor.getString(cursor.getColumnIndex("yx_msg_time"));
                    MsgEntity.setMsgTime(Long.parseLong(yx_msg_localtime));
                    long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                    MsgEntity.setMsgVersion(msgVersion);
                    String yx_msg_chat_type = cursor.getString(cursor.getColumnIndex("yx_msg_chat_type"));
                    MsgEntity.setChatType(yx_msg_chat_type);
                    String yx_app_code = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    MsgEntity.setAppCode(yx_app_code);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    MsgEntity.setChatId(yx_chat_id);
                    String yx_ims_width = cursor.getString(cursor.getColumnIndex("yx_ims_width"));
                    MsgEntity.setOrderId(yx_ims_width);
                    String yx_ims_hetight = cursor.getString(cursor.getColumnIndex("yx_ims_hetight"));
                    MsgEntity.setTrackStatus(yx_ims_hetight);
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    MsgEntity.setIsShowTip(isShowTip);
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    MsgEntity.setShowTip(showTip);
                    return MsgEntity;
                }
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            YunTaiLog.error("DBManager", "_fun#queryMessageById:" + "occurred exception" + e);
        }
        return null;
    }

    public static void deleteInvalidWaitQueryChatInfo(Context context) {
        if (context != null) {
            try {
                // Removes pending chat-query rows whose contact type is empty or null. A failure
                // is logged and otherwise ignored.
                context.getContentResolver().delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                        "yx_contact_type = '' or yx_contact_type is null", null);
            } catch (Exception e) {
                YunTaiLog.error("DBManager", "deleteWaitQueryChatInfoWhenException occrred exception");
            }
        }
    }

    public static SessionBean getSessionBean(Context context, String yx_current_user_id, String yx_contact_id) {
        // Passing null channel and app code always takes the two-column match in querySessionBean.
        return querySessionBean(context, yx_current_user_id, yx_contact_id, null, null);
    }

    public static boolean existMessageByChatIdAndContent(Context context, String chatId, String content) {
       if (TextUtils.isEmpty(chatId)){
           YunTaiLog.warn("DBManager", "_fun#existMessageByChatId:" + "chatId is null");
           return false;
       }

        Cursor cursor = null;
        try {
            // This queries sn_message directly on the helper's database rather than going through
            // the content provider. Both chat id and exact content must match.
            String sql = "select  count(*) from sn_message where yx_chat_id = ? and yx_msg_content = ? ";
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{chatId, content});
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    int i = cursor.getInt(0);
                    if (i > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            YunTaiLog.error("DBManager", "_fun#existMessageByMsgId:" + "occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static SessionBean querySessionBean(Context context, String currentUserId,
                                               String contactId, String channelId, String appCode) {
        String selection = null;
        String[] selectionArgs = null;
        // If the context is null or either id is empty, selection and selectionArgs stay null when
        // they reach querySessions.
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            // Only when a usable channel id and an app code are both present does the match narrow
            // to all four columns. Otherwise any channel or app for this user and contact matches.
            if (!isInvalidId(channelId) && !TextUtils.isEmpty(appCode)) {
                selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
                selectionArgs = new String[]{currentUserId, contactId, channelId, appCode};
            } else {
                selection = "yx_current_user_id=? and yx_contact_id=?";
                selectionArgs = new String[]{currentUserId, contactId};
            }
        }
        ArrayList<SessionBean> sessions = querySessions(context, selection, selectionArgs);
        // Several sessions can match the two-column form. Only the first one, in the order
        // querySessions returns, is used.
        if (sessions != null && sessions.size() > 0) {
            return sessions.get(0);
        }
        return null;
    }

    public static boolean existMessageByMsgId(Context context, String msgId) {
        if (TextUtils.isEmpty(msgId)){
            YunTaiLog.warn("DBManager", "_fun#existMessageByMsgId:" + "msgId is null");
            return false;
        }

        Cursor cursor = null;
        try {
            // Existence is decided by count(*) > 0. An empty msgId, no match or an exception all
            // give false.
            String sql = "select  count(*) from sn_message where yx_msg_id = ?";
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{msgId});
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    int i = cursor.getInt(0);
                    if (i > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            YunTaiLog.error("DBManager", "_fun#existMessageByMsgId:" + "occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static ArrayList<GetQuickReplyList> queryQuickReplies(Context context, String keyword){
        ArrayList<GetQuickReplyList> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.QuickReply.CONTENT_URI, null,
                    "yx_content like?",
                    new String[]{"%" + keyword + "%"}, "yx_tab_id");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    GetQuickReplyList quickReply = new GetQuickReplyList();
                    String itemId = cursor.getString(cursor.getColumnIndex("yx_item_id"));
                    String userId = cursor.getString(cursor.getColumnIndex("yx_user_id"));
                    String companyId = cursor.getString(cursor.getColumnIndex("yx_company_id"));
                    String quickNum = cursor.getString(cursor.getColumnIndex("yx_quick_num"));
                    String quickKey = cursor.getString(cursor.getColumnIndex("yx_quick_key"));
                    String content = cursor.getString(cursor.getColumnIndex("yx_content"));
                    String creatTime = cursor.getString(cursor.getColumnIndex("yx_creat_time"));
                    String groupId = cursor.getString(cursor.getColumnIndex("yx_group_id"));
                    quickReply.setItemId(itemId);
                    quickReply.setUserId(userId);
                    quickReply.setCompanyId(companyId);
                    quickReply.setContent(content);
                    quickReply.setCreatTime(creatTime);
                    quickReply.setGroupId(groupId);
                    quickReply.setQuickKey(quickKey);
                    quickReply.setQuickNum(quickNum);
                    dataList.add(quickReply);
                }
            }

        } catch (Exception e) {
            // A null context or a bad column lands here too. The caller then gets an empty list,
            // never null.
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    public static boolean existTrackOrderMessage(Context context, String chatId, String orderId, String trackStatus) {
        // All three values must be non-empty. If any is empty, the method returns false without
        // touching the database.
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)){
            Cursor cursor = null;
            try {
                String sql = "select  count(*) from sn_message where yx_current_user_id = ? and yx_chat_id = ? and yx_ims_width = ? and yx_ims_hetight = ? ";
                // The count is scoped to the current user from YunTaiBaseService, so an order
                // track for the same chat under another user does not count.
                cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{YunTaiBaseService.getInstance().getCurrentUser().userID, chatId, orderId, trackStatus});
                if (null != cursor) {
                    if (cursor.moveToNext()) {
                        int i = cursor.getInt(0);
                        if (i > 0) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                YunTaiLog.error("DBManager", "_fun#existTrackOrderMessage:" + "occurred exception" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        }else {
            YunTaiLog.warn("DBManager", "_fun#existTrackOrderMessage:" + "chatId is null or orderId is null");
            return false;
        }
    }

    public static List<GetRobotChatListResp.RobotSession> queryRobotSessions(Context context) {
        // A null context yields null here, while every other case, including a failed query,
        // yields a list that may be empty.
        if (context == null){
            return null;
        }
        List<GetRobotChatListResp.RobotSession> robotSessions = new ArrayList<GetRobotChatListResp.RobotSession>();
        Cursor cursor = null;
        try {
            // This table uses the yt_ prefix for user, contact and chat columns, while the read
            // flag below keeps the yx_ prefix.
            cursor = context.getContentResolver().query(YunTaiDataInfo.RobotSession.CONTENT_URI, null, "yt_current_user_id=? ", new String[]{YunTaiBaseService.getInstance().getCurrentUser().userID}, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    GetRobotChatListResp.RobotSession robotSession = new GetRobotChatListResp.RobotSession();
                    String yx_contact_id = cursor.getString(cursor.getColumnIndex("yt_contact_id"));
                    robotSession.setUserNo(yx_contact_id);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yt_chat_id"));
                    robotSession.setChatId(yx_chat_id);
                    int yx_read_flag = cursor.getInt(cursor.getColumnIndex("yx_read_flag"));
                    robotSession.setReadFlag(yx_read_flag);
                    robotSessions.add(robotSession);
                }
            }

        } catch (Exception e) {
            YunTaiLog.error("DBManager", "_fun#queryRobotSession:" + "occurred exception" + e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return robotSessions;
    }

    private static ContentValues contactToContentValues(ContactBean contactBean) {
        ContentValues cv = new ContentValues();
        // A null contact gives an empty ContentValues rather than null.
        if (contactBean != null) {
            String yx_contact_id = contactBean.getContactId();
            String yx_name = contactBean.getName();
            String yx_role_name = contactBean.getRoleName();
            String yx_contact_nickname = contactBean.getNickName();
            String yx_account = contactBean.getAccount();
            String yx_depart_name = contactBean.getDepName();
            String yx_contact_portrait_url = contactBean.getPortraitUrl();
            putIfNotEmpty(cv, "yx_contact_id", yx_contact_id);
            putIfNotEmpty(cv, "yx_name", yx_name);
            putIfNotEmpty(cv, "yx_role_name", yx_role_name);
            putIfNotEmpty(cv, "yx_contact_nickname", yx_contact_nickname);
            putIfNotEmpty(cv, "yx_account", yx_account);
            putIfNotEmpty(cv, "yx_depart_name", yx_depart_name);
            putIfNotEmpty(cv, "yx_contact_portrait_url", yx_contact_portrait_url);
        }
        return cv;
    }
}
