/*
 * Serializable display model for one indicator block: a title, a flag for whether its data tab is
 * shown, and the child entries under it. subList starts as an empty ArrayList, so a newly built
 * block can take children through getSubList().add without any setter call.
 */
package com.example.shopso.module.membershipmanagement.model.others;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description : [会员管理数字指标数据实体Body]
 */
public class SsoMembershipManagementTextContentBody implements Serializable {
    /**
     * 总标题
     */
    private String title;

    /**
     * 是否要显示数据聚合体
     */
    private boolean showDataTab;

    /**
     * 子级数据集合
     */
    private List<SsoMembershipManagementTextSubContentBody> subList = new ArrayList<>();

    public SsoMembershipManagementTextContentBody() {

    }

    public SsoMembershipManagementTextContentBody(String title, boolean showDataTab) {
        this.title = title;
        this.showDataTab = showDataTab;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowDataTab() {
        return showDataTab;
    }

    public void setShowDataTab(boolean showDataTab) {
        this.showDataTab = showDataTab;
    }

    public List<SsoMembershipManagementTextSubContentBody> getSubList() {
        return subList;
    }

    /**
     * Replaces the list outright; passing null makes getSubList return null, unlike the empty
     * default.
     */
    public void setSubList(List<SsoMembershipManagementTextSubContentBody> subList) {
        this.subList = subList;
    }
}
