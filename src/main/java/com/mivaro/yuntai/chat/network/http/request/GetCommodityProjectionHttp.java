/*
 * Fetches a product preview for a product URL and city, and records the outcome both in a shared
 * GoodsShadowResultEntity and through a listener. fetchCommodityProjection sends productUrl and
 * cityCode as GET parameters, and the callback builds a ProductEntity from the reply's
 * "CommodityProjection" object. Every outcome sets shadowResult.isRequest to true. requestResult
 * is true, and resultEntity is set, only when the product name is non-empty. The shadow fields are
 * written before the listener receives onSuccess or onFailed.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.GoodsShadowResultEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetCommodityProjectionHttp extends FinalHttp {
    private OnGetCommodityProjectionInfoListener listener;
    /**
     * Must not be null: every callback path writes to it without a check. The caller passes it in
     * and keeps its own reference to it.
     */
    private GoodsShadowResultEntity shadowResult;

    public interface OnGetCommodityProjectionInfoListener {
        void onSuccess(ProductEntity commodityProjection);

        void onFailed();
    }

    public GetCommodityProjectionHttp(GoodsShadowResultEntity shadowResult, OnGetCommodityProjectionInfoListener listener) {
        this.listener = listener;
        this.shadowResult = shadowResult;
    }

    private String getCommodityProjectionUrl() {
        return YunTaiEnvConfig.commodityProjectionUrl;
    }

    public void fetchCommodityProjection(String productUrl, String cityCode) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("productUrl", productUrl);
        params.put("cityCode", cityCode);
        String url = getCommodityProjectionUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetCommodityProjectionHttp", "result= " + result);

                // A null result is handled here before parsing, with the same shadow state and
                // listener call as any other failure.
                if (result == null) {
                    YunTaiLog.logDebug("GetCommodityProjectionHttp", "_fun#onNetResponse:response is null");
                    shadowResult.isRequest = true;
                    shadowResult.requestResult = false;
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                try {
                    // If "CommodityProjection" is missing, jsonProduct is null and the next setter
                    // call throws, which sends the catch into the same failure state.
                    JSONObject jsonProduct = result.optJSONObject("CommodityProjection");

                    ProductEntity product = new ProductEntity();
                    product.setGName(jsonProduct.optString("commodityName"));
                    product.setHot(jsonProduct.optString("commodityHot"));
                    product.setImageUrl(jsonProduct.optString("commodityImageUrl"));
                    product.setPrice(jsonProduct.optString("commodityPrice"));
                    product.setQualityStar(jsonProduct.optString("commodityQualityStar"));
                    product.setUrl(jsonProduct.optString("commodityUrl"));
                    // A reply with an empty or missing commodityName counts as a failure even if
                    // other fields are filled; resultEntity is then left as it was.
                    if (TextUtils.isEmpty(product.getGName())) {
                        shadowResult.isRequest = true;
                        shadowResult.requestResult = false;
                        if (listener != null) {
                            listener.onFailed();
                        }
                        return;
                    }
                    // The product is stored and both flags are set before the listener runs, so
                    // the listener can read a fully updated shadowResult.
                    shadowResult.resultEntity = product;
                    shadowResult.isRequest = true;
                    shadowResult.requestResult = true;
                    if (listener != null) {
                        listener.onSuccess(product);
                    }
                } catch (Exception e) {
                    YunTaiLog.logError("GetCommodityProjectionHttp", "exception=" + e);
                    shadowResult.isRequest = true;
                    shadowResult.requestResult = false;
                    if (listener != null) {
                        listener.onFailed();
                    }

                }
            }

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("GetCommodityProjectionHttp", "error= " + error);
                shadowResult.isRequest = true;
                shadowResult.requestResult = false;
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });


    }


}
