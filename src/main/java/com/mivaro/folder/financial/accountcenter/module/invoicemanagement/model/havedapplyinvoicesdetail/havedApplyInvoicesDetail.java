/*
 * Wraps the detail of one applied invoice under the base result fields of AcBaseResultBean.
 * oneAppliedTicket starts as an empty havedApplyInvoicesDetailResult, so its getter gives that
 * object rather than null until a setter replaces it.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 已申请发票详情的 实体
 */
public class havedApplyInvoicesDetail extends AcBaseResultBean{

   private havedApplyInvoicesDetailResult oneAppliedTicket = new havedApplyInvoicesDetailResult();

   public havedApplyInvoicesDetailResult getOneAppliedTicket() {
      return oneAppliedTicket;
   }

   public void setOneAppliedTicket(havedApplyInvoicesDetailResult oneAppliedTicket) {
      this.oneAppliedTicket = oneAppliedTicket;
   }
}
