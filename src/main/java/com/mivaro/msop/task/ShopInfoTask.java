/*
 * Loads a shop's information as soon as the object is constructed: the constructor calls
 * listener.start, then posts a fixed bizParams body with the afinal FinalHttp client.
 * JsonController parses the response; on success the raw JSON is cached in preferences under a key
 * that includes the shop code, and the ShopInfo is passed to listener.success. Each failure path
 * reports through listener.error with code 24580 or 24834.
 */
package com.mivaro.msop.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.shop.ShopContent;
import com.mivaro.msop.entity.shop.ShopInfo;
import com.mivaro.msop.entity.shop.ShopInfoEntity;
import com.mivaro.msop.task.config.ErrorCode;
import com.mivaro.msop.task.impl.BaseListener;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺相关信息查询任务
 */
public class ShopInfoTask {

    private BaseListener<ShopInfo> listener;

    private Context context;

    /**
     * listener must be non-null because start is called on it directly, and the request is already
     * sent when the constructor returns.
     */
    public ShopInfoTask(Context context, String shopCode, BaseListener<ShopInfo> listener) {
        this.context = context;
        this.listener = listener;
        listener.start();
        loadShopInfo(shopCode);
    }

    private void loadShopInfo(final String shopCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is always {"sn_request":""}; shopCode is not part of it and is used
            // only for the cache key.
            jsonObject.put("sn_request", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("bizParams",jsonObject.toString());

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.shopInfoUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                // errorType 3 is reported as 24834; other error types are reported as 24580.
                if (e.errorType == 3) {
                    listener.error(24834, ErrorCode.getMessage(24834), null);
                } else {
                    listener.error(24580, ErrorCode.getMessage(24580), null);
                }
            }

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                try {
                    ShopInfoEntity shopInfoEntity = JsonController.getInstance().parseShopInfo(msg);
                    // A null parse result is reported as 24580.
                    if (shopInfoEntity == null) {
                        listener.error(24580, ErrorCode.getMessage(24580), null);
                        return;
                    }
                    ShopContent content = shopInfoEntity.getSn_responseContent();
                    // A missing response content or error object throws a NullPointerException,
                    // which the catch below reports as 24580; any non-empty error code also counts
                    // as failure.
                    String errorCode = content.getSn_error().getError_code();
                    if (!TextUtils.isEmpty(errorCode)) {
                        listener.error(24580, ErrorCode.getMessage(24580), null);
                        return;
                    }

                    // Only a response with no error code is cached, under shopDataKey plus
                    // shopCode, e.g. shop code 70001 gives shopDataKey + "70001"; a later success
                    // for the same shop overwrites it.
                    PreferenceUtil.putString(context, Constant.preferenceNode, Constant.shopDataKey + shopCode,
                        msg);

                    // Caching happens before the body is read, so a response cached here can still
                    // end in an error if getSn_body returns null.
                    ShopInfo shopInfo = content.getSn_body().getGetShopInfo();

                    listener.success(shopInfo);
                } catch (Exception e) {
                    listener.error(24580, ErrorCode.getMessage(24580), null);
                }

            }
        });
    }

}
