/*
 * Sends the audit list requests and the approve or reject decisions to the server. Each of the
 * four methods follows the same path. It packs its arguments into one JSONObject, puts the JSON
 * text under the single parameter "data", and sends it with a new VolleyManager to a URL constant
 * from YouHuoConstants. The response goes to the caller's AjaxCallBack. If building the JSON
 * throws, the stack trace is printed, no request is sent and the callback is never called.
 */
package com.mivaro.folder.shop.youhuo.examine.controller;

import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class YouHuoMineExamineController {

    /**
     * An eagerly built singleton; the class has no other fields, so every caller shares a
     * stateless object.
     */
    private static final YouHuoMineExamineController instance = new YouHuoMineExamineController();

    public static YouHuoMineExamineController getInstance() {
        return instance;
    }

    private YouHuoMineExamineController() {
    }

    /**
     * Requests one page of audit entries filtered by status, with page and pageSize passed through
     * as strings.
     */
    public void loadExamineList(String status ,String page , String pageSize, final AjaxCallBack callBack) {
        try {
            String urlMethodString = YouHuoConstants.queryAuditingSupplierUrl;

            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("status",status);
            jsonObject.put("page",page);
            jsonObject.put("pageSize",pageSize);
            // The server receives one "data" parameter holding the whole JSON text, not one
            // parameter per field.
            params.put("data", jsonObject.toString());

            VolleyManager vm = new VolleyManager();
            // A fresh VolleyManager is created for every call; the callback is the only way the
            // caller learns the outcome.
            vm.getString(urlMethodString, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same request as loadExamineList plus a buyerName filter, sent to a different URL constant.
     */
    public void loadExamineListByBuyer(String status ,String page , String pageSize , String buyerName , final AjaxCallBack callBack) {
        try {
            String urlMethodString = YouHuoConstants.queryAuditingSupplierAltUrl;

            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("status",status);
            jsonObject.put("page",page);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("buyerName",buyerName);
            params.put("data", jsonObject.toString());

            VolleyManager vm = new VolleyManager();
            vm.getString(urlMethodString, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Approves one entry: status is fixed to "2", and level is the grade number the caller chose.
     */
    public void approveExamine(String id, String buyerCode, String level , final AjaxCallBack callBack) {
        try {
            String urlMethodString = YouHuoConstants.updateAuditingSupplierUrl;

            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("id",id);
            jsonObject.put("buyerCode",buyerCode);
            jsonObject.put("status","2");//2通过 3驳回
            jsonObject.put("level",level);
            params.put("data", jsonObject.toString());

            VolleyManager vm = new VolleyManager();
            vm.getString(urlMethodString, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects one entry: status is fixed to "3", and the reason text goes in the same JSON.
     */
    public void rejectExamine(String id, String buyerCode, String reason , final AjaxCallBack callBack) {
        try {
            String urlMethodString = YouHuoConstants.updateAuditingSupplierAltUrl;

            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("id",id);
            jsonObject.put("buyerCode",buyerCode);
            jsonObject.put("status","3");//2通过 3驳回
            jsonObject.put("reason",reason);
            params.put("data", jsonObject.toString());

            VolleyManager vm = new VolleyManager();
            vm.getString(urlMethodString, params, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
