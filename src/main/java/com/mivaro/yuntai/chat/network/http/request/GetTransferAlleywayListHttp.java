/*
 * Loads the list of channels a chat can be transferred to and posts it to a Handler.
 * requestAlleywayList sends user, session, company, findKey and device type to
 * YunTaiEnvConfig.transferAlleywayListUrl. The callback turns each entry of
 * body.reBusinessChannelList into a TransferAlleywayListResp and sends the list as the obj of a
 * message with what 458821. Network errors and replies that cannot be parsed send an empty message
 * with what 458822 instead. Messages run on the Handler's own thread; a null Handler leaves
 * outcomes only logged.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTransferAlleywayListHttp extends FinalHttp {
    private OnGetALLEYWAYListListener listener;
    /**
     * Each response fills a new list, so a reused instance does not post earlier entries again.
     * The receiver gets a new list object each time.
     */
    private List<TransferAlleywayListResp> alleywayList = new ArrayList<TransferAlleywayListResp>();
    private Handler handler;

    public interface OnGetALLEYWAYListListener {
    }

    public GetTransferAlleywayListHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * Results reach the caller only as messages to the Handler given at construction, so its
     * receiver must handle both 458821 and 458822. The method itself returns nothing.
     */
    public final void requestAlleywayList(String userId, String sessionId,
        String companyId, String findKey, String deviceType) {
        AjaxParams params = new AjaxParams();
        params.put("userID", userId);
        params.put("sessionId", sessionId);
        params.put("companyID", companyId);
        params.put("findKey", findKey);
        params.put("deviceType", deviceType);
        YunTaiLog.logDebug(
            "GetTransferAlleywayListHttp",
            "_fun#get: params = " + params);
        String url = YunTaiEnvConfig.transferAlleywayListUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetTransferAlleywayListHttp",
                    "result= " + result);
                try {
                    // The list is replaced before parsing. If parsing fails partway, the field
                    // holds only the entries read so far, and those are not posted.
                    alleywayList = new ArrayList<TransferAlleywayListResp>();
                    JSONObject body = result.optJSONObject("body");
                    // optJSONArray yields null when the key is missing or is not an array;
                    // jsa.length() then throws and 458822 is sent. An empty array instead posts an
                    // empty list under 458821, and two object entries post a two-element list.
                    // Each item must be a JSON object, or getJSONObject throws and the whole reply
                    // fails. Missing item fields become empty strings.
                    JSONArray jsa = body.optJSONArray("reBusinessChannelList");
                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject item = jsa.getJSONObject(i);
                        TransferAlleywayListResp alleyway = new TransferAlleywayListResp();
                        alleyway.businessName = item.optString("businessName");
                        alleyway.businessID = item.optString("businessID");
                        alleyway.businessDesc = item.optString("businessDesc");
                        alleywayList.add(alleyway);
                    }
                    if (handler != null) {
                        if (alleywayList != null) {
                            Message ms = new Message();
                            ms.what = 458821;
                            ms.obj = alleywayList;
                            handler.sendMessage(ms);
                        }
                        else {
                            handler.sendEmptyMessage(458821);
                        }
                    }
                }
                catch (Exception e) {
                    YunTaiLog.logDebug("GetTransferAlleywayListHttp",
                        "exception=" + e);
                    if (handler != null) {
                        handler.sendEmptyMessage(458822);
                    }
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetTransferAlleywayListHttp", "error= "
                        + error);
                if (handler != null) {
                    handler.sendEmptyMessage(458822);
                }
            }
        });
    }

}
