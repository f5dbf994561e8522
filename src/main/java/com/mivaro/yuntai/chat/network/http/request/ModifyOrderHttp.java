/*
 * Sends an order-change request carrying new address info and order info as a JSON POST, and hands
 * the server's returnFlag and errorMessage to an OnModifyOrderListener. modifyOrder fills a
 * ModifyOrderReq from its arguments and the stored YunTaiUserInfo, serializes it with YXJsonUtils,
 * and posts it to cshopModifyAddressUrl.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.ModifyOrderEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.ModifyOrderReq;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ModifyOrderHttp extends FinalHttp {

    private OnModifyOrderListener listener;
    private Context context;

    public interface OnModifyOrderListener {

        /**
         * Both strings are empty when the request fails or the response has no body. Otherwise
         * they are the body's values, and an absent key also gives an empty string.
         */
        void onResult(String returnFlag, String errorMessage);
    }

    public ModifyOrderHttp(Context context, OnModifyOrderListener listener) {
        this.listener = listener;
        this.context = context;
    }

    private String getModifyOrderUrl() {
        return YunTaiEnvConfig.cshopModifyAddressUrl;
    }

    public void modifyOrder(String reqType, String custNum, ModifyOrderEntity.NewAddressInfo newAddressInfo, ModifyOrderEntity.OrderInfo orderInfo, String uuid) {
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        // Without a stored user the method returns before any request is made, and the listener is
        // never called.
        if (userInfo == null) return;
        ModifyOrderReq request = new ModifyOrderReq();
        request.setReqType(reqType);
        request.setUuid(uuid);
        request.setCustNum(custNum);
        request.setCompanyId(userInfo.commpanyID);
        // A code shorter than 10 characters gets "00" in front. For example, "12345678" becomes
        // "0012345678", and a 9-character code becomes 11 characters. A null or empty code, or one
        // of 10 or more characters, is sent unchanged.
        if (!TextUtils.isEmpty(userInfo.commpanyCode) && userInfo.commpanyCode.length() < 10){
            // 不足10位的商户编码前补00
            request.setMerchantCode("00"+userInfo.commpanyCode);
        }else{
            request.setMerchantCode(userInfo.commpanyCode);
        }

        request.setUserAccount(userInfo.logonId);
        request.setUserId(userInfo.userID);
        request.setNewAddressInfo(newAddressInfo);
        request.setOrderInfo(orderInfo);

        // The whole request object becomes the body text, and the content type set below declares
        // it as JSON.
        AjaxParams params = new AjaxParams(YXJsonUtils.toJson(request));

        YunTaiLog.logWarning("ModifyOrderHttp", "_fun#post: params = " + params);
        final String queryPath = getModifyOrderUrl();
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);

        postString(queryPath, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ModifyOrderHttp", "error= " + error);
                if (null == listener) {
                    return;
                }
                listener.onResult("", "");

            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ModifyOrderHttp", "result= " + result);
                if (null != result) {
                    JSONObject body = result.optJSONObject("body");
                    if (null != body) {
                        String returnFlag = body.optString("returnFlag");
                        String errorMessage = body.optString("errorMessage");
                        // With no listener the body values are dropped. The return stops the
                        // fallback below from reporting a second, empty result.
                        if (null != listener) {
                            listener.onResult(returnFlag, errorMessage);
                            return;
                        }
                    }
                }
                // Reached when result or body is null, or when there is no listener. In the first
                // case the listener gets two empty strings, as on a network failure.
                if (null == listener) {
                    return;
                }
                listener.onResult("", "");
            }
        });
    }

}
