/*
 * Requests the configured shop-info URL as a string through a fresh VolleyManager and hands the
 * response to the caller's callback, which O2OShopInfoActivity types as O2OShopInfoResult.
 */
package com.mivaro.o2o.module.shopinfo.controller;

import android.content.Context;

import com.mivaro.o2o.base.O2OConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;

/**
 * O2OShopInfoController:店铺信息 控制器
 *
 */
public class O2OShopInfoController {

    public static void requestShopInfo(Context mContext, AjaxCallBackWrapper mShopInfoCallBack) {
        String shopInfoUrl = O2OConstant.shopInfoUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(shopInfoUrl, mShopInfoCallBack);
    }
}
