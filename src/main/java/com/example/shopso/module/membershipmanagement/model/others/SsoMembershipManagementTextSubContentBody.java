/*
 * Serializable display model for one child entry of an indicator block: a subtitle, its value as
 * text, a type string and a selection flag that starts false.
 */
package com.example.shopso.module.membershipmanagement.model.others;

import java.io.Serializable;

/**
 * description : [会员数字指标子级实体Body]
 */
public class SsoMembershipManagementTextSubContentBody implements Serializable {

    /**
     * 子标题
     */
    private String subTitle;

    /**
     * 子标题下的数据
     */
    private String subNumberData;

    /**
     * 子类型
     */
    private String subType;

    /**
     * 是否被选中
     */
    private Boolean isSelected = false;

    public SsoMembershipManagementTextSubContentBody() {

    }

    /**
     * Leaves subType null and isSelected at its false default.
     */
    public SsoMembershipManagementTextSubContentBody(String subTitle, String subNumberData) {
        this.subTitle = subTitle;
        this.subNumberData = subNumberData;
    }

    /**
     * The primitive boolean argument is autoboxed into the Boolean field, so this constructor
     * never stores null there.
     */
    public SsoMembershipManagementTextSubContentBody(String subTitle, String subNumberData, String subType, boolean isSelected) {
        this.subTitle = subTitle;
        this.subNumberData = subNumberData;
        this.subType = subType;
        this.isSelected = isSelected;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubNumberData() {
        return subNumberData;
    }

    public void setSubNumberData(String subNumberData) {
        this.subNumberData = subNumberData;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Takes a boxed value, so null is stored as given and getSelected then returns null instead of
     * false.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
