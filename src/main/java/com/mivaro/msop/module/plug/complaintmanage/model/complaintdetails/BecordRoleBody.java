/*
 * Holds one record entry of a complaint's details: who made it, when it was made, its text and
 * description, arbitration fields, and image and video references. Getters and setters read and
 * write the fields directly, with no checks. Only the image list starts non-null, as an empty
 * list. ComplaintdetailsModel keeps a list of these under records.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服数据
 */
public class BecordRoleBody implements Serializable {
    private String arbitrageDesc;//裁决说明
    private String arbitrateParty1;//裁决方1
    private String arbitrateResult1;//裁决结果1
    private String channelWebId;
    private String explains;
    private String projectdesc;/***  融合客服               用户描述              维权内容
     非融合客服             记录说明              记录说明*/
    private String recordImg;
    /**
     * Role of the party that made this record, held as plain text with no check against a fixed
     * set of values.
     */
    private String recordRole;/***  客服               商家              用户*/
    private String recordText;/*** 融合客服               调解意见              旺金增译文本
     非 融合客服             记录说明              旺金增译文本*/
    private String recordTime;
    private String coverImage;
    private String videoUrl;


    /**
     * Starts empty, so callers can iterate without a null check unless setRecordImgList is given
     * null.
     */
    private List<RecordImgListBody> recordImgList = new ArrayList<RecordImgListBody>();//凭证列表

    public String getArbitrageDesc() {
        return arbitrageDesc;
    }

    public String getArbitrateParty1() {
        return arbitrateParty1;
    }

    public String getArbitrateResult1() {
        return arbitrateResult1;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getExplains() {
        return explains;
    }

    public String getProjectdesc() {
        return projectdesc;
    }

    public String getRecordImg() {
        return recordImg;
    }

    public List<RecordImgListBody> getRecordImgList() {
        return recordImgList;
    }

    public String getRecordRole() {
        return recordRole;
    }

    public String getRecordText() {
        return recordText;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setArbitrageDesc(String arbitrageDesc) {
        this.arbitrageDesc = arbitrageDesc;
    }

    public void setArbitrateParty1(String arbitrateParty1) {
        this.arbitrateParty1 = arbitrateParty1;
    }

    public void setArbitrateResult1(String arbitrateResult1) {
        this.arbitrateResult1 = arbitrateResult1;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public void setProjectdesc(String projectdesc) {
        this.projectdesc = projectdesc;
    }

    public void setRecordImg(String recordImg) {
        this.recordImg = recordImg;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show up here
     * too.
     */
    public void setRecordImgList(List<RecordImgListBody> recordImgList) {
        this.recordImgList = recordImgList;
    }

    public void setRecordRole(String recordRole) {
        this.recordRole = recordRole;
    }

    public void setRecordText(String recordText) {
        this.recordText = recordText;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Prints seven of the thirteen fields. arbitrageDesc, arbitrateParty1, channelWebId, explains,
     * coverImage and videoUrl do not appear. The list prints through the toString of each element.
     */
    @Override
    public String toString() {
        return "BecordRoleBody{" +
                "recordRole='" + recordRole + '\'' +
                ", recordTime='" + recordTime + '\'' +
                ", recordText='" + recordText + '\'' +
                ", arbitrateResult1='" + arbitrateResult1 + '\'' +
                ", projectdesc='" + projectdesc + '\'' +
                ", recordImg='" + recordImg + '\'' +
                ", recordImgList=" + recordImgList +
                '}';
    }
}
