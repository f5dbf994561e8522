package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.shopmemberdata;

import java.io.Serializable;

/**
 * Request body of the shop member figures (Gson writes it by field name).
 */
public class SsoShopMemberDataRequestBody implements Serializable {
    /** The period the member, fan and guest figures are asked for (the screen's date type). */
    private String dateType;

    public SsoShopMemberDataRequestBody(String dateType) {
        this.dateType = dateType;
    }
}
