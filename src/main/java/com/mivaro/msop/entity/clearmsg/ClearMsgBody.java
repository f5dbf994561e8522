/*
 * Body layer of the clear-message nesting, holding one ClearMsgData in a field named
 * updateMessage. The constructor creates it, so a new body never starts null.
 */
package com.mivaro.msop.entity.clearmsg;

import java.io.Serializable;

public class ClearMsgBody implements Serializable{
    private static final long serialVersionUID = 1L;
    private ClearMsgData updateMessage;

    public ClearMsgBody() {
        super();
        this.updateMessage = new ClearMsgData();
    }
    public ClearMsgData getUpdateMessage() {
        return updateMessage;
    }
    /**
     * @param updateMessage the updateMessage to set
     */
    public void setUpdateMessage(ClearMsgData updateMessage) {
        // Null is accepted and then printed as updateMessage=null.
        this.updateMessage = updateMessage;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ClearMsgBody [updateMessage=" + updateMessage + "]";
    }


}
