/*
 * Wraps one ticketNumBody under ticketNum, on top of AcBaseResultBean.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 待开票条数及授信额度
 */

public class ticketNumResult extends AcBaseResultBean {
    
    /**
     * Eager creation keeps getTicketNum non-null until a setter passes null.
     */
    private ticketNumBody ticketNum = new ticketNumBody();
    
    public ticketNumBody getTicketNum() {
        return ticketNum;
    }
    
    public void setTicketNum(ticketNumBody ticketNum) {
        this.ticketNum = ticketNum;
    }
}
