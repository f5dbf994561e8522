/*
 * Holds one page of review entries together with its paging counters and status fields. The list
 * and the counters are set independently, so nothing ties totalCount or pageSize to the list's
 * actual size.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.judge;

import java.io.Serializable;
import java.util.List;

public class PluginDetailJudgeBean implements Serializable {

    private String errorCode;
    private String errorMsg;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so edits on either side are shared. It is null until set.
     */
    private List<PluginDetailJudgeItem> estimateList;
    /**
     * page, pageSize and totalCount are strings. Compared as text, "9" ranks above "10", so they
     * must be parsed before any arithmetic or comparison.
     */
    private String page;
    private String pageSize;
    private String returnFlag;
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PluginDetailJudgeItem> getEstimateList() {
        return estimateList;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setEstimateList(List<PluginDetailJudgeItem> estimateList) {
        this.estimateList = estimateList;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
