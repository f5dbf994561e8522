/*
 * Holds a set of key indicators: order quantity, order amount, average customer spend, conversion
 * rate, UV and user count, each kept as the text received. It also holds an update time, the
 * success flag and the failure reason. A list of QuoteasList quota entries carries a checked flag
 * for each entry, and a separate checked flag belongs to the result itself.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;
import java.util.List;

public class DetailKPIResult implements Serializable {

    /**
     * A Boolean object, not a primitive, so it is null until set. Unboxing it in a condition such
     * as if (r.getOperationResult()) then throws NullPointerException.
     */
    private Boolean operationResult;    //操作是否成功
    private String faliReason;      //操作失败原因
    private String updateTime;
    /**
     * The indicators are strings, so any arithmetic or numeric formatting needs a parse first, and
     * a missing value stays null rather than zero.
     */
    private String tradeQuantity;        //订单量
    private String tradeAmount;          //订单金额
    private String averageCustomerPay;      //平均客单价
    private String conversionRate;          //转化率
    private String uv;                      //UV
    private String customerQuantity;        //用户量
    /**
     * Each entry pairs a quota code and name with its own selected state, kept apart from the
     * checked field below.
     */
    private List<QuoteasList> quotas;
    /**
     * A primitive, false until setChecked is called; toString reports it with the other fields.
     */
    private boolean checked;

    public String getAverageCustomerPay() {
        return averageCustomerPay;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public String getCustomerQuantity() {
        return customerQuantity;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public Boolean getOperationResult() {
        return operationResult;
    }

    public List<QuoteasList> getQuotas() {
        return quotas;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeQuantity() {
        return tradeQuantity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUv() {
        return uv;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAverageCustomerPay(String averageCustomerPay) {
        this.averageCustomerPay = averageCustomerPay;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setCustomerQuantity(String customerQuantity) {
        this.customerQuantity = customerQuantity;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setOperationResult(Boolean operationResult) {
        this.operationResult = operationResult;
    }

    public void setQuotas(List<QuoteasList> quotas) {
        this.quotas = quotas;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeQuantity(String tradeQuantity) {
        this.tradeQuantity = tradeQuantity;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    @Override
    public String toString() {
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
