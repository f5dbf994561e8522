/*
 * Represents one module entry in the home module-management tab list, with a display name, a
 * module code, and add and checked flags. getItemType works out the home list row type from the
 * module code each time it is called. Changing the code through its setter therefore changes the
 * type on the next call.
 */
package com.mivaro.msop.entity.newhome.bean;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;

/**
 * @Description：首页模块管理 Tab
 */
public class HomeTabBean implements Serializable {
    private String moduleName;
    private String moduleCode;
    private boolean addModule;
    private boolean isCheck;

    /**
     * Written only inside getItemType, where it keeps the last computed value, and it has no
     * setter.
     */
    private int itemType;

    // 按模块编码映射首页列表类型，未知编码返回 -1
    private int handleType() {
        // The literal is the receiver, so a null moduleCode fails every match and ends at -1
        // instead of throwing. Matching ignores case, so EASYMASTER gives TYPE_HOME_YITONG_WORLD,
        // which is 11.
        if ("storedata".equalsIgnoreCase(moduleCode)) {
            return HomeMultiItem.TYPE_HOME_STORE_DATA;
        } else if ("easyMaster".equalsIgnoreCase(moduleCode)) {
            return HomeMultiItem.TYPE_HOME_YITONG_WORLD;
        } else if ("easyWay".equalsIgnoreCase(moduleCode)) {
            return HomeMultiItem.TYPE_HOME_EDAO;
        } else if ("serviceTarget".equalsIgnoreCase(moduleCode)) {
            return HomeMultiItem.TYPE_HOME_SERVICE_INDICATION;
        } else {
            return -1;
        }
    }

    public int getItemType() {
        itemType = handleType();
        return itemType;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isAddModule() {
        return addModule;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAddModule(boolean addModule) {
        this.addModule = addModule;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public String toString() {
        return "HomeTabBean{" +
                "moduleName='" + moduleName + '\'' +
                ", moduleCode='" + moduleCode + '\'' +
                '}';
    }
}
