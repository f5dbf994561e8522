/*
 * Posts the liquor write-off to "msopweb/alcohol/verification". The base class puts appVer and
 * serverVer into the form before calling putParams. putParams then adds the nine fields below,
 * each under its own name.
 */
package com.mivaro.alcohol.entity.param;

import com.mivaro.alcohol.entity.bean.VerificationBean;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Writes off a liquor order with its ticket, tracing and bottle codes, the buyer's ID card and the photo's address.
 */
public class VerificationHttp extends AlcoholHttp<VerificationBean> {

    public String supplierCode;
    public String guideCustnum;
    public String verificationCode;
    public String verificationCodeType;
    public String ticketCode;
    public String organicCode;
    public String tracingCode;
    public String idCard;
    public String bottleCode;

    @Override
    protected String getPath() {
        return "verification";
    }

    @Override
    protected void putParams(AjaxParams params) {
        // No field is checked here. The caller must fill every field the server needs before the
        // request runs.
        params.put("supplierCode", supplierCode);
        params.put("guideCustnum", guideCustnum);
        params.put("verificationCode", verificationCode);
        params.put("verificationCodeType", verificationCodeType);
        params.put("ticketCode", ticketCode);
        params.put("organicCode", organicCode);
        params.put("tracingCode", tracingCode);
        params.put("idCard", idCard);
        params.put("bottleCode", bottleCode);
    }
}
