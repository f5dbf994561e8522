/*
 * One group in the opening-invoices list: seller code and name, service name and type, a list of
 * openingInvoicesListItemBody rows and a boolean selection flag.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;
import java.util.List;

public class openingInvoicesListBody implements Serializable {
    private String sellerCode;
    private String sellerName;
    private String serviceName;
    private String serviceType;
    /**
     * Starts false. Because the accessors are isChecked() and setChecked(), the bean property is
     * named checked, not isChecked, which matters to any mapper that works by accessor names.
     */
    private boolean isChecked = false;
    /**
     * Null until setServiceList runs. The group's flag and each row's own flag are separate, and
     * nothing here keeps them in step.
     */
    private List<openingInvoicesListItemBody> serviceList;

    public String getSellerCode() {
        return sellerCode;
    }

    public String getSellerName() {
        return sellerName;
    }

    public List<openingInvoicesListItemBody> getServiceList() {
        return serviceList;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setServiceList(List<openingInvoicesListItemBody> serviceList) {
        this.serviceList = serviceList;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
