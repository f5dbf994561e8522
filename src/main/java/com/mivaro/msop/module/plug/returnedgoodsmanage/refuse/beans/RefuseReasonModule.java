package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.beans;

import java.io.Serializable;

/**
 * One refuse reason: display text plus its code. Serializable, so any field type added here must
 * be serializable too.
 */
public class RefuseReasonModule implements Serializable
{
    private String rejectReason;
    
    private String rejectReasonCode;
    
    public String getRejectReason()
    {
        return rejectReason;
    }
    
    public String getRejectReasonCode()
    {
        return rejectReasonCode;
    }
    
    public void setRejectReason(String rejectReason)
    {
        this.rejectReason = rejectReason;
    }
    
    public void setRejectReasonCode(String rejectReasonCode)
    {
        this.rejectReasonCode = rejectReasonCode;
    }
    
    @Override
    public String toString()
    {
        return "RefuseReasonModule{" + "rejectReasonCode='" + rejectReasonCode + '\'' + ", rejectReason='"
            + rejectReason + '\'' + '}';
    }
}
