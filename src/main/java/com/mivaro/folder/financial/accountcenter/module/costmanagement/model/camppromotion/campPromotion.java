/*
 * Serve fee query response model; serveFee starts as an empty campPromotionResult, so getServeFee
 * is non-null unless setServeFee is given null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class campPromotion extends AcBaseResultBean {
    private campPromotionResult serveFee = new campPromotionResult();

    public campPromotionResult getServeFee() {
        return serveFee;
    }

    public void setServeFee(campPromotionResult serveFee) {
        this.serveFee = serveFee;
    }
}
