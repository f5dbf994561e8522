/*
 * Loads the people a chat can be transferred to and hands the list to a Handler.
 * requestPersonalList posts user, session, company, findKey and device type to
 * YunTaiEnvConfig.transferPersonalListUrl. The callback builds one TransferPersonalListResp per
 * entry of body.reCustServerInfoList and sends the list as the obj of a message with what 458819.
 * Network errors and replies that cannot be parsed send an empty message with what 458820.
 * Messages are handled on the Handler's own thread, and a null Handler means results are only
 * logged.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTransferPersonlListHttp extends FinalHttp {
    private OnGetPersonalListListener listener;
    /**
     * Each response fills a new list, so a reused instance posts only the entries of the latest
     * response. The receiver gets a separate list object each time.
     */
    private List<TransferPersonalListResp> personalList = new ArrayList<TransferPersonalListResp>();
    private Handler handler;

    public interface OnGetPersonalListListener {
    }

    public GetTransferPersonlListHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * The outcome reaches the caller only through the constructor's Handler, so its receiver must
     * be ready for both 458819 and 458820. The method itself returns nothing.
     */
    public final void requestPersonalList(String userId, String sessionId, String companyId, String findKey, String deviceType) {
        AjaxParams params = new AjaxParams();
        params.put("userID", userId);
        params.put("sessionId", sessionId);
        params.put("companyID", companyId);
        params.put("findKey", findKey);
        params.put("deviceType", deviceType);
        YunTaiLog.logDebug(
            "GetTransferPersonlListHttp",
            "_fun#get: params = " + params);
        String url = YunTaiEnvConfig.transferPersonalListUrl;
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack() {
            @Override
            public final void a(Object t) {
                JSONObject result = (JSONObject)t;
                super.a(result);
                YunTaiLog.logDebug(
                    "GetTransferPersonlListHttp",
                    "result= " + result);
                try {
                    // The list is replaced before reading. A reply that fails midway leaves the
                    // field with the entries parsed so far, and none of them are posted.
                    personalList = new ArrayList<TransferPersonalListResp>();
                    JSONObject body = result.optJSONObject("body");
                    // A missing or non-array reCustServerInfoList gives null, so jsa.length()
                    // throws and 458820 is sent. An empty array posts an empty list under 458819.
                    // For example, two object entries post a two-element list, while a non-object
                    // entry makes getJSONObject throw and discards the whole reply.
                    JSONArray jsa = body.optJSONArray("reCustServerInfoList");
                    for (int i = 0; i < jsa.length(); i++) {
                        JSONObject item = jsa.getJSONObject(i);
                        TransferPersonalListResp personal = new TransferPersonalListResp();
                        personal.userID = item.optString("userID");
                        personal.userNick = item.optString("userNick");
                        personal.userName = item.optString("userName");
                        // userCurrentCount and userMaxCount stay strings, as optString returns
                        // them, so a missing count becomes "" rather than 0.
                        personal.userCurrentCount = item
                            .optString("userCurrentCount");
                        personal.userMaxCount = item.optString("userMaxCount");
                        personal.picUrl = item.optString("picUrl");
                        personalList.add(personal);
                    }
                    if (handler != null) {
                        if (personalList != null) {
                            Message ms = new Message();
                            ms.what = 458819;
                            ms.obj = personalList;
                            handler.sendMessage(ms);
                        }
                        else {
                            handler.sendEmptyMessage(458819);
                        }
                    }
                }
                catch (Exception e) {
                    YunTaiLog.logDebug("GetTransferPersonlListHttp",
                        "exception=" + e);
                    if (handler != null) {
                        handler.sendEmptyMessage(458820);
                    }
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logDebug(
                    "GetTransferPersonlListHttp", "error= "
                        + error);
                if (handler != null) {
                    handler.sendEmptyMessage(458820);
                }
            }
        });
    }

}
