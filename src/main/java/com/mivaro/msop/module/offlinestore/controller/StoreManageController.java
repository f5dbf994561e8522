/*
 * Singleton that sends three store-management requests, each as a POST through a new
 * VolleyManager, with the response handed to the caller's AjaxCallBackWrapper. The two store-code
 * queries wrap the code in a one-entry JSON object sent under a request-specific key.
 */
package com.mivaro.msop.module.offlinestore.controller;

import com.google.gson.Gson;
import com.mivaro.msop.patch.offlineutil.OfflineContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:查询门店管理页面面板相关信息
 */
public class StoreManageController {
  private StoreManageController() {
  }

  private static final StoreManageController INSTANCE = new StoreManageController();

  public static StoreManageController getInstance() {
    return INSTANCE;
  }

  /**
   * 查询门店信息
   */
  public void queryStoreInfoPage(String storeCode, AjaxCallBackWrapper callback) {
    String url = OfflineContants.sInfoPageUrl;
    AjaxParams params = new AjaxParams();
    Map<String, String> ps = new HashMap<String, String>();
    ps.put("storeCode", storeCode);
    // For code S01 the parameter appQuerySInfoPage carries {"storeCode":"S01"}.
    params.put("appQuerySInfoPage", new Gson().toJson(ps));
    new VolleyManager().postString(url, params, callback);
  }

  /**
   * 查询门店列表
   */
  public void queryStoreList(AjaxCallBackWrapper callback) {
    VolleyManager volleyManager = new VolleyManager();
    // This request carries no parameters, only the URL and callback.
    volleyManager.postString(OfflineContants.storeListUrl1, callback);
  }

  /**
   * 功能:子门店信息的查询
   */
  public void queryO2OStoreInfo(String storeCode, AjaxCallBackWrapper callback) {

    String url = OfflineContants.childStoreCodeUrl;
    AjaxParams params = new AjaxParams();
    Map<String, String> ps = new HashMap<>();
    ps.put("storeCode", storeCode);
    // Same shape as the page query, but under the O2OStoreInfo key and to a different URL.
    params.put("O2OStoreInfo", new Gson().toJson(ps));
    new VolleyManager().postString(url, params, callback);
  }

}
