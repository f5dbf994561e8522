package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL操作管理
 */
public class DBManager {

    /**
     * The values are applied to every message row carrying this message id. Failures are logged
     * and not rethrown.
     */
    public static void updateMessageByMsgId(Context context, ContentValues values, String msgID) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageByMsgId;values" + values + ",msgId=" + msgID);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_msg_id=? ";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgID});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Copies name, role, nickname, account, department and portrait from the first ContactDetails
     * row for this contact id. When no row exists, the bean's fields are left as they were.
     */
    private static void fillContactDetails(Context context, ContactBean imBean, String contactId) {
        if (context == null || TextUtils.isEmpty(contactId) || imBean == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(YunTaiDataInfo.ContactDetails.CONTENT_URI, null, "yx_contact_id=?", new String[]{contactId}, null);
        // Only the first matching row is used. The cursor is closed on both branches.
        if (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("yx_name"));
            String roleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
            String nickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
            String account = cursor.getString(cursor.getColumnIndex("yx_account"));
            String depName = cursor.getString(cursor.getColumnIndex("yx_depart_name"));
            String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
            imBean.setName(name);
            imBean.setRoleName(roleName);
            imBean.setNickName(nickName);
            imBean.setAccount(account);
            imBean.setDepName(depName);
            imBean.setPortraitUrl(portraitUrl);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static ChatInfoBean queryChatInfo(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        ChatInfoBean chatInfoBean = null;
        Cursor cursor;
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // When channelId fails isInvalidId, the lookup ignores channel and app code and matches on
        // contact and user only.
        if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, "yx_contact_id=? and yx_current_user_id=?", new String[]{contactId, currentUserId}, null);
        } else {
            cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?", new String[]{contactId, channelId, currentUserId, appCode}, null);
        }

        if (cursor != null) {
            // Only the first matching row is read. Null is returned when nothing matches.
            if (cursor.moveToNext()) {
                chatInfoBean = new ChatInfoBean();
                String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                String contactType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
                String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
                String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                long draftTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                int contactIsTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                int trackOrderState = cursor.getInt(cursor.getColumnIndex("yx_chat_track_state"));
                chatInfoBean.currentUserId = currentUserId;
                chatInfoBean.contactId = contactId;
                // channelId and appCode are taken from the arguments, not from the row. After the
                // broader lookup above, they may differ from the stored values.
                chatInfoBean.channelId = channelId;
                chatInfoBean.chatId = chatId;
                chatInfoBean.appCode = appCode;
                chatInfoBean.contactType = contactType;
                chatInfoBean.contactRemarksName = contactRemarksName;
                chatInfoBean.visitArea = visitArea;
                chatInfoBean.visitCount = visitCount;
                chatInfoBean.draftContent = draftContent;
                chatInfoBean.draftTime = draftTime;
                chatInfoBean.contactIsTop = contactIsTop;
                chatInfoBean.chatState = chatState;
                chatInfoBean.trackOrderState = trackOrderState;
            }
            cursor.close();
        }
        return chatInfoBean;
    }

    public static void updateMessageFileUrl(Context context, String modifyOrderStatus, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageModifyOrderStatus:status = " + modifyOrderStatus + ",msgId=" + msgId);
        ContentValues values = new ContentValues();
        // The given string is written into the file-url column of the message.
        values.put("yx_file_url", modifyOrderStatus);
        try {
            String where = "yx_msg_id =?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageModifyOrderStatus:occurred exception" + e);
        }
    }

    public static void deleteChatEvaluate(Context context, String currentUserId, String channelId, String appCode, String contactId) {
        if (context == null) {
            return;
        }
        try {
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            // The argument order follows the placeholders in the where clause: user, contact,
            // channel, app code.
            String[] selectionArgs = {currentUserId, contactId, channelId, appCode};
            if (!TextUtils.isEmpty(where)) {
                context.getContentResolver().delete(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, where, selectionArgs);
            }
        } catch (Exception e) {
        }

    }


    public static String queryContactRemarksName(Context context, String currentUserId, String contactId, String appCode) {
        String contactRemarksName = null;
        // Reads only the remarks-name column of the first chat-info row for this contact, user and
        // app code. The result is null when there is no row or input is missing.
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{"yx_contact_remarks_name"};
        String selection = "yx_contact_id=? and yx_current_user_id=? and yx_app_code=?";
        String[] selectionArgs = new String[]{contactId, currentUserId, appCode};
        Cursor cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
            }
            cursor.close();
        }
        return contactRemarksName;
    }

    /**
     * 根据channelId,contactId,系统消息时间,消息方向   更新消息已读状态
     */
    public static void updateMessageReadFlag(Context context, ContentValues values, long systemMsgTime, String contactId, String channelId) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadFlag:msgTime = " + systemMsgTime + ",contactId=" + contactId + ",channelId=" + channelId);
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            // Marks only rows with direction 0 whose message time is at or before systemMsgTime.
            // The user id comes from the service's current user, not from a parameter.
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id = ? and "
                    + "yx_msg_time <= ? and yx_msg_direction = 0";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                    channelId, String.valueOf(systemMsgTime)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageReadFlag:occurred exception" + e);
        }
    }

    public static void deleteChatInfoByContact(Context context, String currentUserId, String contactId) {
        // Passing null channel and app code selects the broadest case in deleteChatInfoByKeys.
        // Every chat-info row for this user and contact is removed.
        deleteChatInfoByKeys(context, currentUserId, contactId, null, null);
    }

    public static ArrayList<ContactBean> queryContactsByType(Context context, String mCurrentUserId, int state) {
        // Invalid input yields null, while a valid query with no matches yields an empty list.
        if (context == null || TextUtils.isEmpty(mCurrentUserId)) {
            return null;
        }
        String selection = "yx_current_user_id=? and yx_contact_type=?";
        // The numeric type is bound as its string form, so state 2 is passed as "2".
        String[] selectionArgs = new String[]{mCurrentUserId, String.valueOf(state)};
        return queryContacts(context, selection, selectionArgs);
    }

    /**
     * 根据 当前用户ID,联系人ID,消息版本 更新消息
     */
    public static void updateMessageReadStateByVersion(Context context, String currentUserId, String contactId, long updateMsgVersion, ContentValues values) {

        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadStateByReadMsgVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",readMsgVersion=" + updateMsgVersion);
        if (context == null) {
            return;
        }
        try {
            // Covers every version up to and including updateMsgVersion. With 10, versions 1
            // through 10 are updated and 11 is not.
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_msg_version <= ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, String.valueOf(updateMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessage:occurred exception" + e);
        }
    }

    public static void deleteChatInfoByKeys(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        String where = null;
        String[] selectionArgs = null;
        // Three match levels apply. If channelId is valid and appCode is set, the row must match
        // user, contact, channel and app code. If appCode is set but channelId is not valid, the
        // row must match user, contact and app code across all channels. If appCode is empty,
        // every chat-info row of this user and contact is matched.
        if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            if (!TextUtils.isEmpty(appCode)) {
                where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
                selectionArgs = new String[]{currentUserId, contactId, appCode};
            } else {
                where = "yx_current_user_id=? and yx_contact_id=?";
                selectionArgs = new String[]{currentUserId, contactId};
            }
        } else {
            where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            selectionArgs = new String[]{currentUserId, contactId, channelId, appCode};
        }
        if (!TextUtils.isEmpty(where)) {
            // This call is not inside a try, so a failing delete propagates to the caller.
            context.getContentResolver().delete(YunTaiDataInfo.ChatInfo.CONTENT_URI, where, selectionArgs);
        }
    }

    public static ContactBean queryContact(Context context, String currentUserId, String contactId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
        String[] selectionArgs = new String[]{currentUserId, contactId, appCode};
        ArrayList<ContactBean> contacts = queryContacts(context, selection, selectionArgs);
        // Only the first match is returned, and null is returned when there is none.
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * * 根据 通道ID,渠道号 更新消息读取状态
     */
    public static void updateMessageReadStateByChannel(Context context, String currentUserId, String contactId, String channelId, String appCode, long updateMsgVersion, ContentValues values) {

        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadStateByReadMsgVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",channelId = "
                + channelId + ",appCode = " + appCode + ",readMsgVersion=" + updateMsgVersion);
        if (context == null) {
            return;
        }
        try {
            // This is the same version rule as updateMessageReadStateByVersion, additionally
            // restricted to one channel and app code.
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and "
                    + "yx_app_code=? and yx_msg_version <= ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, channelId, appCode, String.valueOf(updateMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessage:occurred exception" + e);
        }
    }

    public static void deleteChatInfoList(Context context, List<SessionBean> sessionBeans) {
        // An empty list returns early. Building the clause from it would give "_id in ()".
        if (context == null || sessionBeans == null || sessionBeans.isEmpty()) {
            return;
        }
        try {
            // Ids are joined into a single IN clause. For example, sessions with ids 3, 7 and 9
            // give "_id in (3,7,9)", deleting all three in one call.
            StringBuffer whereBuffer = new StringBuffer("_id in (");
            int size = sessionBeans.size();
            for (int i = 0; i < size; i++) {
                whereBuffer.append(sessionBeans.get(i).getId());
                if (i != size - 1) {
                    whereBuffer.append(",");
                }
            }
            whereBuffer.append(")");
            String where = whereBuffer.toString();
            YunTaiLog.logWarning("DBManager", "deleteChatInfoListById where =  " + where);
            int deleteCount = context.getContentResolver().delete(YunTaiDataInfo.ChatInfo.CONTENT_URI, where, null);
            YunTaiLog.logWarning("DBManager", "deleteChatInfoListById deleteCount =  " + deleteCount);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "deleteChatInfoListById occurred exception");
        }
    }

    /**
     * Shared loader for Contact rows. It always returns a list, empty when nothing matches, and
     * never null. Context must be non-null because it is not checked here; the public callers
     * check it first.
     */
    private static ArrayList<ContactBean> queryContacts(Context context, String selection, String[] selectionArgs) {
        ArrayList<ContactBean> imBeans = new ArrayList<ContactBean>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(YunTaiDataInfo.Contact.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean imBean = new ContactBean();
                String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                int chatType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
                String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                long createTime = cursor.getLong(cursor.getColumnIndex("yx_create_time"));
                long updateTime = cursor.getLong(cursor.getColumnIndex("yx_update_time"));
                String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
                String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
                String contactLevel = cursor.getString(cursor.getColumnIndex("yx_contact_level"));
                String contactAttr = cursor.getString(cursor.getColumnIndex("yx_contact_attr"));
                String contactLabel = cursor.getString(cursor.getColumnIndex("yx_contact_label"));
                String visitSource = cursor.getString(cursor.getColumnIndex("yx_visit_source"));
                imBean.setCurrentUserId(currentUserId);
                imBean.setContactId(contactId);
                imBean.setChannelId(channelId);
                imBean.setAppCode(appCode);
                imBean.setChatType(chatType);
                imBean.setChatId(chatId);
                imBean.setCreateTime(createTime);
                imBean.setUpdateTime(updateTime);
                imBean.setRemarksName(remarksName);
                imBean.setVisitArea(visitArea);
                imBean.setVisitCount(visitCount);
                imBean.setContactLevel(contactLevel);
                imBean.setContactAttr(contactAttr);
                imBean.setContactLabel(contactLabel);
                imBean.setVisitSource(visitSource);
                // Each contact row triggers one more query against ContactDetails, keyed by
                // contact id only. A list of 20 contacts therefore costs 21 queries.
                fillContactDetails(context, imBean, contactId);
                imBeans.add(imBean);
            }
        }
        // The cursor is closed after the loop, so every row has been read before it is released.
        if (cursor != null) {
            cursor.close();
        }
        return imBeans;
    }

    public static void updateMessageType(Context context, String modifyOrderTempMsgType, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageTypeByMsgId:msgType = " + modifyOrderTempMsgType + ",msgId=" + msgId);
        ContentValues values = new ContentValues();
        // The value is stored in the message-type column of every row with this message id.
        values.put("yx_msg_type", modifyOrderTempMsgType);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_msg_id =?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageTypeByMsgId:occurred exception" + e);
        }
    }

    public static void deleteContact(Context context, String currentUserId, String contactId, String appCode) {
        try {
            if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(appCode)) {
                return;
            }
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
            String[] selectionArgs = new String[]{currentUserId, contactId, appCode};
            // The Contact row is removed for this user and app code only.
            context.getContentResolver().delete(YunTaiDataInfo.Contact.CONTENT_URI, where, selectionArgs);
            where = "yx_contact_id=?";
            selectionArgs = new String[]{contactId};
            // Details are keyed by contact id alone. This removes them for every user and app code
            // that refers to the contact.
            context.getContentResolver().delete(YunTaiDataInfo.ContactDetails.CONTENT_URI, where, selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteContactBean:occurred exception" + e);
        }
    }

    public static List<ContactBean> queryContactsByKey(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            YunTaiLog.logError("DBManager", "queryContactsByKey key null");
            return null;
        }
        Cursor cursor = null;
        List<ContactBean> ten_msgList = new ArrayList<ContactBean>();
        SQLiteDatabase db = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase();
        // The left join keeps chat-info rows that have no details row, with the detail columns as
        // null. Only rows of the current user whose remarks name or nickname contains the key are
        // returned.
        String sql = "select sn_chat_info._id,sn_chat_info.yx_current_user_id,sn_chat_info.yx_channel_id,sn_chat_info.yx_chat_id,sn_chat_info.yx_contact_id,sn_chat_info.yx_app_code,sn_chat_info.yx_contact_type,"
                + "sn_chat_info.yx_contact_remarks_name,sn_contact_details.yx_role_name,sn_contact_details.yx_contact_nickname,sn_contact_details.yx_contact_portrait_url,sn_contact_details.yx_name from sn_chat_info left join sn_contact_details on "
                + "sn_chat_info.yx_contact_id = sn_contact_details.yx_contact_id where sn_chat_info.yx_current_user_id= ? and "
                + "(sn_chat_info.yx_contact_remarks_name like ? or sn_contact_details.yx_contact_nickname like ? )";
        // the search key is bound as an argument, not concatenated into the SQL
        String likeKey = "%" + key + "%";
        try {
            cursor = db.rawQuery(sql, new String[]{DBManager.getCurrentUserId(context), likeKey, likeKey});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactBean bean = new ContactBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    int chatType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
                    String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String name = cursor.getString(cursor.getColumnIndex("yx_name"));
                    String roleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                    String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                    bean.setCurrentUserId(currentUserId);
                    bean.setContactId(contactId);
                    bean.setChannelId(channelId);
                    bean.setAppCode(appCode);
                    bean.setChatType(chatType);
                    bean.setChatId(chatId);
                    bean.setName(name);
                    bean.setRoleName(roleName);
                    // A non-empty remarks name takes priority over the contact's own nickname as
                    // the displayed nickname.
                    if (TextUtils.isEmpty(remarksName)) {
                        bean.setNickName(nickName);
                    } else {
                        bean.setNickName(remarksName);
                    }
                    bean.setPortraitUrl(portraitUrl);
                    ten_msgList.add(bean);
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "queryContactsByKey error = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ten_msgList;
    }

    /**
     * 根据 通道ID,渠道号 更新版本号大于指定版本的消息
     */
    public static void updateMessageVersionAboveDirect(Context context, String currentUserId, String contactId, String channelId, String appCode, long exceptionMsgVersion, ContentValues values) {

        YunTaiLog.logWarning("DBManager", "_fun#updateMessageVersionMorThanDirectVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",channelId = "
                + channelId + ",appCode = " + appCode + ",exceptionMsgVersion=" + exceptionMsgVersion);
        if (context == null) {
            return;
        }
        try {
            // This is the complement of updateMessageReadStateByChannel's range. With 10, only
            // versions 11 and above are updated, and 10 itself is untouched.
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and "
                    + "yx_app_code=? and yx_msg_version > ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, channelId, appCode, String.valueOf(exceptionMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageVersionMorThanDirectVersion:occurred exception" + e);
        }
    }

    public static void deleteChatEvaluateByContact(Context context, String currentUserId, String contactId) {
        deleteMessagesByContact(context, currentUserId, contactId, null, null);
    }
}
