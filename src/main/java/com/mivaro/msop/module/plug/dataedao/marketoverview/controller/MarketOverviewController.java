/*
 * Singleton that builds and sends the market overview list request. It picks the endpoint from the
 * request type and sends the filter values as parameters. Each call flags the previous request's
 * manager as cancelled before creating a new one.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.controller;

import android.text.TextUtils;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class MarketOverviewController {

    private VolleyManager volleyManager;
    private static final MarketOverviewController instance = new MarketOverviewController();

    private MarketOverviewController() {
    }

    public static MarketOverviewController getInstance() {
        return instance;
    }

    public void requestMarketOverview(String reqType,
                                      String brandCd, String deptCd, String l2GdsGroupCd
            , String typeChannel, String dateType, String statisDate, AjaxCallBack callback) {

        if (volleyManager != null) {
            volleyManager.setCancelled(true);
        }

        volleyManager = new VolleyManager();

        // Only the two known request types choose an endpoint; any other value, including null,
        // leaves the URL empty.
        String url = "";
        if ("type_brand_list".equals(reqType)) {
            url = Constant.brandHotTop10Url;
        } else if ("type_dan_list".equals(reqType)) {
            url = Constant.goodsHotTop10Url;
        }

        AjaxParams params = new AjaxParams();
        params.put("brandCd", brandCd);
        params.put("deptCd", deptCd);
        params.put("l2GdsGroupCd", l2GdsGroupCd);
        // A null typeChannel is sent as an empty string.
        typeChannel = (TextUtils.isEmpty(typeChannel) ? "" : typeChannel);
        params.put("typeChannel", typeChannel);
        params.put("dateType", dateType);
        if (isOtherDateType(dateType)) {
            params.put("statisDate", statisDate);
        }

        volleyManager.getString(url, params, callback);
    }


    /**
     * Only LAST7 and LAST30 count as rolling ranges: "LAST30" gives false, while any other value,
     * null included, gives true and causes statisDate to be added.
     */
    private boolean isOtherDateType(String dateType) {
        return !("LAST7".equals(dateType) || "LAST30".equals(dateType));
    }
}
