/*
 * Synchronizes the current user's contact list with the server and stores the changes in the local
 * database. syncContacts sends the session id with the last saved contact version. The callback
 * then saves the returned version, deletes or saves each returned contact, and broadcasts a sync
 * event. The outcome goes to the Handler or the listener, whichever the constructor supplied,
 * because the other stays null and is skipped. Version storage and contact rows are kept through
 * DBManager, keyed by the current user id.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.network.http.bean.GetUserContactBySeatReq;
import com.mivaro.yuntai.chat.network.http.bean.GetUserContactBySeatResp;
import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 根据坐席请求联系人
 */

public class GetUserContactBySeatHttp extends FinalHttp {
    private Context context = null;
    /**
     * Only one of handler and listener is set, depending on the constructor, and both send paths
     * tolerate null.
     */
    private Handler handler;
    private OnGetGetUserContactBySeatHttpListener listener;

    public GetUserContactBySeatHttp(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public GetUserContactBySeatHttp(Context context, OnGetGetUserContactBySeatHttpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void syncContacts(final String currentUserId, String sessionId) {
        GetUserContactBySeatReq userContactBySeatReq = new GetUserContactBySeatReq();
        userContactBySeatReq.setSessionId(sessionId);
        // A user with no stored version sends "0", the same default that saveVersionNum writes.
        userContactBySeatReq.setVersionNum(getLocalVersionNum(currentUserId));

        Gson gson = new Gson();
        String json = gson.toJson(userContactBySeatReq);
        AjaxParams params = new AjaxParams(json);

        YunTaiLog.logInfo("GetGetUserContactBySeatHttp", "getContacts:currentUserId:" + currentUserId);
        String url = YunTaiChatConfig.getInstance(context).getUserContactBySeatUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);

        postString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("GetGetUserContactBySeatHttp", "getContacts:onSuccess:onSuccess=" + result);
                Gson gson = new Gson();
                GetUserContactBySeatResp userContactBySeatResp = null;
                try {
                    // Gson may throw on malformed JSON. The exception is logged, and the null
                    // response falls through to the failure path below.
                    userContactBySeatResp = gson.fromJson(result, GetUserContactBySeatResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("GetGetUserContactBySeatHttp", "getContacts:e=" + e);
                }
                if (userContactBySeatResp == null) {
                    // Here msg.obj is an empty string, whereas the network-failure path sends
                    // null, so a receiver must not rely on obj to tell these failures apart.
                    sendHandlerMessage(handler, 458824, "");
                    notifyResult(false);
                    return;
                }
                List<UserContactBySeatDTO> contacts = userContactBySeatResp.getResult();
                String versionNum = userContactBySeatResp.getVersionNum();
                // An empty version in the response leaves the stored version unchanged.
                if (!TextUtils.isEmpty(versionNum)) {
                    saveVersionNum(currentUserId, versionNum);
                }
                if (contacts != null && contacts.size() > 0) {
//一个一个查
                    for (UserContactBySeatDTO contact : contacts) {

                        // Any recordState other than "0", including null, deletes the local row
                        // keyed by user, contact id and app code. A recordState of "0" rebuilds
                        // the row from the response and saves it.
                        if (!"0".equals(contact.getRecordState())) {
                            DBManager.deleteContact(context, currentUserId, contact.getContactId(), contact.getContactAppCode());
                        } else {
                            ContactBean contactBean = new ContactBean();
                            contactBean.setCurrentUserId(currentUserId);
                            contactBean.setContactId(contact.getContactId());
                            contactBean.setChannelId(contact.getChannelId());
                            contactBean.setAppCode(contact.getContactAppCode());
                            // Every synced contact is stored with chat type 1.
                            contactBean.setChatType(Integer.valueOf("1"));
                            contactBean.setRemarksName(contact.getContactRemark());
                            contactBean.setNickName(contact.getContactNick());
                            contactBean.setName(contact.getCustName());
                            contactBean.setChatId(contact.getChatId());
                            contactBean.setPortraitUrl(contact.getCustPicPath());
//有变更，更新到db
                            DBManager.saveContact(context, contactBean);
                        }
                    }
                    // Fired only when the response listed at least one contact, and each event
                    // gets a fresh random UUID string.
                    EventNotifier.getInstance().notifyEvent(
                            new MessageEvent(MsgAction.ACTION_IN_SYNC_CONTACT_SUCCESS, UUID.randomUUID().toString()));
                }
                // Reached for any parsed response, so the success message may carry a null or
                // empty contact list.
                sendHandlerMessage(handler, 458823, contacts);
                notifyResult(true);
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("GetGetUserContactBySeatHttp", "getContacts:onFailure:error=" + error);
                sendHandlerMessage(handler, 458824, null);
                notifyResult(false);
            }
        });

    }

    /**
     * 获取联系人版本号
     */
    private String getLocalVersionNum(String currentUserId) {
        // Read per current user, and an absent or empty value becomes "0".
        String versionNum = DBManager.getContactVersion(context, currentUserId);
        if (TextUtils.isEmpty(versionNum)) {
            versionNum = "0";
        }
        return versionNum;
    }

    private void saveVersionNum(String currentUserId, String versionNum) {
        if (TextUtils.isEmpty(versionNum)) {
            versionNum = "0";
        }
        DBManager.updateUserContactVersion(context, currentUserId, versionNum);
    }

    /**
     * obtainMessage takes a Message from the global pool instead of allocating a new one, and a
     * null handler makes this a no-op.
     */
    private void sendHandlerMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Does nothing when the instance was built with a Handler.
     */
    private void notifyResult(boolean success) {
        if (listener != null) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailed();
            }
        }
    }

    /**
     * onSuccess carries no contacts: the synced data is only in the database and in the Handler
     * message.
     */
    public interface OnGetGetUserContactBySeatHttpListener {
        public void onSuccess();

        public void onFailed();
    }

}
