/*
 * Builds the section list for the trade screen and sends its two POST requests. buildListItems
 * turns one EdaoTradeResult into four MultiTradeTypeListItem sections, while requestTradeStats and
 * requestTradeTrend each post the same four query parameters and pass the response to the caller's
 * AjaxCallBack. The class holds no state, and every caller shares one eagerly created instance.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.controller;

import android.content.Context;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.EdaoTradeResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradeAreaEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradeKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradePayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradePriceEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.MultiTradeTypeListItem;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class EdaoTradeController {
    private static final EdaoTradeController INSTANCE = new EdaoTradeController();

    private EdaoTradeController() {
    }

    /**
     * The context argument is not read; every call returns the same INSTANCE.
     */
    public static synchronized EdaoTradeController getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * 建立集合数据
     */
    public List<MultiTradeTypeListItem> buildListItems(EdaoTradeResult t) {
        // Sections are added in a fixed order, KPI, pay structure, price range, area distribution,
        // so the returned list always has four items; each section receives the result's list
        // reference as it is, null included, and a null t throws NullPointerException at the first
        // getter.
        List<MultiTradeTypeListItem> itemList = new ArrayList<>();
        EdaoTradeKpiEntity kpiEntity = new EdaoTradeKpiEntity();
        kpiEntity.setCoreList(t.getCoreList());
        itemList.add(kpiEntity);
        EdaoTradePayEntity payEntity = new EdaoTradePayEntity();
        payEntity.setDataList(t.getCateStructureList());
        itemList.add(payEntity);
        EdaoTradePriceEntity priceEntity = new EdaoTradePriceEntity();
        priceEntity.setDataList(t.getPriceRangeList());
        itemList.add(priceEntity);
        EdaoTradeAreaEntity areaEntity = new EdaoTradeAreaEntity();
        areaEntity.setDataList(t.getAreaDistributionList());
        itemList.add(areaEntity);
        return itemList;
    }

    /**
     * 易到网销交易类型api
     */
    public void requestTradeStats(String dateType, String terType, String queryDate, String describe, AjaxCallBack callback) {
        // 1.构建参数
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("queryDate", queryDate);
        // The describe argument is sent under the key needDate.
        params.put("needDate", describe);
        // A new VolleyManager is created per request; the only difference from requestTradeTrend
        // is the target URL, mainBusinessUrl here.
        VolleyManager api = new VolleyManager();
        api.postString(Constant.mainBusinessUrl, params, callback);
    }

    /**
     * 易到网销交易趋势分析api
     */
    public void requestTradeTrend(String dateType, String terType, String queryDate, String describe, AjaxCallBack callback) {
        // 1.构建参数
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("queryDate", queryDate);
        params.put("needDate", describe);
        VolleyManager api = new VolleyManager();
        // Same parameters as requestTradeStats, posted to detailedBusinessUrl instead.
        api.postString(Constant.detailedBusinessUrl, params, callback);
    }
}
