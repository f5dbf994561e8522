/*
 * Pairs a charge code with a charge name, both plain Strings, with getters and setters and no
 * validation or derived values.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class ChargeListBody implements Serializable {
    private String chargeCode;
    private String chargeName;

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }
}
