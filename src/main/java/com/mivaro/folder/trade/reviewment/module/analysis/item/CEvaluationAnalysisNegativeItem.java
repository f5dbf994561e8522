/*
 * Carries a single negratel7d string, the same field name ReturnDataModel holds, as a list entry
 * of type FLAG_NEGATIVE. toString quotes the value, so null prints as negratel7d='null'.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.item;

import java.io.Serializable;

public class CEvaluationAnalysisNegativeItem implements CEvaluationAnalysisMultiItem, Serializable {
    private String negratel7d;

    public String getNegratel7d() {
        return negratel7d;
    }

    public void setNegratel7d(String negratel7d) {
        this.negratel7d = negratel7d;
    }

    @Override
    public String toString() {
        return "CEvaluationAnalysisNegativeItem{" +
                "negratel7d='" + negratel7d + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return FLAG_NEGATIVE;
    }
}
