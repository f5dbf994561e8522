package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Response type of QueryRefuseReasonsTask: a status flag, error code and message, and the list of
 * refuse reasons.
 */
public class RefuseReasonWrapperModule implements Serializable
{
    private String returnFlag;
    
    private String errorCode;
    
    private String errorMsg;
    
    private List<RefuseReasonModule> rejectReasonList;
    
    public String getErrorCode()
    {
        return errorCode;
    }
    
    public String getErrorMsg()
    {
        return errorMsg;
    }
    
    /**
     * Returns the field as set and is never defaulted, so this may be null when the response
     * carries no list; check before iterating.
     */
    public List<RefuseReasonModule> getRejectReasonList()
    {
        return rejectReasonList;
    }
    
    public String getReturnFlag()
    {
        return returnFlag;
    }
    
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    
    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }
    
    public void setRejectReasonList(List<RefuseReasonModule> rejectReasonList)
    {
        this.rejectReasonList = rejectReasonList;
    }
    
    public void setReturnFlag(String returnFlag)
    {
        this.returnFlag = returnFlag;
    }
    
    @Override
    public String toString()
    {
        // The list prints through each RefuseReasonModule.toString.
        return "RefuseReasonWrapperModule{" + "returnFlag='" + returnFlag + '\'' + ", errorCode='" + errorCode + '\''
            + ", errorMsg='" + errorMsg + '\'' + ", rejectReasonList=" + rejectReasonList + '}';
    }
}
