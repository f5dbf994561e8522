/*
 * Serializable pair of a second-level category's code and name, held in QueryPrivilegeCate's
 * L2Cate list. Its accessors read and write the fields directly, and toString prints both fields.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model;

import java.io.Serializable;

public class QueryPrivilegeL2Cate implements Serializable {
    private String L2Code;
    private String L2Name;

    public String getL2Code() {
        return L2Code;
    }

    public String getL2Name() {
        return L2Name;
    }

    public void setL2Code(String l2Code) {
        L2Code = l2Code;
    }

    public void setL2Name(String l2Name) {
        L2Name = l2Name;
    }

    @Override
    public String toString() {
        return "QueryPrivilegeL2Cate{" +
                "L2Code='" + L2Code + '\'' +
                ", L2Name='" + L2Name + '\'' +
                '}';
    }
}
