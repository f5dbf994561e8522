/*
 * Middle layer of the clear-message nesting: a ClearMsgBody and an ErrorEntity, both built by the
 * constructor. Unlike the bind-phone and verify-code contents, it has no Head field.
 */
package com.mivaro.msop.entity.clearmsg;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class ClearMsgContent implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private ClearMsgBody sn_body;
    private ErrorEntity sn_error;

    /**
     * Creating both parts here lets getSn_body().getUpdateMessage() run on a fresh instance.
     */
    public ClearMsgContent() {
        super();
        this.sn_body = new ClearMsgBody();
        this.sn_error = new ErrorEntity();
    }
    public ClearMsgBody getSn_body() {
        return sn_body;
    }
    public ErrorEntity getSn_error() {
        return sn_error;
    }
    /**
     * @param sn_body the sn_body to set
     */
    public void setSn_body(ClearMsgBody sn_body) {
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
        return "EditmenuyContent [sn_body=" + sn_body + ", sn_error="
                + sn_error + "]";
    }

}
