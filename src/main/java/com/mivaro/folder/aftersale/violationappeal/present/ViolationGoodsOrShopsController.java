/*
 * Drives the goods/shop violation list. The process-wide instance keeps three filter values tied
 * to the bound activity. setConditions updates those values and asks the activity to refresh when
 * any of them changes. queryViolationList copies the current values and the store code into the
 * request map and posts it. queryFilters fetches the filter options. Binding a different activity
 * resets all filters to "".
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopListActivity;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViolationGoodsOrShopsController implements ViolationConditionsHandle {
    private WeakReference<ViolationGoodsShopListActivity> activityRef;

    /**
     * These filters live on the shared singleton, so they persist across getInstance calls as long
     * as the same activity stays bound.
     */
    public String violationLevel = "";
    public String applyStatus = "";
    public String sdType = "";

    public static ViolationGoodsOrShopsController getInstance(ViolationGoodsShopListActivity activity) {
        ViolationGoodsOrShopsController instance = Inner.instance;
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Sends violationLevel and pushType, each set to the literal "{}", to the degree/filter
     * endpoint.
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
     * Mutates the caller's map: it overwrites violationLevel, vioPunishType and sdType with the
     * current filter fields and adds shopCode. Note that applyStatus is sent under vioPunishType.
     * The map is then serialized under ViolationList. A null map sends nothing, and a failure
     * before the post is only printed.
     */
    public void queryViolationList(HashMap<String, String> data, AjaxCallBack callBack) {
        if (data != null) {
            try {
                AjaxParams ajaxParams = new AjaxParams();
                String shopCode = OfflineUtil.getInstance().getStoreCode2(activityRef.get());
                data.put(goodsShopConditionKeys[0], violationLevel);
                data.put(goodsShopConditionKeys[1], applyStatus);
                data.put(goodsShopConditionKeys[2], sdType);
                data.put("shopCode", shopCode);
                ajaxParams.put("ViolationList", new Gson().toJson(data));
                new VolleyManager().postString(Constant.violationListUrl, ajaxParams, callBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a new, changed or collected activity, the filters are cleared so that an earlier screen's
     * selections do not carry over. Rebinding the same activity keeps them.
     */
    public void bindActivity(ViolationGoodsShopListActivity activity) {
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
            violationLevel = "";
            applyStatus= "";
            sdType = "";
        }
    }

    /**
     * Does nothing unless an activity is still bound and data is non-null. For each of the three
     * keys present with a non-null value that differs from the current field, it stores the value.
     * After the loop it calls refreshList(true) at most once. For example, with violationLevel ""
     * and data {violationLevel:"2", sdType:""}, only violationLevel changes and there is one
     * refresh. A null value never clears a filter; passing "" does.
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
                    case 2:
                        if (data.containsKey(goodsShopConditionKeys[2])) {
                            String value = data.get(goodsShopConditionKeys[2]);
                            if (value != null && !value.equals(sdType)) {
                                sdType = value;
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
        private static final ViolationGoodsOrShopsController instance = new ViolationGoodsOrShopsController();
    }
    private ViolationGoodsOrShopsController() {}
}
