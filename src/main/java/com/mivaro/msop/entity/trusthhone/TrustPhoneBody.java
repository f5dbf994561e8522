/*
 * Body of the trusted-phone response, holding the list of TrustPhoneData under queryTrustDevice.
 * The list starts as an empty ArrayList, and getQueryTrustDevice hands out that same list, so
 * changes a caller makes to it show up here.
 */
package com.mivaro.msop.entity.trusthhone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *可信手机列表对象
 */

public class TrustPhoneBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<TrustPhoneData> queryTrustDevice = new ArrayList<>();

    public List<TrustPhoneData> getQueryTrustDevice() {
        return queryTrustDevice;
    }

    public void setQueryTrustDevice(List<TrustPhoneData> queryTrustDevice) {
        this.queryTrustDevice = queryTrustDevice;
    }

    @Override
    public String toString() {
        return "TrustPhoneBody{" +
                "queryTrustDevice=" + queryTrustDevice +
                '}';
    }
}
