/*
 * Fetches a chat's browsing-trace product list over HTTP and hands the parsed result to the single
 * listener supplied at construction. loadBrowseFoot builds a GET from the current connection
 * session id and the chat id, and the request callbacks deliver either the parsed BrowseFootData
 * or null. Before delivery, the image and product links in each non-null item are put behind an
 * https: prefix.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.network.http.bean.BrowseFootData;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class BrowseFootHttp extends FinalHttp {
    /**
     * Receives every outcome; when it is null, responses are logged and then dropped.
     */
    private OnBrowseFootListener listener;

    public BrowseFootHttp(OnBrowseFootListener listener) {
        this.listener = listener;
    }

    private String getApiUrl() {
        return YunTaiEnvConfig.custTraceRecordsUrl;
    }

    /**
     * Sends the request asynchronously and returns at once; the session id is read from the
     * ConnectionManager singleton on each call rather than cached.
     */
    public void loadBrowseFoot(String chatId) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        params.put("chatId", chatId);
        YunTaiLog.logWarning("BrowseFootHttp", "_fun#get: params = " + params);
        String url = getApiUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            // Network errors reach the listener as null, the same value a missing body yields, so
            // the listener cannot tell them apart.
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("BrowseFootHttp", "error= " + error);
                if (listener == null) {
                    return;
                }
                listener.onResult(null);
            }

            // A null body reaches the listener as null; otherwise the object from fromJson is
            // passed on as returned, which may itself be null.
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("BrowseFootHttp", "result= " + result);
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onResult(null);
                    return;
                }
                BrowseFootData response = YXJsonUtils.fromJson(result.toString(), BrowseFootData.class);
                if (response != null) {
                    List<BrowseFootData.ProductEntity> list = response.getData();
                    if (!YXCollectionUtils.isEmpty(list)) {
                        for (BrowseFootData.ProductEntity item : list) {
                            if (item == null) {
                                continue;
                            }
                            String dynamicImg = item.getDynamicImg();
                            if (!TextUtils.isEmpty(dynamicImg) && !dynamicImg.startsWith("https:")) {
                                item.setDynamicImg("https:" + dynamicImg);
                            }
                            String productUrl = item.getProductUrl();
                            if (!TextUtils.isEmpty(productUrl) && !productUrl.startsWith("https:")) {
                                item.setProductUrl("https:" + productUrl);
                            }
                        }
                    }
                }
                listener.onResult(response);
            }
        });
    }

    public interface OnBrowseFootListener {
        void onResult(BrowseFootData response);
    }
}
