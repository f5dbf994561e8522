/*
 * One row of the business-data table: log type, the Info's JSON, and a sessionId column that
 * AbsBizData fills with the whole serialised SysData rather than a bare id. After insertAll,
 * AbsBizData reads getId to copy the row id onto each Info, and uploadStatus holds UPLOAD_BEFORE
 * (0) or UPLOAD_AFTER (1).
 */
package com.mivaro.sastatistics.tools.entity;

/**
 * 业务数据上传、保存类
 */
public class BizDbDataEntity {

    // 对应数据库表字段
    private long id;
    private int logType; //日志类型
    private String logContent;   //日志json内容
    private String sessionId;    //系统数据json
    private int uploadStatus = 0;  //上传状态（0：上传前，1：上传后）

    public BizDbDataEntity(int logType, String logContent, String sessionId){
        this.logType = logType;
        this.logContent = logContent;
        this.sessionId = sessionId;
    }

    /**
     * Leaves every field at its default (id 0, status 0) so the fields can be filled through the
     * setters.
     */
    public BizDbDataEntity() {

    }

    public String getLogContent() {
        return logContent;
    }

    public long getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getLogType() {
        return logType;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Shows only the type and the content; the id, sessionId and status are left out.
     */
    public String describe(){
        StringBuffer sb = new StringBuffer();
        sb.append("logType=");
        sb.append(logType);
        sb.append(",");
        sb.append("logBizContent=");
        sb.append(logContent);
        return sb.toString();
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLogType(int type) {
        this.logType = type;
    }

    public void setUploadStatus(int status) {
        this.uploadStatus = status;
    }
}
