/*
 * Holds the full addresses of the goods relation services. Each address is a gateway path appended
 * to the environment's base service URL. The static fields are computed once, when the class is
 * first loaded, using getBaseUrl at that moment. The application instance must therefore already
 * exist, and a later change of environment does not update them. getBaseUrl itself reads the
 * current value on every call.
 */
package com.mivaro.folder.shop.goodsconnect;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 关联商品信息 url
 */
public class GoodsConnectConstants {
    /**
     * 拼接前url
     */
    public static String getBaseUrl() {
        // The application context is used here, so the lookup needs no activity.
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }

    /**
     * 商品信息完善
     */
    public static String categoryQueryUrl = getBaseUrl() + "msopweb/gateway/vegetableMarket/categoryInfo/query";
    /**
     * 品类列表
     */
    public static String categorySearchUrl = getBaseUrl() + "msopweb/gateway/vegetableMarket/categoryInfo/search";
    /**
     * 查询品类属性列表
     */
    public static String categoryRelationAttrUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryCategoryRelationAttr/query";
    /**
     * 查询品牌列表
     */
    public static String brandSearchUrl = getBaseUrl() + "msopweb/gateway/oneOutC/searchBrand/query";

    /**
     * 查询门店商品列表
     */
    public static String storeCmListUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryStoreCmList/query";
    /**
     * 查询一对多商品详情
     */
    public static String relationDetailUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryO2OCommodityRelationDetail/query";
    /**
     * 保存/修改商品关联系
     */
    public static String relationModifyUrl = getBaseUrl() + "msopweb/gateway/oneOutC/modifyO2OCommodityRelation/modify";

    /**
     * 查询商品列表
     */
    public static String relationQueryUrl = getBaseUrl() + "msopweb/gateway/oneOutC/queryO2OCommodityRelation/query";
    /**
     * 删除一对多关系
     */
    public static String relationDeleteUrl = getBaseUrl() + "msopweb/gateway/oneOutC/deleteO2OCommodityRelation/delete";

    /**
     * 发布/更新一对多关系（新增一对多）
     */
    public static String relationCreateUrl = getBaseUrl() + "msopweb/gateway/oneOutC/createO2OCommodityRelation/permit";
}
