/*
 * Holds one visitor-type row with its UV count and two share strings, and reports list item type 9
 * for multi-type lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class VisitorEntity implements Serializable, MultiTypeListItem {

    private String vstType;//访客类型	String
    /**
     * This count is a String, so totals across visitor types need each value parsed first, and an
     * unset field stays null.
     */
    private String uvNum; // uv人数	String
    private String ratUvPlcMem; //uv占比	String
    private String photoPer;//人数占比百分比，占比转换为百分数（带有“%”）	String

    public String getPhotoPer() {
        return photoPer;
    }

    public String getRatUvPlcMem() {
        return ratUvPlcMem;
    }

    public String getUvNum() {
        return uvNum;
    }

    public String getVstType() {
        return vstType;
    }

    public void setPhotoPer(String photoPer) {
        this.photoPer = photoPer;
    }

    public void setRatUvPlcMem(String ratUvPlcMem) {
        this.ratUvPlcMem = ratUvPlcMem;
    }

    public void setUvNum(String uvNum) {
        this.uvNum = uvNum;
    }

    public void setVstType(String vstType) {
        this.vstType = vstType;
    }

    @Override
    public String toString() {
        return "VisitorEntity{" +
                "vstType='" + vstType + '\'' +
                ", uvNum='" + uvNum + '\'' +
                ", ratUvPlcMem='" + ratUvPlcMem + '\'' +
                ", photoPer='" + photoPer + '\'' +
                '}';
    }

    /**
     * No other entity here uses 9, and SaleAnalysisAdapter passes it through getItemViewType to
     * select a holder.
     */
    @Override
    public int getListItemType() {
        return 9;
    }
}
