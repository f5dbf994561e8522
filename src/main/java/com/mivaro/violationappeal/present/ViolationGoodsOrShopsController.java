/*
 * Controller for the main violation list of goods or shops, holding the three current filter
 * values as shared state. getInstance returns one process-wide instance; when handed a different
 * or no-longer-live activity, it rebinds the weak reference and resets the filters to empty.
 * applyConditions merges chosen values into those fields and asks the activity to refresh when any
 * of them changed. queryViolationList copies the filters and the shop code into the request map
 * and posts it as JSON. loadFilterOptions is static and fetches the option lists without needing
 * an activity.
 */
package com.mivaro.violationappeal.present;

import com.google.gson.Gson;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.ui.ViolationGoodsShopListActivity;
import com.mivaro.violationappeal.util.Constant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：主页面 违规商品服务列表 控制器类
 */

public class ViolationGoodsOrShopsController implements ViolationConditionsHandle {

    private WeakReference<ViolationGoodsShopListActivity> activityRef;

    /**
     * An empty string means no filter is chosen. The values are sent as they are under the
     * listFilterKeys names, so a request made after a reset carries three empty values.
     */
    public String violationLevelValue = "";
    public String punishTypeValue = "";
    public String sdTypeValue = "";

    public static ViolationGoodsOrShopsController getInstance(ViolationGoodsShopListActivity activity) {
        ViolationGoodsOrShopsController instance = ViolationGoodsOrShopsController.Inner.instance;
        if (instance.activityRef == null
                || instance.activityRef.get() == null
                || !instance.activityRef.get().equals(activity)) {
            instance.activityRef = null;
            instance.activityRef = new WeakReference<>(activity);
            instance.violationLevelValue = "";
            instance.punishTypeValue = "";
            instance.sdTypeValue = "";
        }
        return instance;
    }

    private static class Inner {
        private static final ViolationGoodsOrShopsController instance = new ViolationGoodsOrShopsController();
    }

    private ViolationGoodsOrShopsController() {
    }

    /**
     * 拉取违规商品列表或违规店铺列表
     *
     * @param vioListParamsMap 筛选条件参数封装的HashMap
     * @param cb               回调接口
     */
    public final void queryViolationList(HashMap<String, String> vioListParamsMap, AjaxCallBack cb) {
        try {
            AjaxParams params = new AjaxParams();

            // No copy is made: the caller's map itself receives the filter keys and shopCode and
            // keeps them after the call, and any same-named keys it already had are overwritten.
            Map<String, String> requestBodyMap = vioListParamsMap;

            //获取店铺id
            PlazaUserInfo.getInstance();
            String shopCode = PlazaUserInfo.getShopCode(activityRef.get());

            //获取 违规级别 推送类型筛选的信息
            requestBodyMap.put(listFilterKeys[0], violationLevelValue);
            requestBodyMap.put(listFilterKeys[1], punishTypeValue);
            requestBodyMap.put(listFilterKeys[2], sdTypeValue);
            requestBodyMap.put("shopCode", shopCode);

            // Sent as one JSON string under the ViolationList parameter.
            params.put("ViolationList", new Gson().toJson(requestBodyMap));

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.post(Constant.violationListUrl, params, cb);
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        }
    }


    /**
     * 加载筛选条件
     * @param cb            回调接口
     */
    public static void loadFilterOptions(AjaxCallBack cb) {
        try {
            AjaxParams params = new AjaxParams();

            // Both parameters carry an empty JSON object; only their names differ.
            params.put("violationLevel", "{}");
            params.put("pushType", "{}");

            VolleyManager volleyManager = new VolleyManager();
            volleyManager.post(Constant.violationDegreeUrl, params, cb);
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        }
    }

    @Override
    public final void applyConditions(Map<String,String> filterOptionMap) {
        // With no live activity there is nothing to refresh, so the map is ignored and no filter
        // field changes.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        boolean shouldRefresh = false;
        // Each index handles its matching key. An absent key, a null value or a value equal to the
        // current one leaves that filter untouched.
        for (int i = 0; i < listFilterKeys.length; i++) {

            switch (i) {
                case 0:
                    if (filterOptionMap.containsKey(listFilterKeys[0])) {
                        String newValue = filterOptionMap.get(listFilterKeys[0]);
                        // Example: with violationLevelValue "" and a map holding violationLevel
                        // "A", the field becomes "A" and a refresh is due. Applying the same map
                        // again changes nothing, and no refresh follows.
                        if (newValue != null && !newValue.equals(violationLevelValue)) {
                            violationLevelValue = newValue;
                            shouldRefresh = true;
                        }
                    }
                    break;
                case 1:
                    if (filterOptionMap.containsKey(listFilterKeys[1])) {
                        String newValue = filterOptionMap.get(listFilterKeys[1]);
                        if (newValue != null && !newValue.equals(punishTypeValue)) {
                            punishTypeValue = newValue;
                            shouldRefresh = true;
                        }
                    }
                    break;
                case 2:
                    if (filterOptionMap.containsKey(listFilterKeys[2])) {
                        String newValue = filterOptionMap.get(listFilterKeys[2]);
                        if (newValue != null && !newValue.equals(sdTypeValue)) {
                            sdTypeValue = newValue;
                            shouldRefresh = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs at most once per call, however many filters changed, and only after all three have
        // been updated.
        if (shouldRefresh) {
            activityRef.get().refresh(true);
        }
    }

}
