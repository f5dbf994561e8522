/*
 * Holds a vendor's rating figures: a message, grade and score pairs for the vendor and for
 * service, several whether-style flags, and a list of BigCateBean category entries. Every value,
 * including scores and flags, is a String. No field is initialized, so all of them read null until
 * set. Each accessor reads or replaces a single field with no checks.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopStarInfo implements Serializable {
    private String msg;//服务器返回的提示信息
    /**
     * vendorGrade and vendorScore sit beside serVendorGrade and serVendorScore. Per their notes,
     * the second pair is for service. Both pairs are text.
     */
    private String vendorGrade;
    private String procflag;//是否下单跑流程
    private String vendorScore;
    /**
     * The flags isSnhd, isNewVendor, isGrowStar and procflag are strings, so their true and false
     * forms are whatever text the setter receives. Nothing here normalizes them.
     */
    private String isSnhd;//是否会员vip供应商
    private String isNewVendor;//是否新会员
    private String isGrowStar;//是否新晋成长星供应商
    private String serVendorGrade;//服务星级
    private String serVendorScore;//服务得分
    /**
     * Unlike ShopInfo's brand list, this list is not pre-created. getBigcatelist returns null
     * until it is set, and toString then prints bigcatelist=null.
     */
    private List<BigCateBean> bigcatelist;

    public List<BigCateBean> getBigcatelist() {
        return bigcatelist;
    }

    public String getIsGrowStar() {
        return isGrowStar;
    }

    public String getIsNewVendor() {
        return isNewVendor;
    }

    public String getIsSnhd() {
        return isSnhd;
    }

    public String getMsg() {
        return msg;
    }

    public String getProcflag() {
        return procflag;
    }

    public String getSerVendorGrade() {
        return serVendorGrade;
    }

    public String getSerVendorScore() {
        return serVendorScore;
    }

    public String getVendorGrade() {
        return vendorGrade;
    }

    public String getVendorScore() {
        return vendorScore;
    }

    public void setBigcatelist(List<BigCateBean> bigcatelist) {
        this.bigcatelist = bigcatelist;
    }

    public void setIsGrowStar(String isGrowStar) {
        this.isGrowStar = isGrowStar;
    }

    public void setIsNewVendor(String isNewVendor) {
        this.isNewVendor = isNewVendor;
    }

    public void setIsSnhd(String isSnhd) {
        this.isSnhd = isSnhd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProcflag(String procflag) {
        this.procflag = procflag;
    }

    public void setSerVendorGrade(String serVendorGrade) {
        this.serVendorGrade = serVendorGrade;
    }

    public void setSerVendorScore(String serVendorScore) {
        this.serVendorScore = serVendorScore;
    }

    public void setVendorGrade(String vendorGrade) {
        this.vendorGrade = vendorGrade;
    }

    public void setVendorScore(String vendorScore) {
        this.vendorScore = vendorScore;
    }

    @Override
    public String toString() {
        return "ShopStarInfo{" +
                "msg='" + msg + '\'' +
                ", vendorGrade='" + vendorGrade + '\'' +
                ", procflag='" + procflag + '\'' +
                ", vendorScore='" + vendorScore + '\'' +
                ", isSnhd='" + isSnhd + '\'' +
                ", isNewVendor='" + isNewVendor + '\'' +
                ", isGrowStar='" + isGrowStar + '\'' +
                ", serVendorGrade='" + serVendorGrade + '\'' +
                ", serVendorScore='" + serVendorScore + '\'' +
                ", bigcatelist=" + bigcatelist +
                '}';
    }
}
