/*
 * Holds the outcome of a login attempt: success and verification-code flags, error and response
 * codes and messages, remainTimes, role type and a snapshot id. Fields are read and written only
 * through plain accessors, and toString prints all nine.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

public class LoginEntity implements Serializable
{
    /**
     * Fixed at 1L; changing it breaks reading objects serialized with the old value.
     */
    private static final long serialVersionUID = 1L;
    private String tgtTimeoutOrKickoff;
    private String errorCode;
    private String res_message;
    /**
     * Held as text, so a caller must parse it before any numeric comparison and handle null or
     * non-numeric values.
     */
    private String remainTimes;
    //定义是否需要验证码
    private boolean needVerifyCode;
    /**
     * The underscore names res_code and res_message are kept as is, so with default Gson field
     * naming they match keys of the same spelling.
     */
    private String res_code;
    //定义登录是否成功
    private boolean success;
    private String roleType;
    private String snapshotId;
    
    public String getTgtTimeoutOrKickoff()
    {
        return tgtTimeoutOrKickoff;
    }
    
    public void setTgtTimeoutOrKickoff(String tgtTimeoutOrKickoff)
    {
        this.tgtTimeoutOrKickoff = tgtTimeoutOrKickoff;
    }
    
    public String getErrorCode()
    {
        return errorCode;
    }
    
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    
    public String getRes_message()
    {
        return res_message;
    }
    
    public void setRes_message(String res_message)
    {
        this.res_message = res_message;
    }
    
    public String getRemainTimes()
    {
        return remainTimes;
    }
    
    public void setRemainTimes(String remainTimes)
    {
        this.remainTimes = remainTimes;
    }
    
    /**
     * Returns false when the field was never set, because a primitive boolean defaults to false.
     */
    public boolean getNeedVerifyCode()
    {
        return needVerifyCode;
    }
    
    public void setNeedVerifyCode(boolean needVerifyCode)
    {
        this.needVerifyCode = needVerifyCode;
    }
    
    public String getRes_code()
    {
        return res_code;
    }
    
    public void setRes_code(String res_code)
    {
        this.res_code = res_code;
    }
    
    /**
     * Same default applies: an unset success reads as false, indistinguishable from an explicit
     * failure.
     */
    public boolean getSuccess()
    {
        return success;
    }
    
    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    @Override
    public String toString() {
        // Starts with errorCode ahead of tgtTimeoutOrKickoff, so the printed order differs from
        // field order.
        return "LoginEntity [errorCode=" + errorCode + ", tgtTimeoutOrKickoff=" + tgtTimeoutOrKickoff
                + ", res_message=" + res_message + ", remainTimes=" + remainTimes + ", needVerifyCode="
                + needVerifyCode + ", res_code=" + res_code + ", success=" + success + ", roleType=" + roleType
                + ", snapshotId=" + snapshotId + "]";
    }

}
