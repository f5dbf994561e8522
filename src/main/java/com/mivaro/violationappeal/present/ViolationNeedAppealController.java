/*
 * Shared controller for the list of violations that need an appeal. It stores the chosen level and
 * type filters, builds list queries with them and loads the filter options. getInstance binds it
 * weakly to the list activity and resets both filters when the activity changes. The filter drawer
 * calls applyConditions with the picked values; if either one differs from the stored value, the
 * controller stores it and asks the activity to refresh. queryProcessList adds shopCode and the
 * stored filters to the caller's map under the keys from listFilterKeys, which comes from
 * ViolationConditionsHandle.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationNeedAppealListActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 需要申诉违规
 */
public class ViolationNeedAppealController implements ViolationConditionsHandle {

    /**
     * Sent with every list query. Both filters are empty strings until a filter is applied, and
     * getInstance sets them back to empty on a new activity.
     */
    public String levelValue = "";
    public String typeValue = "";
    private WeakReference<ViolationNeedAppealListActivity> activityRef;

    private static class Inner {
        private static final ViolationNeedAppealController INSTANCE =
                new ViolationNeedAppealController();
    }

    private ViolationNeedAppealController() {
    }

    public static ViolationNeedAppealController getInstance(
            ViolationNeedAppealListActivity activity) {
        ViolationNeedAppealController controller = Inner.INSTANCE;
        // A changed or collected activity means a new screen, so it starts unfiltered rather than
        // inheriting the last screen's choices.
        if (controller.activityRef == null || controller.activityRef.get() == null
                || !controller.activityRef.get().equals(activity)) {
            controller.activityRef = null;
            controller.activityRef = new WeakReference<>(activity);
            controller.levelValue = "";
            controller.typeValue = "";
        }
        return controller;
    }

    /**
     * 查询列表
     */
    public final void queryProcessList(HashMap<String, String> map, AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            String shopCode = PlazaUserInfo.getInstance().getShopCode(activityRef.get());
            // The caller's own map is modified in place and then serialized whole. Any caller
            // entries, such as paging values, go along in the request, and entries with these
            // three keys are overwritten.
            map.put("shopCode", shopCode);
            // Slot 0 of listFilterKeys carries the level and slot 1 the type; applyConditions
            // reads the same two slots.
            map.put(listFilterKeys[0], levelValue);
            map.put(listFilterKeys[1], typeValue);
            params.put("processList", new Gson().toJson(map));
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(Constant.processListUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申诉筛选条件：申诉状态、违规程度
     */
    public static void loadAppealFilters(AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            // Both option groups are requested in one call with empty JSON bodies; the method is
            // static, so it works without a bound activity.
            params.put("toFoAppealStatus", "{}");
            params.put("violationLevel", "{}");// 违规程度
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(Constant.toFoAppealStatusUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void applyConditions(Map<String, String> conditions) {
        // With no live activity there is nothing to refresh, so the conditions are dropped and the
        // stored filters stay as they were.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        boolean needFresh = false;
        // Index 0 updates the level and index 1 the type; any further keys in listFilterKeys fall
        // to default and are ignored.
        for (int i = 0; i < listFilterKeys.length; i++) {
            switch (i) {
                case 0:
                    if (conditions.containsKey(listFilterKeys[i])) {
                        String level = conditions.get(listFilterKeys[i]);
                        // A null value leaves the filter untouched, while an empty string counts
                        // as a real value and clears it. Example: stored "" with incoming "2"
                        // stores "2" and marks a refresh; receiving "2" again changes nothing.
                        if (level != null && !level.equals(levelValue)) {
                            levelValue = level;
                            needFresh = true;
                        }
                    }
                    break;
                case 1:
                    if (conditions.containsKey(listFilterKeys[i])) {
                        String type = conditions.get(listFilterKeys[i]);
                        if (type != null && !type.equals(typeValue)) {
                            typeValue = type;
                            needFresh = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // The activity refreshes at most once, even when both filters changed.
        if (needFresh) {
            activityRef.get().refreshData(true);
        }
    }
}
