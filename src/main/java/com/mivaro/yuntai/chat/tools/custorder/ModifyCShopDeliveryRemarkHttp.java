/*
 * Submits a delivery-remark change on the CShop path and reports a boolean outcome. The request
 * bean is serialized to JSON, encrypted as a whole and posted as a JSON body. The body object of
 * the response decides the result. Only returnFlag "Y" counts as success and shows a success
 * toast. Any other flag shows the server's errorMessage or a default failure toast, and a network
 * error reports false without a toast.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
import com.mivaro.yuntai.chat.common.utils.YXEncryptUtils;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.ModifyCShopDeliveryRemarkReq;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class ModifyCShopDeliveryRemarkHttp extends FinalHttp {
    public interface OnCustomerOrderListener {
        void onResult(boolean result);
    }

    /**
     * May be null. In that case responses are only logged, and the toasts are skipped too, because
     * the null check runs before parsing.
     */
    private final OnCustomerOrderListener listener;

    public ModifyCShopDeliveryRemarkHttp(OnCustomerOrderListener listener) {
        this.listener = listener;
    }

    private String getSubmitUrl() {
        return YunTaiEnvConfig.modifyCshopOrderMemoUrl;
    }

    public void submitRemark(final Context context, ModifyCShopDeliveryRemarkReq req) {
        // The whole request travels as one encrypted string, not as separate form fields.
        AjaxParams params = new AjaxParams(YXEncryptUtils.encrypt(YXJsonUtils.toJson(req)));

        String url = getSubmitUrl();
        // Content type and URL encoding are set on this instance before the POST is issued.
        setContentType("application/json; charset=utf-8");
        setUrlEncode(false);
        postString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("ModifyCShopDeliveryRemarkHttp", "error= " + error);

                if(null == listener) {
                    return;
                }
                listener.onResult(false);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("ModifyCShopDeliveryRemarkHttp", "result= " + result);

                if(null == listener) {
                    return;
                }

                // A null result makes optJSONObject throw. The catch swallows that, and execution
                // falls through to report false.
                try {
                    JSONObject jsonBody = result.optJSONObject("body");
                    if (null == jsonBody) {
                        listener.onResult(false);
                        return;
                    }
                    if ("Y".equals(jsonBody.optString("returnFlag"))) {
                        ToastUtils.showToast(context, "修改备注成功");
                        listener.onResult(true);
                        return;
                    }

                    // Reached when returnFlag is anything other than "Y", including a missing
                    // flag; an empty errorMessage falls back to the default failure text.
                    String errorMessage = jsonBody.optString("errorMessage");
                    ToastUtils.showToast(context, TextUtils.isEmpty(errorMessage) ? "修改备注失败" : errorMessage);
                } catch (Exception e) {
                    // ignore
                }

                // Every path that is not a confirmed success ends here with false.
                listener.onResult(false);
            }
        });
    }

}
