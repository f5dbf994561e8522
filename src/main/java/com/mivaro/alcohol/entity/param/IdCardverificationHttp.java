package com.mivaro.alcohol.entity.param;

import com.mivaro.alcohol.entity.bean.VerificationBean;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Checks that an ID card number belongs to the order's buyer.
 */
public class IdCardverificationHttp extends AlcoholHttp<VerificationBean> {

    public String idCard;
    public String userCode;

    @Override
    protected String getPath() {
        return "idCardVerification";
    }

    @Override
    protected void putParams(AjaxParams params) {
        params.put("idCard", idCard);
        params.put("userCode", userCode);
    }
}
