/*
 * Serializable holder for one package returned by the delayed-receipt query: its logistics order
 * id, a name, a list of product entries and a remaining value kept as text. It has plain getters
 * and setters with no checks, so any field may be null.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.model;

import java.io.Serializable;
import java.util.List;

public class DelayPackageInfoEntity implements Serializable {

    private String logisticsorderid; // 包裹单号
    private String name; // 包裹名称
    /**
     * Product entries inside this package, or null when never set.
     */
    private List<DelayProductEntity> orders;
    private String remaining;

    public String getLogisticsorderid() {
        return logisticsorderid;
    }

    public String getName() {
        return name;
    }

    public List<DelayProductEntity> getOrders() {
        return orders;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setLogisticsorderid(String logisticsorderid) {
        this.logisticsorderid = logisticsorderid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrders(List<DelayProductEntity> orders) {
        this.orders = orders;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    @Override
    public String toString() {
        // Printing the orders list includes each DelayProductEntity through its own toString.
        return "DelayPackageInfoEntity{" +
                "logisticsorderid='" + logisticsorderid + '\'' +
                ", name='" + name + '\'' +
                ", remaining='" + remaining + '\'' +
                ", orders=" + orders +
                '}';
    }
}
