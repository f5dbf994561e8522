/*
 * Holds the single String negratel7d as a list entry of item type 4; the value is neither parsed
 * nor checked, so any text or null passes through unchanged.
 */
package com.mivaro.cevaluationmanagement.module.analysis.item;

import java.io.Serializable;

public class CEvaluationAnalysisNegativeItem implements CEvaluationAnalysisMultiItem, Serializable{
    private String negratel7d;

    public CEvaluationAnalysisNegativeItem() {

    }

    public String getNegratel7d() {
        return negratel7d;
    }

    public void setNegratel7d(String negratel7d) {
        this.negratel7d = negratel7d;
    }

    @Override
    public String toString() {
        // A null value prints quoted, as negratel7d='null'.
        return "CEvaluationAnalysisNegativeItem{" +
                "negratel7d='" + negratel7d + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // view type of the negative rate block
        return 4;
    }
}
