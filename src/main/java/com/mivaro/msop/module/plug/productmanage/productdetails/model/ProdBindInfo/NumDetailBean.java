/*
 * Holds one entry of a NumberDetailModel's groupIdList: the group id and its count. The count is
 * kept as text rather than as a number, and both fields are null until set.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo;

import java.io.Serializable;

public class NumDetailBean implements Serializable {

    private String groupId;
    // 可用号码数
    private String usefulNumCount;

    public String getGroupId() {
        return groupId;
    }

    public String getUsefulNumCount() {
        return usefulNumCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUsefulNumCount(String usefulNumCount) {
        this.usefulNumCount = usefulNumCount;
    }
}
