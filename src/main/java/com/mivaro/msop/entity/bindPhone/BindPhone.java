/*
 * Holds one BindPhoneData, created in the constructor, as the body layer that BindPhoneContent
 * wraps.
 */
package com.mivaro.msop.entity.bindPhone;

import java.io.Serializable;

public class BindPhone implements Serializable{
    private static final long serialVersionUID = 1L;
    private BindPhoneData getBindPhone;

    public BindPhone() {
        super();
        this.getBindPhone = new BindPhoneData();
    }
    /**
     * Accessor names come from the field, giving a bean property named getBindPhone.
     */
    public BindPhoneData getGetBindPhone() {
        return getBindPhone;
    }
    /**
     * @param getBindPhone the getBindPhone to set
     */
    public void setGetBindPhone(BindPhoneData getBindPhone) {
        // Null is accepted and later printed as getBindPhone=null.
        this.getBindPhone = getBindPhone;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "BindPhone [getBindPhone=" + getBindPhone +  "]";
    }

}
