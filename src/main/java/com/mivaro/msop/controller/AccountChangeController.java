/*
 * Runs the key-saving network task and records the signed-in account locally from its result.
 * syncSecretKey starts a SaveKeyTask and, on every outcome, ends by saving an account record. That
 * record holds the decrypted cookie value when the response succeeds and carries both keys, and an
 * empty account otherwise. requestSaveKey starts the same task but leaves the result to the
 * caller's callback. A single lazily created instance is shared.
 */
package com.mivaro.msop.controller;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.msop.entity.login.SaveKeyResult;
import com.mivaro.msop.task.SaveKeyTask;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.LoginSecurityUtils;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;

/**
 * 处理云台秘钥类
 */
public class AccountChangeController {
    private static AccountChangeController instance;

    /**
     * synchronized, so concurrent first calls still build only one instance.
     */
    public synchronized static AccountChangeController getInstance() {
        if (instance == null) {
            instance = new AccountChangeController();
        }
        return instance;
    }

    /**
     * 保存账户信息
     * @param context 上下文
     * @param account 对加密数据解密出来的用户信息
     */
    private void saveAccountInfo(Context context, String account) {
        // The city code is always saved empty.
        String cityCode = "";
        String userName = YTLoginInfoUtils.getUserName(context); //登录名
        String userType = YTLoginInfoUtils.getLoginUserType(context); //登录类型
        // An empty account is flagged "1" and any other "0"; both are stored with the current
        // login name and login type.
        String isOptAccount = TextUtils.isEmpty(account) ? "1" : "0";
        AccountDBManager.getInstance().saveAccount(context, userName,
                cityCode, account, userType, isOptAccount);
    }

    /**
     * 请求保存key值
     */
    public void requestSaveKey(AjaxCallBack callBack) {
        YunTaiNetTask task = new SaveKeyTask();
        task.setOnCallback(callBack);
        task.start();
    }

    /**
     * 同步秘钥
     */
    public void syncSecretKey(final Context context) {
        YunTaiNetTask task = new SaveKeyTask();
        task.setOnCallback(new AjaxCallBack<SaveKeyResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                // A failed request yields no keys, so an empty account is recorded.
                super.onFailure(error);
                //没有秘钥相关信息，保存空
                saveAccountInfo(context, "");
            }

            @Override
            public void onSuccess(SaveKeyResult result) {
                super.onSuccess(result);
                if (result == null) {
                    saveAccountInfo(context, "");
                    return;
                }
                // The flag is compared ignoring case, so "y" and "Y" both count as success; an
                // absent flag counts as failure.
                if (TextUtils.isEmpty(result.getReturnFlag())
                        || !"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    //秘钥保存失败，直接保存空
                    saveAccountInfo(context, "");
                } else {
                    //秘钥保存成功 判断秘钥
                    if (TextUtils.isEmpty(result.getRsaPrivateKey())
                            || TextUtils.isEmpty(result.getAesSecretKey())) {
                        //秘钥不全，无法解密，直接保存空
                        saveAccountInfo(context, "");
                    } else {
                        //云台返回的秘钥
                        String aesKey = result.getAesSecretKey(); //云台返回的AES秘钥
                        String rsaKey = result.getRsaPrivateKey(); //云台返回的RSA秘钥
                        // The cookie value is decrypted with both returned keys, and the result is
                        // stored as the account.
                        String userInfo = VolleyCaller.getInstance()
                                .getCookieValue("ids_r_me");
                        String account = LoginSecurityUtils.getInstance().aesDecrypt(userInfo, aesKey, rsaKey);
                        saveAccountInfo(context, account);
                    }
                }
            }
        });
        task.start();
    }
}
