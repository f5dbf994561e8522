package com.mivaro.folder.trade.reviewment.module.model.evaluationlist;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class EvaluationListJsonResult implements Serializable {
    private List<EvaluationListEntity> list;
    private int totalRecords;

    public List<EvaluationListEntity> getList() {
        return list;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
