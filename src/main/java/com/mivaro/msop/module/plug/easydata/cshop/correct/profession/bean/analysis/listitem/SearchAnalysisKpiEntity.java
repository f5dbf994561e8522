/*
 * Wraps a list of AnalysisKpiEntity so it can sit among MultiAnalysisTypeListItem entries, tagged
 * as type 0.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisKpiEntity;

import java.io.Serializable;
import java.util.List;

public class SearchAnalysisKpiEntity implements Serializable, MultiAnalysisTypeListItem {

    private List<AnalysisKpiEntity> indexList;

    public List<AnalysisKpiEntity> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<AnalysisKpiEntity> indexList) {
        this.indexList = indexList;
    }

    @Override
    public int getListItemType() {
        // The constant 0 sets this wrapper apart from SearchAnalysisTopEntity, which returns 1;
        // making them equal breaks that split.
        return 0;
    }
}
