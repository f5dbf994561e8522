/*
 * Serializable sub-entry with a title, a type, a numeric value kept as a String, and a selected
 * flag. Instances can be built with no arguments, with a title and value, or with all four values.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others;

import java.io.Serializable;

public class SsoMembershipManagementTextSubContentBody implements Serializable{

    private String subTitle;
    private String subType;
    private String subNumberData;
    /**
     * A boxed Boolean that starts as false, so a new entry reads as unselected instead of null.
     */
    private Boolean isSelected = false;

    /**
     * Leaves every String null and isSelected false.
     */
    public SsoMembershipManagementTextSubContentBody(){
        super();
    }
    public Boolean getSelected(){
        return this.isSelected;
    }

    public String getSubNumberData(){
        return this.subNumberData;
    }

    public String getSubTitle(){
        return this.subTitle;
    }

    public String getSubType(){
        return this.subType;
    }

    /**
     * Takes a boxed Boolean, so unlike the four-argument constructor it also accepts null.
     */
    public void setSelected(Boolean isSelected){
        this.isSelected = isSelected;
    }

    public void setSubNumberData(String subNumberData){
        this.subNumberData = subNumberData;
    }

    public void setSubTitle(String subTitle){
        this.subTitle = subTitle;
    }

    public void setSubType(String subType){
        this.subType = subType;
    }

    /**
     * Leaves subType null and isSelected at its initial false.
     */
    public SsoMembershipManagementTextSubContentBody(String subTitle,String subNumberData){
        this.subTitle = subTitle;
        this.subNumberData = subNumberData;
    }

    /**
     * The primitive flag is autoboxed into isSelected, so this constructor can never set it to
     * null.
     */
    public SsoMembershipManagementTextSubContentBody(String subTitle, String subNumberData, String subType, boolean flag){
        this.subTitle = subTitle;
        this.subNumberData = subNumberData;
        this.subType = subType;
        this.isSelected = flag;
    }


}
