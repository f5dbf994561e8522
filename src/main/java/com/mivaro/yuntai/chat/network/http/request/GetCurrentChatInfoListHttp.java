/*
 * Fetches the list of chats the current user can recover for a company and rebuilds the shared
 * CurrentChatInfoCache from it. requestCurrentChatInfoList sends the user, session and company ids
 * as GET parameters, and the asynchronous callback parses the "RecoverChatList" array into
 * ConversationCreateEntity objects. Entries flagged as offline are put into the cache one by one
 * while the loop runs, and the full list replaces the current chats once the loop ends. Failures
 * and parse errors are only logged, so callers get no result directly and must read the cache
 * afterwards.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCurrentChatInfoListHttp extends FinalHttp {

    public GetCurrentChatInfoListHttp(Context context) {
    }

    private String getCurrentChatInfoListUrl() {
        return YunTaiEnvConfig.currentChatInfoListUrl ;
    }

    /**
     * Returns at once because the cache update happens later in onSuccess. Anything reading
     * CurrentChatInfoCache right after this call still sees the previous contents.
     */
    public void requestCurrentChatInfoList(final String currentUserId, String sessionId, String companyId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userID", currentUserId);
        params.put("sessionID", sessionId);
        params.put("companyID", companyId);
        params.put("deviceType", "3");

        YunTaiLog.logWarning("GetCurrentChatInfoListHttp", "_fun#get: userID = " + currentUserId + ", companyID = " + companyId);
        String url = getCurrentChatInfoListUrl();
        // URL encoding is switched off on this FinalHttp instance before the request, so the
        // parameters are sent as given.
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                YunTaiLog.logWarning("GetCurrentChatInfoListHttp", "error= " + volleyNetError);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetCurrentChatInfoListHttp", "result= " + result);
                try {
                    List<ConversationCreateEntity> conversationCreateEntities = new ArrayList<>();
                    JSONObject bodyObj = result.optJSONObject("body");
                    if (bodyObj != null) {//解析数据
                        // The cache is cleared as soon as a body exists, before the array is read.
                        // If "RecoverChatList" is missing, getJSONArray throws into the catch
                        // below and the cache stays empty.
                        CurrentChatInfoCache.getInstance().clearCurrentChats();
                        JSONArray chatInfoArray = bodyObj.getJSONArray("RecoverChatList");
                        // With an empty array resetCurrentChats is never reached, so the cleared
                        // cache is left empty.
                        if (chatInfoArray != null && chatInfoArray.length() > 0) {
                            for (int i = 0; i < chatInfoArray.length(); i++) {
                                JSONObject chatInfoObj = chatInfoArray.getJSONObject(i);
                                ConversationCreateEntity conversationCreateEntity = new ConversationCreateEntity();
                                conversationCreateEntity.chatId = chatInfoObj.optString("chatId");
                                conversationCreateEntity.custAppCode = chatInfoObj.optString("custAppCode");
                                conversationCreateEntity.channelId = chatInfoObj.optString("channelId");
                                conversationCreateEntity.custName = chatInfoObj.optString("custName");
                                conversationCreateEntity.custNo = chatInfoObj.optString(
                                        "custNo");
                                conversationCreateEntity.custType = chatInfoObj.optString("custType");
                                conversationCreateEntity.custNike = chatInfoObj.optString("custNike");
                                conversationCreateEntity.custArea = chatInfoObj.optString("custArea");
                                conversationCreateEntity.userPIC = chatInfoObj.optString("userPIC");
                                conversationCreateEntities.add(conversationCreateEntity);
                                //chatFlag 为 4 时缓存为离线会话
                                String chatFlag = chatInfoObj.optString("chatFlag");
                                // Only the string "4" matches. A missing flag gives "" from
                                // optString, and the chat then goes only into the current list.
                                if(String.valueOf(4).equals(chatFlag)){
                                    CurrentChatInfoCache.getInstance().putOfflineChat(conversationCreateEntity);
                                }
                            }
                            // Called once after the loop with every parsed entry, including the
                            // ones also stored as offline chats.
                            CurrentChatInfoCache.getInstance().resetCurrentChats(conversationCreateEntities);
                        }
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetCurrentChatInfoListHttp", "exception=" + e);
                }
            }
        });

    }

}
