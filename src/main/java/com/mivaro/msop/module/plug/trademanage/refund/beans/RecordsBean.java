/*
 * Carries one after-sales service record as parsed text fields plus an optional list of picture
 * entries, so the refund screens can show who acted, when, why and for how much.
 * RefundRecordImgAdapter reads three parts of it: the picture list for thumbnail and full-size
 * tiles, the cover image to decide whether a video tile exists, and the video URL to play.
 * Everything is Serializable, the nested picture entry included, so Java serialization can write a
 * record out whole.
 */
package com.mivaro.msop.module.plug.trademanage.refund.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 售后服务记录
 */
public class RecordsBean implements Serializable {
    private String atlastdesc;         //最晚处理时间
    private String channelWebId;       //售后发起渠道
    /**
     * A non-null value here is enough on its own to add the video tile in RefundRecordImgAdapter,
     * whether or not videourl is set.
     */
    private String coverimage;         //售后视频封面
    private String dutyopt;            //责任分配
    /**
     * May be null, which the adapter treats as no pictures; list order fixes each picture's tile
     * position and its index in the browser.
     */
    private List<RecordPicUrlEntity> imageurllist;     //售后记录的图片数组
    private String msg;                //售后记录描述的信息
    private String operatedesc;        //操作人员
    private String operatedescT;       //加密后的操作人员
    private String operatereason;      //操作理由
    private String operatetime;        //操作时间
    private String operatordesc;       //操作人信息描述
    private String recordRole;         //记录方
    private String returnaddress;      //寄回地址
    private String returnaddressT;     //加密后的寄回地址
    private String returndesc;         //退款说明
    private String returnmoney;        //退款金额
    private String returnnum;          //退款数量
    private String returnreason;       //退货原因
    private String videourl;           //售后视频链接

    /**
     * A non-static inner class, so each entry holds a hidden reference to its enclosing
     * RecordsBean, and serializing an entry also writes that record; an entry can only be created
     * through an existing RecordsBean instance.
     */
    public class RecordPicUrlEntity implements Serializable{
        /**
         * Reduced-size image, used for the thumbnail tiles.
         */
        private String imageurlshrink;
        /**
         * Full-size image, to which the picture browser appends a from=mobile query.
         */
        private String url;

        public String getImageurlshrink() {
            return imageurlshrink;
        }

        public String getUrl() {
            return url;
        }

        public void setImageurlshrink(String imageurlshrink) {
            this.imageurlshrink = imageurlshrink;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getAtlastdesc() {
        return atlastdesc;
    }

    public String getChannelWebId() {
        return channelWebId;
    }


    public String getCoverimage() {
        return coverimage;
    }

    public String getDutyopt() {
        return dutyopt;
    }

    public List<RecordPicUrlEntity> getImageurllist() {
        return imageurllist;
    }

    public String getMsg() {
        return msg;
    }

    public String getOperatedesc() {
        return operatedesc;
    }

    public String getOperatedescT() {
        return operatedescT;
    }

    public String getOperatereason() {
        return operatereason;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public String getOperatordesc() {
        return operatordesc;
    }

    public String getRecordRole() {
        return recordRole;
    }

    /**
     * The accessor names capitalize "Address", while the field is returnaddress.
     */
    public String getReturnAddress() {
        return returnaddress;
    }

    public String getReturnAddressT() {
        return returnaddressT;
    }

    public String getReturndesc() {
        return returndesc;
    }

    public String getReturnmoney() {
        return returnmoney;
    }

    public String getReturnnum() {
        return returnnum;
    }

    public String getReturnreason() {
        return returnreason;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setAtlastdesc(String atlastdesc) {
        this.atlastdesc = atlastdesc;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setCoverimage(String coverimage) {
        this.coverimage = coverimage;
    }

    public void setDutyopt(String dutyopt) {
        this.dutyopt = dutyopt;
    }

    public void setImageurllist(List<RecordPicUrlEntity> imageurllist) {
        this.imageurllist = imageurllist;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOperatedesc(String operatedesc) {
        this.operatedesc = operatedesc;
    }

    public void setOperatedescT(String operatedescT) {
        this.operatedescT = operatedescT;
    }

    public void setOperatereason(String operatereason) {
        this.operatereason = operatereason;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public void setOperatordesc(String operatordesc) {
        this.operatordesc = operatordesc;
    }

    public void setRecordRole(String recordRole) {
        this.recordRole = recordRole;
    }

    public void setReturnAddress(String returnaddress) {
        this.returnaddress = returnaddress;
    }

    /**
     * Spelled setReturnaddressT, unlike getReturnAddressT; callers must use each name exactly as
     * written.
     */
    public void setReturnaddressT(String returnaddressT) {
        this.returnaddressT = returnaddressT;
    }

    public void setReturndesc(String returndesc) {
        this.returndesc = returndesc;
    }

    public void setReturnmoney(String returnmoney) {
        this.returnmoney = returnmoney;
    }

    public void setReturnnum(String returnnum) {
        this.returnnum = returnnum;
    }

    public void setReturnreason(String returnreason) {
        this.returnreason = returnreason;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
