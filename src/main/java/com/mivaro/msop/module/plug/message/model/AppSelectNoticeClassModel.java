/*
 * Serializable response holding returnFlag and a list of the nested cateListBody entries, both
 * behind plain accessors.
 */
package com.mivaro.msop.module.plug.message.model;

import java.io.Serializable;
import java.util.List;

/**
 * The notice categories: returnFlag "Y" with one cateListBody per tab.
 */
public class AppSelectNoticeClassModel implements Serializable {
    private String returnFlag;
    private List<cateListBody> cateList;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public List<cateListBody> getCateList() {
        return cateList;
    }

    public void setCateList(List<cateListBody> cateList) {
        this.cateList = cateList;
    }

    /**
     * Entry with public fields and no accessors. unReadCount is a string, so a count must be
     * parsed before any arithmetic.
     */
    public static class cateListBody implements Serializable {
        public String cateCode;
        public String cateName;
        public String unReadCount;
    }
}
