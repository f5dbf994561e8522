package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.yzstatisticalinfo;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoYzStatisticalInfoInThreadBody implements Serializable {
    private String staticDate;
    private String targetValue;

    public String getStaticDate() {
        return staticDate;
    }

    public String getTargetValue() {
        return targetValue;
    }
}
