/*
 * Holds the product and request fields of an exchange detail row as plain strings with getters and
 * setters, and reports list item type 3. CExchangeHeadDetailItem extends it with the same fields
 * and type 2. Among the shown items, types 1 to 6 each belong to a different class.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import java.io.Serializable;

/**
 * No field is checked or given a default, so every getter returns null until its setter runs.
 */
public class CExchangeBodyDetailItem implements CExchangeMultiItem, Serializable {
    private String commodityImageId;//商品图片id
    private String commodityName;//商品名称
    private String changeType;//换货类型
    private String changeReason;//换货原因
    private String applyTime;//申请单日期
    private String changeDesc;//换货描述
    private String changeNum;//换货单号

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
    public int getListItemType() {
        // CExchangeHeadDetailItem overrides this to return 2; the fields stay the same.
        return 3;
    }

    @Override
    public String toString() {
        // The prefix names the subclass, so this class and CExchangeHeadDetailItem print the same
        // way; null fields print as the text null.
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
}
