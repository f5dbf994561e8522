/*
 * Holds the sections of one pie-chart entry as SectionListModel items, reported through
 * MedicalMultiItem as type 1.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 饼状图Model
 */
public class MedicalPieModel implements Serializable, MedicalMultiItem {

    private List<SectionListModel> sectionList;

    public List<SectionListModel> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionListModel> sectionList) {
        this.sectionList = sectionList;
    }

    @Override
    public int getItemType() {
        // Constant 1, distinct from the bar (2) and score-list (3) codes.
        return 1;
    }
}
