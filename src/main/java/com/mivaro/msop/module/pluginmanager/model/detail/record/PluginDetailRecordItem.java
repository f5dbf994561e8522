/*
 * Holds one order record as three strings: its creation time, the quantity ordered and the
 * account.
 */
package com.mivaro.msop.module.pluginmanager.model.detail.record;

import java.io.Serializable;

public class PluginDetailRecordItem implements Serializable {

    private String createTime;
    /**
     * The quantity is text, so it must be parsed before summing: as strings, "2" + "3" gives "23"
     * rather than 5.
     */
    private String orderQuantity;
    private String userAccount;

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
