package com.mivaro.msop.module.plug.brandhouse.adapter;

/**
 * 功能描述：品牌汇页面-筛选监听
 */
public interface BHFilterClickListener {

    // 品牌页面-添加品牌筛选
    void onClickBrandFilter();

    // 品牌页面-筛选结果回调
    void onClickBrandFilterResult(int brandCompareIndex, int brandSelectIndex, String brandCode,
                                  String brandName, String kpiCode, String kpiName);

    // 行业页面-添加行业筛选
    void onClickTradeFilter();

    // 行业页面-筛选结果回调
    void onClickTradeFilterResult(int tradeCompareIndex, int tradeSelectIndex, String industryName,
                                  String industryCode, String kpiCode, String kpiName);

    // 日期筛选-筛选结果回调
    void onClickDateTimeFilterResult(String startDate, String endDate, String dateTypeName);

    // 品牌/行业对比页面-筛选结果回调
    void onClickBrandAndTradeFilterResult(String brandAndIndustry, String kpiName);

}
