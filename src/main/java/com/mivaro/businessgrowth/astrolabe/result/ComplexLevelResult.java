/*
 * Carries one merchant level-evaluation response as a plain serializable holder. It holds a call
 * status with an error code and message, and the merchant's name, main category, grade code,
 * evaluation date, tip flag and text, and latest score. It also holds lists for a trend chart
 * (axis labels, sections and points), parent indexes, equity pages and index details. Each field
 * is set and read through plain accessors with no checks. getGradeTxt is the only derived value:
 * it turns the grade code into a display label each time it is called, so it always follows the
 * latest setVendorGrade.
 */
package com.mivaro.businessgrowth.astrolabe.result;

import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;
import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.ScoreTrendBean;
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;
import com.mivaro.businessgrowth.astrolabe.model.IndexDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * 等级评定
 */
public class ComplexLevelResult implements Serializable {
    /**
     * Stored exactly as given; no method in this class reads or interprets the flag.
     */
    private String returnFlag;//调用结果
    private String errorCode;
    private String errorMsg;
    private String vendorNm;//商家名称
    private String mainCateNm;//主营品类(文字)
    private String vendorGrade;//商家等级
    private String levelEvalDate;//商家等级评定时间
    private String tipFlag;//提示标签
    private String tipDesc;//提示内容
    /**
     * Kept as a String, so this class does no numeric parsing or range check on the score.
     */
    private String vendorScore;//最新商家等级评分

    private List<TrendSectionBean> trendSectionList;//趋势图坐标轴内编辑的内容
    /**
     * The underscore in these two names carries into the accessor names getX_coordinate,
     * setX_coordinate, getY_coordinate and setY_coordinate, so renaming a field means renaming its
     * accessors and every caller.
     */
    private List<String> y_coordinate;
    private List<String> x_coordinate;
    private List<ScoreTrendBean> trendList;
    private List<ParentIndexBean> parentIndexList;
    private List<EquityPageBean> equityPageList;
    private List<IndexDetailModel> indexDetailList;

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation; String fields are wrapped in
        // single quotes and lists are printed through their own toString.
        return "ComplexLevelResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", vendorNm='" + vendorNm + '\'' +
                ", mainCateNm='" + mainCateNm + '\'' +
                ", vendorGrade='" + vendorGrade + '\'' +
                ", levelEvalDate='" + levelEvalDate + '\'' +
                ", tipFlag='" + tipFlag + '\'' +
                ", tipDesc='" + tipDesc + '\'' +
                ", vendorScore='" + vendorScore + '\'' +
                ", trendSectionList=" + trendSectionList +
                ", y_coordinate=" + y_coordinate +
                ", x_coordinate=" + x_coordinate +
                ", trendList=" + trendList +
                ", parentIndexList=" + parentIndexList +
                ", equityPageList=" + equityPageList +
                ", indexDetailList=" + indexDetailList +
                '}';
    }

    /**
     * Each list getter returns the stored reference itself, so changing the returned list changes
     * this result as well.
     */
    public List<EquityPageBean> getEquityPageList() {
        return equityPageList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Matches vendorGrade against fixed codes; calling equalsIgnoreCase on the literal means a
     * null vendorGrade does not throw. Ignoring case has no effect because none of the codes
     * contain letters. For example "2" gives the gold-merchant label, while "5", null or " 1"
     * (with a space) match nothing.
     */
    public String getGradeTxt() {
        String gradeTxt = "";
        // Code "-1" gives the label for a new store that is not graded yet.
        if("-1".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "新店阶段暂不定级";
        }else if("1".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "钻石商家";
        }else if("2".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "金牌商家";
        }else if("3".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "银牌商家";
        }else if("4".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "铜牌商家";
        }else if("-".equalsIgnoreCase(vendorGrade)){
            gradeTxt = "本期未参与评定";
        }
        // Any unmatched code returns the empty string, never null.
        return gradeTxt;
    }

    public List<IndexDetailModel> getIndexDetailList() {
        return indexDetailList;
    }

    public String getLevelEvalDate() {
        return levelEvalDate;
    }

    public String getMainCateNm() {
        return mainCateNm;
    }

    public List<ParentIndexBean> getParentIndexList() {
        return parentIndexList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTipDesc() {
        return tipDesc;
    }

    public String getTipFlag() {
        return tipFlag;
    }

    public List<ScoreTrendBean> getTrendList() {
        return trendList;
    }

    public List<TrendSectionBean> getTrendSectionList() {
        return trendSectionList;
    }

    public String getVendorGrade() {
        return vendorGrade;
    }

    public String getVendorNm() {
        return vendorNm;
    }

    public String getVendorScore() {
        return vendorScore;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }



    /**
     * Setters store the given reference as is, with no copy and no validation, so null is
     * accepted.
     */
    public void setEquityPageList(List<EquityPageBean> equityPageList) {
        this.equityPageList = equityPageList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIndexDetailList(List<IndexDetailModel> indexDetailList) {
        this.indexDetailList = indexDetailList;
    }

    public void setLevelEvalDate(String levelEvalDate) {
        this.levelEvalDate = levelEvalDate;
    }

    public void setMainCateNm(String mainCateNm) {
        this.mainCateNm = mainCateNm;
    }

    public void setParentIndexList(List<ParentIndexBean> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTipDesc(String tipDesc) {
        this.tipDesc = tipDesc;
    }

    public void setTipFlag(String tipFlag) {
        this.tipFlag = tipFlag;
    }

    public void setTrendList(List<ScoreTrendBean> trendList) {
        this.trendList = trendList;
    }

    public void setTrendSectionList(List<TrendSectionBean> trendSectionList) {
        this.trendSectionList = trendSectionList;
    }

    /**
     * The next getGradeTxt call reads this value, so setting an unknown code makes the label
     * empty.
     */
    public void setVendorGrade(String vendorGrade) {
        this.vendorGrade = vendorGrade;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }

    public void setVendorScore(String vendorScore) {
        this.vendorScore = vendorScore;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }



}
