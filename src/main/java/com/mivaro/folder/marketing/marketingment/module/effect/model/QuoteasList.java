/*
 * One selectable quota: a code, a display name and a checked flag. DetailKPIResult holds a list of
 * these.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;

public class QuoteasList implements Serializable {
    private String quotaCode;      //指标编码
    private String quotaName;         //指标名称
    /**
     * False until setChecked is called; the isChecked()/setChecked(boolean) pair follows bean
     * naming for a boolean property.
     */
    private boolean isChecked;      //是否选中

    public String getQuotaCode() {
        return quotaCode;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setQuotaCode(String quotaCode) {
        this.quotaCode = quotaCode;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }

    @Override
    public String toString() {
        return "QuoteasList{" +
                "quotaCode='" + quotaCode + '\'' +
                ", quotaName='" + quotaName + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
