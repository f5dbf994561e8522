/*
 * Outermost clear-message wrapper. Constructing it builds ClearMsgContent and, through that
 * constructor, the ClearMsgBody, ClearMsgData and ErrorEntity below it.
 */
package com.mivaro.msop.entity.clearmsg;

import java.io.Serializable;

public class ClearMsgEntity implements Serializable{
    /**
     * Explicit serialization version; deserialization rejects streams recorded with a different
     * value.
     */
    private static final long serialVersionUID = 1L;
    private ClearMsgContent sn_responseContent;

    public ClearMsgEntity() {
        super();
        this.sn_responseContent = new ClearMsgContent();
    }
    public ClearMsgContent getSn_responseContent() {
        return sn_responseContent;
    }
    /**
     * @param sn_responseContent the sn_responseContent to set
     */
    public void setSn_responseContent(ClearMsgContent sn_responseContent) {
        // Replacing the content discards the whole default tree built in the constructor.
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
