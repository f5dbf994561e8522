/*
 * Serializable bean holding a tab's code and table name, with plain getters and setters for each.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.bean;

import java.io.Serializable;

public class CEvaluationAnalysisTabBody implements Serializable {
    private String tabCode;
    private String tableName;

    public String getTabCode() {
        return tabCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        // Prints tableName before tabCode, the reverse of the order the fields are declared in.
        return "CEvaluationAnalysisTabBody{" +
                "tableName='" + tableName + '\'' +
                ", tabCode='" + tabCode + '\'' +
                '}';
    }
}
