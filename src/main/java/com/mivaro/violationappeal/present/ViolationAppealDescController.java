/*
 * Process-wide controller for the pending-appeal detail screen. getInstance hands back one shared
 * object; when the activity changes, it rebinds the object to the new activity through a weak
 * reference and clears stateA, stateB and stateC. queryViolationDetail builds a JSON body from the
 * violation code and the shop code read for that activity, then posts it through VolleyManager,
 * and the result goes to the supplied callback.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationNeedAppealDecActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 待申诉--->待申诉详情页控制器类
 */

public class ViolationAppealDescController {

    public String stateA,stateB,stateC;

    /**
     * Weak, so the shared controller does not keep a finished activity from being collected.
     */
    private WeakReference<ViolationNeedAppealDecActivity> activityRef;

    public static ViolationAppealDescController getInstance(ViolationNeedAppealDecActivity activity) {
        ViolationAppealDescController instance = ViolationAppealDescController.Inner.instance;
        // Rebinds when no activity is held, when the held one has been collected, or when a
        // different one is passed. Calling again with the same activity keeps the state strings.
        if (instance.activityRef == null
                || instance.activityRef.get() == null
                || !instance.activityRef.get().equals(activity)) {
            instance.activityRef = null;
            instance.activityRef = new WeakReference<>(activity);
            instance.stateA = "";
            instance.stateB = "";
            instance.stateC = "";
        }
        return instance;
    }

    private static class Inner {
        /**
         * Holder idiom: the instance is created when Inner is first loaded, on the first
         * getInstance call, and class loading makes that creation happen only once.
         */
        private static final ViolationAppealDescController instance = new ViolationAppealDescController();
    }

    private ViolationAppealDescController() {
    }

    /**
     * 查询违规详情
     *
     * @param vioCode 违规列表--->详情ID
     * @param cb      回调接口
     */
    public final void queryViolationDetail(String vioCode, AjaxCallBack cb) {
        try {
            AjaxParams params = new AjaxParams();

            HashMap<String, String> requestBodyMap = new HashMap<>();
            requestBodyMap.put("vioCode", vioCode);
            //获取店铺id
            PlazaUserInfo.getInstance();
            // If the activity has been collected, get() returns null, and that null is what
            // getShopCode receives.
            String shopCode = PlazaUserInfo.getShopCode(activityRef.get());
            requestBodyMap.put("shopCode", shopCode);

            params.put("vioDetail", new Gson().toJson(requestBodyMap));

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.post(Constant.vioDetailUrl, params, cb);
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        }
    }

}
