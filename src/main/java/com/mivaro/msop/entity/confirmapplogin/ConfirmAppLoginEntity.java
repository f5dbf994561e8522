/*
 * Outermost ConfirmAppLogin wrapper. Constructing it builds ConfirmAppLoginContent and, through
 * that constructor, the body, data and error objects below it.
 */
package com.mivaro.msop.entity.confirmapplogin;

import java.io.Serializable;

public class ConfirmAppLoginEntity implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private ConfirmAppLoginContent sn_responseContent;

    public ConfirmAppLoginEntity() {
        super();
        this.sn_responseContent = new ConfirmAppLoginContent();
    }
    public ConfirmAppLoginContent getSn_responseContent() {
        return sn_responseContent;
    }
    /**
     * @param sn_responseContent the sn_responseContent to set
     */
    public void setSn_responseContent(ConfirmAppLoginContent sn_responseContent) {
        // Replacing the content discards the default tree built by the constructor, including its
        // ErrorEntity.
        this.sn_responseContent = sn_responseContent;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ConfirmAppLoginEntity{" +
                "sn_responseContent=" + sn_responseContent +
                '}';
    }
}
