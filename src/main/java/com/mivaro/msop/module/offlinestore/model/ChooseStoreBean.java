/*
 * Serializable holder for a store-list response that carries a big-category part and a store-list
 * part alongside its own return flag and error fields. All values are plain fields with getters
 * and setters and no checks, so any of them may be null when the source omits them.
 */
package com.mivaro.msop.module.offlinestore.model;

import java.io.Serializable;

/**
 * Function:店铺列表对应的需要的实体类
 */
public class ChooseStoreBean implements Serializable{
    /**
     * The nested block has its own returnFlag and error fields, so it can report status separately
     * from this object.
     */
    private ChooseStoreBigCategory bigCategoryQuery;

    private ChooseStoreInfo appQueryStoreList;
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Kept as a raw string; nothing here interprets it.
     */
    private String isArtificer;

    public ChooseStoreInfo getAppQueryStoreList() {
        return appQueryStoreList;
    }

    public ChooseStoreBigCategory getBigCategoryQuery() {
        return bigCategoryQuery;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsArtificer() {
        return isArtificer;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAppQueryStoreList(ChooseStoreInfo appQueryStoreList) {
        this.appQueryStoreList = appQueryStoreList;
    }

    public void setBigCategoryQuery(ChooseStoreBigCategory bigCategoryQuery) {
        this.bigCategoryQuery = bigCategoryQuery;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsArtificer(String isArtificer) {
        this.isArtificer = isArtificer;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString; ChooseStoreBigCategory has none, so it
        // prints as class name and hash.
        return "ChooseStoreBean{" +
                "bigCategoryQuery=" + bigCategoryQuery +
                ", appQueryStoreList=" + appQueryStoreList +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", isArtificer='" + isArtificer + '\'' +
                '}';
    }
}
