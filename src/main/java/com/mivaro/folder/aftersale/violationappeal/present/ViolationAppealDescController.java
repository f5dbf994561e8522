/*
 * Fetches the detail of one violation for the appeal-description screen. getInstance returns one
 * shared instance and binds the calling activity to it through a weak reference.
 * queryViolationDetail then uses that activity to look up the store code and posts it with the
 * violation code, and the reply goes to the caller's callback.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViolationAppealDescController {

    private WeakReference<ViolationNeedAppealDecActivity> activityRef;

    /**
     * Every call rebinds the given activity before returning the same instance, so the store-code
     * lookup always uses whichever activity called last.
     */
    public static ViolationAppealDescController getInstance(ViolationNeedAppealDecActivity activity) {
        ViolationAppealDescController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Sends the JSON {"vioCode", "shopCode"} as the vioDetail parameter. If anything throws before
     * the post, the exception is only printed and callBack is not called here.
     */
    public void queryViolationDetail(String vioCode, AjaxCallBack callBack) {
        try {
            AjaxParams ajaxParams = new AjaxParams();
            Map<String, String> data = new HashMap<>();
            data.put("vioCode", vioCode);
            data.put("shopCode", OfflineUtil.getInstance().getStoreCode2(activityRef.get()));
            ajaxParams.put("vioDetail", new Gson().toJson(data));
            new VolleyManager().postString(Constant.violationDetailV2Url, ajaxParams, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Swaps the reference only when there is none, its activity has been collected, or a different
     * activity is passed. Passing the same activity again keeps the existing reference.
     */
    public void bindActivity(ViolationNeedAppealDecActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
        }
    }
    private static class Inner {
        private static final ViolationAppealDescController instance = new ViolationAppealDescController();
    }
    private ViolationAppealDescController() {

    }
}
