/*
 * Describes a network request with method code 2 to YTConstant.insertUrl. Its form body carries
 * the login identity, the verification code, app details and a device label. The constructor
 * stores its arguments in fields that getRequestBody reads when the request is built.
 */
package com.mivaro.openplatform.framework.publicmodular.login.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class InsertLoginTask extends YunTaiNetTask {
    private String uuid, userName, appOs, appVersion, iarVerifyCode;
    public String password;

    public InsertLoginTask(String uuid, String userName, String password, String password2, String iarVerifyCode, String appOs, String appVersion, String waterMarkBase64) {
        this.uuid = uuid;
        this.userName = userName;
        this.password = password2;
        this.iarVerifyCode = iarVerifyCode;
        this.appOs = appOs;
        this.appVersion = appVersion;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("uuid", uuid);
        ajaxParams.put("userName", userName);
        ajaxParams.put("password", password);
        // A null or empty code is sent as the empty string; the other fields are sent as given.
        ajaxParams.put("iarVerifyCode", TextUtils.isEmpty(iarVerifyCode) ? "" : iarVerifyCode);
        ajaxParams.put("appOs", appOs);
        ajaxParams.put("appVersion", appVersion);
        // Device label: MODEL "Pixel 7" with BRAND "google" gives "googlePixel 7"; a model that
        // already contains the brand is kept as is, and an empty model falls back to the brand
        // alone; contains is case-sensitive.
        String name = Build.MODEL;
        if (TextUtils.isEmpty(name)) {
            name = Build.BRAND;
        } else {
            if (!name.contains(Build.BRAND)) {
                name = Build.BRAND + name;
            }
        }
        ajaxParams.put("device", name);
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return YTConstant.insertUrl;
    }

    public void attachContext(Context context) {

    }
}
