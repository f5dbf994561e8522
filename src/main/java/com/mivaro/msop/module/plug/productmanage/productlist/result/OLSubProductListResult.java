/*
 * Holds one product entry together with its children: codes, names, a picture URL, operate-button
 * strings, a charity flag and a people count, plus a List<ChildItem> of child entries. Seven of
 * the nine fields are Strings. The parent's fields and each child's fields are kept apart, and
 * nothing here copies values between the levels.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;
import java.util.List;

public class OLSubProductListResult implements Serializable {
    /**
     * Null when never set. getChildItem returns this same list, so adding or removing through it
     * changes this entry.
     */
    private List<ChildItem> childItem;
    private String itemCode;
    private String cmTitle;
    private String productName;
    private String productCode;
    /**
     * Only the parent has picUrl; children carry their own image URL fields instead.
     */
    private String picUrl;
    /**
     * This operateBtn is a separate list from each child's operateBtn; setting one does not touch
     * the others.
     */
    private List<String> operateBtn;
    private String charityFlag;
    private String peopleNum;

    public List<ChildItem> getChildItem() {
        return childItem;
    }

    public void setChildItem(List<ChildItem> childItem) {
        this.childItem = childItem;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(List<String> operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getCharityFlag() {
        return charityFlag;
    }

    public void setCharityFlag(String charityFlag) {
        this.charityFlag = charityFlag;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }
}
