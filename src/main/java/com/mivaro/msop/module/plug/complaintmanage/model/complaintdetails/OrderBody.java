/*
 * Holds the order part of a complaint's details: applicant name, phone number, order code, sale
 * time and the order lines. The order lines reuse OrderDetailBody from the refund module.
 * Accessors read and write the fields directly. Only orderDetail starts non-null, as an empty
 * list.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.OrderDetailBody;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 订单
 */
public class OrderBody implements Serializable {

    private String customerName;//申请人名字
    private String mobNum;//电话
    private String orderCode;
    private String orderSaleTime;
    /**
     * Starts as an empty list, and the setter stores the given reference without copying it.
     */
    private List<OrderDetailBody> orderDetail = new ArrayList<OrderDetailBody>();
    public String getCustomerName() {
        return customerName;
    }

    public String getMobNum() {
        return mobNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<OrderDetailBody> getOrderDetail() {
        return orderDetail;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderDetail(List<OrderDetailBody> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    /**
     * Prints every field, including the applicant name and phone number, and the order lines
     * through their own toString.
     */
    @Override
    public String toString() {
        return "OrderBody{" +
                "customerName='" + customerName + '\'' +
                ", mobNum='" + mobNum + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderSaleTime='" + orderSaleTime + '\'' +
                ", orderDetail=" + orderDetail +
                '}';
    }
}
