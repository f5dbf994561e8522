/*
 * Middle layer of the verify-code nesting: a CheckVerifyCodeCode body, a Head and an ErrorEntity,
 * each created by the constructor and wrapped in turn by CheckVerifyCodeEntity.
 */
package com.mivaro.msop.entity.checkVerifycode;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class CheckVerifyCodeContent implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects a stream recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private CheckVerifyCodeCode sn_body;
    private Head sn_head;
    private ErrorEntity sn_error;

    /**
     * Filling all three fields lets getSn_body().getCheckVerifyCode() run on a fresh instance
     * without null checks.
     */
    public CheckVerifyCodeContent() {
        super();
        this.sn_body = new CheckVerifyCodeCode();
        this.sn_head = new Head();
        this.sn_error = new ErrorEntity();
    }
    public CheckVerifyCodeCode getSn_body() {
        return sn_body;
    }
    public ErrorEntity getSn_error() {
        return sn_error;
    }
    public Head getSn_head() {
        return sn_head;
    }
    /**
     * @param sn_body the sn_body to set
     */
    public void setSn_body(CheckVerifyCodeCode sn_body) {
        // Storing null here makes getSn_body return null, so a chained
        // getSn_body().getCheckVerifyCode() then throws NullPointerException.
        this.sn_body = sn_body;
    }
    /**
     * @param sn_error the sn_error to set
     */
    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }
    /**
     * @param sn_head the sn_head to set
     */
    public void setSn_head(Head sn_head) {
        this.sn_head = sn_head;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NoteContent [sn_body=" + sn_body + ", sn_head=" + sn_head
                + ", sn_error=" + sn_error + "]";
    }

}
