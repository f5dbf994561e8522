/*
 * Pairs a TrustPhoneBody with an ErrorEntity as the content of the trusted-phone response. Both
 * start as new objects, so a reader can go from getSn_body to the device list without null checks,
 * unless a setter stored null.
 */
package com.mivaro.msop.entity.trusthhone;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

/**
 * 可信手机内容
 */

public class TrustPhoneContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private TrustPhoneBody sn_body = new TrustPhoneBody();
    private ErrorEntity sn_error = new ErrorEntity();

    public TrustPhoneBody getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(TrustPhoneBody sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        return "TrustPhoneContent{" +
                "sn_body=" + sn_body +
                ", sn_error=" + sn_error +
                '}';
    }
}
