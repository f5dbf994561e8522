/*
 * Holds one parameter entry as a code, a name and a value, all text, each with independent
 * accessors. Entries sit in the pars lists of PassCodeInfo and ResultBody, whose toString output
 * embeds this class's format.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class ResultPars implements Serializable {


    private String parCode;
    private String parName;
    private String parValue;

    public String getParCode() {
        return parCode;
    }

    public String getParName() {
        return parName;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParCode(String parCode) {
        this.parCode = parCode;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    @Override
    public String toString() {
        // Each value is quoted, and an unset one prints as 'null', e.g. ResultPars{parCode='null',
        // parName='Size', parValue='L'}.
        return "ResultPars{" +
                "parCode='" + parCode + '\'' +
                ", parName='" + parName + '\'' +
                ", parValue='" + parValue + '\'' +
                '}';
    }
}
