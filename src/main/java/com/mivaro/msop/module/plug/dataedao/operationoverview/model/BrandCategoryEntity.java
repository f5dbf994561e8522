/*
 * Serializable bean for one authorised brand, department and level-2 category entry, as listed in
 * BrandCategoryResult.authList. It carries three channel flags, a nested AuthEntity list and a
 * selection flag. The type has no logic of its own: values go in through the setters and come out
 * unchanged through the getters.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;
import java.util.List;

public class BrandCategoryEntity implements Serializable {
    private String brandCode;
    private String brandName;
    private String deptCode;
    private String deptName;
    private String L2CategoryCode;
    private String L2CategoryName;
    /**
     * The three channel flags are Strings, not booleans, so each holds whatever text was set, or
     * null. Any check on them has to compare text.
     */
    private String isXSChannel;
    private String isXXChannel;
    private String isFlowChannel;
    //选中状态
    private boolean isSelected;

    /**
     * The same AuthEntity element type that FilterWrapperEntity groups under a title.
     */
    private List<AuthEntity> cateAuthList;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<AuthEntity> getCateAuthList() {
        return cateAuthList;
    }

    public void setCateAuthList(List<AuthEntity> cateAuthList) {
        this.cateAuthList = cateAuthList;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getIsFlowChannel() {
        return isFlowChannel;
    }

    public void setIsFlowChannel(String isFlowChannel) {
        this.isFlowChannel = isFlowChannel;
    }

    public String getIsXSChannel() {
        return isXSChannel;
    }

    public void setIsXSChannel(String isXSChannel) {
        this.isXSChannel = isXSChannel;
    }

    public String getIsXXChannel() {
        return isXXChannel;
    }

    public void setIsXXChannel(String isXXChannel) {
        this.isXXChannel = isXXChannel;
    }

    public String getL2CategoryCode() {
        return L2CategoryCode;
    }

    /**
     * There is no "this." here because the parameter is l2CategoryCode with a lower-case "l",
     * which does not shadow the field L2CategoryCode. If the parameter were renamed to match the
     * field exactly, this line would assign the parameter to itself and the field would stay
     * unset.
     */
    public void setL2CategoryCode(String l2CategoryCode) {
        L2CategoryCode = l2CategoryCode;
    }

    public String getL2CategoryName() {
        return L2CategoryName;
    }

    public void setL2CategoryName(String l2CategoryName) {
        L2CategoryName = l2CategoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The bean property is "selected": the getter is isSelected() and this setter is
     * setSelected().
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Includes cateAuthList, so each AuthEntity's own toString appears in the output. A null
        // list prints as "null".
        return "BrandCategoryEntity{" +
                "brandCode='" + brandCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", deptName='" + deptName + '\'' +
                ", L2CategoryCode='" + L2CategoryCode + '\'' +
                ", L2CategoryName='" + L2CategoryName + '\'' +
                ", isXSChannel='" + isXSChannel + '\'' +
                ", isXXChannel='" + isXXChannel + '\'' +
                ", isFlowChannel='" + isFlowChannel + '\'' +
                ", isSelected=" + isSelected +
                ", cateAuthList=" + cateAuthList +
                '}';
    }
}
