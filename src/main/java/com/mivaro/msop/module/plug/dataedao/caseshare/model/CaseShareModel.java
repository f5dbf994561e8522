/*
 * Wraps one page of the case-share response: a result code, the total number of entries on the
 * server, and that page's entries. The list screen treats resultCode "1" as success, appends
 * contentList to its rows, and compares totalSize with the rows held so far to decide whether
 * paging can go on.
 */
package com.mivaro.msop.module.plug.dataedao.caseshare.model;

import java.io.Serializable;
import java.util.List;

/**
 * 案例分享数据
 *
 */
public class CaseShareModel implements Serializable {

    /**
     * 返回代码
     */
    private String resultCode;

    /**
     * 总条数
     */
    private int totalSize;

    /**
     * 返回的案例分享列表
     */
    private List<CaseShareList> contentList;

    public List<CaseShareList> getContentList() {
        return contentList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setContentList(List<CaseShareList> contentList) {
        this.contentList = contentList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        // totalSize is an int but is printed inside quotes like the string fields, for example
        // totalSize='12'.
        return "CaseShareModel{" +
                "resultCode='" + resultCode + '\'' +
                ", totalSize='" + totalSize + '\'' +
                ", contentList=" + contentList +
                '}';
    }
}
