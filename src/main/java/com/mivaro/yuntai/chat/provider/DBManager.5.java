package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.bean.FollowOrderHintResp;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * All operations for database manager is encapsulated in this class.
 */
public class DBManager {

    /**
     * 查询联系人详情
     */
    public static CustomInfo queryContactInfo(Context context, String contactId) {
        // A null context or an empty contact id yields null without querying.
        if (context == null || TextUtils.isEmpty(contactId)) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.ContactDetails.CONTENT_URI,
                null,
                "yx_contact_id=?", new String[]{contactId}, null);
        if (cursor != null) {
            // Only the first matching row is used. The cursor is closed on both the found and the
            // not-found path.
            if (cursor.moveToNext()) {
                CustomInfo contactInfo = new CustomInfo();
                String yx_name = cursor.getString(cursor.getColumnIndex("yx_name"));
                String yx_role_name = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                String yx_contact_nickname = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                String yx_account = cursor.getString(cursor.getColumnIndex("yx_account"));
                String yx_depart_name = cursor.getString(cursor.getColumnIndex("yx_depart_name"));
                String yx_contact_portrait_url = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                long yx_create_time = cursor.getLong(cursor.getColumnIndex("yx_create_time"));
                long yx_update_time = cursor.getLong(cursor.getColumnIndex("yx_update_time"));
                contactInfo.contactId = contactId;
                contactInfo.name = yx_name;
                contactInfo.roleName = yx_role_name;
                contactInfo.contactNickname = yx_contact_nickname;
                contactInfo.account = yx_account;
                contactInfo.departName = yx_depart_name;
                contactInfo.contactPortraitUrl = yx_contact_portrait_url;
                contactInfo.createTime = yx_create_time;
                contactInfo.updateTime = yx_update_time;
                cursor.close();
                return contactInfo;
            }
            cursor.close();
        }
        return null;
    }


    /**
     * Applies value to every message of this user and contact whose version is above msgVersion.
     * The log is written before the null check, so rejected calls are logged too. Exceptions are
     * logged and swallowed.
     */
    public static void updateMessagesAboveVersion(Context context, String currentUserId, String contactNo, long msgVersion, ContentValues value) {
        YunTaiLog.logWarning("DBManager", "_fun#updatePointMessageVersionMorThanDirectVersion:" +
                "currentUserId = " + currentUserId + ",contactId=" + contactNo +
                ",exceptionMsgVersion=" + msgVersion);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The comparison is strict. For msgVersion 10, rows with version 11 and 12 are updated
            // and the row with version 10 is not.
            contentResolver.update(YunTaiDataInfo.Message.CONTENT_URI, value,
                    "yx_current_user_id =? and yx_contact_id=? and yx_msg_version > ?",
                    new String[]{currentUserId, contactNo, String.valueOf(msgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updatePointMessageVersionMorThanDirectVersion:occurred exception" + e);
        }
    }

    /**
     * Deletes messages between the user and the contact. Nothing happens if context, the user id
     * or the contact is missing. No exception is caught here.
     */
    public static void deleteMessagesByContact(Context context, String currentUserId, String contactNo, String chatId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactNo)) {
            return;
        }
        String where = "";
        String[] selectionArgs;

        // There are three scope levels. With a valid chat id and an app code, one channel of one
        // app is cleared. With only an app code, every channel of that app is cleared. Otherwise
        // every message between the user and the contact goes. A valid chat id with an empty app
        // code falls through to the widest delete.
        if (!isInvalidId(chatId) && !TextUtils.isEmpty(appCode)) {
            selectionArgs = new String[4];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;
            selectionArgs[2] = chatId;
            selectionArgs[3] = appCode;
            where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";

        } else if (!TextUtils.isEmpty(appCode)) {
            selectionArgs = new String[3];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;
            selectionArgs[2] = appCode;
            where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";

        } else {
            selectionArgs = new String[2];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;

            where = "yx_current_user_id=? and yx_contact_id=?";
        }

        if (!TextUtils.isEmpty(where)) {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI, where, selectionArgs);
        }
    }

    /**
     * Returns the order-hint flags stored for the signed-in user, or null if there is no row or an
     * exception occurs.
     */
    public static FollowOrderHintResp queryFollowOrderHint(Context context) {
        YunTaiLog.logWarning("DBManager", "_fun#queryFollowOrderHint");
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        // The user id is looked up inside the try, so a failure while getting it is logged and
        // yields null instead of being thrown.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(YunTaiDataInfo.TrackOrderHint.CONTENT_URI, null,
                    "yx_current_user_id =? ",
                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID}, null);
            // If several rows match, only the first is read.
            if (cursor != null && cursor.moveToNext()) {
                FollowOrderHintResp hintResp = new FollowOrderHintResp();
                hintResp.setUrgeFlag(cursor.getString(cursor.getColumnIndex("yx_urge_flag")));
                hintResp.setUrgeInfo(cursor.getString(cursor.getColumnIndex("yx_urge_info")));
                hintResp.setTrackFlag(cursor.getString(cursor.getColumnIndex("yx_track_flag")));
                hintResp.setTrackInfo(cursor.getString(cursor.getColumnIndex("yx_track_info")));

                hintResp.setUrgeReciverFlag(cursor.getString(cursor.getColumnIndex("yx_urge_reciver_flag")));
                hintResp.setTrackReciverFlag(cursor.getString(cursor.getColumnIndex("yx_track_reciver_flag")));
                hintResp.setUrgeAddressFlag(cursor.getString(cursor.getColumnIndex("yx_urge_address_flag")));
                hintResp.setTrackAddressFlag(cursor.getString(cursor.getColumnIndex("yx_track_address_flag")));
                hintResp.setUrgeMobileFlag(cursor.getString(cursor.getColumnIndex("yx_urge_mobile_flag")));
                hintResp.setTrackMobileFlag(cursor.getString(cursor.getColumnIndex("yx_track_mobile_flag")));

                hintResp.setVersion(cursor.getString(cursor.getColumnIndex("yx_hint_version")));
                return hintResp;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryFollowOrderHint:occurred exception" + e);
        } finally {
            // Closing in finally also covers the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Saves the draft text and the time it was stamped. Exceptions are logged and swallowed.
     */
    public static void updateSessionDraft(Context context, String currentUserId, String contactNo, String channelId, String appCode, String sessionDraftMsg) {
        YunTaiLog.logWarning("DBManager", "_fun#updateSessionDraftMsg:contactId" +
                " =" + contactNo + ",appCode = " + appCode + ",channelId=" + channelId + ",draftMsg = " + sessionDraftMsg);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            ContentValues values = new ContentValues();
            values.put("yx_draft_content", sessionDraftMsg);
            // The time comes from DataUtils.getServerTime(), not from the device clock.
            values.put("yx_draft_time", Long.valueOf(DataUtils.getServerTime()));

            // When the channel id fails isInvalidId, the draft is written to every chat row of
            // this user and contact, whatever the channel or app code. Otherwise the channel and
            // app code must both match.
            if (isInvalidId(channelId)) {
                contentResolver.update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values,
                        "yx_current_user_id =? and yx_contact_id =? ",
                        new String[]{currentUserId, contactNo});
            } else {
                contentResolver.update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values,
                        "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=? ",
                        new String[]{currentUserId, contactNo, channelId, appCode});
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateSessionDraftMsg:occurred exception" + e);
        }
    }

    /**
     * Deletes one message of the signed-in user by message id. Exceptions are logged and
     * swallowed.
     */
    public static void deleteMessageByMsgId(Context context, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgId:msgId = " + msgId);
        if (context == null) {
            return;
        }
        try {
            String currentUserId = YunTaiBaseService.getInstance().getUserInfo().userID;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_msg_id =? ",
                    new String[]{currentUserId, msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Returns the stored read version as a string. An empty string stands for missing input, no
     * row or an exception, so callers never get null from these paths. A null column value is
     * still returned as null.
     */
    public static String queryHasReadMsgVersion(Context context, String channelId, String contactId) {
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId) || context == null) {
            return "";
        }
        YunTaiLog.logError("DBManager", "_fun#queryHasReadMsgVersion:channelId" + channelId + ",contactId=" + contactId);
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(YunTaiDataInfo.Read.CONTENT_URI, null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? ",
                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId}, null);
            // getCount() is checked before moveToFirst(), so reading column data is only attempted
            // when a row exists.
            if (null != cursor && cursor.getCount() > 0) {
                String hasReadMsg = "";
                int columnIndex = cursor.getColumnIndex("yx_msg_version");
                cursor.moveToFirst();
                hasReadMsg = cursor.getString(columnIndex);
                return hasReadMsg;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryHasReadMsgVersion:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Stores the contact version as a string on the user row. Empty values are ignored, so a
     * version is never cleared through here.
     */
    public static void updateUserContactVersion(Context context, String currentUserId, String versionNo) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(versionNo)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("yx_contact_version", versionNo);
        ContentResolver contentResolver = context.getContentResolver();

        contentResolver.update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Deletes messages of one type. All five filters must match. Exceptions are logged and
     * swallowed.
     */
    public static void deleteMessagesByMsgType(Context context, String currentUserId, String channelId, String contactId, String appCode, String msgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgType:userId = "
                + currentUserId + ",channelId = " + channelId + ",appCode = " + appCode + ",msgType = " + msgType);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_channel_id = ? and yx_contact_id =? and yx_app_code=? and yx_msg_type =? ",
                    new String[]{currentUserId, channelId, contactId, appCode, msgType});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgType:occurred exception" + e);
        }
    }

    /**
     * Returns id, content and time of the first message in getMessageSortOrder(false) order, or
     * null.
     */
    public static MsgEntity queryFirstMessage(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        MsgEntity msgEntity;

        // The channel id is checked with isInvalidId, while the other arguments only need to be
        // non-empty.
        if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) ||
                isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        String[] selectionArgs = new String[]{
                currentUserId,
                contactId,
                channelId,
                appCode
        };
        ContentResolver resolver = context.getContentResolver();
        String[] projections = new String[]{
                "yx_msg_id",
                "yx_msg_content",
                "yx_msg_time"
        };
        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
        Cursor cursor = resolver.query(
                YunTaiDataInfo.Message.CONTENT_URI,
                projections,
                selection,
                selectionArgs,
                getMessageSortOrder(false) + " limit 1");
        if (cursor != null) {
            // The loop body returns on its first pass, so at most one entity is built.
            while (cursor.moveToNext()) {
                msgEntity = new MsgEntity();
                String msgId = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                String msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                long msgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));

                msgEntity.setMsgId(msgId);
                msgEntity.setMsgTime(msgTime);
                msgEntity.setMsgContent(msg_content);
                // The cursor is closed on both paths: here when a row was found, and below when
                // none was.
                cursor.close();
                return msgEntity;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Only a null values set is skipped; the other arguments go to the update as given.
     */
    public static void updateUser(Context context, String currentUserId, ContentValues values) {
        if (values == null) {
            return;
        }
        context.getContentResolver().update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Deletes messages matching either of two types under the same user, channel, contact and app
     * filters.
     */
    public static void deleteMessagesByMsgTypes(Context context, String currentUserId, String channelId, String contactId, String appCode, String dealMsgType, String finishMsgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgType:" +
                "userId = " + currentUserId + ",channelId = " + channelId +
                ",appCode = " + appCode + ",msgType = " + dealMsgType);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            // the two message types are grouped so the user, channel, contact and app filters apply to both
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_channel_id = ? and yx_contact_id =? and yx_app_code=? and (yx_msg_type =? or yx_msg_type =?) ",
                    new String[]{currentUserId, channelId, contactId, appCode, dealMsgType, finishMsgType});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgType:occurred exception" + e);
        }
    }

    /**
     * Returns version and time of the latest matching message, or null.
     */
    public static MsgEntity queryLastReceiveMessageVersion(Context context, String contactId, String channelId) {
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI,
                    null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_msg_direction=? and yx_channel_id =? and yx_msg_version >? ",
                    new String[]{
                            YunTaiBaseService.getInstance().getUserInfo().userID, contactId, String.valueOf(1),
                            channelId, String.valueOf(0)
                    }, "yx_msg_time desc limit 0,1");
            if (cursor != null && cursor.getCount() > 0) {
                MsgEntity msgEntity = new MsgEntity();
                cursor.moveToFirst();
                long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                long msgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));
                msgEntity.setMsgVersion(msgVersion);
                msgEntity.setMsgTime(msgTime);
                return msgEntity;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryLastReceiveMessageVersion:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Stores the message version as a string on the user row. The log runs before the checks, so
     * rejected calls are recorded too.
     */
    public static void updateUserMsgVersion(Context context, String currentUserId, String versionNum) {
        YunTaiLog.logError("DBManager", "updateUserMsgVersion : currentUserId = " + currentUserId + ",versionNum = " + versionNum);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(versionNum)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("yx_msg_version", versionNum);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Deletes quick-reply rows whose item id equals quickId. Exceptions are logged and swallowed.
     */
    public static void deleteReplyById(Context context, String quickId) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteReplyById:quickId = " + quickId);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.QuickReply.CONTENT_URI,
                    "yx_item_id =? and yx_item_id =? ",
                    new String[]{quickId, quickId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Returns the matching message with the highest version, fully populated, or null.
     */
    public static MsgEntity queryMaxVersionMessage(Context context, String currentUserId, String contactNo) {
        YunTaiLog.logWarning("DBManager", "_fun#queryMaxVersionMessage: currentUserId = " + currentUserId + ",contactId = " + contactNo);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactNo)) {
            return null;
        }

        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The row filter takes the user id from YunTaiBaseService, not from currentUserId.
            // That argument only gates the empty check and is copied into the entity, so the two
            // can differ.
            cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI,
                    null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_msg_direction=?",
                    new String[]{
                            YunTaiBaseService.getInstance().getUserInfo().userID,
                            contactNo, String.valueOf(1)
                    }, "yx_msg_version desc limit 1");
            if (cursor != null) {
                // The loop returns on the first row, in line with the limit of one.
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    msgEntity.setCurrentUserId(currentUserId);
                    msgEntity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                    msgEntity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                    msgEntity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                    msgEntity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                    msgEntity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                    msgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                    msgEntity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                    msgEntity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                    msgEntity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                    msgEntity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                    msgEntity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                    // yx_msg_time is read as a string and parsed here. A null or non-numeric value
                    // throws NumberFormatException, which the catch below logs, and the method
                    // then returns null.
                    msgEntity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                    msgEntity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                    msgEntity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                    msgEntity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                    msgEntity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                    return msgEntity;
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMaxVersionMessage:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
