/*
 * Serializable holder of a store's editable details, all kept as strings, with plain getters and
 * setters and no checks. ModifyStoreInfoHttp and ModifyUnSettledStoreWorkHoursHttp read its fields
 * when they build their request parameters, so a field that was never set reaches them as null.
 */
package com.mivaro.msop.ui.information.settings.mode;

import java.io.Serializable;

public class StoreEntity implements Serializable {

    /**
     * Kept alongside workHours; the work-hours task sends these two together with the store code
     * and nothing else.
     */
    private String nonBusinessHours;

    private String operateType;

    private String storeCode;

    private String storeLogo;

    private String storeName;

    private String storeTel;

    /**
     * ModifyStoreInfoHttp does not read this field; it always sends its own fixed transSource
     * value instead.
     */
    private String transSource;

    private String workHours;

    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getTransSource() {
        return transSource;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public void setTransSource(String transSource) {
        this.transSource = transSource;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }
}
