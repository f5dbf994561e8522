/*
 * Pairs a top-level returnFlag with a nested CouponEntity; the outer flag and the entity's own
 * returnFlag are separate fields, and neither accessor fills one from the other.
 */
package com.mivaro.folder.trade.reviewment.module.model.coupon;

import java.io.Serializable;

public class CouponResponse implements Serializable {
    private CouponEntity  returnCoupon;
    private String returnFlag;

    public CouponEntity getReturnCoupon() {
        return returnCoupon;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnCoupon(CouponEntity returnCoupon) {
        this.returnCoupon = returnCoupon;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
