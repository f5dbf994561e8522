package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class pendingApplyInvoicesList extends AcBaseResultBean {

    /**
     * Eagerly created, so getTodoTicket is non-null unless null is set explicitly.
     */
    private pendingApplyInvoicesListResult todoTicket = new pendingApplyInvoicesListResult();

    public pendingApplyInvoicesListResult getTodoTicket() {
        return todoTicket;
    }

    public void setTodoTicket(pendingApplyInvoicesListResult todoTicket) {
        this.todoTicket = todoTicket;
    }
}
