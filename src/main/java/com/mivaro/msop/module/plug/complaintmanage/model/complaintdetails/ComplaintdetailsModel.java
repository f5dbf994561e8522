/*
 * Top-level response of the complaint details request. It holds an error code and message, the
 * records list, the result list and the order. The two lists and the order start as empty objects,
 * so a response without those parts still returns non-null values, unless a setter is given null.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉单详情
 */
public class ComplaintdetailsModel implements Serializable{

    private String error_code;
    private String error_msg;
    private List<BecordRoleBody> records = new ArrayList<BecordRoleBody>();//客服数据

    private List<ResultBody> result = new ArrayList<ResultBody>();//申诉数据

    /**
     * Starts as an empty OrderBody rather than null, so callers can read its fields before any
     * order data arrives.
     */
    private OrderBody order = new OrderBody();//订单数据

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public OrderBody getOrder() {
        return order;
    }

    public List<BecordRoleBody> getRecords() {
        return records;
    }

    public List<ResultBody> getResult() {
        return result;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setOrder(OrderBody order) {
        this.order = order;
    }

    public void setRecords(List<BecordRoleBody> records) {
        this.records = records;
    }

    public void setResult(List<ResultBody> result) {
        this.result = result;
    }

    /**
     * Includes all five fields, and nested parts print through their own toString methods.
     */
    @Override
    public String toString() {
        return "ComplaintdetailsModel{" +
                "error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", result=" + result +
                ", order=" + order +
                ", records=" + records +
                '}';
    }
}
