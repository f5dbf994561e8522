/*
 * Shared controller for the list of violations that need handling. Its shape matches the appeal
 * controller: a weakly held list activity, stored level and type filters, a list query and a
 * filter-option load. getInstance resets both filters whenever it is bound to a different or
 * collected activity. applyConditions, called from the drawer, stores changed values and triggers
 * refreshData(true). queryDisposeList then merges shopCode and those filters into the caller's map
 * and posts it as JSON under "processList" to the process-list URL.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationNeedDisposeListActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 需要处理违规
 */
public class ViolationNeedDisponseController implements ViolationConditionsHandle {

    /**
     * Empty until applyConditions stores a value; every list query sends them, including as empty
     * strings.
     */
    public String levelValue = "";
    public String typeValue = "";
    private WeakReference<ViolationNeedDisposeListActivity> activityRef;

    private static class Inner {
        private static final ViolationNeedDisponseController INSTANCE =
                new ViolationNeedDisponseController();
    }

    private ViolationNeedDisponseController() {
    }

    public static ViolationNeedDisponseController getInstance(
            ViolationNeedDisposeListActivity activity) {
        ViolationNeedDisponseController controller = Inner.INSTANCE;
        // The filters are cleared only on an activity change; the same activity keeps its last
        // choices across getInstance calls.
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
    public final void queryDisposeList(HashMap<String, String> map, AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            String shopCode = PlazaUserInfo.getInstance().getShopCode(activityRef.get());
            // Entries go into the caller's map itself, so the caller sees shopCode and the filters
            // afterwards, and existing values for these keys are replaced.
            map.put("shopCode", shopCode);
            map.put(listFilterKeys[0], levelValue);
            map.put(listFilterKeys[1], typeValue);
            // The request uses the same "processList" key and processListUrl as the appeal list;
            // only the caller's extra map entries distinguish the two.
            params.put("processList", new Gson().toJson(map));
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(Constant.processListUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要处理：筛选条件
     */
    public static void loadDisposeFilters(AjaxCallBack callBack) {
        try {
            AjaxParams params = new AjaxParams();
            // The violation level and punishment-type option groups are fetched together with
            // empty JSON bodies from the degree URL; being static, this needs no bound activity.
            params.put("violationLevel", "{}");
            params.put("pushType", "{}");
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendRequest(Constant.violationDegreeUrl, params, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void applyConditions(Map<String, String> conditions) {
        // Without a live activity the conditions are ignored and the stored filters are not
        // changed.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        boolean needFresh = false;
        for (int i = 0; i < listFilterKeys.length; i++) {
            switch (i) {
                case 0:
                    if (conditions.containsKey(listFilterKeys[i])) {
                        String level = conditions.get(listFilterKeys[i]);
                        // A null value keeps the current level; an empty string replaces it and so
                        // clears the filter. For example, stored "1" and incoming "" leads to a
                        // reload with no level filter.
                        if (level != null && !level.equals(levelValue)) {
                            levelValue = level;
                            needFresh = true;
                        }
                    }
                    break;
                case 1:
                    if (conditions.containsKey(listFilterKeys[i])) {
                        String type = conditions.get(listFilterKeys[i]);
                        // The same rule applies to the type: only a non-null value that differs
                        // from the stored one counts as a change.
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

        // A single refresh covers one or both changed filters; unchanged conditions cause no
        // reload.
        if (needFresh) {
            activityRef.get().refreshData(true);
        }
    }
}
