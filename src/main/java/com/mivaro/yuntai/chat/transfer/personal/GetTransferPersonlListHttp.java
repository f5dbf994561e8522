/*
 * Fetches the agents a chat can be transferred to and reports the outcome to an Android Handler as
 * a Message. fetchPersonalList sends the user id, session id, company id, search key and device
 * type in a GET to searchUserByIdUrl. On success each element of body.reCustServerInfoList becomes
 * one TransferPersonalListResp with string fields, and the handler receives code 458819 with the
 * list in msg.obj. A network error or any exception while parsing sends code 458820 with no
 * payload.
 */
package com.mivaro.yuntai.chat.transfer.personal;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取转移会话的坐席名单
 */
public class GetTransferPersonlListHttp extends FinalHttp {

    private OnGetPersonalListListener listener;
    /**
     * Each response fills a new list, so a fetch on the same instance never carries over earlier
     * results.
     */
    private List<TransferPersonalListResp> contacts = new ArrayList<>();
    private Handler handler;

    public GetTransferPersonlListHttp(Handler handler) {
        super();
        this.handler = handler;
    }

    private String getRequestUrl() {
        return YunTaiEnvConfig.searchUserByIdUrl;
    }

    /**
     * Sends the state as msg.what, with the list as msg.obj when one is given and as an empty
     * message otherwise; with no handler nothing is sent.
     */
    private void notifyHandler(int state, List<TransferPersonalListResp> list) {
        if (handler != null) {
            if (list != null) {
                Message msg = new Message();
                msg.what = state;
                msg.obj = list;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(state);
            }

        }
    }

    /**
     * 获取列表
     *
     * @param userId    用户ID
     * @param sessionID 用户SessionID
     */
    public void fetchPersonalList(String userId, String sessionID, String companyID, String findKey, String deviceType) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userID", userId);
        params.put("sessionId", sessionID);
        params.put("companyID", companyID);
        params.put("findKey", findKey);
        params.put("deviceType", deviceType);

        YunTaiLog.logWarning("GetTransferPersonlListHttp", "_fun#" + "get: params = " + params);
        String url = getRequestUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTransferPersonlListHttp", "error= " + error);
                // 458820 is the failure code, for which TransferPersonalActivity shows its load
                // error.
                notifyHandler(458820, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                YunTaiLog.logWarning("GetTransferPersonlListHttp", "result= " + response);
                try {
                    contacts = new ArrayList<>();
                    JSONObject body = response.optJSONObject("body");
                    // A missing body or list throws NullPointerException on the following lines,
                    // which the catch reports as failure; an empty array yields an empty list
                    // reported as success.
                    JSONArray list = body.optJSONArray("reCustServerInfoList");

                    for (int i = 0; i < list.length(); i++) {
                        // getJSONObject throws if an element is not an object, which drops the
                        // whole list and reports failure.
                        JSONObject obj = list.getJSONObject(i);

                        TransferPersonalListResp contact = new TransferPersonalListResp();
                        // optString gives an empty string for any missing field, so every field
                        // here is non-null.
                        contact.userID = obj.optString("userID");
                        contact.userNick = obj.optString("userNick");
                        contact.userName = obj.optString("userName");
                        contact.userCurrentCount = obj.optString("userCurrentCount");
                        contact.userMaxCount = obj.optString("userMaxCount");
                        contact.picUrl = obj.optString("picUrl");

                        contacts.add(contact);
                    }
                    // The same list object is stored in contacts and sent to the handler, so a
                    // receiver that sorts it in place also reorders contacts.
                    notifyHandler(458819, contacts);
                    if (listener != null) {
                        listener.onSuccess(contacts);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTransferPersonlListHttp", "exception=" + e);
                    notifyHandler(458820, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public interface OnGetPersonalListListener {
        void onSuccess(List<TransferPersonalListResp> contacts);

        void onFailed();
    }
}
