/*
 * Serializable holder for a first-level category's name and code plus its list of second-level
 * categories. The accessors read and write the fields directly, and toString prints all three
 * fields, with the nested list rendered through each element's own toString.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model;

import java.io.Serializable;
import java.util.List;

public class QueryPrivilegeCate implements Serializable {
    private String L1Name;
    private String L1Code;
    /**
     * Null until it is set, and the getter returns this same list reference rather than a copy.
     */
    private List<QueryPrivilegeL2Cate> L2Cate;

    public String getL1Code() {
        return L1Code;
    }

    public String getL1Name() {
        return L1Name;
    }

    public List<QueryPrivilegeL2Cate> getL2Cate() {
        return L2Cate;
    }

    public void setL1Code(String l1Code) {
        L1Code = l1Code;
    }

    public void setL1Name(String l1Name) {
        L1Name = l1Name;
    }

    public void setL2Cate(List<QueryPrivilegeL2Cate> l2Cate) {
        L2Cate = l2Cate;
    }

    @Override
    public String toString() {
        return "QueryPrivilegeCate{" +
                "L1Name='" + L1Name + '\'' +
                ", L1Code='" + L1Code + '\'' +
                ", L2Cate=" + L2Cate +
                '}';
    }
}
