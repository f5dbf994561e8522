/*
 * The reply to a violation-detail query, with one VioDetailBean under vioDetail. The bean holds
 * status fields, codes for the application, product and appeal, and the violation's description
 * and classification. It also holds the appeal text, time limits, display flags and three picture
 * lists. Every scalar is a string with a getter and setter, so codes, counts and times arrive and
 * stay as text. The bean declares more fields than the sample shows, such as applyContent, tel,
 * appealCreateTime and the picture lists, and those stay null unless set.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class VioDisposeDescResult implements Serializable{
    /**
     * vioDetail : {"returnFlag":"success","errorCode":"000","errorMsg":"查询成功","applyCode":"WE-867238","commodityCode":"10242180376","vioTarget":"商品测试名字","vioDes":"违规描述2","vioPunishType":"W11","violationCate":"百货","violationType":"限制类","violationLevel":"V10001","violationBehav":"一般图文描述","appealCode":"A0000001","appealContent":"申诉内容","cacelOutTime":"5","appealOutTime":"2018-04-06 11:08:49","typeButton":"1","recordSource":"0","createTime":"2018-03-30 09:14:09"}
     */

    private VioDetailBean vioDetail;

    /**
     * Null until set, so callers check it before reading any detail field.
     */
    public VioDetailBean getVioDetail() {
        return vioDetail;
    }

    public void setVioDetail(VioDetailBean vioDetail) {
        this.vioDetail = vioDetail;
    }

    /**
     * A static nested class, so it needs no enclosing VioDisposeDescResult and can be built or
     * serialized on its own.
     */
    public static class VioDetailBean implements Serializable {
        /**
         * returnFlag : success
         * errorCode : 000
         * errorMsg : 查询成功
         * applyCode : WE-867238
         * commodityCode : 10242180376
         * vioTarget : 商品测试名字
         * vioDes : 违规描述2
         * vioPunishType : W11
         * violationCate : 百货
         * violationType : 限制类
         * violationLevel : V10001
         * violationBehav : 一般图文描述
         * appealCode : A0000001
         * appealContent : 申诉内容
         * cacelOutTime : 5
         * appealOutTime : 2018-04-06 11:08:49
         * typeButton : 1
         * recordSource : 0
         * createTime : 2018-03-30 09:14:09
         */

        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        /**
         * applyCode holds a code such as "WE-867238". applyContent is absent from the sample and
         * stays null unless set.
         */
        private String applyCode;
        private String applyContent;
        /**
         * Kept as text even though the sample value is all digits, so leading zeros are preserved.
         */
        private String commodityCode;
        private String vioTarget;
        private String vioDes;
        /**
         * These classification codes and names are stored exactly as received; this class does not
         * translate codes such as "W11" into names.
         */
        private String vioPunishType;
        private String violationCate;
        private String violationType;
        private String violationLevel;
        private String violationBehav;
        /**
         * tel is not in the sample and is null unless set.
         */
        private String tel;
        private String appealCode;
        private String appealContent;
        /**
         * appealCreateTime is also absent from the sample, while appealOutTime below arrives as a
         * date-and-time string.
         */
        private String appealCreateTime;
        /**
         * cacelOutTime is a bare number in the sample ("5") while appealOutTime is a full
         * timestamp, so the two need different parsing.
         */
        private String cacelOutTime;
        private String appealOutTime;
        /**
         * typeButton and recordSource are numeric flags kept as strings ("1" and "0" in the
         * sample), so comparisons must use string equality.
         */
        private String typeButton;
        private String recordSource;
        private String createTime;
        /**
         * All three lists share one element type, ViolationDescResult.DetailBean.PicListBean. None
         * appears in the sample, so each is null unless set.
         */
        private List<ViolationDescResult.DetailBean.PicListBean> picList;
        private List<ViolationDescResult.DetailBean.PicListBean> appealProof;
        private List<ViolationDescResult.DetailBean.PicListBean> applyProof;

        public String getAppealCode() {
            return appealCode;
        }

        public String getAppealContent() {
            return appealContent;
        }

        public String getAppealCreateTime() {
            return appealCreateTime;
        }

        public String getAppealOutTime() {
            return appealOutTime;
        }

        /**
         * Returns the stored list itself, so callers that change it also change this bean.
         */
        public List<ViolationDescResult.DetailBean.PicListBean> getAppealProof() {
            return appealProof;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public String getApplyContent() {
            return applyContent;
        }

        public List<ViolationDescResult.DetailBean.PicListBean> getApplyProof() {
            return applyProof;
        }

        /**
         * Returns the text as stored; "5" stays a string, and callers must parse it to a number
         * themselves.
         */
        public String getCacelOutTime() {
            return cacelOutTime;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * Like the other list getters, returns null rather than an empty list if the list was
         * never set.
         */
        public List<ViolationDescResult.DetailBean.PicListBean> getPicList() {
            return picList;
        }

        public String getRecordSource() {
            return recordSource;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Gives back the raw flag text; a null here means the reply or a setter never supplied it.
         */
        public String getTypeButton() {
            return typeButton;
        }

        public String getVioDes() {
            return vioDes;
        }

        public String getVioPunishType() {
            return vioPunishType;
        }

        public String getVioTarget() {
            return vioTarget;
        }

        public String getViolationBehav() {
            return violationBehav;
        }

        public String getViolationCate() {
            return violationCate;
        }

        public String getViolationLevel() {
            return violationLevel;
        }

        public String getViolationType() {
            return violationType;
        }

        public void setAppealCode(String appealCode) {
            this.appealCode = appealCode;
        }

        public void setAppealContent(String appealContent) {
            this.appealContent = appealContent;
        }

        public void setAppealCreateTime(String appealCreateTime) {
            this.appealCreateTime = appealCreateTime;
        }

        public void setAppealOutTime(String appealOutTime) {
            this.appealOutTime = appealOutTime;
        }

        /**
         * Stores the caller's list by reference with no copy, as the other two list setters do.
         */
        public void setAppealProof(List<ViolationDescResult.DetailBean.PicListBean> appealProof) {
            this.appealProof = appealProof;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        public void setApplyContent(String applyContent) {
            this.applyContent = applyContent;
        }

        public void setApplyProof(List<ViolationDescResult.DetailBean.PicListBean> applyProof) {
            this.applyProof = applyProof;
        }

        public void setCacelOutTime(String cacelOutTime) {
            this.cacelOutTime = cacelOutTime;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setPicList(List<ViolationDescResult.DetailBean.PicListBean> picList) {
            this.picList = picList;
        }

        public void setRecordSource(String recordSource) {
            this.recordSource = recordSource;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setTypeButton(String typeButton) {
            this.typeButton = typeButton;
        }

        public void setVioDes(String vioDes) {
            this.vioDes = vioDes;
        }

        public void setVioPunishType(String vioPunishType) {
            this.vioPunishType = vioPunishType;
        }

        public void setVioTarget(String vioTarget) {
            this.vioTarget = vioTarget;
        }

        public void setViolationBehav(String violationBehav) {
            this.violationBehav = violationBehav;
        }

        public void setViolationCate(String violationCate) {
            this.violationCate = violationCate;
        }

        public void setViolationLevel(String violationLevel) {
            this.violationLevel = violationLevel;
        }

        public void setViolationType(String violationType) {
            this.violationType = violationType;
        }


        /**
         * Holds a single picture URL string with a getter and setter; being static, it needs no
         * enclosing bean.
         */
        public static class AppealProofBean implements Serializable {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        /**
         * Same shape as AppealProofBean: one picUrl string.
         */
        public static class ApplyProofBean implements Serializable {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
