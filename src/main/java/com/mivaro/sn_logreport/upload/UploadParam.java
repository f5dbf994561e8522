/*
 * Holds the values for one feedback report and is filled through the nested Builder, which can
 * also start from an existing instance to change a single field. The String fields have no
 * getters: PostFeedbackDataNet reads them by reflection and matches each field name to a request
 * key. Renaming a field therefore makes its value ignored, and the default is sent instead.
 * UploadTask reads fileList through getFileList to add extra files to the log archive.
 */
package com.mivaro.sn_logreport.upload;

import java.util.List;

/**
 * 反馈信息上报参数，String 类型字段按字段名填入上报接口的同名参数
 */
public class UploadParam {
    private String appVersion;
    private String clientType;
    private String contact;
    private String context;
    private String dataType;
    private String deviceId;
    private String errorCode;
    private String errorContent;
    private String errorType;
    private String netEnv;
    private String phoneNo;
    private String playId;
    private String terminal;
    private String userEnv;
    private String username;
    private String vip;
    /**
     * UploadTask replaces this with the link to the uploaded archive before the report is sent.
     */
    private String filePath;
    /**
     * There is no request key named remark, so the Builder carries this value but
     * PostFeedbackDataNet never sends it.
     */
    private String remark;
    /**
     * Paths of extra files to zip with the logs; this field is not a String, so it never becomes a
     * request field.
     */
    private List<String> fileList;

    /**
     * Returns the stored list reference, which may be null; UploadTask checks for that before
     * iterating.
     */
    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Mutable builder whose setters return this for chaining. Fields left unset stay null, and
     * null values later fall back to the request defaults.
     */
    public static final class Builder {
        private String appVersion;
        private String clientType;
        private String contact;
        private String context;
        private String dataType;
        private String deviceId;
        private String errorCode;
        private String errorContent;
        private String errorType;
        private String netEnv;
        private String phoneNo;
        private String playId;

        private String terminal;
        private String userEnv;
        private String username;
        private String vip;
        private String filePath;
        private String remark;
        private List<String> fileList;

        public Builder() {
        }

        /**
         * Copies all 19 fields from data. A null data gives an empty builder, so UploadTask can
         * copy a null param and still build a report.
         */
        public Builder(UploadParam data) {
            if (data == null) return;
            setAppVersion(data.appVersion);
            setClientType(data.clientType);
            setContact(data.contact);
            setContext(data.context);
            setDataType(data.dataType);
            setDeviceId(data.deviceId);
            setErrorCode(data.errorCode);
            setErrorContent(data.errorContent);
            setErrorType(data.errorType);
            setNetEnv(data.netEnv);
            setPhoneNo(data.phoneNo);
            setPlayId(data.playId);
            terminal(data.terminal);
            setUserEnv(data.userEnv);
            setUsername(data.username);
            setVip(data.vip);

            setFilePath(data.filePath);
            setRemark(data.remark);
            // The list reference is shared, not copied, so later changes to that list show in both
            // objects.
            setFileList(data.fileList);

        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setDataType(String dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
            return this;
        }

        public Builder setFileList(List<String> fileList) {
            this.fileList = fileList;
            return this;
        }

        /**
         * Creates a new UploadParam on each call and copies every builder field into it. Later
         * setter calls do not affect instances already built, except through the shared fileList.
         */
        public UploadParam build() {
            UploadParam param = new UploadParam();

            param.appVersion = this.appVersion;
            param.deviceId = this.deviceId;
            param.netEnv = this.netEnv;
            param.context = this.context;
            param.vip = this.vip;

            param.clientType = this.clientType;
            param.phoneNo = this.phoneNo;
            param.userEnv = this.userEnv;
            param.playId = this.playId;
            param.dataType = this.dataType;
            param.filePath = this.filePath;
            param.errorContent = this.errorContent;
            param.errorType = this.errorType;
            param.username = this.username;
            param.terminal = this.terminal;
            param.contact = this.contact;
            param.errorCode = this.errorCode;
            param.remark = this.remark;
            param.fileList = this.fileList;
            return param;
        }

        public Builder setClientType(String clientType) {
            this.clientType = clientType;
            return this;
        }


        public Builder setNetEnv(String netEnv) {
            this.netEnv = netEnv;
            return this;
        }

        /**
         * The argument is stored as playId, the name under which PostFeedbackDataNet sends it.
         */
        public Builder setPlayId(String uid) {
            this.playId = uid;
            return this;
        }

        /**
         * Sent as text; when this is left unset or empty, the request sends "false".
         */
        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorContent(String errorContent) {
            this.errorContent = errorContent;
            return this;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setContact(String contact) {
            this.contact = contact;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setContext(String context) {
            this.context = context;
            return this;
        }

        public Builder setUserEnv(String userEnv) {
            this.userEnv = userEnv;
            return this;
        }

        /**
         * When left unset or empty, the request sends "/".
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * When left unset or empty, the request sends "debug".
         */
        public Builder terminal(String terminal) {
            this.terminal = terminal;
            return this;
        }
    }
}
