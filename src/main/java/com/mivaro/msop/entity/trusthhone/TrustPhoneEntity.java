/*
 * Outermost layer of the trusted-phone response. The path to the devices is getSn_responseContent,
 * then getSn_body, then getQueryTrustDevice, and each step is non-null by default because every
 * level creates its child eagerly, unless a setter replaced it.
 */
package com.mivaro.msop.entity.trusthhone;

import java.io.Serializable;

/**
 * 请求结果对象
 */

public class TrustPhoneEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private TrustPhoneContent sn_responseContent = new TrustPhoneContent();

    public TrustPhoneContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(TrustPhoneContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "TrustPhoneEntity{" +
                "sn_responseContent=" + sn_responseContent +
                '}';
    }
}
