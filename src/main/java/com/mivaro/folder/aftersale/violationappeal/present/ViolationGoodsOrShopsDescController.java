/*
 * Fetches the detail of a goods or shop violation. getInstance returns one shared instance and
 * weakly binds the calling activity. queryGoodsDetail uses that activity for the store-code lookup
 * and posts the code pair to the non-V2 detail endpoint, and the result goes to the caller's
 * callback.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopDecActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViolationGoodsOrShopsDescController {

    private WeakReference<ViolationGoodsShopDecActivity> activityRef;

    /**
     * Each call rebinds the given activity, so the store code comes from the most recent caller.
     */
    public static ViolationGoodsOrShopsDescController getInstance(ViolationGoodsShopDecActivity activity) {
        ViolationGoodsOrShopsDescController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Posts {"vioCode", "shopCode"} as JSON under the detail parameter. An exception before the
     * post is printed, and callBack is then not called here.
     */
    public void queryGoodsDetail(String vioCode, AjaxCallBack callBack) {
        try {
            AjaxParams ajaxParams = new AjaxParams();
            String shopCode = OfflineUtil.getInstance().getStoreCode2(activityRef.get());
            Map<String, Object> data = new HashMap<>();
            data.put("vioCode", vioCode);
            data.put("shopCode", shopCode);
            ajaxParams.put("detail", new Gson().toJson(data));

            new VolleyManager().postString(Constant.violationDetailUrl, ajaxParams, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new reference is made only when none exists, the old activity was collected, or a
     * different one is passed.
     */
    public void bindActivity(ViolationGoodsShopDecActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
        }
    }

    private static class Inner {
        private static final ViolationGoodsOrShopsDescController instance = new ViolationGoodsOrShopsDescController();
    }
    private ViolationGoodsOrShopsDescController() {}
}
