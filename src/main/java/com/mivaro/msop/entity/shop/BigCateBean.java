/*
 * Holds one element of ShopStarInfo's bigcatelist: a name, a score, a result text and an
 * identifying code, all as strings with plain accessors.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;

public class BigCateBean implements Serializable {
    private String parentIndexName;
    /**
     * The score is kept as text, so any numeric use needs parsing by the caller.
     */
    private String parentIndexScore;//对应大类描述分数
    private String serParentIndexCateCon;//描述结果
    private String parentIndexCode;//大类所属的标识

    public String getParentIndexCode() {
        return parentIndexCode;
    }

    public String getParentIndexName() {
        return parentIndexName;
    }

    public String getParentIndexScore() {
        return parentIndexScore;
    }

    public String getSerParentIndexCateCon() {
        return serParentIndexCateCon;
    }

    public void setParentIndexCode(String parentIndexCode) {
        this.parentIndexCode = parentIndexCode;
    }

    public void setParentIndexName(String parentIndexName) {
        this.parentIndexName = parentIndexName;
    }

    public void setParentIndexScore(String parentIndexScore) {
        this.parentIndexScore = parentIndexScore;
    }

    public void setSerParentIndexCateCon(String serParentIndexCateCon) {
        this.serParentIndexCateCon = serParentIndexCateCon;
    }

    /**
     * Strings are printed in single quotes, so a null field shows as 'null', the same as the
     * literal text. For example, a bean with only the name A set prints parentIndexName='A',
     * parentIndexScore='null' and so on.
     */
    @Override
    public String toString() {
        return "BigCateBean{" +
                "parentIndexName='" + parentIndexName + '\'' +
                ", parentIndexScore='" + parentIndexScore + '\'' +
                ", serParentIndexCateCon='" + serParentIndexCateCon + '\'' +
                ", parentIndexCode='" + parentIndexCode + '\'' +
                '}';
    }
}
