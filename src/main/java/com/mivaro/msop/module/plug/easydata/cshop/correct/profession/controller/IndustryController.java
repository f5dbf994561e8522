/*
 * Serves the industry screens by posting parameter sets through VolleyManager to endpoints in
 * Constant: a subscription check, trend, rank, date and category lookups. It also turns an
 * IndustryResult into the ordered list of typed rows a screen renders. Each fetch builds its own
 * AjaxParams and VolleyManager and reports only through the caller's AjaxCallBack, so calls share
 * no state and need no order. buildListItems is the one method that works on a reply, and it sorts
 * the result's rank lists in place before wrapping them.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryIndexEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryMobileEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryRankComparator;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryRankSubComparator;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySearchWordEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryShopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySubEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndustryController {
    /**
     * Loads the holder class on the first call, so the single instance is created lazily, and the
     * JVM's class initialization makes that happen once even when several threads call at the same
     * time.
     */
    public static IndustryController getInstance() {
        return IndustryController.IndustryControllerHolder.INSTANCE;
    }

    private static class IndustryControllerHolder {
        private static final IndustryController INSTANCE = new IndustryController();
    }

    private IndustryController() {
    }

    /**
     * 行业首页
     * 是否订阅行业
     */
    public void fetchIndustryOverview(AjaxCallBack ajaxCallBack) {
        // Uses the postString overload without AjaxParams, so no filter is sent to isSubscribeUrl.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.isSubscribeUrl, ajaxCallBack);
    }

    /**
     * 行业摘要
     */
    public List<IndustryTypeListItem> buildListItems(IndustryResult result, boolean isTrend) {
        // Adds a row only for each non-empty section, in fixed order: index or trend, products,
        // shops, PC ranks, mobile ranks, sub-category ranks, then the search-word row when not in
        // trend mode. Example: isTrend false with three indices, no products, two shops and
        // nothing else gives IndustryIndexEntity (type 0), IndustryShopEntity (type 3),
        // IndustrySearchWordEntity (type 4). With isTrend true, the same data gives
        // IndustryTrendEntity (type 1) and IndustryShopEntity only. result must be non-null.
        List<IndustryTypeListItem> list = new ArrayList<>();
        // Trend mode wraps the same indexList in IndustryTrendEntity (type 1) instead of
        // IndustryIndexEntity (type 0), giving it a different row type.
        if (!isTrend) {
            IndustryIndexEntity indexEntity = new IndustryIndexEntity();
            if (!EmptyUtil.isEmptyList(result.indexList)) {
                indexEntity.indexList = result.indexList;
                list.add(indexEntity);
            }
        } else {
            IndustryTrendEntity indexEntity = new IndustryTrendEntity();
            if (!EmptyUtil.isEmptyList(result.indexList)) {
                indexEntity.indexList = result.indexList;
                list.add(indexEntity);
            }
        }

        IndustryProductEntity productEntity = new IndustryProductEntity();
        if (!EmptyUtil.isEmptyList(result.productList)) {
            productEntity.productList = result.productList;
            list.add(productEntity);
        }

        IndustryShopEntity shopEntity = new IndustryShopEntity();
        if (!EmptyUtil.isEmptyList(result.shopList)) {
            shopEntity.shopList = result.shopList;
            list.add(shopEntity);
        }

        IndustryPCEntity pcEntity = new IndustryPCEntity();
        if (!EmptyUtil.isEmptyList(result.pcList)) {
            // Sorts result.pcList itself, not a copy, by numeric rank ascending; the entity then
            // holds that same sorted list, so the caller's result is reordered too.
            Collections.sort(result.pcList, new IndustryRankComparator());
            pcEntity.pcList = result.pcList;
            list.add(pcEntity);
        }

        IndustryMobileEntity mobileEntity = new IndustryMobileEntity();
        if (!EmptyUtil.isEmptyList(result.mobileList)) {
            Collections.sort(result.mobileList, new IndustryRankComparator());
            mobileEntity.mobileList = result.mobileList;
            list.add(mobileEntity);
        }

        IndustrySubEntity subEntity = new IndustrySubEntity();
        if (!EmptyUtil.isEmptyList(result.content)) {
            // Sub-category ranks are ordered by comparing the rank strings as text, so "10" sorts
            // before "2"; this also reorders result.content in place.
            Collections.sort(result.content, new IndustryRankSubComparator());
            subEntity.content = result.content;
            list.add(subEntity);
        }

        // The search-word row carries no data and is added even when every section above was
        // empty, so a non-trend list is never empty.
        if (!isTrend) {
            list.add(new IndustrySearchWordEntity());
        }

        return list;
    }

    /**
     * <行业>趋势
     */
    public void fetchIndustryTrend(String dateType, String date, String cateCd, String cateLevel, String terType, String vendorTp, AjaxCallBack ajaxCallBack) {
        // date is sent only when EmptyUtil reports it non-empty; the other five keys are always
        // put.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("vendorTp", vendorTp);
        if (!EmptyUtil.isEmptyString(date)) {
            params.put("date", date);
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.industryTrendUrl, params, ajaxCallBack);
    }

    /**
     * 季度和日期
     */
    public void fetchIndustryDates(String dateType, String cateCd, String cateLevel, String terType, String vendorTp, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        // needDate is fixed at "1" and no date is sent, unlike fetchIndustryTrend; the request
        // goes to rtIndustryTrendUrl.
        params.put("needDate", "1");
        params.put("terType", terType);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("vendorTp", vendorTp);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.rtIndustryTrendUrl, params, ajaxCallBack);
    }

    /**
     * <行业>排行
     */
    public void fetchIndustryRank(String dateType, String date, String cateCd, String cateLevel, String terType, String vendorTp, AjaxCallBack ajaxCallBack) {
        // Same parameter rules as fetchIndustryTrend, including the optional date, but posted to
        // subIndustryUrl.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("terType", terType);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("vendorTp", vendorTp);
        if (!EmptyUtil.isEmptyString(date)) {
            params.put("date", date);
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.subIndustryUrl, params, ajaxCallBack);
    }

    /**
     * 管家 》选择类目
     */
    public void fetchIndustryCategories(AjaxCallBack ajaxCallBack) {
        // Like fetchIndustryOverview, posts without parameters, here to vendorPrivilegeDataUrl.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.vendorPrivilegeDataUrl, ajaxCallBack);
    }
}
