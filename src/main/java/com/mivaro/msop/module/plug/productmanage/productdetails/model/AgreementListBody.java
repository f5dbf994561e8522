/*
 * Pairs an agreement code with an agreement name, both Strings, set and read through plain getters
 * and setters with no checks or derived values.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class AgreementListBody implements Serializable {
    private String agreementCode;
    private String agreementName;

    public String getAgreementCode() {
        return agreementCode;
    }

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }
}
