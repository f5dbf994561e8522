/*
 * Holds one page of plugin list entries with paging counters and status strings. The list,
 * counters and flags are set separately, and none is checked against the others.
 */
package com.mivaro.msop.module.pluginmanager.model.plugins;

import java.io.Serializable;
import java.util.List;

public class PluginBean implements Serializable {

    private String errorCode;
    private String errorMsg;
    private String page;
    private String pageSize;
    private String returnFlag;

    /**
     * Stored by reference, so the list the setter receives is the one the getter returns, and
     * edits on either side are shared. It is null until set.
     */
    private List<PluginItem> serverList;
    /**
     * Text like page and pageSize, so it must be parsed before arithmetic, since "9" compares
     * above "10" as strings.
     */
    private String totalCount;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public List<PluginItem> getServerList() {
        return serverList;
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

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setServerList(List<PluginItem> serverList) {
        this.serverList = serverList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
