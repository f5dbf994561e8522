/*
 * Fetches a customer's profile by chat ID, mirrors it into the contact, contact-bean and chat
 * tables, then announces the chat. run calls requestCustInfo, which needs a chatId, records a
 * wait-query entry before sending the request, and on success starts a worker thread. The worker
 * upserts the contact and deletes the wait-query entry by user, contact, channel and app code. It
 * then calls updateChatInfoExist, which refreshes the contact bean and inserts or updates the chat
 * row before a LocalChatInfoEvent is posted. Chat rows here are matched on channel and app code as
 * well as user and contact.
 */
package com.mivaro.yuntai.chat.thread.runnable;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.LocalChatInfoEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustInfoResp;
import com.mivaro.yuntai.chat.network.http.request.GetCustInfoHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.UUID;

/**
 * 1. 获取客户信息
 * 2. 更新客户信息
 * 3. 校验是否需要插入会话信息，（若不存在会话）
 * 4. 通知有新会话
 */
public class GetCustInfoRunnable implements Runnable {

    private ChatInfoBean chatInfo;
    Context context;
    private YunTaiUserInfo userInfo;

    public GetCustInfoRunnable(Context context, ChatInfoBean chatInfoBean, YunTaiUserInfo userInfo) {
        this.chatInfo = chatInfoBean;
        this.context = context;
        this.userInfo = userInfo;
    }

    private void requestCustInfo(YunTaiUserInfo userInfo, final ChatInfoBean chatInfo) {
        YunTaiLog.logDebug("GetCustInfoRunnable", "doGetCustInfoRequest : Tread = " + Thread.currentThread());

        // chatId is what the request sends, so an empty one stops before any database write.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.chatId)) {
            YunTaiLog.logDebug("DispatchNewMsgListRunnable", "doGetCustInfoRequest : invalid params chatInfo");
            return;
        }

        // Written before the request goes out, so a failed or null response leaves the entry in
        // place; it is deleted only on the success path.
        DBManager.insertWaitQueryChatInfo(context, chatInfo);

        final GetCustInfoHttp getCustInfoHttp = new GetCustInfoHttp(context, new GetCustInfoHttp.OnGetCustInfoListener() {
            //取到 user info 之后再执行其他操作
            @Override
            public void onFailed() {
                YunTaiLog.logWarning("GetCustInfoRunnable", "GetCustInfoHttp : failed ");
            }

            @Override
            public void onSuccess(final CustInfoResp resp) {
                YunTaiLog.logDebug("GetCustInfoRunnable", "doGetCustInfoRequest onSuccess : Tread = " + Thread.currentThread());
                YunTaiLog.logWarning("GetCustInfoRunnable", "GetCustInfoHttp : success custInfo = " + resp);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (resp != null) {
                            // Field mapping: custIcon becomes the portrait URL, custNum the
                            // contactId, custNike both name and nickname, and custId the account.
                            CustomInfo customInfo = new CustomInfo();
                            customInfo.contactPortraitUrl = resp.custIcon;
                            customInfo.contactId = resp.custNum;
                            customInfo.name = customInfo.contactNickname = resp.custNike;
                            customInfo.account = resp.custId;

                            // The contact row is keyed by custNum from the response, while the
                            // later steps key on chatInfo.contactId; the two are not compared
                            // here.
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

                            // The delete uses four keys, so only the entry for this user, contact,
                            // channel and app code is removed.
                            DBManager.deleteWaitQueryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.channelId, chatInfo.appCode);
                            updateChatInfoExist(customInfo, chatInfo);

                            notifyLocalChatInfo(chatInfo);
                        }
                    }
                }).start();
            }
        });
        getCustInfoHttp.getCustInfo(userInfo.sessionID, chatInfo.chatId);
    }

    final void notifyLocalChatInfo(ChatInfoBean chatInfo) {
        LocalChatInfoEvent event = new LocalChatInfoEvent(MsgAction.ACTION_IN_LOCAL_CHAT_INFO, UUID.randomUUID().toString());
        event.setChatInfo(chatInfo);

        EventNotifier.getInstance().notifyEvent(event);
    }

    // 插入或更新会话
    final void updateChatInfoExist(final CustomInfo customInfo, ChatInfoBean chatInfo) {
        if (customInfo == null || chatInfo == null) {
            YunTaiLog.logWarning("GetCustInfoRunnable", "_fun#updateChatInfoExist: invalid customer info");
            return;
        }
        // Source of the remarks name: an existing contact bean supplies its own remarks name and
        // gets the new portrait and nickname saved. With no bean, queryContactRemarksName is asked
        // instead.
        final ContactBean contactBean = DBManager.queryContact(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.appCode);
        String remarksName = contactBean == null ? "" : contactBean.getRemarksName();
        YunTaiLog.logWarning("GetCustInfoRunnable", "_fun#updateChatInfoExist: contactBean = " + contactBean);
        if (contactBean == null) {
            remarksName = DBManager.queryContactRemarksName(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.appCode);
            YunTaiLog.logWarning("GetCustInfoRunnable", "_fun#updateChatInfoExist: remarksName = " + remarksName);
        } else {
            contactBean.setPortraitUrl(customInfo.contactPortraitUrl);
            contactBean.setNickName(customInfo.name);
            DBManager.updateContactFromBean(context, contactBean);
        }

        // Matched on user, contact, channel ID and app code, so the same contact on another
        // channel or app gets its own row.
        ChatInfoBean localChatInfo = DBManager.queryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.channelId, chatInfo.appCode);
        YunTaiLog.logWarning("GetCustInfoRunnable", "_fun#updateChatInfoExist: channel id = " + chatInfo.channelId + ", localChatInfo = " + localChatInfo);

        if (localChatInfo == null) {
            ChatInfoBean chatInfoBean = new ChatInfoBean();
            chatInfoBean.currentUserId = chatInfo.currentUserId;
            chatInfoBean.contactId = chatInfo.contactId;
            chatInfoBean.draftContent = "";
            chatInfoBean.chatId = chatInfo.chatId;
            chatInfoBean.appCode = chatInfo.appCode;
            chatInfoBean.contactType = chatInfo.contactType;
            // Null becomes "", and an empty remarks name then falls back to the fetched nickname.
            // For example, a null remarksName gives contactNickname, while a non-empty value is
            // kept as is.
            remarksName = TextUtils.isEmpty(remarksName) ? "" : remarksName;
            chatInfoBean.contactRemarksName = TextUtils.isEmpty(remarksName) ?
                    customInfo.contactNickname : remarksName;
            chatInfoBean.channelId = chatInfo.channelId;
            // A new chat row starts with an empty draft and chatState 1, and it carries the
            // incoming channel ID rather than a blank one.
            chatInfoBean.chatState = 1;

            DBManager.saveChatInfo(context, chatInfoBean);
        } else {
            remarksName = TextUtils.isEmpty(remarksName) ? "" : remarksName;
            localChatInfo.contactRemarksName = TextUtils.isEmpty(remarksName) ?
                    customInfo.contactNickname :
                    remarksName;
            // An existing row gets the incoming chatId and the resolved remarks name; its other
            // columns keep their stored values.
            localChatInfo.chatId = chatInfo.chatId;

            ContentValues values = new ContentValues();
            values.put("yx_chat_id", localChatInfo.chatId);
            values.put("yx_contact_remarks_name", localChatInfo.contactRemarksName);
            DBManager.updateChatInfo(context, chatInfo.currentUserId, chatInfo.contactId,
                    chatInfo.channelId, chatInfo.appCode, values);
        }
    }

    @Override
    public void run() {
        requestCustInfo(userInfo, chatInfo);
    }
}
