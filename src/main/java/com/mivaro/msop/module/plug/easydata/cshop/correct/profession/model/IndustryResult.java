/*
 * Reply data for the industry summary: status fields, the last1D, last7D and last30D values, date
 * and quarter choices, and the section lists that buildListItems turns into rows. It does not
 * extend BaseResult, so it declares its own status fields.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class IndustryResult implements Serializable {
    public String errorCode;
    public String errorMsg;
    public String returnFlag;
    public String last1D;
    public String last7D;
    public String last30D;
    /**
     * 日期
     */
    public List<KeyValueEntity> dateList;
    /**
     * 季度
     */
    public List<KeyValueEntity> monthList;
    /**
     * 指标列表
     */
    public List<IndustryIndex> indexList;
    /**
     * 商品排行
     */
    public List<IndustryProduct> productList;
    /**
     * 店铺排行
     */
    public List<IndustryShop> shopList;
    /**
     * PC端排行
     */
    public List<IndustryRank> pcList;
    /**
     * 移动端排行
     */
    public List<IndustryRank> mobileList;
    /**
     * 转换率排名
     */
    public List<IndustrySubRank> content;
}
