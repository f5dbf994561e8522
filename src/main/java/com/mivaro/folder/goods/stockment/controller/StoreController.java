/*
 * Issues the stock module's network requests through one shared instance. Each method takes its
 * address from StoreContants and, where it has arguments, packs them as a JSON object string under
 * one named request parameter. It then hands the caller's callback to a newly created
 * VolleyManager, so results arrive asynchronously through that callback rather than as a return
 * value.
 */
package com.mivaro.folder.goods.stockment.controller;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreController {
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object.
     */
    private static final StoreController instance = new StoreController();

    private StoreController() {}

    public static synchronized StoreController getInstance() {
        return instance;
    }

    public void queryCommodityInventory(String warehouseCode, String inventoryType, String page,
                                        String pageSize, String commodityName, String commodityCode,
                                        AjaxCallBackWrapper callBackWrapper) {
        // All values go out as strings, page number and page size included, and the page argument
        // is sent under the key pageNo. org.json removes a key whose value is put as null, so a
        // null name or code filter is left out of the JSON.
        try {
            String url = StoreContants.queryInventoryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("warehouseCode", warehouseCode);
            jsonObject.put("inventoryType", inventoryType);
            jsonObject.put("pageNo", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("commodityName", commodityName);
            jsonObject.put("commodityCode", commodityCode);
            params.put("commodityInventory",
                    jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void queryWarehouses(AjaxCallBackWrapper callBackWrapper) {
        String url = StoreContants.warehouseUrl;
        VolleyManager manager = new VolleyManager();
        // No parameters are sent, so the result depends only on the address.
        manager.getString(url, callBackWrapper);
    }

    public void updateCommodityInventory(String warehouseCode, String inventory,
                                         String commodityCode, AjaxCallBackWrapper callBackWrapper) {
        try {
            String url = StoreContants.updateInventoryUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("warehouseCode", warehouseCode);
            jsonObject.put("inventory", inventory);
            jsonObject.put("commodityCode", commodityCode);
            // Sent under updCommodityInventory, the same name StoreModifyBean uses for its result
            // field.
            params.put("updCommodityInventory", jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, callBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
