/*
 * Serializable holder for one declared group: a type code, a name, payment and package order ids,
 * and the product lines under it. OrderDeclareParentAdapter reads these fields to build each row
 * and hands the lines to a child adapter.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品申报查询接口Model
 */
public class OrderDeclareInfoEntity implements Serializable {
    /**
     * Compared with the previous row's value to decide label visibility; "01" and "02" select the
     * label text.
     */
    private String disType;
    private String name;
    private String payorderid;
    /**
     * A null or empty value hides the ids row; the value also keys the parent adapter's checked
     * set.
     */
    private String packageorderid;
    /**
     * Passed unchanged to OrderDeclareChildAdapter, where null yields an empty nested list.
     */
    private List<OrderDeclareProductEntity> orders;

    public String getDisType() {
        return disType;
    }

    public String getName() {
        return name;
    }

    public List<OrderDeclareProductEntity> getOrders() {
        return orders;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(List<OrderDeclareProductEntity> orders) {
        this.orders = orders;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    @Override
    public String toString() {
        return "OrderDeclareInfoEntity{" +
                "disType='" + disType + '\'' +
                ", name='" + name + '\'' +
                ", payorderid='" + payorderid + '\'' +
                ", packageorderid='" + packageorderid + '\'' +
                ", orders=" + orders +
                '}';
    }
}
