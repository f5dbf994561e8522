/*
 * Fetches the product-tracking record list for a chat and delivers it to a Handler and, when one
 * is present, to a listener. The callback parses each entry of body.traceRecordList into a
 * ViewTrackListResp. It then sends code 458835 with the list. Failures send 458836 with the
 * server's last error message as the object. The parsed list and that message are fields, so every
 * request made through one instance shares them.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.ViewTrackListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTrackListHttp extends FinalHttp {

    private Handler handler;
    private OnGetPersonalListListener listener;
    /**
     * Created once with the object and only ever appended to. A second successful request on the
     * same instance adds its records after those of the first. The same list object is handed to
     * both the handler and the listener.
     */
    private List<ViewTrackListResp> traceList = new ArrayList<>();
    /**
     * Starts empty and is set from body.errorMessage on each reply that has a body. A later
     * failure message therefore carries the text of the most recent reply, or an empty string if
     * none arrived.
     */
    private String errorMessage = "";
    /**
     * 构造方法
     */
    public ViewTrackListHttp(Handler handler) {
        this.handler = handler;
    }

    private String getViewTrackListUrl() {
        return YunTaiEnvConfig.custTraceRecordUrl;
    }

    /**
     * Unlike the other requests, this message carries an obj in both cases: the list on success,
     * otherwise the stored errorMessage string. The handler must pick the type by the what code.
     */
    private void sendResultMessage(int what, List<ViewTrackListResp> list) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            if (list != null) {
                message.obj = list;
                handler.sendMessage(message);
            } else {
                message.obj = errorMessage;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 查询商品追踪列表请求
     */
    public void requestViewTrackList(String sessionId, String userType, String chatId, String type) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionId);
        params.put("userType", userType);
        params.put("chatId", chatId);
        YunTaiLog.logWarning("ViewTrackListHttp", "_fun#get: params = " + params);
        String requestUrl = getViewTrackListUrl();
        setUrlEncode(false);
        postString(requestUrl, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ViewTrackListHttp", "error= " + error);
                sendResultMessage(458836, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ViewTrackListHttp", "result= " + result);
                try {
                    JSONObject body = result.optJSONObject("body");
                    // errorMessage is read before the list. When traceRecordList is missing, the
                    // null array makes the loop throw, and the failure message already carries
                    // that reply's error text. A missing body throws at this line and keeps the
                    // previous text.
                    errorMessage = body.optString("errorMessage");
                    JSONArray dataJson = body.optJSONArray("traceRecordList");
                    for (int i = 0; i < dataJson.length(); i++) {
                        // getJSONObject throws if an entry is not an object. That ends the whole
                        // parse as a failure, even though earlier entries were already added to
                        // traceList.
                        JSONObject item = dataJson.getJSONObject(i);
                        ViewTrackListResp mResp = new ViewTrackListResp();
                        // The reply's invStatus field is stored as catentryType. The other fields
                        // keep their names.
                        mResp.catentryType = item.optString("invStatus");
                        mResp.price = item.optString("price");
                        mResp.supplierCode = item.optString("supplierCode");
                        mResp.productName = item.optString("productName");
                        mResp.partnumber = item.optString("partnumber");
                        mResp.collectionTime = item.optString("collectionTime");
                        mResp.skuids = item.optString("skuids");
                        mResp.traceValue = item.optString("traceValue");
                        mResp.productPic = item.optString("productPic");
                        traceList.add(mResp);
                    }
                    sendResultMessage(458835, traceList);
                    if (listener != null) {
                        listener.onSuccess(traceList);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("ViewTrackListHttp", "exception=" + e);
                    sendResultMessage(458836, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public interface OnGetPersonalListListener {
        void onSuccess(List<ViewTrackListResp> list);

        void onFailed();
    }
}
