/*
 * Top-level member profile reply. Its single field, data, is mapped to the JSON key "memCore" by
 * the Gson SerializedName annotation, so the Java name and the wire name differ.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.google.gson.annotations.SerializedName;

/**
 *
 * @Description:    用于存储会员画像数据
 */

public class SsoCustomerAnalysisDataModel extends SsoMemberShipManageBaseBody {

    /**核心数据*/
    @SerializedName("memCore")
    private SsoCustomerAnalysisDataBody data;

    /**
     * Returns null when the memCore key was absent or never set.
     */
    public SsoCustomerAnalysisDataBody getData() {
        return data;
    }

    public void setData(SsoCustomerAnalysisDataBody data) {
        this.data = data;
    }
}
