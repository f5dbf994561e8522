/*
 * Fetches one violation's detail for the disposal-description screen. getInstance returns one
 * shared instance and binds the calling activity weakly. queryDisposeDetail uses that activity to
 * resolve the store code and posts it with the violation code, and the response goes to the
 * caller's callback.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeDecActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViolationDisposeDescController {

    private WeakReference<ViolationNeedDisposeDecActivity> activityRef;

    /**
     * Rebinds the passed activity on every call, so the lookup in queryDisposeDetail uses the most
     * recent caller.
     */
    public static ViolationDisposeDescController getInstance(ViolationNeedDisposeDecActivity activity) {
        ViolationDisposeDescController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Posts {"vioCode", "shopCode"} as JSON under vioDetail. If anything throws before the post,
     * the exception is printed and callBack is not invoked by this method.
     */
    public void queryDisposeDetail(String vioCode, AjaxCallBack callBack) {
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
     * Creates a new weak reference only if none exists, the old activity was collected, or a
     * different activity arrives.
     */
    public void bindActivity(ViolationNeedDisposeDecActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
        }
    }
    private static class Inner {
        private static final ViolationDisposeDescController instance = new ViolationDisposeDescController();
    }
    private ViolationDisposeDescController() {}
}
