/*
 * Static helpers that build home-page requests and send them through VolleyManager. Each call
 * creates a fresh manager and passes the caller's callback straight through, so results arrive
 * only through that callback and no state is kept between calls. Several methods add the store
 * code from AppOfflineUtil only when YTLoginInfoUtils reports a square supplier, while
 * queryB2cOrder always adds it. submitDataCodes collects the data codes of a home list item into
 * one comma-separated parameter.
 */
package com.mivaro.msop.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.entity.newhome.item.HomeTodoItem;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页-作业中心
 *
 */
public class NewHomeController {
    /**
     * 查询订单筛选项
     */
    public static void queryCategoryData(String categoryCode, AjaxCallBack ajaxCallBack) {
        // Posts categoryCode to the category URL; the response goes only to ajaxCallBack.
        String url = Constant.pluginCategoryUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("categoryCode", categoryCode);
        MyApplication application = MyApplication.getInstance2();
        // The returned context is discarded; the application object itself is what is passed as
        // the Context below.
        application.getAppContext();
        // Only square suppliers get a shopCode parameter; for other accounts the request carries
        // categoryCode alone.
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }
        VolleyManager manager = new VolleyManager();
        manager.postString(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 查询订单筛选项
     */
    public static void queryCategoryList(String categoryCode, AjaxCallBack ajaxCallBack) {
        // Builds exactly the same request as queryCategoryData.
        String url = Constant.pluginCategoryUrl;
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("categoryCode", categoryCode);
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
        }
        VolleyManager manager = new VolleyManager();
        manager.postString(url, ajaxParams, ajaxCallBack);
    }


    /**
     * 查询待审核任务数量
     */
    public static void queryHomeInfo(AjaxCallBackWrapper ajaxCallBack) {
        // Sends a GET with null parameters to the audit count URL.
        String url = Constant.countAuditListUrl;
        VolleyManager manager = new VolleyManager();
        manager.getString(url, null, ajaxCallBack);
    }

    /**
     * 查询业务数据
     */
    public static void submitDataCodes(HomeMultiItem multiItem, AjaxCallBack ajaxCallBack) {
        // Only HomeTodoItem and HomeStoreDataItem are handled; any other item type, or null, sends
        // nothing and never calls the callback.
        if (multiItem instanceof HomeTodoItem) {
            List<HomeTodoBean> backlogListList = ((HomeTodoItem) multiItem).getBacklogList();
            // An empty backlog list returns before any request is made, so the callback is never
            // invoked.
            if (EmptyUtil.isEmptyList(backlogListList)) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (HomeTodoBean itemBean : backlogListList) {
                String dataCode = itemBean.getDataCode();
                // Codes that are empty or the literal text "null" are skipped, e.g. codes A, "",
                // "null", B build "A,B," before trimming.
                if (TextUtils.isEmpty(dataCode) || dataCode.equals("null")) {
                    continue;
                }
                builder.append(itemBean.getDataCode());
                builder.append(",");
            }
            String url = Constant.dataValueUrl;
            AjaxParams ajaxParams = new AjaxParams();
            String dataCodes = builder.toString();
            // Drops the trailing comma, so "A,B," becomes "A,B"; if every code was skipped, the
            // empty string is sent unchanged and the request still goes out with an empty
            // dataCodes.
            ajaxParams.put("dataCodes", !EmptyUtil.isEmptyString(dataCodes) ? dataCodes.substring(0, dataCodes.length() - 1) : dataCodes);
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // Same account check as the other methods; this branch sends the store code under the
            // key shopCode.
            if (YTLoginInfoUtils.isSquareSupplier(application)) {
                AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
                MyApplication shopApplication = MyApplication.getInstance2();
                shopApplication.getAppContext();
                ajaxParams.put("shopCode", offlineUtil.getStoreCode9(shopApplication));

            }
            VolleyManager manager = new VolleyManager();
            manager.postString(url, ajaxParams, ajaxCallBack);
        } else if (multiItem instanceof HomeStoreDataItem) {
            // Store data items follow the same steps as the to-do branch: an early return on an
            // empty list, skipping of empty or "null" codes, and trimming of the trailing comma.
            List<HomeStoreDataItem.StoreDataBean> storeDataList = ((HomeStoreDataItem) multiItem).getStoreData();
            if (EmptyUtil.isEmptyList(storeDataList)) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (HomeStoreDataItem.StoreDataBean itemBean : storeDataList) {
                String dataCode = itemBean.getDataCode();
                if (TextUtils.isEmpty(dataCode) || dataCode.equals("null")) {
                    continue;
                }
                builder.append(itemBean.getDataCode());
                builder.append(",");
            }
            String url = Constant.dataValueUrl;
            AjaxParams ajaxParams = new AjaxParams();
            String dataCodes = builder.toString();
            ajaxParams.put("dataCodes", !EmptyUtil.isEmptyString(dataCodes) ? dataCodes.substring(0, dataCodes.length() - 1) : dataCodes);
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            if (YTLoginInfoUtils.isSquareSupplier(application)) {
                AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
                MyApplication shopApplication = MyApplication.getInstance2();
                shopApplication.getAppContext();
                // Unlike the to-do branch, this branch sends the store code under the key
                // storeCode, not shopCode.
                ajaxParams.put("storeCode", offlineUtil.getStoreCode9(shopApplication));
            }
            VolleyManager manager = new VolleyManager();
            manager.postString(url, ajaxParams, ajaxCallBack);

        }
    }

    /**
     * 查询用信概况
     */
    public static void queryOverview(AjaxCallBack ajaxCallBack) {
        String url = Constant.overviewUrl;
        AjaxParams ajaxParams = new AjaxParams();
        // The overview parameter is an empty JSON object, serialized as "{}", and is sent with
        // GET.
        ajaxParams.put("overview", new JSONObject().toString());
        VolleyManager manager = new VolleyManager();
        manager.getString(url, ajaxParams, ajaxCallBack);
    }

    /**
     * 查询商品条目/订单管理中心模块状态
     *
     * @param ajaxCallBack {@link AjaxCallBack}
     */
    public static void queryShopData(AjaxCallBack ajaxCallBack) {
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // Square suppliers post their store code as shopCode; all other accounts post to the same
        // module URL with no parameters, through the overload without AjaxParams.
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AjaxParams params = new AjaxParams();
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication shopApplication = MyApplication.getInstance2();
            shopApplication.getAppContext();
            params.put("shopCode", offlineUtil.getStoreCode9(shopApplication));
            VolleyManager manager = new VolleyManager();
            manager.postString(Constant.moduleListUrl, params, ajaxCallBack);
        } else {
            VolleyManager manager = new VolleyManager();
            manager.postString(Constant.moduleListUrl, ajaxCallBack);
        }
    }

    /**
     * 查询热销榜
     */
    public static void queryHomeContent(AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        // The content parameter is always the fixed empty JSON object "{}".
        params.put("content", "{}");
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.yqtDataUrl, params, ajaxCallBack);
    }

    /**
     * 查询B2C订单
     */
    public static void queryB2cOrder(String orderNum, AjaxCallBackWrapper ajaxCallBack) {
        // The order id and store code are wrapped in one JSON string under the data key, e.g.
        // {"b2cOrderId":"123","shopCode":"..."}; HashMap does not fix the key order.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> params = new HashMap<>();
        params.put("b2cOrderId", orderNum);
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // Unlike the other methods, this one adds the store code for every account type, not only
        // for square suppliers.
        params.put("shopCode", offlineUtil.getStoreCode9(application));
        String json = new Gson().toJson(params);
        ajaxParams.put("data", json);
        VolleyManager volleyManager = new VolleyManager();
        // Posts to printNumsAddUrl, the URL constant this order query is sent to.
        String bizUrl = Constant.printNumsAddUrl;
        volleyManager.postString(bizUrl, ajaxParams, ajaxCallBack);
    }
}
