/*
 * Sends the goods-connect network requests: category lookups, store info, application details,
 * paged goods lists, brand and category searches, and cluster submission. Each method puts its
 * arguments into a map, turns the map into JSON with Gson, and posts it as a single "content" form
 * field to a URL from GoodsConnectConstants. Each request uses a new VolleyManager, and results
 * arrive only through the callback passed in. The class keeps no state between calls.
 */
package com.mivaro.folder.shop.goodsconnect.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.shop.goodsconnect.GoodsConnectConstants;
import com.mivaro.folder.shop.goodsconnect.model.AttrDescListBean;
import com.mivaro.folder.shop.goodsconnect.model.CMBean;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsConnectController {

	private static final GoodsConnectController instance = new GoodsConnectController();

	/**
	 * The Context argument is ignored; the single instance is created when the class loads.
	 */
	public static synchronized GoodsConnectController getInstance(Context context) {
		return instance;
	}

	private GoodsConnectController() {
	}

	/**
	 * Sends one categoryCode to the category relation attribute URL.
	 */
	public void queryCategory(String categoryCode, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("categoryCode", categoryCode);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.categoryRelationAttrUrl, ajaxParams, callback);
	}

	/**
	 * The parameter names differ from the JSON keys: applyNo is sent as "applyCode" and title as
	 * "clusterName". Gson writes cmList and tags as nested JSON arrays of their objects.
	 */
	public void submitCluster(String storeCode, String applyNo, String title, List<CMBean> cmList, List<AttrDescListBean> tags, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("storeCode", storeCode);
		params.put("applyCode", applyNo);
		params.put("clusterName", title);
		params.put("cmList", cmList);
		params.put("attrDescList", tags);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.relationModifyUrl, ajaxParams, callback);
	}

	/**
	 * Only storeCode is sent, but to the category query URL.
	 */
	public void queryStoreInfo(String storeCode, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("storeCode", storeCode);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.categoryQueryUrl, ajaxParams, callback);
	}

	/**
	 * Fetches one application's details by its applyCode.
	 */
	public void queryApplyDetail(String applyCode, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("applyCode", applyCode);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.relationDetailUrl, ajaxParams, callback);
	}

	/**
	 * Paging values go in as strings, so Gson writes them as JSON strings, for example "1" rather
	 * than 1.
	 */
	public void queryGoodsPage(String storeCode, String categoryId, String brandId, String pageIndex, String pageSize, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("storeCode", storeCode);
		params.put("categoryCode", categoryId);
		params.put("brandCode", brandId);
		params.put("pageNo", pageIndex);
		params.put("pageSize", pageSize);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.storeCmListUrl, ajaxParams, callback);
	}

	/**
	 * Posts a category code and search text to the brand search URL, so brands are searched inside
	 * one category.
	 */
	public void searchCategoryGoods(String categoryCode, String serarchContent, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("categoryCode", categoryCode);
		params.put("searchContent", serarchContent);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.brandSearchUrl, ajaxParams, callback);
	}

	/**
	 * Category search is scoped by storeCode rather than by a parent category.
	 */
	public void searchCategories(String storeCode, String serarchContent, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("storeCode", storeCode);
		params.put("searchContent", serarchContent);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.categorySearchUrl, ajaxParams, callback);
	}

	/**
	 * Uses the same list URL as queryGoodsPage with one extra key, "searchText", so a text search
	 * shares its paging and filters.
	 */
	public void searchGoodsByText(String storeCode, String categoryId, String brandId, String searchContent, String pageIndex, String pageSize, AjaxCallBackWrapper callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("storeCode", storeCode);
		params.put("categoryCode", categoryId);
		params.put("brandCode", brandId);
		params.put("searchText", searchContent);
		params.put("pageNo", pageIndex);
		params.put("pageSize", pageSize);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", new Gson().toJson(params));
		new VolleyManager().postString(GoodsConnectConstants.storeCmListUrl, ajaxParams, callback);
	}
}
