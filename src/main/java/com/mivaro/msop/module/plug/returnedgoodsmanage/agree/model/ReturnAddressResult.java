/*
 * Pairs an error code string with a list of ReturnAddressEntity entries; both stay null until set,
 * so a caller must handle a null list as well as an empty one.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model;

import java.io.Serializable;
import java.util.List;

public class ReturnAddressResult implements Serializable {
    private String error_code;
    private List<ReturnAddressEntity> addressList;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<ReturnAddressEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<ReturnAddressEntity> addressList) {
        this.addressList = addressList;
    }
}
