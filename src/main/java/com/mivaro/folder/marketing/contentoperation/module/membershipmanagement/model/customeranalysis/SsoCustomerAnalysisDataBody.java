/*
 * Wraps a list of SsoCustomerAnalysisDataSubBody core-indicator entries and is the type that
 * SsoCustomerAnalysisDataModel reads from the JSON key memCore.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

public class SsoCustomerAnalysisDataBody extends SsoMemberShipManageBaseBody {
    private ArrayList<SsoCustomerAnalysisDataSubBody> coreIndicator;

    public ArrayList<SsoCustomerAnalysisDataSubBody> getCoreIndicator() {
        return coreIndicator;
    }

    /**
     * Keeps the caller's ArrayList reference without copying it.
     */
    public void setCoreIndicator(ArrayList<SsoCustomerAnalysisDataSubBody> coreIndicator) {
        this.coreIndicator = coreIndicator;
    }
}
