/*
 * Body layer of the verify-code nesting, holding one CheckVerifyCodeData that the constructor
 * creates, so the getter is non-null on a new instance.
 */
package com.mivaro.msop.entity.checkVerifycode;

import java.io.Serializable;

public class CheckVerifyCodeCode implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private CheckVerifyCodeData checkVerifyCode;

    public CheckVerifyCodeCode() {
        super();
        this.checkVerifyCode = new CheckVerifyCodeData();
    }
    public CheckVerifyCodeData getCheckVerifyCode() {
        return checkVerifyCode;
    }
    /**
     * @param checkVerifyCode the checkVerifyCode to set
     */
    public void setCheckVerifyCode(CheckVerifyCodeData checkVerifyCode) {
        // Null is accepted and printed as checkVerifyCode=null.
        this.checkVerifyCode = checkVerifyCode;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "CheckVerifyCodeCode [checkVerifyCode=" + checkVerifyCode
                + "]";
    }

}
