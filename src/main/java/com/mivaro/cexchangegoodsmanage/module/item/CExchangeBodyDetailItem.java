/*
 * Carries the goods part of one exchange order as a list entry: image id, name, exchange type,
 * reason, apply time, note and quantity. All of these are kept as text exactly as set.
 * getListItemType tags the entry ITEM_TYPE_DETAIL_BODY (3) so a multi-type list can choose its
 * layout. CExchangeHeadDetailItem reuses every field here and changes only the tag, to type 2.
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import java.io.Serializable;

/**
 * 描述--换货单详情数据Item
 */

public class CExchangeBodyDetailItem implements CExchangeMultiItem,Serializable {
    private String commodityImageId; //换货单商品图片
    private String commodityName; //换货单商品名称
    private String changeType; //换货类型
    private String changeReason; //申请换货原因
    private String applyTime; //申请时间
    private String changeDesc; //备注
    /**
     * The quantity is a String, not a number, so a value such as "2" is stored and returned
     * without parsing; any arithmetic must convert it first and handle null or non-numeric text.
     */
    private String changeNum; //换货数量

    public String getCommodityImageId() {
        return commodityImageId;
    }

    public void setCommodityImageId(String commodityImageId) {
        this.commodityImageId = commodityImageId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    @Override
    public String toString() {
        return "CExchangeHeadDetailItem{" +
                "commodityImageId='" + commodityImageId + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", changeType='" + changeType + '\'' +
                ", changeReason='" + changeReason + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", changeDesc='" + changeDesc + '\'' +
                ", changeNum='" + changeNum + '\'' +
                '}';
    }

    /**
     * A subclass overrides only this method to reuse the same fields under another list type.
     */
    @Override
    public int getListItemType() {
        return ITEM_TYPE_DETAIL_BODY;
    }
}
