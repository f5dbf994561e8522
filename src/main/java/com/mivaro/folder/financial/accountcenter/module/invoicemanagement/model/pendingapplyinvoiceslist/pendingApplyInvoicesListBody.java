/*
 * Groups the pending charges of one service type: a header name, a type code, count and price
 * totals, and the per-account charge items beneath it.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import java.io.Serializable;
import java.util.List;

/**
 * 待开票列表Bean
 */

public class pendingApplyInvoicesListBody implements Serializable {

    /**
     * dateSum and priceSum are Strings stored as received; nothing here sums serviceList, so they
     * can drift from the items if either is changed alone.
     */
    private String dateSum; // 消费总数

    private String priceSum; // 消费总计金额

    private String serviceName; // 表头名称

    private String serviceType; // 服务类型

    /**
     * Null until setServiceList is called; each item carries its own checked flag.
     */
    private List<pendingApplyInvoicesListItemBody> serviceList;

    public String getDateSum() {
        return dateSum;
    }

    public String getPriceSum() {
        return priceSum;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<pendingApplyInvoicesListItemBody> getServiceList() {
        return serviceList;
    }

    public void setDateSum(String dateSum) {
        this.dateSum = dateSum;
    }

    public void setPriceSum(String priceSum) {
        this.priceSum = priceSum;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }


    public void setServiceList(List<pendingApplyInvoicesListItemBody> serviceList) {
        this.serviceList = serviceList;
    }
}
