/*
 * Records one price change on an order: the price before and after, the difference, the reason,
 * who applied and when, all as unparsed Strings with plain getters and setters and a toString that
 * lists them.
 */
package com.mivaro.o2o.module.order.bean;

import java.io.Serializable;

public class OrderModPriceRecordBean implements Serializable {
    /** 修改前价格 */
    private String modifyBeforePrice;

    /** 修改后价格 */
    private String modifyAfterPrice;

    /** 修改差额 */
    private String modifyRange;

    /** 修改原因 */
    private String remark;

    /** 申请人员 */
    private String userName;

    /** 申请时间 */
    private String operateTime;

    /**
     * No field initializers exist, so every value is null until a setter or parser fills it.
     */
    public OrderModPriceRecordBean(){
    }

    public String getModifyAfterPrice() {
        return modifyAfterPrice;
    }

    public String getModifyBeforePrice() {
        return modifyBeforePrice;
    }

    /**
     * Returns the difference exactly as stored; it is not computed from modifyBeforePrice and
     * modifyAfterPrice, so the three values agree only if the source supplied consistent ones.
     */
    public String getModifyRange() {
        return modifyRange;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setModifyAfterPrice(String modifyAfterPrice) {
        this.modifyAfterPrice = modifyAfterPrice;
    }

    public void setModifyBeforePrice(String modifyBeforePrice) {
        this.modifyBeforePrice = modifyBeforePrice;
    }

    public void setModifyRange(String modifyRange) {
        this.modifyRange = modifyRange;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "OrderModPriceRecordBean{" +
                "modifyBeforePrice='" + modifyBeforePrice + '\'' +
                ", modifyAfterPrice='" + modifyAfterPrice + '\'' +
                ", modifyRange='" + modifyRange + '\'' +
                ", remark='" + remark + '\'' +
                ", userName='" + userName + '\'' +
                ", operateTime='" + operateTime + '\'' +
                '}';
    }
}
