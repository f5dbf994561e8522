/*
 * Wraps a single parValue String so that a ChildItemBody can hold its values as a list.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class ChildItemPars implements Serializable {
    private String parValue;

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }
}
