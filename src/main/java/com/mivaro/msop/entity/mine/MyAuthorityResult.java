/*
 * Serializable top level of the authority response, pairing a returnFlag string with a list of
 * MyAuthorityTrunkListModel groups. Both start null and are only filled through their setters.
 */
package com.mivaro.msop.entity.mine;

import java.io.Serializable;
import java.util.List;

public class MyAuthorityResult implements Serializable {
    private List<MyAuthorityTrunkListModel> list;
    private String returnFlag;

    public List<MyAuthorityTrunkListModel> getList() {
        return list;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setList(List<MyAuthorityTrunkListModel> list) {
        this.list = list;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Prints returnFlag first and then the list, which prints each group and, through it, every
     * leaf entry.
     */
    @Override
    public String toString() {
        return "MyAuthorityResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", list=" + list +
                '}';
    }
}
