/*
 * Holds one payment line of a refund, an amount and a payment type name, both as unparsed strings.
 * RefundModel keeps a list of these in its refundpaylist field.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

public class RefundpaylistBean implements Serializable {

  private String payamount;
  private String paytypename;

  public String getPayamount() {
    return payamount;
  }

  public void setPayamount(String payamount) {
    this.payamount = payamount;
  }

  public String getPaytypename() {
    return paytypename;
  }

  public void setPaytypename(String paytypename) {
    this.paytypename = paytypename;
  }
}
