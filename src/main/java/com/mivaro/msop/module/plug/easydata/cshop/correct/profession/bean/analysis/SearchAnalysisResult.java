/*
 * Gathers two result lists and three status strings into one serializable response object. Its
 * lists hold the element types that SearchAnalysisTopEntity and SearchAnalysisKpiEntity carry, so
 * each list can be handed to the matching list-item wrapper. Setters keep the passed list
 * reference itself, so later changes to that list show through the getters.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisTopEntity;

import java.io.Serializable;
import java.util.List;

public class SearchAnalysisResult implements Serializable {

    private List<AnalysisTopEntity> hotGoodList;
    private List<AnalysisKpiEntity> indexList;

    /**
     * The status strings are independent of the lists; nothing here ties them together, so either
     * list may be null alongside any status.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<AnalysisTopEntity> getHotGoodList() {
        return hotGoodList;
    }

    public List<AnalysisKpiEntity> getIndexList() {
        return indexList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHotGoodList(List<AnalysisTopEntity> hotGoodList) {
        this.hotGoodList = hotGoodList;
    }

    public void setIndexList(List<AnalysisKpiEntity> indexList) {
        this.indexList = indexList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

}
