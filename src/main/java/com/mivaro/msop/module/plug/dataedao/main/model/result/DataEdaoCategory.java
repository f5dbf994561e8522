/*
 * One first-level category in the category breakdown response, bound by Gson from the JSON keys
 * named in @SerializedName, with its second-level children nested in L2CateList. The category
 * screen turns each item's targetPer into a pie slice and shows the first item's L2CateList as the
 * detail list.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataEdaoCategory implements Serializable {

    @SerializedName("categoryCode")
    private String L1CateCode;
    @SerializedName("categoryName")
    private String targetNm;
    /**
     * Share as text, e.g. "25.5%"; the screen strips the % and divides by 100, giving 0.255.
     */
    @SerializedName("payAmntRatio")
    private String targetPer;
    private String payAmnt;
    @SerializedName("secCategory")
    private List<DataEdaoCategorySecond> L2CateList;
    /**
     * Set by the screen, which marks the first category true after each successful load.
     */
    private boolean isSelected;

    public String getL1CateCode() {
        return L1CateCode;
    }

    public List<DataEdaoCategorySecond> getL2CateList() {
        return L2CateList;
    }

    public String getPayAmnt() {
        return payAmnt;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetPer() {
        return targetPer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setL1CateCode(String l1CateCode) {
        L1CateCode = l1CateCode;
    }

    public void setL2CateList(List<DataEdaoCategorySecond> l2CateList) {
        L2CateList = l2CateList;
    }

    public void setPayAmnt(String payAmnt) {
        this.payAmnt = payAmnt;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }
}
