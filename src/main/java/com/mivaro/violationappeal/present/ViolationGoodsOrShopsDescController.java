/*
 * Keeps one shared controller for the violation goods/shop description screen and sends that
 * screen's detail request. getInstance binds the singleton to the given activity through a weak
 * reference. When the bound activity differs from the given one or has been collected, getInstance
 * clears the three public strings, so values left by an earlier screen are not carried over.
 * loadDetail reads the shop code using the bound activity, packs it with the violation code into
 * one JSON string under "detail" and posts it to the detail URL, handing the response to the
 * caller's callback.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationGoodsShopDecActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 违规商品/店铺描述：控制类
 */
public class ViolationGoodsOrShopsDescController {

    private WeakReference<ViolationGoodsShopDecActivity> activityRef;
    public String violationCode;
    public String shopCodeValue;
    public String punishTypeValue;

    private static class Inner {
        /**
         * Built lazily the first time getInstance touches Inner; class initialization guarantees
         * it is created only once.
         */
        private static final ViolationGoodsOrShopsDescController INSTANCE =
                new ViolationGoodsOrShopsDescController();
    }

    private ViolationGoodsOrShopsDescController() {
    }

    public static ViolationGoodsOrShopsDescController getInstance(
            ViolationGoodsShopDecActivity activity) {
        ViolationGoodsOrShopsDescController controller = Inner.INSTANCE;
        // Reset happens only on a change of activity, so repeated calls from the same activity
        // keep violationCode, shopCodeValue and punishTypeValue.
        if (controller.activityRef == null || controller.activityRef.get() == null
                || !controller.activityRef.get().equals(activity)) {
            controller.activityRef = null;
            controller.activityRef = new WeakReference<>(activity);
            controller.violationCode = "";
            controller.shopCodeValue = "";
            controller.punishTypeValue = "";
        }
        return controller;
    }

    public final void loadDetail(String vioCode, AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            // The constructor is private and getInstance always sets activityRef, so the reference
            // exists here, but get() can return null once the activity is gone.
            String shopCode = PlazaUserInfo.getInstance().getShopCode(activityRef.get());
            Map<String, String> messageMap = new HashMap<>();
            messageMap.put("vioCode", vioCode);
            messageMap.put("shopCode", shopCode);
            params.put("detail", new Gson().toJson(messageMap));
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(Constant.violationDetailUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
