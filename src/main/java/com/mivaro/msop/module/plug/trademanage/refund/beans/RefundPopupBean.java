/*
 * Holds the amounts and link for a refund confirmation and is kept in RefundModel as
 * confirmRefundInfo. All four values are plain strings; realityRefundAmount is set on its own and
 * is never worked out here from applyRefundAmount and deductionsAmount.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;

public class RefundPopupBean implements Serializable {

  private String applyRefundAmount;

  private String deductionsAmount;

  private String jumpUrl;

  public String getApplyRefundAmount() {
    return applyRefundAmount;
  }

  public void setApplyRefundAmount(String applyRefundAmount) {
    this.applyRefundAmount = applyRefundAmount;
  }

  public String getDeductionsAmount() {
    return deductionsAmount;
  }

  public void setDeductionsAmount(String deductionsAmount) {
    this.deductionsAmount = deductionsAmount;
  }

  public String getJumpUrl() {
    return jumpUrl;
  }

  public void setJumpUrl(String jumpUrl) {
    this.jumpUrl = jumpUrl;
  }

  public String getRealityRefundAmount() {
    return realityRefundAmount;
  }

  public void setRealityRefundAmount(String realityRefundAmount) {
    this.realityRefundAmount = realityRefundAmount;
  }

  /**
   * Declared after its accessors, which Java allows. It stays null until setRealityRefundAmount is
   * called.
   */
  private String realityRefundAmount;
}
