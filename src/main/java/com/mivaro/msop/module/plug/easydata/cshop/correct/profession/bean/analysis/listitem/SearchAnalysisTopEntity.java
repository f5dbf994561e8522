/*
 * Wraps a list of AnalysisTopEntity for a MultiAnalysisTypeListItem list, tagged as type 1.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisTopEntity;

import java.io.Serializable;
import java.util.List;

public class SearchAnalysisTopEntity implements Serializable, MultiAnalysisTypeListItem {

    private List<AnalysisTopEntity> hotGoodList;

    public List<AnalysisTopEntity> getHotGoodList() {
        return hotGoodList;
    }

    public void setHotGoodList(List<AnalysisTopEntity> hotGoodList) {
        this.hotGoodList = hotGoodList;
    }

    @Override
    public int getListItemType() {
        // Must differ from the 0 returned by SearchAnalysisKpiEntity so the two kinds can be told
        // apart.
        return 1;
    }

}
