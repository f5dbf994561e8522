/*
 * Platform fee query response model; platformFee starts as an empty platformUseResult, so
 * getPlatformFee is non-null unless setPlatformFee is given null.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * Description: 平台使用费 实体
 */

public class platformUse extends AcBaseResultBean {

    private platformUseResult platformFee = new platformUseResult();

    public platformUseResult getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(platformUseResult platformFee) {
        this.platformFee = platformFee;
    }
}
