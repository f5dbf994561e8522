/*
 * Fetches a contact's profile over HTTP, mirrors it into the local database, then announces the
 * chat. run calls requestContactInfo, which checks that the chat has a contactId and requests the
 * user info with the session ID. On success it records a wait-query entry and starts a new thread.
 * That thread upserts the contact row, removes the wait-query entry, inserts or updates the chat
 * row through syncContactChatInfo, and finally posts a LocalChatInfoEvent. A failed request is
 * only logged, so nothing is written.
 */
package com.mivaro.yuntai.chat.thread.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.LocalChatInfoEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;
import com.mivaro.yuntai.chat.network.http.request.GetUserInfoHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.UUID;

/**
 * 1. 获取客户信息
 * 2. 更新客户信息
 * 3. 校验是否需要插入会话信息，（若不存在会话）
 * 4. 通知有新会话
 */
public class GetContactInfoRunnable implements Runnable {
    /**
     * Set once by the constructor and read when run executes; context is package-private and is
     * passed to every DBManager call.
     */
    private ChatInfoBean chatInfo;
    Context context;
    private YunTaiUserInfo userInfo;

    public GetContactInfoRunnable(Context context, ChatInfoBean chatInfoBean, YunTaiUserInfo userInfo) {
        this.chatInfo = chatInfoBean;
        this.context = context;
        this.userInfo = userInfo;
    }


    private void requestContactInfo(YunTaiUserInfo userInfo, final ChatInfoBean chatInfo) {
        YunTaiLog.logDebug("GetContactInfoRunnable", "doGetContactInfoRequest : Tread = " + Thread.currentThread());

        // contactId is both the request key and the key for every database step, so without it
        // nothing is sent and nothing is written.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.contactId)) {
            YunTaiLog.logDebug("GetContactInfoRunnable", "doGetContactInfoRequest : invalid params");
            return;
        }

        new GetUserInfoHttp(new GetUserInfoHttp.OnGetUserInfoListener() {
            @Override
            public void onFailed() {
                YunTaiLog.logWarning("GetContactInfoRunnable", "GetUserInfoHttp : failed ");
            }

            @Override
            public void onSuccess(GetUserListData userListData) {
                YunTaiLog.logWarning("GetContactInfoRunnable", "GetUserInfoHttp : success userInfo = " + userListData);
                // The wait-query entry is written on the callback's thread before the worker
                // starts. It is removed only after the contact is saved, so if userListData is
                // null it stays in place.
                DBManager.insertWaitQueryChatInfo(context, chatInfo);

                // Database writes run on a new thread; inside it the steps run strictly in the
                // order shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (userListData != null) {
                            CustomInfo customInfo = new CustomInfo();
                            customInfo.contactPortraitUrl = userListData.getPicUrl();
                            customInfo.contactId = chatInfo.contactId;
                            customInfo.name = userListData.getName();
                            customInfo.contactNickname = userListData.getNickName();
                            customInfo.account = userListData.getAccount();

                            // Upsert keyed by contactId: a new row takes all fields from the
                            // response, while an existing row has its account, portrait URL, name
                            // and nickname overwritten.
                            if (DBManager.queryContactInfo(context, customInfo.contactId) == null) {
                                DBManager.insertCustomInfo(context, customInfo);
                            } else {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("yx_account", customInfo.account);
                                contentValues.put("yx_contact_portrait_url", customInfo.contactPortraitUrl);
                                contentValues.put("yx_name", customInfo.name);
                                contentValues.put("yx_contact_nickname", customInfo.contactNickname);
                                DBManager.updateContactDetails(context, customInfo.contactId, contentValues);
                            }

                            DBManager.deleteWaitQueryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId);

                            // The chat row is saved before the event is posted, so the event goes
                            // out only after the row exists.
                            syncContactChatInfo(customInfo, chatInfo);

                            notifyLocalChatInfo(chatInfo);
                        }
                    }
                }).start();
            }
        }).getUserInfo(userInfo.sessionID, chatInfo.contactId);
    }

    final void notifyLocalChatInfo(ChatInfoBean chatInfo) {
        // A fresh random UUID is the event ID, so two calls for the same chat still give distinct
        // events.
        LocalChatInfoEvent event = new LocalChatInfoEvent(MsgAction.ACTION_IN_LOCAL_CHAT_INFO, UUID.randomUUID().toString());
        event.setChatInfo(chatInfo);

        EventNotifier.getInstance().notifyEvent(event);
    }

    // 插入或更新会话
    final void syncContactChatInfo(CustomInfo customInfo, ChatInfoBean chatInfo) {
        // From requestContactInfo both beans are non-null, since customInfo is newly built and
        // chatInfo was checked earlier; the guard covers other callers in the package.
        if (customInfo == null || chatInfo == null) {
            YunTaiLog.logWarning("GetContactInfoRunnable", "_fun#checkPointChatInfoExist: invalid customer info or chat info");
            return;
        }

        // The chat row is matched on current user and contact only; channel and app code play no
        // part here.
        ChatInfoBean localChatInfo = DBManager.getChatInfo(context, chatInfo.currentUserId, chatInfo.contactId);
        YunTaiLog.logWarning("GetContactInfoRunnable", "_fun#checkPointChatInfoExist: contact id = " + chatInfo.contactId + ", localChatInfo = " + localChatInfo);

        // A new row starts with an empty draft, an empty channel ID, chatState 1 and the fetched
        // name as remarks name; chatId, appCode and contactType are copied from the incoming bean.
        if (localChatInfo == null) {
            ChatInfoBean bean = new ChatInfoBean();
            bean.currentUserId = chatInfo.currentUserId;
            bean.contactId = chatInfo.contactId;
            bean.draftContent = "";
            bean.chatId = chatInfo.chatId;
            bean.appCode = chatInfo.appCode;
            bean.contactType = chatInfo.contactType;
            bean.contactRemarksName = customInfo.name;
            bean.channelId = "";
            bean.chatState = 1;

            DBManager.saveChatInfo(context, bean);
        } else {
            // For an existing row only the remarks name is rewritten; every other column keeps its
            // stored value.
            localChatInfo.contactRemarksName = customInfo.name;

            ContentValues values = new ContentValues();
            values.put("yx_contact_remarks_name", localChatInfo.contactRemarksName);
            DBManager.updateChatInfoByContact(context, chatInfo.currentUserId, chatInfo.contactId, values);
        }
    }

    @Override
    public void run() {
        requestContactInfo(userInfo, chatInfo);
    }
}
