/*
 * The parsed result of the return-address query: the address rows plus an error code and message.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model;

import java.io.Serializable;
import java.util.List;

public class ReturnGoodsAddressModel implements Serializable {
    private List<ReturnAddressDTO> addressList;
    /**
     * The activity treats any non-null value here as a failed load, even an empty string, and does
     * not look at error_msg.
     */
    private String error_code;
    private String error_msg;

    public List<ReturnAddressDTO> getAddressList() {
        return addressList;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setAddressList(List<ReturnAddressDTO> addressList) {
        this.addressList = addressList;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
