package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.ChatEvaluateEntity;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyList;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read and write the chat tables through ContentResolver and the
 * YunTaiDataInfo content URIs. Most methods return quietly, without touching the provider, when
 * the context or a key argument is null or empty.
 */
public class DBManager {

    /**
     * The log line runs before the null checks, so a null customInfo is still logged.
     */
    public static void insertCustomInfo(Context context, CustomInfo customInfo) {
        YunTaiLog.logWarning("DBManager", "insertCustomInfo:customInfo=" + customInfo);
        if (context == null) {
            return;
        }
        if (customInfo == null) {
            return;
        }
        ContentValues values = customInfoToValues(customInfo);
        context.getContentResolver().insert(
                YunTaiDataInfo.ContactDetails.CONTENT_URI, values);
    }

    public static String getMsgVersion(Context context, String userId) {
        String msgVersion = "";
        if (context == null) {
            return msgVersion;
        }
        if (TextUtils.isEmpty(userId)) {
            return msgVersion;
        }
        String[] projection = {

            "yx_msg_version"

        };
        String selection = "yx_user_id=?";
        String[] selectionArgs = {

            userId

        };

        Cursor cursor = context.getContentResolver().query(
                YunTaiDataInfo.User.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            // Only the first matching row is used. With no row, or a null cursor, the result is
            // "".
            if (cursor.moveToNext()) {
                msgVersion = cursor.getString(cursor.getColumnIndex("yx_msg_version"));
                cursor.close();
                return msgVersion;
            }
            cursor.close();
        }
        return msgVersion;
    }

    public static void insertMessage(Context context, MsgEntity msgEntity) {
        if (context == null) {
            return;
        }
        if (msgEntity == null) {
            return;
        }
        YunTaiLog.logWarning("DBManager","_fun#insertMessage:entity=" + msgEntity);
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // The owner is the user logged in at insert time, not a field of the entity. Any
            // exception from this lookup or from the provider is logged below, and the message is
            // not stored.
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_contact_id", msgEntity.getContactNo());
            // A null channel is stored as "", so this column never receives null from this method.
            values.put("yx_channel_id", TextUtils.isEmpty(msgEntity.getChannelId()) ? "" : msgEntity.getChannelId());
            values.put("yx_chat_id", msgEntity.getChatId());
            values.put("yx_msg_id", msgEntity.getMsgId());
            values.put("yx_msg_content", msgEntity.getMsgContent());
            values.put("yx_msg_type", msgEntity.getMsgType());
            values.put("yx_msg_send_state", msgEntity.getMsgStatus());
            values.put("yx_msg_time", msgEntity.getMsgTime());
            values.put("yx_msg_read_state", msgEntity.getReadState());
            values.put("yx_msg_direction", msgEntity.getMsgDirect());
            values.put("yx_file_url", msgEntity.getMsgContent1());
            values.put("yx_app_code", msgEntity.getAppCode());
            values.put("yx_msg_version", msgEntity.getMsgVersion());
            values.put("yx_msg_chat_type", msgEntity.getChatType());
            values.put("yx_ims_width", msgEntity.getOrderId());
            values.put("yx_ims_hetight", msgEntity.getTrackStatus());
            values.put("yx_msg_is_show_tip", msgEntity.getIsShowTip());
            values.put("yx_msg_show_tip", msgEntity.getShowTip());
            values.put("yx_msg_video_type", msgEntity.getVideoType());
            values.put("yx_msg_video_id", msgEntity.getVideoId());
            values.put("yx_msg_msgQuote", msgEntity.getMsgQuote());
            context.getContentResolver().insert(YunTaiDataInfo.Message.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#insertMessage:occurred exception" + e);
        }
    }

    public static ChatInfoBean queryChatInfoByChatId(Context context, String chatId) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        String[] projection = null;
        String selection = "yx_chat_id=? ";
        String[] selectionArgs = {

            chatId

        };
        String sortOrder = null;

        Cursor cursor = contentResolver.query(
                YunTaiDataInfo.ChatInfo.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            // Only the first matching row is read. The bean's chatId is taken from the argument,
            // not from the column. Null is returned when no row matches.
            if (cursor.moveToNext()) {
                ChatInfoBean chatInfo = new ChatInfoBean();

                String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                String contactType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
                String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
                String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                long draftTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                int contactIsTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));

                chatInfo.currentUserId = currentUserId;
                chatInfo.contactId = contactId;
                chatInfo.channelId = channelId;
                chatInfo.chatId = chatId;
                chatInfo.appCode = appCode;
                chatInfo.contactType = contactType;
                chatInfo.contactRemarksName = contactRemarksName;
                chatInfo.visitArea = visitArea;
                chatInfo.visitCount = visitCount;
                chatInfo.draftContent = draftContent;
                chatInfo.draftTime = draftTime;
                chatInfo.contactIsTop = contactIsTop;
                chatInfo.chatState = chatState;
                cursor.close();
                return chatInfo;
            }
            cursor.close();
        }

        return null;

    }

    /**
     * values is not null-checked here. Any exception from the provider is logged and swallowed.
     */
    public static void updateMessage(Context context, String curUserId, String contactId, ContentValues values) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessage:curUserId = " + curUserId + ",contactId=" + contactId+",values="+values);
        if (context == null) {
            return;
        }
        try {
            // The match is on user and contact only, so messages on every channel and app code for
            // that contact are updated. updateMessageByChannel narrows this by channel and app
            // code.
            context.getContentResolver().update(
                    YunTaiDataInfo.Message.CONTENT_URI,
                    values,
                    "yx_current_user_id =? and yx_contact_id =? ",
                    new String[] {

                        curUserId, contactId

                    });
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateMessage:occurred exception" + e);
        }
    }

    public static void insertMessageList(Context context, List<MsgEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        // One ContentValues per entity, in list order. Unlike insertMessage, there is no try block
        // here, so exceptions from conversion or from bulkInsert reach the caller.
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            YunTaiLog.logWarning("DBManager","_fun#insertMessageList:entity=" + list.get(i));
            values[i] = msgEntityToValues(list.get(i));
        }
        context.getContentResolver().bulkInsert(
                YunTaiDataInfo.Message.CONTENT_URI, values);
    }

    public static void insertQuickReplyList(Context context, List<GetQuickReplyList> list, int type) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The same type is applied to every row in the batch.
            values[i] = quickReplyToValues(list.get(i), type);
        }
        context.getContentResolver().bulkInsert(
                YunTaiDataInfo.QuickReply.CONTENT_URI, values);
    }

    public static List<ChatInfoBean> queryWaitQueryChatInfos(Context context, String currentUserId) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(currentUserId)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        String[] projection = null;
        String selection = "yx_current_user_id=?";
        String[] selectionArgs = {

            currentUserId

        };
        String sortOrder = null;

        Cursor cursor = contentResolver.query(
                YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            // When the cursor comes back with no rows, the result is an empty list, not null. Null
            // means a missing context or user id, or a null cursor.
            List<ChatInfoBean> beans = new ArrayList<ChatInfoBean>();
            while (cursor.moveToNext()) {
                ChatInfoBean chatInfo = new ChatInfoBean();

                String userId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                String chatType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));

                chatInfo.currentUserId = userId;
                chatInfo.contactId = contactId;
                chatInfo.chatId = chatId;
                chatInfo.contactType = chatType;
                chatInfo.channelId = channelId;
                chatInfo.appCode = appCode;
                YunTaiLog.logWarning("DBManager", "queryWaitQueryChatInfo: chatInfo =  " + chatInfo);
                // Rows equal to one already collected are dropped, as decided by
                // ChatInfoBean.equals. This contains check rescans the list for each row.
                if (!beans.contains(chatInfo)) {
                    beans.add(chatInfo);
                }
            }
            cursor.close();
            return beans;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

    }

    // On Android 11 an ascending order is used when requested, otherwise descending
    private static String getMessageSortOrder(boolean desc) {
        // Only an exact release string of "11" matches. A value such as "11.0" falls through to
        // descending.
        if("11".equals(Build.VERSION.RELEASE)&&desc){
            return "yx_msg_time asc ";
        }else{
            return "yx_msg_time desc ";
        }
    }

    public static void updateChatEvaluate(Context context, String userId, String channelId, String appCode,
            String contactId, ContentValues values) {
        if (context == null) {
            return;
        }
        if (values == null) {
            return;
        }
        try {
            // The order of these arguments must follow the placeholder order of the selection:
            // contact, channel, user, app code.
            String[] selectionArgs = {
                contactId, channelId, userId, appCode
            };
            context.getContentResolver().update(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, values,
                    "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?", selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "updateChatEvaluateByContentValuesWhenException occurred exception");
        }
    }

    public static void insertRead(Context context, String channelId, String contactId, String msgVersion) {
        // An empty channel or contact skips the insert. msgVersion is stored as given, even when
        // it is null.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_channel_id", channelId);
            values.put("yx_contact_id", contactId);
            values.put("yx_msg_version", msgVersion);
            context.getContentResolver().insert(YunTaiDataInfo.Read.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "#fun:insertRead occrred exception");
        }
    }

    public static void insertRobotSession(Context context, GetRobotChatListResp.RobotSession session) {
        if (context == null) {
            return;
        }
        if (session == null) {
            return;
        }
        YunTaiLog.logWarning("DBManager", "_fun#insertRobotSessionMessage:entity=" + session);
        try {
            ContentValues values = new ContentValues();
            values.put("yt_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yt_contact_id", session.getUserNo());
            values.put("yt_chat_id", session.getChatId());
            values.put("yx_read_flag", session.getReadFlag());
            context.getContentResolver().insert(YunTaiDataInfo.RobotSession.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#insertRobotSessionMessage:occurred exception" + e);
        }
    }

    public static void insertSession(Context context, SessionBean session) {
        YunTaiLog.logWarning("DBManager","_fun#insertSession:entity=" + session);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_contact_id", session.getContactId());
            values.put("yx_channel_id", session.getChannelId());
            values.put("yx_chat_id", session.getChatId());
            values.put("yx_app_code", session.getAppCode());
            // For chat type "3", the contact name is stored unchanged. Every other type stores the
            // display name built by ContactUtils.
            values.put("yx_contact_remarks_name", "3".equals(session.getChatType())?session.getContactName():ContactUtils.getSessionDisplayName(session));
            values.put("yx_visit_area", session.getVisitArea());
            values.put("yx_visit_count", session.getVisitCount());
            values.put("yx_draft_content", session.getDraftContent());
            values.put("yx_draft_time", session.getDraftContentTime());
            // The top flag is stored as the text "1" or "0". queryChatInfoByChatId reads it back
            // with getInt, giving 1 or 0.
            values.put("yx_contact_is_top", session.isTop() ? "1" : "0");
            values.put("yx_chat_state", session.getChatState());
            values.put("yx_contact_type", session.getChatType());
            contentResolver.insert(YunTaiDataInfo.ChatInfo.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#insertSession:occurred exception " + e);
        }

    }

    /**
     * Empty and "-1" both count as "no channel". Callers use this to switch to a wider match or to
     * skip the write.
     */
    private static boolean isInvalidId(String id) {
        return TextUtils.isEmpty(id) || "-1".equals(id);
    }

    public static void updateChatInfo(Context context, String userId, String contactId, String channelId, String appCode, ContentValues values) {
        if (context == null) {
            return;
        }

        if (values == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        String selection = "";
        String[] selectionArgs = null;
        // Which rows get updated depends on the channel. With a usable channel, all four of
        // contact, channel, user and app code must match. If the channel is empty or "-1", the
        // channel is left out of the match, and the app code is used only when it is non-empty.
        // For example, channelId "-1" with appCode "" gives "yx_contact_id=? and
        // yx_current_user_id=?".
        if (!isInvalidId(channelId)) {
            selection = "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?";
            selectionArgs = new String[] {
                contactId, channelId, userId, appCode
            };
        } else if (TextUtils.isEmpty(appCode)) {
            selection = "yx_contact_id=? and yx_current_user_id=? ";
            selectionArgs = new String[] {

                contactId, userId

            };
        } else {
            selection = "yx_contact_id=? and yx_current_user_id=? and yx_app_code=?";
            selectionArgs = new String[] {

                contactId, userId, appCode

            };
        }
        if (!TextUtils.isEmpty(selection)) {
            try {
                context.getContentResolver().update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values, selection, selectionArgs);
            } catch (Exception e) {
                // update failures are ignored
            }
        }
    }

    /**
     * The channel is null, so the match is on user, contact and app code, or on user and contact
     * alone if appCode is empty.
     */
    public static void updateChatInfoByApp(Context context, String userId, String contactId, String appCode, ContentValues values) {
        updateChatInfo(context, userId, contactId, null, appCode, values);
    }

    /**
     * Both channel and app code are null here, so every ChatInfo row for this user and contact is
     * updated, whatever its channel or app.
     */
    public static void updateChatInfoByContact(Context context, String userId, String contactId, ContentValues values) {
        updateChatInfo(context, userId, contactId, null, null, values);
    }

    public static void updateChatInfoChatType(Context context) {
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("yx_contact_type", "1");
            // No placeholders, so no arguments are needed. This affects every user's rows. A row
            // whose yx_contact_type is NULL is left unchanged, because comparing NULL with <>
            // yields NULL rather than true.
            context.getContentResolver().update(YunTaiDataInfo.ChatInfo.CONTENT_URI, values,
                    "yx_contact_type <> 1 and yx_contact_type <> 3", null);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "updateChatInfoChatTypeWhenException occurred exception");
        }
    }

    /**
     * Empty values are skipped rather than written as "". In an update, the stored column then
     * keeps its current value.
     */
    private static void putIfNotEmpty(ContentValues values, String key, String value) {
        if (values == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        values.put(key, value);
    }

    public static void updateContactDetails(Context context,String contactId,ContentValues contentValues){
        if(context==null){
            return;
        }
        if (contentValues == null) {
            return;
        }

        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        // There is no try block here, so a provider exception reaches the caller.
        context.getContentResolver().update(
            YunTaiDataInfo.ContactDetails.CONTENT_URI, contentValues, "yx_contact_id=?",
            new String[] {

                contactId

            });

    }

    /**
     * User, contact and app code are all required. The channel is not part of the match, so every
     * channel row for that contact and app is updated. Provider exceptions are logged, not thrown.
     */
    public static void updateContact(Context context, String userId, String contactId, String appCode, ContentValues values) {

        try {
            if (context == null) {
                return;
            }

            if (values == null) {
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (TextUtils.isEmpty(contactId)) {
                return;
            }
            if (TextUtils.isEmpty(appCode)) {
                return;
            }
            String selection = "";
            String[] selectionArgs = null;
            selection = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
            selectionArgs = new String[] {
                userId, contactId, appCode
            };
            context.getContentResolver().update(
                    YunTaiDataInfo.Contact.CONTENT_URI, values, selection, selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateContact:occurred exception" + e);
        }
    }

    public static void updateContactFromBean(Context context, ContactBean bean) {
        if (context == null) {
            return;
        }
        if (bean == null) {
            return;
        }

        String userId = bean.getCurrentUserId();
        String channelId = bean.getChannelId();
        String contactId = bean.getContactId();
        String appCode = bean.getAppCode();

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // An empty or "-1" channel stops the whole update, so the contact details below are not
        // written either.
        if (isInvalidId(channelId)) {
            return;
        }

        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        if (TextUtils.isEmpty(appCode)) {
            return;
        }

        ContentValues values = toContactValues(bean);

        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
        String[] selectionArgs = {
            userId, contactId, channelId, appCode
        };

        // Only rows matching all four of user, contact, channel and app code are updated. The
        // ContactDetails write that follows is matched on contact id alone, without user, channel
        // or app code.
        context.getContentResolver().update(
                YunTaiDataInfo.Contact.CONTENT_URI, values, selection, selectionArgs);

        ContentValues detailValues = contactToContentValues(bean);

        // The details update runs only when the bean produced at least one detail value. This
        // avoids an update with an empty ContentValues.
        if (detailValues != null && detailValues.size() > 0) {
            context.getContentResolver().update(
                    YunTaiDataInfo.ContactDetails.CONTENT_URI, detailValues,
                    "yx_contact_id=?",
                    new String[] {
                        contactId
                    });
        }

    }

    public static void insertUser(Context context,YunTaiUserInfo userInfo){
        if (context == null) {
            return;
        }
        if(userInfo==null){
            return;
        }
        ContentValues values = userInfoToValues(userInfo);
        context.getContentResolver().insert(
                YunTaiDataInfo.User.CONTENT_URI, values);
    }

    public static void insertWaitQueryChatInfo(Context context,ChatInfoBean infoBean){
        if(context==null){
            return;
        }
        if(infoBean==null){
            return;
        }
        YunTaiLog.logWarning("DBManager", "insertWaitQueryChatInfo: chatInfo =  " + infoBean);
        // The six fields are copied as-is, nulls included. They are the same columns that
        // queryWaitQueryChatInfos reads back.
        ContentValues contentValues = new ContentValues();
        contentValues.put("yx_current_user_id",infoBean.currentUserId);
        contentValues.put("yx_contact_id",infoBean.contactId);
        contentValues.put("yx_chat_id",infoBean.chatId);
        contentValues.put("yx_contact_type",infoBean.contactType);
        contentValues.put("yx_channel_id",infoBean.channelId);
        contentValues.put("yx_app_code",infoBean.appCode);
        context.getContentResolver().insert(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, contentValues);
    }

    public static ChatEvaluateEntity queryChatEvaluate(Context context, String userId, String channelId,
            String appCode,String contactId, String chatId) {

        if (context == null) {
            return null;
        }
        ChatEvaluateEntity evaluateEntity = null;
        Cursor c = null;
        try {
            String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? and yx_chat_id=? ";
            String[] selectionArgs = {
                userId, contactId, channelId, appCode,chatId
            };
            c = context.getContentResolver().query(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, null, selection, selectionArgs, null);

            // Only the first row is read. User, app code, channel and contact are copied from the
            // arguments, and the chat id, count and state come from the row. Any exception yields
            // null, and finally always closes the cursor.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                evaluateEntity = new ChatEvaluateEntity();
                evaluateEntity.userId = userId;
                evaluateEntity.appCode = appCode;
                evaluateEntity.channelId = channelId;
                evaluateEntity.contactId = contactId;
                evaluateEntity.chatId = c.getString(c.getColumnIndex("yx_chat_id"));
                evaluateEntity.evaluateCount = c.getInt(c.getColumnIndex("yx_evaluate_count"));
                evaluateEntity.evaluateState = c.getInt(c.getColumnIndex("yx_evaluate_state"));
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","queryChatEvaluateWhenException occurred exception");
            evaluateEntity = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evaluateEntity;
    }

    /**
     * Channel and app code are passed as null.
     */
    public static ChatInfoBean getChatInfo(Context context, String currentuserId, String contactId) {
        return queryChatInfo(context, currentuserId, contactId, null, null);
    }

	public static void updateMessageByChannel(Context context, String curUserId, String contactId, String channelId, String assignSn, ContentValues values) {
		YunTaiLog.logWarning("DBManager", "_fun#updateMessage:curUserId = " + curUserId + ",contactId=" + contactId+",channelId="+channelId+",appCode="+assignSn+",values="+values);
        if (context == null) {
            return;
        }
        try {
            // The assignSn parameter is bound to the yx_app_code column.
            context.getContentResolver().update(
                    YunTaiDataInfo.Message.CONTENT_URI,
                    values,
                    "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=? ",
                    new String[] {

                        curUserId, contactId,channelId,assignSn

                    });
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateMessage:occurred exception" + e);
        }
	}

}
