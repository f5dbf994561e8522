/*
 * Serializable record of one brand authorization. It holds brand, department and L2 category codes
 * with their names, three channel flags, a nested CateAuthList list and a selection flag. Every
 * accessor reads or writes one field directly, with no checks.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthList implements Serializable {
    private String brandCode;
    private String brandName;
    /**
     * Starts as an empty list, so getCateAuthList() returns non-null unless setCateAuthList stores
     * null. The setter keeps the caller's list, not a copy.
     */
    private List<CateAuthList> cateAuthList = new ArrayList<>();
    private String deptCode;
    private String deptName;
    /**
     * The three channel flags are Strings, not booleans, so callers compare their text rather than
     * test them as true or false.
     */
    private String isFlowChannel;
    private String isXSChannel;
    private String isXXChannel;
    /**
     * These two fields begin with a capital L, so their setters assign them without this., since
     * the parameter names differ in case.
     */
    private String L2CategoryCode;
    private String L2CategoryName;

    /**
     * No other field here sets isSelected, and it defaults to false. Its accessors follow the
     * boolean bean naming as isSelected and setSelected.
     */
    private boolean isSelected;

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<CateAuthList> getCateAuthList() {
        return cateAuthList;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getIsFlowChannel() {
        return isFlowChannel;
    }

    public String getIsXSChannel() {
        return isXSChannel;
    }

    public String getIsXXChannel() {
        return isXXChannel;
    }

    public String getL2CategoryCode() {
        return L2CategoryCode;
    }

    public String getL2CategoryName() {
        return L2CategoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCateAuthList(List<CateAuthList> cateAuthList) {
        this.cateAuthList = cateAuthList;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setIsFlowChannel(String isFlowChannel) {
        this.isFlowChannel = isFlowChannel;
    }

    public void setIsXSChannel(String isXSChannel) {
        this.isXSChannel = isXSChannel;
    }

    public void setIsXXChannel(String isXXChannel) {
        this.isXXChannel = isXXChannel;
    }

    public void setL2CategoryCode(String l2CategoryCode) {
        L2CategoryCode = l2CategoryCode;
    }

    public void setL2CategoryName(String l2CategoryName) {
        L2CategoryName = l2CategoryName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
