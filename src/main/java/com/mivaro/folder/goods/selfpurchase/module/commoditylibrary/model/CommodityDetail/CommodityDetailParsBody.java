/*
 * Holds one specification parameter of the top-level commodity detail as code, name, unit and
 * value strings, each stored and returned unchanged.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;

/**
 * 商品参数
 */

public class CommodityDetailParsBody implements Serializable {

    private String parCode;
    private String parName;
    /**
     * Unit and value are held apart; nothing here combines them or checks that a value comes with
     * a unit.
     */
    private String parUnit;
    private String parValue;

    public String getParCode() {
        return parCode;
    }

    public String getParName() {
        return parName;
    }

    public String getParUnit() {
        return parUnit;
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

    public void setParUnit(String parUnit) {
        this.parUnit = parUnit;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }
}
