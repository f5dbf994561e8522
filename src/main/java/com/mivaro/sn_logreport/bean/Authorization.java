/*
 * Carries the authorization details for a log upload as read-only values: the class has no setters
 * and no constructor logic, so nothing in it assigns its fields, and getters expose eight of the
 * ten.
 */
package com.mivaro.sn_logreport.bean;

/**
 * 日志上传的鉴权信息
 */
public class Authorization {
    private String authorization;
    /**
     * Times are kept as strings; the class does no parsing and does not compare expireTime with
     * currentTime.
     */
    private String expireTime;
    private String filerAddress;
    private String currentTime;
    private boolean fileExist;
    private String lastModified;
    private String signature;
    private String accessId;
    private String accountName;
    private String bucketName;

    public String getAccessId() {
        return accessId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFilerAddress() {
        return filerAddress;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Lists all ten fields, including fileExist and lastModified, which have no getter, so this is
     * the only way the class exposes those two values.
     */
    @Override
    public String toString() {
        return "Authorization{" +
                "authorization='" + authorization + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", filerAddress='" + filerAddress + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", fileExist=" + fileExist +
                ", lastModified='" + lastModified + '\'' +
                ", signature='" + signature + '\'' +
                ", accessId='" + accessId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", bucketName='" + bucketName + '\'' +
                '}';
    }
}
