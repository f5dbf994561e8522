/*
 * Builds the account login request, sent with method code 2 to YTConstant.mBlogLoginUrl as a JSON
 * body wrapped under "sn_request". The body holds the user name, one of two password keys, fixed
 * client flags, device identifiers read through DeviceUtil, and the caller's uuid, token, detect,
 * channel and code values. setContext has to be called before getRequestBody, because the device
 * identifiers are read from the stored context.
 */
package com.mivaro.openplatform.framework.publicmodular.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.odin.utils.DeviceUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 请求登录
 */
public class LoginNetTask extends YunTaiNetTask {
    private String userName;
    private String password;
    private String passWord2;
    /**
     * Assigned only through setContext; neither constructor sets it.
     */
    private Context context;
    private String uuid;
    private String dfpToken, detect, orderChannel, iarVerifyCode;


    /**
     * Leaves passWord2 null, so the body sends the passWord key.
     */
    public LoginNetTask(String userName, String password, String uuid, String dfpToken, String detect, String orderChannel, String iarVerifyCode) {
        this.userName = userName;
        this.password = password;
        this.uuid = uuid;
        this.dfpToken = dfpToken;
        this.detect = detect;
        this.orderChannel = orderChannel;
        this.iarVerifyCode = iarVerifyCode;
    }

    /**
     * Use this constructor to send passWord2 in place of passWord.
     */
    public LoginNetTask(String userName, String password, String password2, String uuid, String dfpToken, String detect, String orderChannel, String iarVerifyCode) {
        this.userName = userName;
        this.password = password;
        this.passWord2 = password2;
        this.uuid = uuid;
        this.dfpToken = dfpToken;
        this.orderChannel = orderChannel;
        this.detect = detect;
        this.iarVerifyCode = iarVerifyCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return YTConstant.mBlogLoginUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        JSONObject paramsObj = new JSONObject();
        try {
            JSONObject loginParamsObj = new JSONObject();
            loginParamsObj.put("userName", userName);
            // Exactly one key is sent: passWord2 when it is non-empty, otherwise passWord with the
            // first password.
            if (TextUtils.isEmpty(passWord2)) {
                loginParamsObj.put("passWord", password);
            } else {
                loginParamsObj.put("passWord2", passWord2);
            }
            loginParamsObj.put("type", "android");
            loginParamsObj.put("roleType", "0");
            // Each DeviceUtil call receives the stored context exactly as it was set.
            loginParamsObj.put("odin", DeviceUtil.getCompositeDeviceId(context));
            loginParamsObj.put("androidId", DeviceUtil.getAndroidId(context));
            loginParamsObj.put("mac", DeviceUtil.getMacAddress(context));
            loginParamsObj.put("imeiNo", DeviceUtil.getImei(context));
            loginParamsObj.put("uuid", uuid);
            loginParamsObj.put("jsonViewType", "true");
            loginParamsObj.put("rememberMe", "true");
            loginParamsObj.put("rememberMeType", "app");
            // Android's JSONObject.put with a null value removes the key, so null tokens, channel,
            // detect or code are absent from the body rather than sent as null.
            loginParamsObj.put("dfpToken", dfpToken);
            loginParamsObj.put("detect", detect);
            loginParamsObj.put("orderChannel", orderChannel);
            loginParamsObj.put("iarVerifyCode", iarVerifyCode);
            paramsObj.put("sn_request", loginParamsObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON text becomes the request body instead of separate form fields.
        AjaxParams ajaxParams = new AjaxParams(paramsObj.toString());
        return ajaxParams;
    }

}
