/*
 * Mutable, serializable holder of three string fields plus a checked flag. Every field starts as
 * null or false and changes only through its setters, which do no validation.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result;

import java.io.Serializable;

public class SalesCoreDetailModel implements Serializable {
    private String coreKey;
    private String coreName;
    private String coreValue;
    /**
     * Defaults to false. With the isChecked and setChecked pair, bean-style tools see this as a
     * property named checked.
     */
    private boolean isChecked;

    public String getCoreKey() {
        return coreKey;
    }

    public String getCoreName() {
        return coreName;
    }

    public String getCoreValue() {
        return coreValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCoreKey(String coreKey) {
        this.coreKey = coreKey;
    }

    public void setCoreName(String coreName) {
        this.coreName = coreName;
    }

    public void setCoreValue(String coreValue) {
        this.coreValue = coreValue;
    }
}
