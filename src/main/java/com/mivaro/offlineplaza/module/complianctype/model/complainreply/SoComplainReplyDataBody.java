package com.mivaro.offlineplaza.module.complianctype.model.complainreply;

import java.io.Serializable;

/**
 * The complaint part of the answer to a reply: its own flag.
 */
public class SoComplainReplyDataBody implements Serializable {
    private String returnFlag;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
