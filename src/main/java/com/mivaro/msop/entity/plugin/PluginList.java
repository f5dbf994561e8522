/*
 * A plug-in entry with a code, name, logo and the isInstall and isTimeout flags, all strings; only
 * isInstall has a setter, so it alone can change after the entry is filled.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;

/**
 * 插件分类中的一个插件。
 */
public class PluginList implements Serializable {
    private String code;
    private String name;
    private String logo;
    private String isInstall;
    private String isTimeout;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }

    public String getIsTimeout() {
        return isTimeout;
    }
}
