/*
 * Groups a BindPhone body, a Head and an ErrorEntity, building all three in the constructor, and
 * sits between BindPhoneEntity and BindPhone in the nesting.
 */
package com.mivaro.msop.entity.bindPhone;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class BindPhoneContent implements Serializable{
    /**
     * Explicit serialization version; Java deserialization rejects a stream whose recorded version
     * differs from this value.
     */
    private static final long serialVersionUID = 1L;
    private BindPhone sn_body;
    private Head sn_head;
    private ErrorEntity sn_error;

    /**
     * Because every field is created here, getSn_body().getGetBindPhone() works on a fresh
     * instance without null checks.
     */
    public BindPhoneContent() {
        super();
        this.sn_body = new BindPhone();
        this.sn_head = new Head();
        this.sn_error = new ErrorEntity();
    }
    public BindPhone getSn_body() {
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
    public void setSn_body(BindPhone sn_body) {
        this.sn_body = sn_body;
    }
    /**
     * @param sn_error the sn_error to set
     */
    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    public void setSn_head(Head sn_head) {
        this.sn_head = sn_head;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each part prints through its own toString.
        return "NoteContent [sn_body=" + sn_body + ", sn_head=" + sn_head
                + ", sn_error=" + sn_error + "]";
    }

}
