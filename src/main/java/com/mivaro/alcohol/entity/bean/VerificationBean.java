package com.mivaro.alcohol.entity.bean;

/**
 * The answer to a write-off or an ID-card check.
 */
public class VerificationBean {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public AuthStatusData data;
}
