/*
 * Drives the list of violations awaiting disposal. The shared instance keeps two filter values for
 * the bound activity. setConditions updates them and refreshes the activity on change.
 * queryDisposeList merges them and the store code into the request map and posts it to the same
 * process-list endpoint used for appeals. queryFilters loads the level and push-type options.
 * Binding another activity resets the filters.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViolationNeedDisponseController implements ViolationConditionsHandle {

    private WeakReference<ViolationNeedDisposeListActivity> activityRef;

    /**
     * Both are singleton state, so they persist across getInstance calls while the same activity
     * stays bound.
     */
    public String violationLevel = "";
    public String applyStatus = "";

    public static ViolationNeedDisponseController getInstance(ViolationNeedDisposeListActivity activity) {
        ViolationNeedDisponseController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Sends violationLevel and pushType, each set to "{}", to the degree/filter endpoint.
     */
    public void queryFilters(AjaxCallBack callBack) {
        try {
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("violationLevel", "{}");
            ajaxParams.put("pushType", "{}");
            new VolleyManager().postString(Constant.violationDegreeUrl, ajaxParams, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's map: it adds shopCode, and puts violationLevel and applyStatus under
     * goodsShopConditionKeys[0] and [1], so applyStatus travels as vioPunishType. The map is
     * serialized under processList. A null map sends nothing, and an exception before the post is
     * printed and callBack is not reached.
     */
    public void queryDisposeList(HashMap<String, String> data, AjaxCallBack callBack) {
        if (data != null) {
            try {
                AjaxParams ajaxParams = new AjaxParams();
                data.put("shopCode", OfflineUtil.getInstance().getStoreCode2(activityRef.get()));
                data.put(goodsShopConditionKeys[0], violationLevel);
                data.put(goodsShopConditionKeys[1], applyStatus);
                ajaxParams.put("processList", new Gson().toJson(data));
                new VolleyManager().postString(Constant.processListUrl, ajaxParams, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters are reset whenever the weak reference is replaced, so a new screen starts
     * unfiltered.
     */
    public void bindActivity(ViolationNeedDisposeListActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
            violationLevel = "";
            applyStatus= "";
        }
    }

    /**
     * Needs a live bound activity and non-null data. The loop runs over three keys, but index 2
     * (sdType) has no case and is skipped. A present, non-null, changed value for violationLevel
     * or vioPunishType is stored, and refreshList(true) runs once afterwards. For example, with
     * violationLevel "1" and {violationLevel:"1"}, nothing changes and there is no refresh.
     */
    @Override
    public void setConditions(Map<String, String> data) {
        if (activityRef != null && activityRef.get() != null && data != null) {
            boolean isRefresh = false;
            for (int i = 0; i < goodsShopConditionKeys.length; i++) {
                switch (i) {
                    case 0:
                        if (data.containsKey(goodsShopConditionKeys[0])) {
                            String value = data.get(goodsShopConditionKeys[0]);
                            if (value != null && !value.equals(violationLevel)) {
                                violationLevel = value;
                                isRefresh = true;
                            }
                        }
                        break;
                    case 1:
                        if (data.containsKey(goodsShopConditionKeys[1])) {
                            String value = data.get(goodsShopConditionKeys[1]);
                            if (value != null && !value.equals(applyStatus)) {
                                applyStatus = value;
                                isRefresh = true;
                            }
                        }
                        break;
                }
            }
            if (isRefresh) {
                activityRef.get().refreshList(true);
            }
        }
    }

    private static class Inner {
        private static final ViolationNeedDisponseController instance = new ViolationNeedDisponseController();
    }
    private ViolationNeedDisponseController() {}

}
