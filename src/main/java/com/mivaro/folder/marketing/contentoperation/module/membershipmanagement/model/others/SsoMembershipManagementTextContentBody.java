/*
 * Serializable text-content block that holds a title, a flag for showing a data tab, and a list of
 * sub-entries. The list starts as an empty ArrayList, so a fresh object never returns null from
 * getSubList unless setSubList(null) is called.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SsoMembershipManagementTextContentBody implements Serializable{
    /**
     * The field initializer runs before either constructor body, so both constructors start with
     * this empty list.
     */
    private List<SsoMembershipManagementTextSubContentBody> subList = new ArrayList<SsoMembershipManagementTextSubContentBody>();
    private String title;
    private boolean showDataTab;

    /**
     * Leaves title null and showDataTab false.
     */
    public SsoMembershipManagementTextContentBody(){
        super();
    }
    public List<SsoMembershipManagementTextSubContentBody> getSubList(){
        return this.subList;
    }

    public String getTitle(){
        return this.title;
    }

    public boolean isShowDataTab() {
        return this.showDataTab;
    }


    public void setShowDataTab(boolean showDataTab) {
        this.showDataTab = showDataTab;
    }

    /**
     * Replaces the list reference rather than copying entries, so the list passed in is shared
     * with the caller.
     */
    public void setSubList(List<SsoMembershipManagementTextSubContentBody> subList){
        this.subList = subList;
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * Sets only the title and the flag; subList is still the empty list from the field
     * initializer.
     */
    public SsoMembershipManagementTextContentBody(String title, boolean showDataTab){
        this.title = title;
        this.showDataTab = showDataTab;
    }
}
