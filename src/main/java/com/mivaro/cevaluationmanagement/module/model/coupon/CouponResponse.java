/*
 * Serializable holder pairing a CouponEntity with a string flag, both set and read through plain
 * accessors; nothing here checks or links the two values.
 */
package com.mivaro.cevaluationmanagement.module.model.coupon;

import java.io.Serializable;

public class CouponResponse implements Serializable {

    private CouponEntity returnCoupon;
    private String returnFlag;

    public CouponEntity getReturnCoupon() {
        return returnCoupon;
    }

    public void setReturnCoupon(CouponEntity returnCoupon) {
        this.returnCoupon = returnCoupon;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }


}
