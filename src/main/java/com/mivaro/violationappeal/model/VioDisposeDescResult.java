/*
 * Carries the detail of one violation disposal in a single VioDetailBean, which the outer class
 * only gets and sets. The bean holds status and error fields, appeal and apply codes, descriptive
 * texts, several times, a button type, a phone number and three picture lists typed as
 * ViolationDescResult.DetailBean.PicListBean. Every scalar field is a String with plain accessors
 * and no checks. The two nested picture beans are static, so they can be created without an outer
 * instance.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class VioDisposeDescResult implements Serializable {

    /**
     * A single detail object that stays null until setVioDetail is called, so callers of
     * getVioDetail must handle null.
     */
    private VioDetailBean vioDetail;

    public VioDetailBean getVioDetail() {
        return vioDetail;
    }

    public void setVioDetail(VioDetailBean vioDetail) {
        this.vioDetail = vioDetail;
    }

    /**
     * Static nested class, so it can be created and serialized on its own, without an enclosing
     * VioDisposeDescResult.
     */
    public static class VioDetailBean implements Serializable {

        private String returnFlag;
        /**
         * appealCode and applyCode are separate fields with their own accessors; setting one never
         * changes the other.
         */
        private String appealCode;
        private String applyCode;
        private String vioTarget;//	违规对象
        private String violationType;//	违规类型
        private String violationCate;//	违规品类
        private String commodityCode;//	商品编码/商品名称
        private String violationLevel;//	违规层级
        private String createTime;//	操作时间 = 违规时间 = 规则1
        private String appealCreateTime;//申诉创建时间
        private String vioDes;//	处罚描述
        private String vioPunishType;//	处罚方式
        private String violationBehav;//	违规行为
        private String recordSource;//	商家来源
        private String appealContent;//	申诉理由
        private String applyContent;//	整改说明
        private String appealOutTime;//	申诉截止时间 = 失效时间 = 规则2
        private String cacelOutTime;//	下架截止时间 = 规则3
        private String typeButton; //按钮显示type：0(申诉结束) 1（申诉，申请降级）2(申诉) 3（申请降级）
        private String tel;//手机
        private String errorCode;// 错误码
        private String errorMsg;// 错误信息
        /**
         * The three lists share one element type; each getter returns the stored list itself, so
         * edits made through it reach this bean.
         */
        private List<ViolationDescResult.DetailBean.PicListBean> appealProof;//	申诉凭证
        private List<ViolationDescResult.DetailBean.PicListBean> applyProof;//	申请降级
        private List<ViolationDescResult.DetailBean.PicListBean> picList;//	整改凭证凭证 图片



        /**
         * Returns the description text as set; it is null until set.
         */
        public String getVioDes() {
            return vioDes;
        }

        public void setVioDes(String vioDes) {
            this.vioDes = vioDes;
        }

        public String getAppealContent() {
            return appealContent;
        }

        public void setAppealContent(String appealContent) {
            this.appealContent = appealContent;
        }

        /**
         * The error code and message are independent of returnFlag; no code here sets them
         * together.
         */
        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getAppealCode() {
            return appealCode;
        }

        public void setAppealCode(String appealCode) {
            this.appealCode = appealCode;
        }

        public String getViolationLevel() {
            return violationLevel;
        }

        public void setViolationLevel(String violationLevel) {
            this.violationLevel = violationLevel;
        }

        public String getAppealCreateTime() {
            return appealCreateTime;
        }

        public void setAppealCreateTime(String appealCreateTime) {
            this.appealCreateTime = appealCreateTime;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getVioTarget() {
            return vioTarget;
        }

        public void setVioTarget(String vioTarget) {
            this.vioTarget = vioTarget;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public String getViolationBehav() {
            return violationBehav;
        }

        public void setViolationBehav(String violationBehav) {
            this.violationBehav = violationBehav;
        }

        /**
         * Returns the code exactly as set, e.g. "1"; compare it as text, since "01" or null does
         * not equal "1".
         */
        public String getTypeButton() {
            return typeButton;
        }

        public void setTypeButton(String typeButton) {
            this.typeButton = typeButton;
        }

        public String getViolationType() {
            return violationType;
        }

        public void setViolationType(String violationType) {
            this.violationType = violationType;
        }

        /**
         * createTime, appealCreateTime, appealOutTime and cacelOutTime are all kept as text, so
         * any date arithmetic must parse them first.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getApplyContent() {
            return applyContent;
        }

        public void setApplyContent(String applyContent) {
            this.applyContent = applyContent;
        }

        public String getViolationCate() {
            return violationCate;
        }

        public void setViolationCate(String violationCate) {
            this.violationCate = violationCate;
        }

        public String getVioPunishType() {
            return vioPunishType;
        }

        public void setVioPunishType(String vioPunishType) {
            this.vioPunishType = vioPunishType;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        /**
         * The phone number is stored and returned unchanged, with no formatting or masking.
         */
        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        public String getAppealOutTime() {
            return appealOutTime;
        }

        public void setAppealOutTime(String appealOutTime) {
            this.appealOutTime = appealOutTime;
        }

        public String getRecordSource() {
            return recordSource;
        }

        public void setRecordSource(String recordSource) {
            this.recordSource = recordSource;
        }

        public List<ViolationDescResult.DetailBean.PicListBean> getAppealProof() {
            return appealProof;
        }

        /**
         * Stores the caller's list by reference, so a later change to that list shows through
         * getAppealProof.
         */
        public void setAppealProof(List<ViolationDescResult.DetailBean.PicListBean> appealProof) {
            this.appealProof = appealProof;
        }

        public List<ViolationDescResult.DetailBean.PicListBean> getApplyProof() {
            return applyProof;
        }

        public void setApplyProof(List<ViolationDescResult.DetailBean.PicListBean> applyProof) {
            this.applyProof = applyProof;
        }

        /**
         * Same element type as appealProof and applyProof, so code that reads the pictures of one
         * list can read the others the same way.
         */
        public List<ViolationDescResult.DetailBean.PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<ViolationDescResult.DetailBean.PicListBean> picList) {
            this.picList = picList;
        }

        public String getCacelOutTime() {
            return cacelOutTime;
        }

        public void setCacelOutTime(String cacelOutTime) {
            this.cacelOutTime = cacelOutTime;
        }

        /**
         * Static holder of a single picUrl string; its instances need no enclosing bean.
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
         * Same shape as AppealProofBean, one picUrl string, kept as a distinct type.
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
