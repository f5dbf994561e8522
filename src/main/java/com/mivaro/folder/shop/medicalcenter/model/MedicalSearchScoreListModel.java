/*
 * Wraps a list of Top10ListModel rows, each a commodity name and a score, as a MedicalMultiItem of
 * type 3.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class MedicalSearchScoreListModel implements Serializable, MedicalMultiItem {

    private List<Top10ListModel> top10List;

    public List<Top10ListModel> getTop10List() {
        return top10List;
    }

    public void setTop10List(List<Top10ListModel> top10List) {
        this.top10List = top10List;
    }

    @Override
    public int getItemType() {
        // Constant 3, unlike the pie (1) and bar (2) codes.
        return 3;
    }
}
