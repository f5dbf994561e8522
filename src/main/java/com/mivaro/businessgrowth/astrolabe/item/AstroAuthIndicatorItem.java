/*
 * Carries a list of ParentIndexModel groups plus showPage and tips text as one entry of the
 * multi-style list, tagged with item type 4. Each setter stores what it is given unchanged, and
 * each getter returns null until its setter has run.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.model.ParentIndexModel;

import java.io.Serializable;
import java.util.List;

/**
 * 授权指标 多种样式
 */
public class AstroAuthIndicatorItem implements AstrolabeMultiItem, Serializable {
    private List<ParentIndexModel> parentIndexList;

    private String showPage;
    private String tips;

    public List<ParentIndexModel> getParentIndexList() {
        return parentIndexList;
    }

    public String getShowPage() {
        return showPage;
    }

    public String getTips() {
        return tips;
    }

    public void setParentIndexList(List<ParentIndexModel> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int getItemType() {
        // The constant 4 keeps this entry apart from the other AstrolabeMultiItem classes here,
        // which return 1, 2, 3, 5, 6 and 7.
        return 4;
    }
}
