/*
 * Pairs a returnFlag with one ProcessListModel through plain getters and setters; neither field is
 * checked or given a default, so both stay null until set.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

public class ProcessListResult implements Serializable {

    private String returnFlag;
    private ProcessListModel processList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public ProcessListModel getProcessList() {
        return processList;
    }

    public void setProcessList(ProcessListModel processList) {
        this.processList = processList;
    }

    @Override
    public String toString() {
        // processList prints through its own toString.
        return "ProcessListResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", processList=" + processList +
                '}';
    }
}
