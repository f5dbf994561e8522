/*
 * A shared singleton that sends the filter-options request and the paged process-list request, and
 * holds the current filter conditions between them. setConditions records new values from a
 * condition map and posts one ProcessListEvent when any of them changed. loadProcessList then adds
 * those conditions and the shop code to each list request. The shop code is static and is set by
 * the activity and the fragment before loads, while clearConditions resets only the three
 * condition fields. Exceptions thrown while a request is built are printed, and the callback is
 * not called.
 */
package com.mivaro.folder.aftersale.violationappeal.apply.controller;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.violationappeal.apply.ProcessListEvent;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationConditionsHandle;
import com.mivaro.folder.aftersale.violationappeal.util.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class VFollowedApplyController implements ViolationConditionsHandle {
    /**
     * Static, so every caller shares one value; it is sent as "shopCode" with each list request.
     */
    private static String shopCode = "";
    /**
     * Condition values sent with each list request. They stay empty until setConditions changes
     * them and return to empty after clearConditions.
     */
    private String processStatus = "";
    private String cancelApproveStatus = "";
    private String violationLevel = "";

    /**
     * Holder class: the instance is built on the first call to getInstance, and JVM class
     * initialization makes that happen once.
     */
    private static class Inner {
        private static final VFollowedApplyController instance = new VFollowedApplyController();
    }

    /**
     * The single instance of the current class
     *
     * @return the shared controller
     */
    public static VFollowedApplyController getInstance() {
        return Inner.instance;
    }

    public void queryList(int tabType, AjaxCallBack callBack) {
        try {

            AjaxParams params = new AjaxParams();
            // Each known tab type adds its own key. Types other than 4, 5 and 2 send only
            // violationLevel and leave url empty.
            if (tabType == 4) {
                params.put("toFoApplyStatus","{}");
            } else if (tabType == 5) {
                params.put("restrictType","{}");
            } else if (tabType == 2) {
                params.put("pushType","{}");
            }
            params.put("violationLevel","{}");

            String url = "";
            if (tabType == 4) {
                url = Constant.toFoApplyStatusUrl;
            } else if (tabType == 5) {
                url = Constant.restrictTypeUrl;
            } else if (tabType == 2) {
                url = Constant.violationDegreeUrl;
            }
            VolleyManager manager = new VolleyManager();
            manager.postString(url, params, callBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * get the following process apply list
     *
     */
    public void loadProcessList(HashMap<String, String> conditionMap, AjaxCallBack callBack) {
        // A null map sends nothing, and the callback is never called.
        if (conditionMap != null) {
            try {
                AjaxParams params = new AjaxParams();
                // Writes into the caller's map, so the conditions and shop code are added to it
                // before it is serialized to JSON under "processList".
                conditionMap.put("shopCode", shopCode);
                conditionMap.put(ViolationConditionsHandle.needConditionKeys[0], this.processStatus);
                conditionMap.put("cancelApproveStatus", cancelApproveStatus);
                conditionMap.put(ViolationConditionsHandle.needConditionKeys[2], violationLevel);
                params.put("processList", new Gson().toJson(conditionMap));
                VolleyManager manager = new VolleyManager();
                manager.postString(Constant.processListUrl, params, callBack);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * clear all the conditions
     */
    public void clearConditions() {
        this.processStatus = "";
        this.cancelApproveStatus = "";
        this.violationLevel = "";
    }

    /**
     * set up shop code
     *
     * @param shopCode
     */
    public void setShopCode(String shopCode) {
        VFollowedApplyController.shopCode = shopCode;
    }


    @Override
    public void setConditions(Map<String, String> conditionMap) {
        boolean hasChanged = false;
        if (conditionMap != null) {

            // The switch handles only indexes 0 to 2. A null or unchanged value moves on to the
            // next key through continue, which acts like break here. Example: a map whose
            // needConditionKeys[2] value differs from the current violationLevel stores it and
            // sets hasChanged, and passing the same map again changes nothing.
            for (int i = 0; i < needConditionKeys.length; i++) {
                switch (i) {
                    case 0:
                        if (conditionMap.containsKey(needConditionKeys[i])) {
                            String temp = conditionMap.get(goodsShopConditionKeys[i]);
                            if (temp == null || temp.equals(this.processStatus)) {
                                continue;
                            }
                            this.processStatus = temp;
                            hasChanged = true;
                        }
                        break;
                    case 1:
                        if (conditionMap.containsKey(needConditionKeys[i])) {
                            String temp = conditionMap.get(needConditionKeys[i]);
                            if (temp == null || temp.equals(this.cancelApproveStatus)) {
                                continue;
                            }
                            this.cancelApproveStatus = temp;
                            hasChanged = true;
                        }
                        break;
                    case 2:
                        if (conditionMap.containsKey(needConditionKeys[i])) {
                            String temp = conditionMap.get(needConditionKeys[i]);
                            if (temp == null || temp.equals(this.violationLevel)) {
                                continue;
                            }
                            this.violationLevel = temp;
                            hasChanged = true;
                        }
                        break;
                }


            }
        }
        // At most one event per call, however many fields changed, so listeners reload once.
        if (hasChanged) {
            EventBus.getDefault().post(new ProcessListEvent());
        }
    }

}
