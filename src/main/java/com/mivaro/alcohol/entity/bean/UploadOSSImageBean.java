package com.mivaro.alcohol.entity.bean;

/**
 * The answer to a photo upload: the stored picture's address.
 */
public class UploadOSSImageBean {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public Data data;

    public static class Data extends AuthStatusData {
        public String imageUrl;
    }
}
