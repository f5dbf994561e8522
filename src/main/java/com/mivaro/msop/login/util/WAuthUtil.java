/*
 * Starts an external auth check from the given activity. startAuth makes a new 32-digit numeric
 * request id, packs it with the two fixed codes and the caller's request code into WParams, and
 * passes the callback to WAuthService. getRequestId returns the id from the most recent startAuth,
 * or null before the first call.
 */
package com.mivaro.msop.login.util;

import android.app.Activity;

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.WParams;

import java.security.SecureRandom;

/**
 * WAuth认证工具
 */
public class WAuthUtil {

    private Activity activity;
    private String requestId;               // 订单号
    private static final String AUTH_CODE = "AUTH_CODE_PLACEHOLDER";     // auth分配的代码
    private static final String SERVER_CODE = "SERVER_CODE_PLACEHOLDER";       // auth分配的代码
    private static final int REQUEST_ID_LENGTH = 32;

    public WAuthUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 生成订单号，32位，数字
     * @return 订单号
     */
    private String generateRequestId() {
        // Each of the 32 places gets a digit from 0 to 9 from SecureRandom, so the id is always 32
        // characters long and may start with 0.
        StringBuilder builder = new StringBuilder(REQUEST_ID_LENGTH);
        SecureRandom random = new SecureRandom();
        for(int i = 0; i < REQUEST_ID_LENGTH; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * 开始auth认证
     * @param requestCode 请求码
     * @param callBack 认证结果回调
     */
    public void startAuth(int requestCode, OnCallBack callBack) {
        // Each call replaces the stored id, so getRequestId matches only the latest request.
        requestId = generateRequestId();
        WParams params = new WParams(AUTH_CODE, SERVER_CODE, requestId, requestCode);
        WAuthService service = new WAuthService(activity, params);
        service.getAuthResult(callBack);
    }

    public String getRequestId() {
        return requestId;
    }
}
