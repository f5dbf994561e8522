/*
 * Holds one set of activity KPIs as text: update time, trade quantity and amount, average customer
 * payment, conversion rate, visitor count and customer count. It also holds a success flag, a
 * failure reason and a list of QuoteasList entries. Every figure is kept as a string, so any
 * arithmetic or formatting happens outside this class. The checked flag is separate state that no
 * other member here reads or writes.
 */
package com.mivaro.promotion.module.effect.model;

import java.io.Serializable;
import java.util.List;

public class DetailKPIResult implements Serializable{
    /**
     * A boxed Boolean, unlike the primitive flag in EffectListResult and ChartResult. It stays
     * null until set, and unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean operationResult;//是否成功
    private String faliReason;//失败原因
    private String updateTime;//更新时间
    /**
     * These figures are strings, so values such as "1,200" and "1200" are both stored unchanged
     * and nothing here parses them.
     */
    private String tradeQuantity;//成交量
    private String tradeAmount;//成交金额
    private String averageCustomerPay;//客单价
    private String conversionRate;//交易转化率
    private String uv;//浏览人数
    private String customerQuantity;//成交客户数
    private List<QuoteasList> quotas;
    /**
     * A primitive, false by default; setChecked and isChecked are the only ways to reach it.
     */
    private boolean checked;

    public Boolean getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(Boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getTradeQuantity() {
        return tradeQuantity;
    }

    public void setTradeQuantity(String tradeQuantity) {
        this.tradeQuantity = tradeQuantity;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getAverageCustomerPay() {
        return averageCustomerPay;
    }

    public void setAverageCustomerPay(String averageCustomerPay) {
        this.averageCustomerPay = averageCustomerPay;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getCustomerQuantity() {
        return customerQuantity;
    }

    public void setCustomerQuantity(String customerQuantity) {
        this.customerQuantity = customerQuantity;
    }

    public List<QuoteasList> getQuotas() {
        return quotas;
    }

    public void setQuotas(List<QuoteasList> quotas) {
        this.quotas = quotas;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes and quotas goes through the list's own toString, so
        // a null list prints as null.
        return "DetailKPIResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", tradeQuantity='" + tradeQuantity + '\'' +
                ", tradeAmount='" + tradeAmount + '\'' +
                ", averageCustomerPay='" + averageCustomerPay + '\'' +
                ", conversionRate='" + conversionRate + '\'' +
                ", uv='" + uv + '\'' +
                ", customerQuantity='" + customerQuantity + '\'' +
                ", quotas=" + quotas +
                ", checked=" + checked +
                '}';
    }
}
