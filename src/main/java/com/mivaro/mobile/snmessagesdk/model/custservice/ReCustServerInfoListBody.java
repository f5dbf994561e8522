/*
 * Carries the CustServiceResult list for CustServiceJsonResult.
 */
package com.mivaro.mobile.snmessagesdk.model.custservice;

import java.util.ArrayList;
import java.util.List;

public class ReCustServerInfoListBody {

    private List<CustServiceResult> reCustServerInfoList;

    public ReCustServerInfoListBody() {
        // Starts empty; the accessors, named with a trailing Lists unlike the field, return and
        // store the list reference itself, so null can be set.
        reCustServerInfoList = new ArrayList<>();
    }

    public List<CustServiceResult> getReCustServerInfoLists() {
        return reCustServerInfoList;
    }

    public void setReCustServerInfoLists(List<CustServiceResult> reCustServerInfoLists) {
        reCustServerInfoList = reCustServerInfoLists;
    }
}
