/*
 * Holds one line of a warehousing-entry result: a commodity code and name, plus the actual count
 * and actual date received. ViewWarehousingResult keeps these rows in its orderList.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing;

import java.io.Serializable;

public class ViewWarehousingBodyList implements Serializable{

    private String commodityCode;
    private String commodityName;
    /**
     * Count and date are stored as text with no parsing, so any sum or date comparison needs
     * conversion by the caller, and a non-numeric value passes through unnoticed.
     */
    private String actualCount;
    private String actualDate;

    public String getActualCount() {
        return actualCount;
    }

    public String getActualDate() {
        return actualDate;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setActualCount(String actualCount) {
        this.actualCount = actualCount;
    }

    public void setActualDate(String actualDate) {
        this.actualDate = actualDate;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * The output is labelled ViewWarehousingResultList rather than with the class name, so log
     * lines for these rows carry that label.
     */
    @Override
    public String toString() {
        return "ViewWarehousingResultList{" +
                "commodityCode='" + commodityCode + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", actualCount='" + actualCount + '\'' +
                ", actualDate='" + actualDate + '\'' +
                '}';
    }

}
