/*
 * Reply for the trend screen: status, period summaries, date and season choices, indicators, and
 * PC and mobile top lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.util.List;

public class IndustryTrendResult extends BaseResult{
    /**
     * These three redeclare the BaseResult fields of the same names and hide them; code reading
     * through a BaseResult reference sees the inherited fields instead.
     */
    public String errorCode;
    public String errorMsg;
    /**
     * 1成功,0失败
     */
    public String returnFlag;
    /**
     * 近1天
     */
    public String last1D;
    /**
     * 近7天
     */
    public String last7D;
    /**
     * 近30天
     */
    public String last30D;
    /**
     * 日期
     */
    public List<KeyValueEntity> dateList;

    /**
     * 季节
     */
    public List<KeyValueEntity> monthList;

    /**
     * 指标列表
     */
    public List<IndustryIndex> indexList;
    /**
     * PC宝贝订单金额占比
     */
    public List<IndustryTop10> pcList;
    /**
     * 手机宝贝订单金额占比
     */
    public List<IndustryTop10> mobileList;

}
