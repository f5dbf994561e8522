package com.mivaro.offlineplaza.module.goodsorder.bean;

import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundInfo;

/**
 * The answer to the query of the most that an order may refund, handed on to the refund form.
 */
public class ApplyRefundBean extends BaseResponseBean {
    private ApplyRefundInfo maxRefund;

    public ApplyRefundInfo getMaxRefund() {
        return maxRefund;
    }

    public void setMaxRefund(ApplyRefundInfo maxRefund) {
        this.maxRefund = maxRefund;
    }
}
