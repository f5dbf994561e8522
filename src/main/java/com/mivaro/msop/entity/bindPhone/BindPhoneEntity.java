/*
 * Outermost layer of the bind-phone nesting. Constructing it also constructs BindPhoneContent and,
 * through that constructor, the body, head and error objects beneath it.
 */
package com.mivaro.msop.entity.bindPhone;

import java.io.Serializable;

public class BindPhoneEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private BindPhoneContent sn_responseContent;

    public BindPhoneEntity() {
        super();
        this.sn_responseContent = new BindPhoneContent();
    }
    public BindPhoneContent getSn_responseContent() {
        return sn_responseContent;
    }
    /**
     * @param sn_responseContent the sn_responseContent to set
     */
    public void setSn_responseContent(BindPhoneContent sn_responseContent) {
        // Setting a new content replaces the whole tree below, including the default objects built
        // by the constructor.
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
