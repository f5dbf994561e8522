/*
 * Carries the query for the order list: status, order code, phone number, order type, time range,
 * paging and a history flag. When Gson serializes it, needHistory uses the key ishistory and every
 * other field keeps its own name. Only startTime and endTime have no setters here.
 */
package com.mivaro.o2o.module.order.bean;

import com.google.gson.annotations.SerializedName;

public class OrderListRequestBean {

    /**
     * 订单状态
     *
     * @see com.mivaro.o2o.module.order.O2OOrderTypeHelper.OrderStatus
     */
    private String orderStatus;

    /**
     * 订单编号
     */
    private String orderCode;

    /**
     * 查询手机号码
     */
    private String mobPhoneNum;

    /**
     * 订单类型
     * 01 一次性 02阶段式
     */
    private String orderType;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * The page number and page size are longs and stay 0 until they are set.
     */
    private long page;

    private long pageSize;

    /**
     * Gson reads and writes this field under ishistory in both directions, so the JSON key differs
     * from the field and getter names.
     */
    @SerializedName("ishistory")
    private String needHistory;

    public String getEndTime() {
        return endTime;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public String getNeedHistory() {
        return needHistory;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public long getPage() {
        return page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public void setNeedHistory(String needHistory) {
        this.needHistory = needHistory;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Lists all nine fields, paging included, for logging requests.
     */
    @Override
    public String toString() {
        return "OrderListRequestBean{" +
                "orderStatus='" + orderStatus + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", mobPhoneNum='" + mobPhoneNum + '\'' +
                ", orderType='" + orderType + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", needHistory=" + needHistory +
                '}';
    }
}
