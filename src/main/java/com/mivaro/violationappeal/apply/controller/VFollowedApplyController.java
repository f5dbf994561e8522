/*
 * Holds the list filters shared across the violation screens and builds their network requests. A
 * single lazily created instance keeps the target, approval-status and status filters, alongside a
 * static shop code. loadProcessList merges these into each page request, so setShopCode and any
 * filter changes must happen before it is called. Filter choices arrive through applyConditions,
 * which posts a ProcessListEvent only when a value actually changes so the open lists reload, and
 * reset restores the empty filters. loadStatusList fetches the filter options for a list kind.
 */
package com.mivaro.violationappeal.apply.controller;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.violationappeal.apply.ProcessListEvent;
import com.mivaro.violationappeal.present.ViolationConditionsHandle;
import com.mivaro.violationappeal.util.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 违章列表控制器
 */
public class VFollowedApplyController implements ViolationConditionsHandle {

    /**
     * Filter values sent with every page request; they are empty until applyConditions sets them
     * and return to empty after reset.
     */
    private String vioTarget = "";
    private String statusFilter = "";
    private String cancelApproveStatus = "";
    /**
     * Static, so it is shared by every caller; the tab activity and each fragment load set it from
     * the current user.
     */
    private static String shopCode = "";

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialization
     * makes that happen once even with concurrent callers.
     */
    private static class Inner {
        private static final VFollowedApplyController INSTANCE = new VFollowedApplyController();
    }

    public static VFollowedApplyController getInstance() {
        return Inner.INSTANCE;
    }

    public static void setShopCode(String shopCode){
        VFollowedApplyController.shopCode = shopCode;
    }

    public final void reset() {
        vioTarget = "";
        cancelApproveStatus = "";
        statusFilter = "";
    }

    /**
     * Writes the shop code and the three current filters into the caller's map, replacing any keys
     * with the same names. It then sends the whole map as JSON under the "processList" parameter
     * to processListUrl. Any exception is only printed, and nothing is reported to callBack from
     * here.
     */
    public final void loadProcessList(HashMap<String, String> params, AjaxCallBack callBack){
        try {
            AjaxParams ajaxParams = new AjaxParams();
            params.put("shopCode",shopCode);
            params.put(applyFilterKeys[0], vioTarget);
            params.put("cancelApproveStatus", cancelApproveStatus);
            params.put(applyFilterKeys[2], statusFilter);
            ajaxParams.put("processList", (new Gson()).toJson(params));
            VolleyManager manager = new VolleyManager();
            manager.b(Constant.processListUrl, ajaxParams, callBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 加载筛选条件
     * @param queryType 2、4 或 5
     * @param callBack 请求回调
     */
    public static void loadStatusList(int queryType,AjaxCallBack callBack){
        try {
            AjaxParams ajaxParams = new AjaxParams();
            // Each list kind asks for its own option set with an empty JSON object, and
            // violationLevel is requested for every kind.
            if (queryType == 4) {
                ajaxParams.put("toFoApplyStatus", "{}");
            }else if(queryType == 5){
                ajaxParams.put("restrictType", "{}");
            }else if(queryType == 2){
                ajaxParams.put("pushType", "{}");
            }
            ajaxParams.put("violationLevel", "{}");
            VolleyManager manager = new VolleyManager();
            String url = "";
            // The endpoint follows the same kind: 4 uses the apply-status URL, 5 the
            // restriction-type URL and 2 the violation-degree URL, while other values leave url
            // empty.
            if (queryType == 4) {
                url = Constant.toFoApplyStatusUrl;
            } else if (queryType == 5){
                url = Constant.restrictTypeUrl;
            }else if(queryType == 2){
                url = Constant.violationDegreeUrl;
            }
            manager.b(url, ajaxParams, callBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void applyConditions(Map<String, String> conditions) {
        // Set as soon as any filter takes a new value, so at most one refresh event is posted per
        // call.
        boolean cond = false;
        for(int i = 0;i<applyFilterKeys.length;i++){
            String condition;
            // Each case updates one filter only when its key is present, the value is non-null and
            // it differs from the current one. For example, with statusFilter "" an incoming "1"
            // changes it and posts an event, while sending "1" again changes nothing.
            switch (i){
                case 0:
                    if(conditions.containsKey(applyFilterKeys[i])){
                        condition = conditions.get(listFilterKeys[0]);
                        if (condition != null ) {
                            if(!condition.equals(vioTarget)){
                                vioTarget = condition;
                                cond = true;
                            }
                        }
                    }
                    break;
                case 1:
                    if (conditions.containsKey(applyFilterKeys[i])) {
                        condition = conditions.get(applyFilterKeys[1]);
                        if (condition != null) {
                            if(!condition.equals(cancelApproveStatus)){
                                cancelApproveStatus = condition;
                                cond = true;
                            }
                        }
                    }
                    break;
                case 2:
                    if (conditions.containsKey(applyFilterKeys[i])) {
                        condition = conditions.get(applyFilterKeys[2]);
                        if (condition != null) {
                            if(!condition.equals(statusFilter)){
                                statusFilter = condition;
                                cond = true;
                            }
                        }
                    }
                    break;
            }
        }
        if(cond){
            EventBus.a().c(new ProcessListEvent());
        }
    }
}
