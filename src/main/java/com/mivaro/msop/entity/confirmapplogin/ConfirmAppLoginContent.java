/*
 * Middle layer of the ConfirmAppLogin nesting: a ConfirmAppLoginBody and an ErrorEntity, both
 * built by the constructor and wrapped in turn by ConfirmAppLoginEntity.
 */
package com.mivaro.msop.entity.confirmapplogin;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class ConfirmAppLoginContent implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private ConfirmAppLoginBody sn_body;
    private ErrorEntity sn_error;

    /**
     * Creating both parts here lets getSn_body().getConfirmAppLogin() run on a fresh instance
     * without null checks.
     */
    public ConfirmAppLoginContent() {
        super();
        this.sn_body = new ConfirmAppLoginBody();
        this.sn_error = new ErrorEntity();
    }
    public ConfirmAppLoginBody getSn_body() {
        return sn_body;
    }
    public ErrorEntity getSn_error() {
        return sn_error;
    }
    /**
     * @param sn_body the sn_body to set
     */
    public void setSn_body(ConfirmAppLoginBody sn_body) {
        this.sn_body = sn_body;
    }
    /**
     * @param sn_error the sn_error to set
     */
    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A null part prints as sn_body=null or sn_error=null.
        return "ConfirmAppLoginContent{" +
                "sn_body=" + sn_body +
                ", sn_error=" + sn_error +
                '}';
    }

}
