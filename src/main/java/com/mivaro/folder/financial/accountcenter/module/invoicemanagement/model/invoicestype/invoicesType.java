/*
 * Response wrapper extending AcBaseResultBean whose serviceInfo holds an invoicesTypeResult
 * created at construction, so the getter returns non-null unless null is set.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class invoicesType extends AcBaseResultBean {
    private invoicesTypeResult serviceInfo =new invoicesTypeResult();

    public invoicesTypeResult getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(invoicesTypeResult serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
