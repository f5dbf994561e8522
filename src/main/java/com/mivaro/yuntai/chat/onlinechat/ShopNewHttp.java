/*
 * Loads new-arrival goods for a shop and passes the parsed ShopNewEntity to the listener fixed at
 * construction, or null on failure or an empty body. loadShopNew sends the ConnectionManager
 * session id with a shop code that may first be lengthened, and the callbacks below turn the
 * response into the listener call.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.ShopNewEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ShopNewHttp extends FinalHttp {
    private final OnCustomerOrderListener listener;

    public ShopNewHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getApiUrl() {
        return YunTaiEnvConfig.newGoodsInfoUrl;
    }

    public void loadShopNew(String shopCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", ConnectionManager.getInstance().getSessionId());
        // Non-empty codes shorter than 10 characters get two leading zeros, e.g. "12345678"
        // becomes "0012345678"; a 9-character code becomes 11 long, and codes of 10 or more
        // characters, null or empty are sent as given.
        if (!TextUtils.isEmpty(shopCode) && shopCode.length() < 10) {
            shopCode = "00" + shopCode;
        }
        params.put("shopCode", shopCode);
        YunTaiLog.logWarning("ShopNewHttp", "_fun#get: params = " + params);
        String url = getApiUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            // Failure is logged and reported as null; with no listener, nothing beyond the log
            // happens.
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ShopNewHttp", "error= " + error);
                if (listener == null) {
                    return;
                }
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ShopNewHttp", "result= " + result);
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onResult(null);
                    return;
                }
                ShopNewEntity response = YXJsonUtils.fromJson(result.toString(), ShopNewEntity.class);
                listener.onResult(response);
            }
        });
    }

    public interface OnCustomerOrderListener {
        void onResult(ShopNewEntity response);
    }
}
