/*
 * Serializable entry with dataName, dataCode and two string flags, isNew and isInstall. Nothing
 * here turns the flags into booleans, so their accepted values are set by whoever fills the
 * object.
 */
package com.mivaro.msop.module.plug.homepage.model.shopdatadisplay;

import java.io.Serializable;

public class AppShopDataDisplaySubBody implements Serializable {
    private String dataName;
    private String isNew;
    private String isInstall;
    private String dataCode;

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }
}
