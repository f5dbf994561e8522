/*
 * Loads the first page of a customer's chat history and turns each entry into a ChatGroupEntity.
 * fetchChatHistoryGroup sends the customer, company, session and device values as GET parameters
 * to the configured chat-list URL. On a parsed reply, the callback rebuilds chatGroups and sends
 * it to the Handler under a code chosen by type, then to the listener if one is set. A parse
 * exception and a network failure take the same failure path: they log to the statistics helper,
 * send an empty negative code and call onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ChatGroupEntity;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetChatHistoryGroupHttp extends FinalHttp {

    private OnGetPersonalListListener listener;
    private Handler handler;
    /**
     * "detail" selects codes 102 and -102; any other value, null included, selects 100 and -100.
     */
    private String type;
    private Context context;
    /**
     * This list is a field, replaced with a new list for each response, so a fetch never carries
     * over items from an earlier one. The handler and listener both receive this same list object.
     */
    private List<ChatGroupEntity> chatGroups = new ArrayList<ChatGroupEntity>();

    public interface OnGetPersonalListListener {
        void onSuccess(List<ChatGroupEntity> chatGroup);

        void onFailed();
    }

    public GetChatHistoryGroupHttp(Context context, Handler handler, String type) {
        this.handler = handler;
        this.type = type;
        this.context = context;
    }

    private String getChatHistoryGroupUrl() {
        return YunTaiEnvConfig.chatListUrl;
    }

    /**
     * A null list sends an empty message, which the failure paths use; a successful parse always
     * passes a list, even an empty one. Earlier messages with the same code are not removed first.
     */
    private void sendChatGroupMessage(int what, List<ChatGroupEntity> chatGroups) {
        if (handler != null) {
            if (chatGroups != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = chatGroups;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * Only the first page is requested, since pageNo is fixed at "1"; currentuserid is sent as
     * companyID and platform as deviceType.
     */
    public void fetchChatHistoryGroup(String appid, String currentuserid, final String customerId, String sessionid, String platform) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("custNo", customerId);
        params.put("pageNo", "1");
        params.put("companyID", currentuserid);
        params.put("sessionID", sessionid);
        params.put("deviceType", platform);
        YunTaiLog.logWarning("GetChatHistoryGroupHttp", "_fun#get: params = " + params);
        String url = getChatHistoryGroupUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetChatHistoryGroupHttp", "result= " + result);

                try {
                    // The list is allocated before parsing, so a parse that throws partway leaves
                    // this field holding the entries added before the exception.
                    chatGroups = new ArrayList<ChatGroupEntity>();
                    JSONObject body = result.optJSONObject("body");

                    // A missing "body" or "ReChatListBody", or a null result, throws
                    // NullPointerException and falls to the failure path. An empty array gives an
                    // empty list that is still reported as a success.
                    JSONArray chatList = body.optJSONArray("ReChatListBody");
                    for (int i = 0; i < chatList.length(); i++) {
                        // getJSONObject throws on an entry that is not an object, so one bad entry
                        // fails the whole fetch. Missing fields inside a good entry only default
                        // to "".
                        JSONObject jsonchatGroup = chatList.getJSONObject(i);
                        ChatGroupEntity chatGroup = new ChatGroupEntity();
                        chatGroup.fileId = jsonchatGroup.optString("fileId");
                        chatGroup.companyId = jsonchatGroup.optString("companyId");
                        chatGroup.nickName = jsonchatGroup.optString("nickName");
                        chatGroup.userName = jsonchatGroup.optString("userName");
                        chatGroup.loginName = jsonchatGroup.optString("loginName");
                        chatGroup.chatId = jsonchatGroup.optString("chatId");
                        chatGroup.custNo = jsonchatGroup.optString("custNo");
                        chatGroup.businessCode = jsonchatGroup.optString("businessCode");
                        chatGroup.chatTime = jsonchatGroup.optString("chatTime");
                        chatGroup.userPic = jsonchatGroup.optString("userPic");
                        chatGroups.add(chatGroup);
                    }

                    // The handler is notified before the listener, and both get the same list.
                    if ("detail".equals(type)) {
                        sendChatGroupMessage(102, chatGroups);
                    } else {
                        sendChatGroupMessage(100, chatGroups);
                    }
                    if (listener != null) {
                        listener.onSuccess(chatGroups);
                    }


                } catch (Exception e) {
                    YunTaiLog.logWarning("GetChatHistoryGroupHttp", "exception=" + e);
                    // Parse and network failures are both recorded under "EB3" with this URL; only
                    // the message prefix, "exception: " or "Result: ", tells them apart.
                    LogStatisticsUtils.logStatisticsFail(context, "云信接口", getChatHistoryGroupUrl(), "EB3", "exception: " + e);
                    if ("detail".equals(type)) {
                        sendChatGroupMessage(-102, null);
                    } else {
                        sendChatGroupMessage(-100, null);
                    }

                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetChatHistoryGroupHttp", "error= " + error);
                LogStatisticsUtils.logStatisticsFail(context, "云信接口", getChatHistoryGroupUrl(), "EB3", "Result: " + error);
                if ("detail".equals(type)) {
                    sendChatGroupMessage(-102, null);
                } else {
                    sendChatGroupMessage(-100, null);
                }
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });


    }


}
