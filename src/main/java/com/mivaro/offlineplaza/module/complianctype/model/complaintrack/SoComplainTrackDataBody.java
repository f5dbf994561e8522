/*
 * Holds one entry of a complaint's tracking history as plain strings: status, reason, arbitration
 * outcome, feedback text and image address, and the operation performed with its time.
 * SoComplainTrackListBody collects these entries in its recordInfos list. Each field is null until
 * its setter runs, and no value is validated, trimmed or converted.
 */
package com.mivaro.offlineplaza.module.complianctype.model.complaintrack;

import java.io.Serializable;

public class SoComplainTrackDataBody implements Serializable {
    private String arbitrateResult; // 仲裁结果
    private String complainReason;  // 投诉原因
    private String complainStatus;  // 投诉状态
    private String explains;  // 跟踪反馈描述
    /**
     * Kept exactly as set; nothing here checks that it is a usable address.
     */
    private String imgeUrl;  // 跟踪反馈图片
    private String operateDesc;  // 操作描述
    /**
     * Kept as text. Any parsing, ordering or formatting of the time has to happen wherever the
     * value is read.
     */
    private String operateTime;  // 操作时间

    public String getArbitrateResult() {
        return arbitrateResult;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public String getExplains() {
        return explains;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setArbitrateResult(String arbitrateResult) {
        this.arbitrateResult = arbitrateResult;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public void setImgeUrl(String imgeUrl) {
        this.imgeUrl = imgeUrl;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
