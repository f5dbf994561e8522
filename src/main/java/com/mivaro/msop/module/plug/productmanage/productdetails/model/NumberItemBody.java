/*
 * Holds a group id and a group number as two Strings with plain accessors; the number is not
 * parsed or range-checked here.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;

public class NumberItemBody implements Serializable {
    private String groupId;
    private String groupNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }
}
