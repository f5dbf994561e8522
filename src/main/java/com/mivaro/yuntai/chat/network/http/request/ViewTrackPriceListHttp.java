/*
 * Fetches product price entries by posting an empty parameter set to the price URL plus a suffix
 * from the caller. The parsed list goes to a Handler and, when one is set, a listener. The reply
 * is a top-level JSON array, and each element becomes a ViewTrackPriceListResp. The list is sent
 * with code 458837. A network or parse failure sends 458838 with an empty-string object.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.ViewTrackPriceListResp;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTrackPriceListHttp extends FinalHttp {

    private Handler handler;
    private OnGetPersonalListListener listener;
    /**
     * Replaced with a fresh list on each reply before parsing, so entries from one request never
     * mix with another's.
     */
    private List<ViewTrackPriceListResp> priceList = new ArrayList<>();

    /**
     * 构造方法
     */
    public ViewTrackPriceListHttp(Handler handler) {
        this.handler = handler;
    }

    private String getPriceListUrl() {
        return YunTaiEnvConfig.varnishAllPriceUrl;
    }

    private void sendResultMessage(int what, List<ViewTrackPriceListResp> list) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            if (list != null) {
                message.obj = list;
                handler.sendMessage(message);
            } else {
                // Failures still carry an obj, an empty string. The handler can tell the two codes
                // apart by what, but must not cast obj to a list for 458838.
                message.obj = "";
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 商品价格列表查询请求
     */
    public void requestViewTrackPriceList(String param) {
        AjaxParams ajaxParams = new AjaxParams();
        // param is appended as-is to the configured base URL, so it must already carry any
        // separator, path or query string. No encoding is applied here, and the form parameters
        // stay empty.
        String requestUrl = getPriceListUrl() + param;
        setUrlEncode(false);
        // The callback is typed for a JSONArray, matching a reply that is a bare array rather than
        // an object with a body.
        postString(requestUrl, ajaxParams, new AjaxCallBack<JSONArray>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ViewTrackPriceListHttp", "error= " + error);
                sendResultMessage(458838, null);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ViewTrackPriceListHttp", "result= " + result);
                priceList = new ArrayList<>();
                try {
                    // A null result makes result.length() throw, so an empty reply lands in the
                    // catch. An empty array gives success with an empty list. A non-object element
                    // stops parsing, and only a failure message is sent, though priceList keeps
                    // the entries already added.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        ViewTrackPriceListResp mResp = new ViewTrackPriceListResp();
                        mResp.bizCode = item.optString("bizCode");
                        mResp.price = item.optString("price");
                        mResp.cmmdtyCode = item.optString("cmmdtyCode");
                        mResp.cmmdtyType = item.optString("cmmdtyType");
                        mResp.priceType = item.optString("priceType");
                        mResp.snPrice = item.optString("snPrice");
                        priceList.add(mResp);
                    }
                    sendResultMessage(458837, priceList);
                    if (listener != null) {
                        listener.onSuccess(priceList);
                    }
                } catch (Exception e) {
                    YunTaiLog.logWarning("ViewTrackPriceListHttp", "exception=" + e);
                    sendResultMessage(458838, null);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public interface OnGetPersonalListListener {
        void onSuccess(List<ViewTrackPriceListResp> list);

        void onFailed();
    }
}
