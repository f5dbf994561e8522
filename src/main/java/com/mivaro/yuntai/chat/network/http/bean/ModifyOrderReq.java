/*
 * Request holder for an order change. It combines caller identity strings with an address record
 * and an order record whose types come from ModifyOrderEntity. It stores references only: the
 * nested objects are the same instances the caller passed in, so later changes to them show in
 * this request. Nothing here fills in defaults or validates.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import com.mivaro.yuntai.chat.model.ModifyOrderEntity;

public class ModifyOrderReq {
    private String companyId;
    private String custNum;
    private String merchantCode;
    /**
     * Uses a nested type from ModifyOrderEntity, and is null when no new address is set.
     */
    private ModifyOrderEntity.NewAddressInfo newAddressInfo;
    private ModifyOrderEntity.OrderInfo orderInfo;
    /**
     * A free-form string; this class defines and checks no values for it.
     */
    private String reqType;
    private String userAccount;
    private String userId;
    private String uuid;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public ModifyOrderEntity.NewAddressInfo getNewAddressInfo() {
        return newAddressInfo;
    }

    public void setNewAddressInfo(ModifyOrderEntity.NewAddressInfo newAddressInfo) {
        this.newAddressInfo = newAddressInfo;
    }

    public ModifyOrderEntity.OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ModifyOrderEntity.OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
