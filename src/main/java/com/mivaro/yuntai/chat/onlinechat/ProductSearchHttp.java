/*
 * Searches a product catalogue by keyword and returns the parsed ProductSearchEntity, or null, to
 * the listener set at construction. searchProducts first maps the caller's company type code onto
 * the form the endpoint takes, then sends it with the keyword, the vendor id and two fixed values.
 * Unlike the other requests here, it sends no session id.
 */
package com.mivaro.yuntai.chat.onlinechat;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ProductSearchEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ProductSearchHttp extends FinalHttp {
    private final OnCustomerOrderListener listener;

    public ProductSearchHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getApiUrl() {
        return YunTaiEnvConfig.commodityListUrl;
    }

    /**
     * Fires the request asynchronously; the outcome is delivered only through the listener
     * callbacks below.
     */
    public void searchProducts(String companyType, String vendorId, String keyword) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        // cityId and ps are constants sent with every search, not taken from the caller.
        params.put("cityId", "025");
        // Three codes are translated, e.g. "1" becomes "002"; any other value, null included, is
        // sent unchanged.
        if ("0".equals(companyType)) {
            companyType = "001";
        } else if ("1".equals(companyType)) {
            companyType = "002";
        } else if ("5".equals(companyType)) {
            companyType = "006";
        }
        params.put("company_type", companyType);
        params.put("keyword", keyword);
        params.put("ps", "30");
        params.put("vendorId", vendorId);
        YunTaiLog.logWarning("ProductSearchHttp", "_fun#get: params = " + params);
        String url = getApiUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            // Errors are logged and turned into a null result for the listener, the same value an
            // empty body gives.
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ProductSearchHttp", "error= " + error);
                if (listener == null) {
                    return;
                }
                listener.onResult(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ProductSearchHttp", "result= " + result);
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onResult(null);
                    return;
                }
                ProductSearchEntity response = YXJsonUtils.fromJson(result.toString(), ProductSearchEntity.class);
                listener.onResult(response);
            }
        });
    }

    public interface OnCustomerOrderListener {
        void onResult(ProductSearchEntity response);
    }
}
