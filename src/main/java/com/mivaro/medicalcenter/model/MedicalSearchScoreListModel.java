/*
 * Holds a list of Top10ListModel entries as a MedicalMultiItem with type code 3. It matches the
 * top10List field of SearchQualScoreResult.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class MedicalSearchScoreListModel implements MedicalMultiItem,Serializable {
    private List<Top10ListModel> top10List;

    public List<Top10ListModel> getTop10List() {
        return top10List;
    }

    public void setTop10List(List<Top10ListModel> top10List) {
        this.top10List = top10List;
    }

    @Override
    public int getItemType() {
            return 3;
    }
}
