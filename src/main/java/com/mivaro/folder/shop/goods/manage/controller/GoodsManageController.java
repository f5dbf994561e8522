/*
 * Sends the shop's goods-management requests to the server. Each public method packs its arguments
 * into a new AjaxParams, opens a new VolleyManager and posts to one URL from GoodsManageConstants,
 * then hands the reply to the caller's AjaxCallBackWrapper. No request state is kept between
 * calls. The write methods send storeCode and their other fields as separate parameters. The list
 * and detail queries instead serialize all their fields into one JSON string under the key
 * content.
 */
package com.mivaro.folder.shop.goods.manage.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.shop.goods.GoodsManageConstants;
import com.mivaro.folder.shop.goods.manage.model.MiniGoodsManageBean;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManageController {

    /**
     * Single eagerly created instance. The class has no other fields, so sharing it across callers
     * shares no state.
     */
    private static final GoodsManageController instance = new GoodsManageController();


    private GoodsManageController() {

    }

    /**
     * The Context argument is not used, so every caller gets the same instance whatever it passes.
     */
    public synchronized static GoodsManageController getInstance(Context con) {
        return instance;
    }

    //批量更新商品上下架
    public void batchUpdateSaleStatus(String storeCode, String saleStatus, List<String> productCodes, AjaxCallBackWrapper callBack) {

        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);
        params.put("dataSource", "03");

        // Builds one bean per product code, each with the same saleStatus, so the whole selection
        // switches to one status in a single request. An empty list yields the JSON array [], and
        // a null list throws NullPointerException in the loop.
        List<MiniGoodsManageBean> beans = new ArrayList<>();
        for (String productCode : productCodes) {
            MiniGoodsManageBean bean = new MiniGoodsManageBean();
            bean.setProductCode(productCode);
            bean.setSaleStatus(saleStatus);
            beans.add(bean);
        }
        // cmList goes out as a JSON array string under the same key and dataSource value that
        // submitCmList uses with a caller-built string.
        String cmListValue = new Gson().toJson(beans);
        params.put("cmList", cmListValue);

        VolleyManager manager = new VolleyManager();
        manager.postString(GoodsManageConstants.modifySaleStatusBatchUrl, params, callBack);
    }

    //查询本店商品列表
    public void queryGoodsList(String storeCode, String saleStatus, String pageNo, String pageSize, AjaxCallBackWrapper callBack) {

        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("saleStatus", saleStatus);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        AjaxParams params = new AjaxParams();
        // The four fields travel as one JSON object in the content parameter, not as separate
        // parameters.
        params.put("content", new Gson().toJson(map));
        VolleyManager manager = new VolleyManager();
        manager.postString(GoodsManageConstants.queryStoreCmListUrl, params,
                callBack);
    }

    /**
     * cmList is passed through unchanged, so the caller must supply it already serialized.
     */
    public void submitCmList(String storeCode, String cmList, AjaxCallBackWrapper callBack) {
        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);
        params.put("dataSource", "03");
        params.put("cmList", cmList);
        VolleyManager manager = new VolleyManager();
        manager.postString(GoodsManageConstants.modifyPriceAndInventoryBatchUrl, params, callBack);
    }

    public void queryProductInfo(String storeCode, String productCode, AjaxCallBackWrapper callBack) {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("productCode", productCode);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        params.put("content", jsonObject.toString());
        VolleyManager manager = new VolleyManager();
        manager.postString(GoodsManageConstants.queryStoreChildByParentUrl, params, callBack);
    }

    //搜索本店商品列表
    public void searchGoodsList(String storeCode, String searchText, String saleStatus, String pageNo, String pageSize, AjaxCallBackWrapper callBack) {

        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("searchText", searchText);
        map.put("saleStatus", saleStatus);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        AjaxParams params = new AjaxParams();
        params.put("content", new Gson().toJson(map));
        VolleyManager manager = new VolleyManager();
        // Uses the same endpoint as queryGoodsList; the request differs only by the extra
        // searchText field in the content JSON.
        manager.postString(GoodsManageConstants.queryStoreCmListUrl, params,
                callBack);
    }

    /**
     * 更新商品状态
     */
    public void updateGoodsSaleStatus(String storeCode, String productCode, String saleStatus, AjaxCallBackWrapper callBack) {

        // Unlike the batch call, this single-item status update sends flat parameters with no
        // dataSource field.
        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);//门店ID
        params.put("productCode", productCode);
        params.put("saleStatus", saleStatus);//商品状态
        VolleyManager manager = new VolleyManager();
        manager.postString(GoodsManageConstants.modifySaleStatusUrl, params,
                callBack);
    }
}
