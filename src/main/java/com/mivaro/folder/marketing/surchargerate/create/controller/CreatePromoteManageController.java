/*
 * Builds and posts the HTTP requests for the promotion-creation flow. These create an activity,
 * add a single product or a package to it, page or search commodities, list tag activities and
 * fetch activity details. Each method fills an AjaxParams form, sometimes with a JSON string under
 * one key. It then posts the form to a URL from SrConstant through a new VolleyManager, passing
 * the caller's AjaxCallBackWrapper along. One eagerly created instance is shared, and the static
 * block runs an environment lookup once when the class first loads.
 */
package com.mivaro.folder.marketing.surchargerate.create.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.submitbean.PackageGoodsBean;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePromoteManageController {
    /**
     * Created at class load, so getInstance needs no null check or lazy set-up.
     */
    private static final CreatePromoteManageController instance = new CreatePromoteManageController();

    static {
        // Runs once during class initialisation, before any request method can be used; its return
        // value is not kept here.
        MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    private CreatePromoteManageController() {
    }

    /**
     * The context argument is never used; every caller gets the same instance.
     */
    public static synchronized CreatePromoteManageController getInstance(Context context) {
        return instance;
    }

    /**
     * 创建活动
     *
     * @param activityName   活动名
     * @param activityType   活动类型
     * @param activityTag    活动标签
     * @param promotionCrowd 推广人群
     * @param city           城市code
     * @param startTime      活动生效时间
     * @param endTime        活动失效时间
     * @param handler        返回值处理
     */
    public void createPromoteActivity(String activityName, String activityType, String activityTag, String promotionCrowd, String city, String startTime, String endTime, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        params.put("activityName", activityName);
        params.put("activityType", activityType);
        params.put("activityTag", activityTag);
        params.put("promotionCrowd", promotionCrowd);
        params.put("city", city);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        new VolleyManager().postString(SrConstant.createActivityUrl, params, handler);
    }

    /**
     * 添加单品
     */
    public void addSingleGoods(String activityCode, String productCode, String promotionPrice, String activityNum, AjaxCallBackWrapper handler) {
        try {
            AjaxParams params = new AjaxParams();
            // The fields go into one JSON object sent as a string under addmess, not as separate
            // form fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityCode", activityCode);
            jsonObject.put("productCode", productCode);
            jsonObject.put("promotionPrice", promotionPrice);
            jsonObject.put("activityNum", activityNum);
            // limitType is always sent as the string 0 here and in addPackageGoods.
            jsonObject.put("limitType", "0");
            params.put("addmess", jsonObject.toString());
            new VolleyManager().postString(SrConstant.permitAddCommodityUrl, params, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加组合
     */
    public void addPackageGoods(String activityCode, String productCode, String activityNum, List<PackageGoodsBean> childProductList, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        // Object values let the child list sit beside the strings; Gson turns childProductList
        // into a JSON array of objects.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activityCode", activityCode);
        hashMap.put("productCode", productCode);
        hashMap.put("activityNum", activityNum);
        hashMap.put("limitType", "0");
        hashMap.put("childProductList", childProductList);
        // Uses the same endpoint and addmess key as addSingleGoods but sends no top-level
        // promotionPrice; prices travel with each child.
        params.put("addmess", new Gson().toJson(hashMap));
        new VolleyManager().postString(SrConstant.permitAddCommodityUrl, params, handler);
    }

    /**
     * 查询活动匹配的商品（C类）
     *
     * @param pageNo       第几页
     * @param activityCode 活动code
     * @param handler      返回值处理
     */
    public void queryActivityGoods(String pageNo, String activityCode, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        params.put("pageNo", pageNo);
        // Page size is fixed at one record, so pageNo alone chooses which record is asked for.
        params.put("pageSize", "1");
        new VolleyManager().postString(SrConstant.queryActivityDetailUrl, params, handler);
    }

    /**
     * 标签管理 查询（供C）
     *
     * @param handler 返回值处理
     */
    public void queryCxjActivities(AjaxCallBackWrapper handler) {
        try {
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            // The activity type filter is hard-coded, so callers cannot query other types through
            // this method.
            jsonObject.put("activityType", "cxj");
            params.put("query", jsonObject.toString());
            new VolleyManager().postString(SrConstant.tagQueryUrl, params, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页查询C
     *
     * @param pageNo  第几页
     * @param handler 返回值处理
     */
    public void queryGoodsPage(String pageNo, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo);
        // Ten records per page, the same size searchGoods uses.
        params.put("pageSize", "10");
        new VolleyManager().postString(SrConstant.queryCommodityUrl, params, handler);
    }

    /**
     * 搜索C
     *
     * @param pageNo  第几页
     * @param key     关键字
     * @param handler 返回值处理
     */
    public void searchGoods(String pageNo, String key, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");
        // Differs from queryGoodsPage only by this keyword field; the endpoint and page size are
        // the same.
        params.put("queryKeyWord", key);
        new VolleyManager().postString(SrConstant.queryCommodityUrl, params, handler);
    }

    /**
     * 活动详情
     *
     * @param activityCode 活动code
     * @param handler      返回值处理
     */
    public void queryActivityInfo(String activityCode, AjaxCallBackWrapper handler) {
        AjaxParams params = new AjaxParams();
        params.put("activityCode", activityCode);
        new VolleyManager().postString(SrConstant.queryActivityOneUrl, params, handler);
    }
}
