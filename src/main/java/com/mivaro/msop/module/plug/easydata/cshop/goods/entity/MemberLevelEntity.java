/*
 * Holds one member-level row, with the level name, its UV count and two percentage strings, and
 * reports list item type 8.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.entity;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;

public class MemberLevelEntity implements Serializable, MultiTypeListItem {

    private String memLvl;// 	会员等级	String
    /**
     * This count is kept as a String, for example "120", so it must be parsed before totals across
     * levels can be summed.
     */
    private String uvNum;//UV人数 String
    private String ratUvPlcMem;// 各等级UV人数占会员UV人数比例，百分比结果用带有“%”号	String
    private String photoPer; //人数占比百分比，占比转换为百分数（带有“%”）	String

    public String getMemLvl() {
        return memLvl;
    }

    public String getPhotoPer() {
        return photoPer;
    }

    public String getRatUvPlcMem() {
        return ratUvPlcMem;
    }

    public String getUvNum() {
        return uvNum;
    }

    public void setMemLvl(String memLvl) {
        this.memLvl = memLvl;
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

    @Override
    public String toString() {
        return "MemberLevelEntity{" +
                "memLvl='" + memLvl + '\'' +
                ", uvNum='" + uvNum + '\'' +
                ", ratUvPlcMem='" + ratUvPlcMem + '\'' +
                ", photoPer='" + photoPer + '\'' +
                '}';
    }

    /**
     * Type 8 is used by no other entity here, so a multi-type adapter can map it to a holder of
     * its own. All fields are Strings, so serialization needs nothing extra.
     */
    @Override
    public int getListItemType() {
        return 8;
    }
}
