/*
 * Builds order and product query requests: each method composes a URL from a constant endpoint,
 * sometimes with underscore-joined path values, fills request parameters and passes the caller's
 * AjaxCallBack to a new VolleyManager's getString, which is the only way results come back. No
 * state is kept between calls besides the shared instance.
 */
package com.mivaro.msop.module.msgorder.controller;

import android.content.Context;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 订单模块 Business Logic Class
 *
 */
public class OrderListController {
    private static OrderListController instance;

    public OrderListController() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * constructor stays public, so other code may still build its own.
     */
    public static OrderListController getInstance() {
        if (instance == null) {
            instance = new OrderListController();
        }
        return instance;
    }

    public void queryByCodes(String saleOrderCode, String shopCode, AjaxCallBack callBack) {
        // With codes "A1" and "S9" the URL is X2 followed by "A1_S9"; MessageFormat writes a null
        // argument as the text null.
        String url = MessageFormat.format(Constant.X2+"{0}_{1}", saleOrderCode, shopCode);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, callBack);
    }

    public void queryWithShopCode(Context context, String type,String startDate,String endDate, int pageNum,int pageSize,AjaxCallBack callBack) {
        YTLoginInfoUtils.isSquareSupplier(context);
        // pageNum and pageSize are passed as strings, so MessageFormat applies no locale grouping.
        // In any locale, 1200 is written as "1200".
        String url = MessageFormat.format(Constant.M0 + "{0}_{1}_{2}_{3}_{4}", type,startDate,endDate,String.valueOf(pageNum),String.valueOf(pageSize));
        // The shop code goes as a parameter, while type, dates and paging form the path in that
        // order.
        String msopShopCode = AppOfflineUtil.getInstance().getStoreCode9(context);
        AjaxParams params = new AjaxParams();
        params.put("shopCode", msopShopCode);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, callBack);
    }
    /**
     * Every filter is already a string and goes as a parameter to the fixed Y2 endpoint.
     */
    public void querySaleList(String saleStatus,String queryType,String queryContent,String pageNo,String pageSize,AjaxCallBack callBack) {
        String url = Constant.Y2;
        AjaxParams params = new AjaxParams();
        params.put("saleStatus", saleStatus);
        params.put("queryType", queryType);
        params.put("queryContent", queryContent);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, callBack);
    }

    public void queryProductList(String shopCode,String productCode,String itemCode,String saleStatus,String cmTitle,String categoryCode,String brandCode,String pageSize,String pageNo,AjaxCallBack callBack) {
        String url = Constant.Z2;
        AjaxParams params = new AjaxParams();
        // The shopCode argument is sent under the key storeCode, while the other queries here use
        // the key shopCode.
        params.put("storeCode", shopCode);
        params.put("productCode", productCode);
        params.put("itemCode", itemCode);
        params.put("saleStatus", saleStatus);
        params.put("cmTitle", cmTitle);
        params.put("categoryCode", categoryCode);
        params.put("brandCode", brandCode);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, callBack);
    }

    public void queryByDeviceFingerprint(Context context, String orderCode,AjaxCallBack callBack) {
        boolean isSquareSupplier = YTLoginInfoUtils.isSquareSupplier(context);
        String url = MessageFormat.format(Constant.V2+"{0}", orderCode);
        AjaxParams params = new AjaxParams();
        // Only square suppliers send a shopCode; other accounts send just the fingerprint.
        if(isSquareSupplier) {
            String msopShopCode = AppOfflineUtil.getInstance().getStoreCode9(context);
            params.put("shopCode", msopShopCode);
        }
        // The application's device token is sent as deviceFingerprint on every call, whatever the
        // supplier type.
        String fingerprintCode= MyApplication.getInstance().getDeviceToken();
        params.put("deviceFingerprint", fingerprintCode );
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, callBack);
    }
}
