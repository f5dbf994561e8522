/*
 * One promotion template group, made of a tag code and name, its list of PromoteStyleSubItem
 * values and a boolean isClose flag.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style.bean;

import java.io.Serializable;
import java.util.List;

public class PromoteStyleResult implements Serializable {
    private List<PromoteStyleSubItem> subList;
    private String tagCode;
    private String tagName;
    /**
     * Under JavaBeans naming the accessor pair isClose() and setClose() describes a property
     * called close rather than isClose; like any boolean field it starts as false.
     */
    private boolean isClose;

    public List<PromoteStyleSubItem> getSubList() {
        return subList;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public void setSubList(List<PromoteStyleSubItem> subList) {
        this.subList = subList;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
