/*
 * Outer wrapper for the online product list response; the page data sits under the single result
 * field, which is null until set.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;

public class OLProductListJsonResult implements Serializable{

    private OLProductListResult result;

    public OLProductListResult getResult() {
        return result;
    }

    public void setResult(OLProductListResult result) {
        this.result = result;
    }

}
