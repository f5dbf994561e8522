/*
 * Builds request parameters for hot-product, brand, shop-ranking and search-keyword queries, and
 * posts each set to its own endpoint from Constant, with the server reply going to the caller's
 * AjaxCallBack. It also turns a SearchAnalysisResult into list rows. The controller holds no state
 * of its own: one eagerly created instance is shared, and every fetch method builds a fresh
 * AjaxParams and a fresh VolleyManager. Calls therefore do not depend on one another or on their
 * order, and argument values are passed through with no check for null or empty.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.SearchAnalysisResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.MultiAnalysisTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.SearchAnalysisKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.SearchAnalysisTopEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class HotShopAndGoodsController {

    /**
     * Created when the class is initialized, before any getInstance call; the private constructor
     * keeps it the only instance.
     */
    private static final HotShopAndGoodsController INSTANCE = new HotShopAndGoodsController();

    public static HotShopAndGoodsController getInstance() {
        return INSTANCE;
    }

    private HotShopAndGoodsController() {
    }

    /**
     * Always returns exactly two rows, the KPI row first and the top-goods row second, even when
     * the result's lists are null or empty; result itself must be non-null or the first getter
     * call throws.
     */
    public List<MultiAnalysisTypeListItem> buildAnalysisItems(SearchAnalysisResult result) {
        List<MultiAnalysisTypeListItem> list = new ArrayList<>();

        SearchAnalysisKpiEntity kpiEntity = new SearchAnalysisKpiEntity();
        kpiEntity.setIndexList(result.getIndexList());
        list.add(kpiEntity);

        SearchAnalysisTopEntity topEntity = new SearchAnalysisTopEntity();
        topEntity.setHotGoodList(result.getHotGoodList());
        list.add(topEntity);

        return list;
    }

    /**
     * 行业>热销商品>品牌销售分析
     */
    public void fetchBrandAnalysis(String dateType, String date, String cateCd, String cateLevel, String terType, String vendorTp, String brandCd, AjaxCallBack ajaxCallBack) {
        // Sends the same six filters as the two methods below plus brandCd, posted to
        // industryHotProductUrl.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("date", date);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("terType", terType);
        params.put("vendorTp", vendorTp);
        params.put("brandCd", brandCd);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.industryHotProductUrl, params, ajaxCallBack);
    }

    /**
     * 行业>品牌>品牌销售分析
     */
    public void fetchCategoryAnalysis(String dataType, String date, String cateCd, String cateLevel, String terType, String vendorTp, AjaxCallBack ajaxCallBack) {
        // Posts the six shared filters to industryBrandListUrl; the dataType argument goes out
        // under the dateType key.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dataType);
        params.put("date", date);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("terType", terType);
        params.put("vendorTp", vendorTp);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.industryBrandListUrl, params, ajaxCallBack);
    }

    /**
     * 行业>店铺销售分析>店铺销售排行
     */
    public void fetchCategoryRanking(String dateType, String date, String cateCd, String cateLevel, String terType, String vendorTp, AjaxCallBack ajaxCallBack) {
        // Sends the same six keys as fetchCategoryAnalysis but to industryHotShopUrl, so the two
        // methods differ only in endpoint.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("date", date);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        params.put("terType", terType);
        params.put("vendorTp", vendorTp);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.industryHotShopUrl, params, ajaxCallBack);
    }

    /**
     * 行业>搜索词分析分析
     */
    public void searchKeywordAnalysis(String dateType, String date, String terType, String keyword, AjaxCallBack ajaxCallBack) {
        // Unlike the category queries, sends no category or vendor filter: only the date range,
        // terminal type and keyword go to searchAnalysisUrl.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("date", date);
        params.put("terType", terType);
        params.put("keyword", keyword);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(Constant.searchAnalysisUrl, params, ajaxCallBack);
    }

    /**
     * 行业>搜索词排名
     */
    public void fetchKeywordTabAnalysis(String dateType, String date, String terType, String kwType, String tabType, String cateCd, String cateLevel, AjaxCallBack ajaxCallBack) {
        // Combines the keyword filters kwType and tabType with the category filters and posts them
        // to searchRankUrl; the VolleyManager is used inline because nothing else needs it.
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("date", date);
        params.put("terType", terType);
        params.put("kwType", kwType);
        params.put("tabType", tabType);
        params.put("cateCd", cateCd);
        params.put("cateLevel", cateLevel);
        new VolleyManager().postString(Constant.searchRankUrl, params, ajaxCallBack);
    }
}
