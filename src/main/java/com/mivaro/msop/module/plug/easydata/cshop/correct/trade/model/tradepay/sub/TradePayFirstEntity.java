/*
 * Serializable bean for one first-level payment category, holding the code, name, share and value
 * as strings, a list of TradePaySecondEntity children and a selected flag.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub;

import java.io.Serializable;
import java.util.List;

public class TradePayFirstEntity implements Serializable {
    /**
     * 一级类别Code
     */
    private String L1CateCode;
    /**
     * 一级类别名称
     */
    private String targetNm;
    /**
     * 一级类别占比
     */
    private String targetPer;
    /**
     * 一级类别数值
     */
    private String targetValue;
    /** 二级标品类目 */
    private List<TradePaySecondEntity> L2CateList;
    /** 是否被选中 */
    private boolean isSelected;

    public String getL1CateCode() {
        return L1CateCode;
    }

    public List<TradePaySecondEntity> getL2CateList() {
        return L2CateList;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetPer() {
        return targetPer;
    }

    public String getTargetValue() {
        return targetValue;
    }

    /**
     * The boolean defaults to false until setSelected is called; the accessor pair isSelected and
     * setSelected gives the bean property the name selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the assignment needs
     * no this prefix; the same holds for setL2CateList.
     */
    public void setL1CateCode(String l1CateCode) {
        L1CateCode = l1CateCode;
    }

    public void setL2CateList(List<TradePaySecondEntity> l2CateList) {
        L2CateList = l2CateList;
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

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
