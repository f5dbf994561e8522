/*
 * Shared controller for the pending-handling detail screen. getInstance returns one process-wide
 * object; when the activity differs from the one held weakly, it rebinds the object and empties
 * stateA, stateB and stateC. queryViolationDetail sends the violation code and that activity's
 * shop code as one JSON string under vioDetail to the detail endpoint and reports through the
 * callback.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationNeedDisposeDecActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 待处理--->待处理详情页控制器类
 */

public class ViolationDisposeDescController {

    public String stateA,stateB,stateC;

    /**
     * The weak reference lets the activity be collected even while this singleton lives on.
     */
    private WeakReference<ViolationNeedDisposeDecActivity> activityRef;

    public static ViolationDisposeDescController getInstance(ViolationNeedDisposeDecActivity activity) {
        ViolationDisposeDescController instance = ViolationDisposeDescController.Inner.instance;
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
         * Created once, when getInstance first touches Inner.
         */
        private static final ViolationDisposeDescController instance = new ViolationDisposeDescController();
    }

    private ViolationDisposeDescController() {
    }

    /**
     * 查询违规详情
     *
     * @param vioCode 违规ID
     * @param cb      回调接口
     */
    public final void queryViolationDetail(String vioCode, AjaxCallBack cb) {
        try {
            AjaxParams params = new AjaxParams();

            HashMap<String, String> requestBodyMap = new HashMap<>();
            requestBodyMap.put("vioCode", vioCode);
            //获取店铺id
            PlazaUserInfo.getInstance();
            // Relies on getInstance having bound an activity. Once that activity is collected,
            // null is passed on.
            String shopCode = PlazaUserInfo.getShopCode(activityRef.get());
            requestBodyMap.put("shopCode", shopCode);

            params.put("vioDetail", new Gson().toJson(requestBodyMap));

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.post(Constant.vioDetailUrl, params, cb);
        } catch (Exception e) {
            // Failures before the post are only printed, and the callback never hears of them.
            e.printStackTrace();//捕获异常
        }
    }

}
