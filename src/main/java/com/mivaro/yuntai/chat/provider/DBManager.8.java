package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.ChatEvaluateEntity;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/** 内部逻辑使用，主要和数据库打交道的时候用的操作方法类 */

public class DBManager {
    private static final String TAG = "DBManager";

    /**
     * Looks up one contact of the current user by contact id (str) and app code (str1). Returns
     * null when an argument is empty or null, or when no row matches.
     */
    public static ContactBean queryContact(Context context, String str, String str1) {
        ContactBean contactBean = null;

        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str1) || context == null) {
            YunTaiLog.error(TAG, "querySearchContact contactId null");
            return contactBean;
        }

        SQLiteDatabase sqLiteDatabase = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase();


        // Each selected column name appears only once, so the bare-name getColumnIndex calls below
        // are unambiguous. Also selecting sn_contact_details.yx_contact_id would leave that lookup
        // choosing between two columns. The left join keeps chat rows that have no contact
        // details, and their detail columns then read as null.
        StringBuilder sbsb = new StringBuilder()
                .append("select ")
                .append("sn_chat_info").append(".").append("_id").append(",")
                .append("sn_chat_info").append(".").append("yx_current_user_id").append(",")
                .append("sn_chat_info").append(".").append("yx_channel_id").append(",")
                .append("sn_chat_info").append(".").append("yx_chat_id").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_id").append(",")
                .append("sn_chat_info").append(".").append("yx_app_code").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_type").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_remarks_name").append(",")
                .append("sn_contact_details").append(".").append("yx_role_name").append(",")
                .append("sn_contact_details").append(".").append("yx_contact_nickname").append(",")
                .append("sn_contact_details").append(".").append("yx_contact_portrait_url").append(",")
                .append("sn_contact_details").append(".").append("yx_name")

                .append(" from ")

                .append("sn_chat_info")

                .append(" left join ").append("sn_contact_details")
                .append(" on ").append("sn_chat_info")
                .append(".")
                .append("yx_contact_id")
                .append(" = ")
                .append("sn_contact_details")
                .append(".")
                .append("yx_contact_id")

                .append(" where ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_current_user_id")
                .append("= ?")
                .append(" and ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_contact_id")
                .append("= ?")
                .append(" and ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_app_code")
                .append("= ?");


        Cursor cursor = null;

        try {
            cursor = sqLiteDatabase.rawQuery(sbsb.toString(),
                    new String[]{getCurrentUserId(context), str, str1});
            if (cursor != null) {
                // With several matching rows the last one wins. With no row the result stays null.
                while (cursor.moveToNext()) {
                    contactBean = new ContactBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    int contactType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
                    String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contactName = cursor.getString(cursor.getColumnIndex("yx_name"));
                    String contactRoleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String accountName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));


                    contactBean.setCurrentUserId(currentUserId);
                    contactBean.setContactId(contactId);
                    contactBean.setChannelId(channelId);
                    contactBean.setAppCode(appCode);
                    contactBean.setChatType(contactType);
                    contactBean.setChatId(chatId);
                    contactBean.setName(contactName);

                    contactBean.setRoleName(contactRoleName);
                    // A non-empty remark name takes precedence over the account nickname, which
                    // may itself be null when the join found no details.
                    String nickName = "";
                    if (TextUtils.isEmpty(remarkName)) {
                        nickName = accountName;
                    } else {
                        nickName = remarkName;
                    }
                    contactBean.setNickName(nickName);
                    contactBean.setPortraitUrl(portraitUrl);
                }
            }
        } catch (Exception ex) {
            // Errors are logged, not thrown. The caller gets whatever bean was built before the
            // failure, or null.
            YunTaiLog.error(TAG, "queryContactsByKey error = " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactBean;
    }

    /**
     * A null entity gives null. Null or empty user, contact, channel and app code values are
     * stored as "", so these four columns never receive NULL from here. Chat id and the evaluate
     * fields are stored as given.
     */
    private static ContentValues toEvaluateValues(ChatEvaluateEntity chatEvaluateEntity) {
        if (chatEvaluateEntity != null) {
            ContentValues localContentValues = new ContentValues();
            String str1 = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.userId)) {
                str1 = chatEvaluateEntity.userId;
            }

            String str02 = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.contactId)) {
                str02 = chatEvaluateEntity.contactId;
            }
            String str03 = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.channelId)) {
                str03 = chatEvaluateEntity.channelId;
            }
            String str2 = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.appCode)) {
                str2 = chatEvaluateEntity.appCode;
            }

            localContentValues.put("yx_current_user_id", str1);
            localContentValues.put("yx_contact_id", str02);
            localContentValues.put("yx_channel_id", str03);
            localContentValues.put("yx_app_code", str2);
            localContentValues.put("yx_chat_id", chatEvaluateEntity.chatId);
            localContentValues.put("yx_evaluate_count", chatEvaluateEntity.evaluateCount);
            localContentValues.put("yx_evaluate_state", chatEvaluateEntity.evaluateState);
            return localContentValues;
        }
        return null;
    }


    /**
     * Returns the user's messages whose send state is 1. Null means bad arguments, no cursor or a
     * failure. An empty list means there are no such messages.
     */
    public static List<MsgEntity> queryUnsentMessages(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_current_user_id=? and yx_msg_send_state=?",
                    new String[]{userId, String.valueOf(1)}, null);
            if (cursor != null) {
                List<MsgEntity> unsentMessages = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity entity = new MsgEntity();
                    entity.setId(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    entity.setCurrentUserId(userId);
                    entity.setMsgContent(cursor.getString(cursor
                            .getColumnIndex("yx_msg_content")));
                    entity.setMsgContent1(cursor.getString(cursor
                            .getColumnIndex("yx_file_url")));
                    // The contact id column fills both ContactNo here and To below. From is the
                    // current user column.
                    entity.setContactNo(cursor.getString(cursor
                            .getColumnIndex("yx_contact_id")));
                    entity.setChannelId(cursor.getString(cursor
                            .getColumnIndex("yx_channel_id")));
                    entity.setMsgId(cursor.getString(cursor
                            .getColumnIndex("yx_msg_id")));
                    entity.setMsgType(cursor.getString(cursor
                            .getColumnIndex("yx_msg_type")));
                    entity.setReadState(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_read_state")));
                    entity.setMsgDirect(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_direction")));
                    entity.setMsgStatus(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_send_state")));
                    entity.setFrom(cursor.getString(cursor
                            .getColumnIndex("yx_current_user_id")));
                    entity.setTo(cursor.getString(cursor
                            .getColumnIndex("yx_contact_id")));
                    // The time is read as text and parsed. A null or non-numeric value throws
                    // NumberFormatException, and the whole call then returns null rather than a
                    // partial list.
                    entity.setMsgTime(Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("yx_msg_time"))));
                    entity.setMsgVersion(cursor.getLong(cursor
                            .getColumnIndex("yx_msg_version")));
                    entity.setChatType(cursor.getString(cursor
                            .getColumnIndex("yx_msg_chat_type")));
                    entity.setAppCode(cursor.getString(cursor
                            .getColumnIndex("yx_app_code")));
                    entity.setVideoType(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_video_type")));
                    entity.setVideoId(cursor.getString(cursor.
                            getColumnIndex("yx_msg_video_id")));
                    entity.setChatId(cursor.getString(cursor
                            .getColumnIndex("yx_chat_id")));
                    unsentMessages.add(entity);

                }
                if (cursor != null) {
                    cursor.close();
                }
                return unsentMessages;
            }
        } catch (Exception ex) {

            YunTaiLog.error(TAG, "_fun#queryMessageById:occurred exception" + ex);
        }
        return null;
    }


    /**
     * A null bean gives null values. Otherwise every field is copied as given except the channel
     * id.
     */
    private static ContentValues toChatInfoValues(ChatInfoBean chatInfoBean) {
        ContentValues values = null;
        if (chatInfoBean != null) {
            values = new ContentValues();
            values.put("yx_current_user_id", chatInfoBean.currentUserId);
            values.put("yx_contact_id", chatInfoBean.contactId);
            // A null or empty channel id is written as "" instead of NULL.
            values.put("yx_channel_id", TextUtils.isEmpty(chatInfoBean.channelId) ? "" : chatInfoBean.channelId);
            values.put("yx_chat_id", chatInfoBean.chatId);
            values.put("yx_app_code", chatInfoBean.appCode);
            values.put("yx_contact_type", chatInfoBean.contactType);
            values.put("yx_contact_remarks_name", chatInfoBean.contactRemarksName);
            values.put("yx_visit_area", chatInfoBean.visitArea);
            values.put("yx_visit_count", chatInfoBean.visitCount);
            values.put("yx_draft_content", chatInfoBean.draftContent);
            values.put("yx_contact_is_top", chatInfoBean.contactIsTop);
            values.put("yx_draft_time", chatInfoBean.draftTime);
            values.put("yx_chat_state", chatInfoBean.chatState);
            values.put("yx_chat_track_state", chatInfoBean.trackOrderState);
        }
        return values;
    }

    /**
     * Returns one session or null. Null means a null context, no match, or a failure. The current
     * user id comes from YunTaiBaseService rather than from context.
     */
    public static SessionBean querySession(Context context, String contactId, String channelId, String appCode) {
        YunTaiLog.info(TAG, "_fun#querySession:contactId=" + contactId + ",channelId=" + channelId);
        SessionBean sessionBean = null;
        if (context != null) {

            try {
                Cursor cursor;
                ContentResolver cr = context.getContentResolver();
                // Without a usable channel id the match uses user and contact only, and appCode is
                // ignored. Any channel or app of that contact can then be returned.
                if (isInvalidId(channelId)) {
                    cursor = cr.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null,
                            "yx_current_user_id =? and yx_contact_id =? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId},
                            null);
                } else {
                    cursor = cr.query(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                            null, "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=?",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId, appCode},
                            null);
                }
                // only handed out once the cursor has been read and closed
                SessionBean result = null;
                // With several matching rows the last one wins. A null cursor throws here, is
                // caught, and the method returns null.
                while (cursor.moveToNext()) {

                    result = new SessionBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contact_id = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String contact_type = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                    String contact_remarks_name = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String draft_content = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                    long draft_time = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                    int contact_is_top = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                    int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                    result.setCurrentUserId(currentUserId);
                    result.setChannelId(channel_id);
                    result.setContactId(contact_id);
                    result.setChatId(chat_id);
                    // appCode is taken from the parameter, not from the row. In the channel-less
                    // lookup it can differ from the stored app code.
                    result.setAppCode(appCode);
                    result.setChatType(contact_type);
                    result.setContactRemarksName(contact_remarks_name);
                    result.setDraftContent(draft_content);
                    result.setDraftContentTime(draft_time);
                    result.setTop(contact_is_top != 0);
                    result.setChatState(chatState);
                    // Name and nickname both take the remark name, because no contact details are
                    // read in this query.
                    result.setContactName(contact_remarks_name);
                    result.setContactNickname(contact_remarks_name);

                }
                if (cursor != null) {
                    cursor.close();
                }
                sessionBean = result;
            } catch (Exception ex) {
                YunTaiLog.error(TAG, "_fun#querySession:occurred exception " + ex);
            }
        }
        return sessionBean;
    }

    /**
     * A null bean, or any exception thrown by the getters, gives null rather than a partly filled
     * ContentValues.
     */
    private static ContentValues toContactValues(ContactBean contactBean) {
        if (contactBean != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("yx_current_user_id", contactBean.getCurrentUserId());
                values.put("yx_contact_id", contactBean.getContactId());
                values.put("yx_channel_id", contactBean.getChannelId());
                values.put("yx_app_code", contactBean.getAppCode());
                values.put("yx_contact_type", contactBean.getChatType());
                values.put("yx_chat_id", contactBean.getChatId());
                values.put("yx_create_time", contactBean.getCreateTime());
                values.put("yx_update_time", contactBean.getUpdateTime());
                values.put("yx_contact_remarks_name", contactBean.getRemarksName());
                values.put("yx_visit_area", contactBean.getVisitArea());
                values.put("yx_visit_count", contactBean.getVisitCount());
                values.put("yx_contact_level", contactBean.getContactLevel());
                values.put("yx_contact_attr", contactBean.getContactAttr());
                values.put("yx_contact_label", contactBean.getContactLabel());
                values.put("yx_visit_source", contactBean.getVisitSource());
                return values;
            } catch (Exception ex) {
                YunTaiLog.error(TAG, "_fun#getContentValues:occurred exception" + ex);
            }
        }
        return null;
    }


    /**
     * Builds the session list for one user from SESSION_LIST_URI, whose rows also carry the last
     * message fields and the unread "count" read below.
     */
    public static ArrayList<SessionBean> querySessions(Context context, String currentUserId) {
        ArrayList<SessionBean> list = new ArrayList<SessionBean>();
        // duplicate sessions, removed after the query
        ArrayList<SessionBean> invalidList = new ArrayList<SessionBean>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.ChatInfo.SESSION_LIST_URI,
                    null, "yx_current_user_id = ?", new String[]{currentUserId}, null);
            if (cursor != null) {
                SessionBean sessionBean;
                int id;
                String appCode;
                while (cursor.moveToNext()) {
                    sessionBean = new SessionBean();
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contact_id = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    String chatType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                    long draft_time = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                    int is_top = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                    int chat_state = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                    int tracks_state = cursor.getInt(cursor.getColumnIndex("yx_chat_track_state"));
                    // Rows without a contact id are dropped before the duplicate check, so they
                    // are never passed to deleteChatInfoList.
                    if (TextUtils.isEmpty(contact_id)) {
                        continue;
                    }
                    sessionBean.setId(id);
                    sessionBean.setCurrentUserId(currentUserId);
                    sessionBean.setChannelId(channel_id);
                    sessionBean.setContactId(contact_id);
                    sessionBean.setChatId(chat_id);
                    sessionBean.setAppCode(appCode);
                    sessionBean.setChatType(chatType);
                    sessionBean.setContactRemarksName(remarkName);

                    sessionBean.setContactName(remarkName);
                    sessionBean.setContactNickname(remarkName);
                    sessionBean.setDraftContent(draftContent);
                    sessionBean.setDraftContentTime(draft_time);
                    sessionBean.setTop(is_top != 0);
                    sessionBean.setChatState(chat_state);
                    String psnNickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String contactPortraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                    String psnName = cursor.getString(cursor.getColumnIndex("yx_name"));
                    // These overwrite the name and nickname that were set from the remark name
                    // above. In the list the remark name therefore survives only in the remarks
                    // field, and name or nickname become null when these columns are null.
                    sessionBean.setContactNickname(psnNickName);
                    sessionBean.setContactPortraitUrl(contactPortraitUrl);
                    sessionBean.setContactName(psnName);

                    String msgId = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    String msgContent = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    long lastMsgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));
                    String msgType = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    int msgDirection = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    int sendState = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    sessionBean.setMsgId(msgId);
                    sessionBean.setLastMsg(msgContent);
                    sessionBean.setLastMsgTime(lastMsgTime);
                    sessionBean.setMsgType(msgType);
                    sessionBean.setMsgDirect(msgDirection);
                    sessionBean.setMsgStatus(sendState);
                    sessionBean.setTrackOrderState(tracks_state);
                    sessionBean.setIsShowTip(isShowTip);
                    sessionBean.setShowTip(showTip);

                    sessionBean.setUnReadMsgCount(cursor.getInt(cursor
                            .getColumnIndex("count")));

                    YunTaiLog.debug(TAG, "uri sessionBean = " + sessionBean);
                    // Duplicates are found with SessionBean.equals. The first equal row is kept
                    // and every later one goes to invalidList, so the cursor's order decides which
                    // copy survives.
                    if (!list.contains(sessionBean)) {
                        list.add(sessionBean);
                    } else {
                        invalidList.add(sessionBean);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // fall back to a plain query of the chat info table
            if (context != null && !TextUtils.isEmpty(currentUserId)) {
                return querySessionsBySelection(context, "yx_current_user_id=?",
                        new String[]{currentUserId});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs only on the normal path, after finally has closed the cursor. The fallback return
        // above skips it, so duplicates are not deleted in that case.
        deleteChatInfoList(context, invalidList);

        return list;
    }

}
