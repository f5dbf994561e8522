/*
 * Builds a JSON description of the current device from the customer number, the store code, the
 * device token and fixed client values, then posts it to one of two endpoints to register or
 * unregister the device. The two methods send it differently. registerDevice puts the JSON text
 * into a form field and does not act on the reply. unRegisterDevice sends the JSON text itself as
 * the request body with an octet-stream content type, then reports the parsed RegisterResult
 * through UnRegisterCallback. Each call reads the user, store and token values again when it runs.
 */
package com.mivaro.msop.module.offlinestore.util;

import android.content.Context;

import com.mivaro.msop.module.offlinestore.model.push.RegisterResult;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.OfflineContants;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.service.user.UserService;
import com.galvedor.lib.GalveDorManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能概述: 设备登录注册操作
 */
public class DeviceRegister {


    /**
     * 登录注册接口
     */
    public static void registerDevice(Context context) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops the remaining puts, but the request is still sent with the keys
        // added before it.
        try {
            jsonObject.put("custnum", UserService.getInstance().getCustNo(context));
            jsonObject.put("storeCode", AppOfflineUtil.getInstance().getStoreCode9(context));
            jsonObject.put("deviceid", GalveDorManager.getCurrentToken(context));
            jsonObject.put("clienttype", "0");
            jsonObject.put("pushsdkversion", "2.3.9");
            jsonObject.put("clientname", "msop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the value of the form field named device.
        AjaxParams params = new AjaxParams();
        params.put("device",jsonObject.toString());
        // Both callbacks only hand off to the base class, so the caller gets no outcome from this
        // method.
        new VolleyManager().postString(OfflineContants.registerDeviceUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }
        });
    }

    /**
     * 将设备信息注销
     */
    public static void unRegisterDevice(final Context context, final UnRegisterCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custnum", UserService.getInstance().getCustNo(context));
            jsonObject.put("storeCode", AppOfflineUtil.getInstance().getStoreCode9(context));
            jsonObject.put("deviceid", GalveDorManager.getCurrentToken(context));
            jsonObject.put("clienttype", "0");
            jsonObject.put("clientname", "msop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the JSON string is passed to the AjaxParams constructor and is not put under a
        // field name, unlike registerDevice.
        AjaxParams params = new AjaxParams(jsonObject.toString());
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.setContentType("application/octet-stream");
        // The reply is typed as RegisterResult. A result equal to failed, in any case, is reported
        // as a failure with the server's errorMsg. Any other value, null included, counts as
        // success with an empty message.
        volleyManager.postString(OfflineContants.destroyDeviceUrl, params, new AjaxCallBack<RegisterResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // A network failure reports false with a fixed localized message, not a message
                // from the server.
                callback.success(false, context.getString(R.string.app_unregister_fail));
            }

            @Override
            public void onSuccess(RegisterResult registerResult) {
                if ("failed".equalsIgnoreCase(registerResult.getResult())) {
                    callback.success(false, registerResult.getErrorMsg());
                } else {
                    callback.success(true, "");
                }
            }
        });
    }

    /**
     * Its single method is called on both success and failure; isSuccess tells them apart, and msg
     * is empty when isSuccess is true.
     */
    public interface UnRegisterCallback {
        void success(boolean isSuccess, String msg);
    }
}
