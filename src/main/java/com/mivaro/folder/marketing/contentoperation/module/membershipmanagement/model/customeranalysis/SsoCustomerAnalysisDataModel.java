/*
 * Response model extending SsoMemberShipManageBaseBody whose only own field, data, is mapped to
 * the JSON key memCore by the Gson annotation, so renaming the Java field leaves that mapping
 * unchanged.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.google.gson.annotations.SerializedName;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

public class SsoCustomerAnalysisDataModel extends SsoMemberShipManageBaseBody {
    @SerializedName("memCore")
    private SsoCustomerAnalysisDataBody data;

    public SsoCustomerAnalysisDataBody getData() {
        return data;
    }

    public void setData(SsoCustomerAnalysisDataBody data) {
        this.data = data;
    }
}
