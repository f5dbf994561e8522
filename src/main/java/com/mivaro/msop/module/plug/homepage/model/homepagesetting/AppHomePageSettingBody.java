/*
 * Serializable module entry with modName, modCode and an isShow flag. The flag is kept as a
 * string, not a boolean, so callers compare its text themselves, and each field is null until set.
 */
package com.mivaro.msop.module.plug.homepage.model.homepagesetting;

import java.io.Serializable;

public class AppHomePageSettingBody implements Serializable {
    private String modName;
    private String isShow;
    private String modCode;

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getModCode() {
        return modCode;
    }

    public void setModCode(String modCode) {
        this.modCode = modCode;
    }
}
