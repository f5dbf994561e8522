/*
 * Outermost verify-code wrapper. Constructing it builds CheckVerifyCodeContent and, through that
 * constructor, the body, head and error objects below it.
 */
package com.mivaro.msop.entity.checkVerifycode;

import java.io.Serializable;

public class CheckVerifyCodeEntity implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private CheckVerifyCodeContent sn_responseContent;

    public CheckVerifyCodeEntity() {
        super();
        this.sn_responseContent = new CheckVerifyCodeContent();
    }
    public CheckVerifyCodeContent getSn_responseContent() {
        return sn_responseContent;
    }
    /**
     * @param sn_responseContent the sn_responseContent to set
     */
    public void setSn_responseContent(CheckVerifyCodeContent sn_responseContent) {
        // Replacing the content discards the defaults built in the constructor.
        this.sn_responseContent = sn_responseContent;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
                + "]";
    }

}
