/*
 * Sends the store module's network requests through VolleyManager: a GET for warehouses, and POSTs
 * for inventory queries and updates, each to a URL from StoreContants. The POST methods pack their
 * arguments into one JSON object and send its text as a single form field. The caller's callback
 * receives the response. All request methods are static, so they use no state from the singleton.
 */
package com.mivaro.store.controller;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreController {

    private static final StoreController INSTANCE = new StoreController();
    public static String defaultInventoryType = "10";

    private StoreController() {

    }

    /**
     * INSTANCE is created when the class loads, so every call returns the same object.
     */
    public static synchronized StoreController getInstance() {
        return INSTANCE;
    }

    /**
     * 获取仓库信息接口请求
     *
     * @param mainCallback 请求回调
     */
    public static void queryWarehouse(
            AjaxCallBackWrapper mainCallback) {
        // No parameters are sent; the warehouse list comes from the URL alone.
        String mainUrl = StoreContants.warehouseUrl;
        new VolleyManager().get(mainUrl, mainCallback);
    }


    /**
     * 库存查询接口请求
     *
     * @param warehouseCode  仓库号
     * @param inventoryType  库存类型
     * @param pageNo         当前页
     * @param pageSize       每页展示行数
     * @param commodityName  商品名称
     * @param commodityCode  商品编码
     * @param mainCallback   请求回调
     */
    public static void queryCommodityInventory(String warehouseCode,
                                               String inventoryType,
                                               String pageNo,
                                               String pageSize,
                                               String commodityName,
                                               String commodityCode,
                                               AjaxCallBackWrapper mainCallback) {
        try {
            String mainUrl = StoreContants.commodityInventoryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsObj = new JSONObject();
            // All values go in as strings, including pageNo and pageSize. In org.json, put with a
            // null value removes the key, so a null argument is simply left out of the payload.
            jsObj.put("warehouseCode", warehouseCode);
            jsObj.put("inventoryType", inventoryType);
            jsObj.put("pageNo", pageNo);
            jsObj.put("pageSize", pageSize);
            jsObj.put("commodityName", commodityName);
            jsObj.put("commodityCode", commodityCode);
            // The whole JSON text travels in the single form field "commodityInventory".
            params.put("commodityInventory", jsObj.toString());
            new VolleyManager().post(mainUrl, params, mainCallback);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and the callback is never invoked.
            e.printStackTrace();
        }

    }


    /**
     * 商品可查库存修改接口请求
     *
     * @param warehouseCode 仓库号
     * @param inventory    可查库存
     * @param commodityCode 商品编码
     * @param mainCallback  请求回调
     */
    public static void updateCommodityInventory(String warehouseCode,
                                                String inventory,
                                                String commodityCode,
                                                AjaxCallBackWrapper mainCallback) {
        try {
            String mainUrl = StoreContants.updateInventoryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsObj = new JSONObject();
            jsObj.put("warehouseCode", warehouseCode);
            jsObj.put("inventory", inventory);
            jsObj.put("commodityCode", commodityCode);
            // The update request uses a different field name, "updCommodityInventory", to carry
            // its JSON.
            params.put("updCommodityInventory", jsObj.toString());
            new VolleyManager().post(mainUrl, params, mainCallback);
        } catch (JSONException e) {
            // As in the query method, a failure here means no request and no callback.
            e.printStackTrace();
        }

    }

}
