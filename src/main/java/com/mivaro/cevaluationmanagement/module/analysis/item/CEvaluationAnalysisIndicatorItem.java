/*
 * Wraps one Indicakey30dModel as a list entry of item type 5; the model is held by reference and
 * stays null until setModel is called, which toString then prints as model=null.
 */
package com.mivaro.cevaluationmanagement.module.analysis.item;

import com.mivaro.cevaluationmanagement.module.analysis.model.Indicakey30dModel;

import java.io.Serializable;

public class CEvaluationAnalysisIndicatorItem implements CEvaluationAnalysisMultiItem, Serializable{
    private Indicakey30dModel model;

    public CEvaluationAnalysisIndicatorItem() {
    }

    public Indicakey30dModel getModel() {
        return model;
    }

    public void setModel(Indicakey30dModel model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "CEvaluationAnalysisIndicatorItem{" +
                "model=" + model +
                '}';
    }

    @Override
    public int getItemType() {
        // view type of the 30-day indicator block
        return 5;
    }
}
