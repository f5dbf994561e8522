/*
 * Wraps the list of core indicator entries for the member profile. SsoCustomerAnalysisDataModel
 * holds one of these as its data field.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

/**
 *
 * @Description:    用于存储会员画像数据
 */

public class SsoCustomerAnalysisDataBody extends SsoMemberShipManageBaseBody {

    /**客流指标数据*/
    private ArrayList<SsoCustomerAnalysisDataSubBody> coreIndicator;

    /**
     * Returns the stored list itself, or null if none was set. A caller's changes to that list
     * show up in this body.
     */
    public ArrayList<SsoCustomerAnalysisDataSubBody> getCoreIndicator() {
        return coreIndicator;
    }

    public void setCoreIndicator(ArrayList<SsoCustomerAnalysisDataSubBody> coreIndicator) {
        this.coreIndicator = coreIndicator;
    }
}
