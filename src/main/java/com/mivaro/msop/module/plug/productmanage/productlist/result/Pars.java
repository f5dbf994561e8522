/*
 * Holds one parameter record as four Strings: a code, a name, a value and a unit. Each is stored
 * exactly as set, and the value is never converted to a number.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;

public class Pars implements Serializable{

    private String parCode;
    private String parUnit;
    /**
     * The unit is stored apart from the value, so joining them, for example value 5 with unit kg,
     * is left to the caller.
     */
    private String parValue;
    private String parName;

    public String getParCode() {
        return parCode;
    }

    public void setParCode(String parCode) {
        this.parCode = parCode;
    }

    public String getParUnit() {
        return parUnit;
    }

    public void setParUnit(String parUnit) {
        this.parUnit = parUnit;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public String getParName() {
        return parName;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

}
