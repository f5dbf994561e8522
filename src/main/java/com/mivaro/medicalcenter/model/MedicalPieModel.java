/*
 * Holds a list of SectionListModel entries as a MedicalMultiItem with type code 1. This is the
 * same list type that SearchQualScoreResult keeps in sectionList.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class MedicalPieModel implements MedicalMultiItem,Serializable {

   private List<SectionListModel> sectionList;

    public List<SectionListModel> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SectionListModel> sectionList) {
        this.sectionList = sectionList;
    }

    @Override
    public int getItemType() {
        return 1;
    }


}
