/*
 * Fetches the business channels a chat can be transferred to and delivers the result as a Message
 * to the Handler given at construction, and also to the listener field when it is set.
 * requestAlleywayList sends user, session, company, search key and device type to
 * YunTaiEnvConfig.channelTypeUrl. The callback turns each entry of body.reBusinessChannelList into
 * a TransferAlleywayListResp. Success posts code 458821 with the list, while a network error or
 * any parse exception posts 458822 with no payload. In every path the handler is notified before
 * the listener.
 */
package com.mivaro.yuntai.chat.transfer.alleyway;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTransferAlleywayListHttp extends FinalHttp {

    /**
     * Each response fills a new list, and that list object is handed to both the handler and the
     * listener.
     */
    private List<TransferAlleywayListResp> alleywayList = new ArrayList<TransferAlleywayListResp>();
    /**
     * Receives the result messages; when null, notifyHandler sends nothing.
     */
    private Handler handler;
    private OnGetALLEYWAYListListener listener;

    public GetTransferAlleywayListHttp(Handler handler) {
        this.handler = handler;
    }

    private String getChannelTypeUrl() {
        return YunTaiEnvConfig.channelTypeUrl;
    }

    public void requestAlleywayList(String userIDStr, String sessionIDStr, String companyIDStr, String findKeyStr, String deviceTypeStr) {
        AjaxParams params = getParams(userIDStr, sessionIDStr, companyIDStr, findKeyStr, deviceTypeStr);
        // the params hold the session id, so they are not written to the log
        YunTaiLog.logWarning("GetTransferAlleywayListHttp", "_fun#get");
        String url = getChannelTypeUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetTransferAlleywayListHttp", "error= " + error);
                // The failure code carries no list, and the activity's dispatchMessage answers it
                // by showing its empty state.
                notifyHandler(458822, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetTransferAlleywayListHttp", "result= " + result);
                try {
                    // A fresh list for each response, so a list already handed out by an earlier
                    // response is not changed.
                    alleywayList = new ArrayList<TransferAlleywayListResp>();
                    JSONObject bodyObject = result.optJSONObject("body");
                    // A missing body or a missing reBusinessChannelList gives null, and the next
                    // access throws, so the catch reports failure rather than an empty list. An
                    // empty array instead succeeds with an empty list.
                    JSONArray jsonArray = bodyObject.optJSONArray("reBusinessChannelList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws when an entry is not an object, which fails the
                        // whole response; fields missing inside an entry become empty strings.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        TransferAlleywayListResp alleyway = new TransferAlleywayListResp();
                        alleyway.businessName = obj.optString("businessName");
                        alleyway.businessID = obj.optString("businessID");
                        alleyway.businessDesc = obj.optString("businessDesc");
                        alleywayList.add(alleyway);
                    }
                    notifyHandler(458821, alleywayList);
                    if (listener != null) {
                        listener.onSuccess(alleywayList);
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("GetTransferAlleywayListHttp", "exception=" + e);
                    notifyHandler(458822, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * All five values are put as given; the activity, for example, passes an empty findKey and
     * deviceType "3".
     */
    private AjaxParams getParams(String userIDStr, String sessionIDStr, String companyIDStr, String findKeyStr, String deviceTypeStr) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userID", userIDStr);
        params.put("sessionId", sessionIDStr);
        params.put("companyID", companyIDStr);
        params.put("findKey", findKeyStr);
        params.put("deviceType", deviceTypeStr);
        return params;
    }

    /**
     * A non-null list travels in message.obj under the given what code, while a null list sends an
     * empty message, so receivers should read obj only for the success code.
     */
    private void notifyHandler(int whatMsg, List<TransferAlleywayListResp> list) {
        if (handler != null) {
            if (list != null) {
                Message message = new Message();
                message.what = whatMsg;
                message.obj = list;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(whatMsg);
            }
        }
    }

    public interface OnGetALLEYWAYListListener {
        void onSuccess(List<TransferAlleywayListResp> result);

        void onFailed();
    }

}
