/*
 * Holds the detail of one violation: a single DetailBean with descriptive Strings, status fields
 * and a list of picture URLs. The outer and detail classes are only Serializable, while each
 * picture entry is also Parcelable so it can travel through an Android Parcel. Parcel writing and
 * reading touch only picUrl, in one matching order, so a field added to PicListBean must be
 * written and read at the same position in both places.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 违规详情
 */

public class ViolationDescResult implements Serializable {

    /**
     * The result's only member; it is null until setDetail runs, and toString then prints
     * detail=null.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ViolationDescResult{" +
                "detail=" + detail +
                '}';
    }

    /**
     * Mixes violation data with its own returnFlag, errorCode and errorMsg, so the status travels
     * inside the detail rather than on ViolationDescResult.
     */
    public static class DetailBean implements Serializable {

        private String vioTarget;
        private String vioDes;
        private String returnFlag;
        private String violationBehav;
        private String violationType;
        /**
         * createTime is kept as the text it was set to; no date parsing or format check happens
         * here.
         */
        private String createTime;
        private String violationCate;
        private String vioPunishType;
        private String errorCode;
        private String violationLevel;
        private String errorMsg;
        private String appealStatus;
        /**
         * setPicList stores the given list itself, so later edits to that list show here.
         */
        private List<PicListBean> picList;

        public String getVioTarget() {
            return vioTarget;
        }

        public String getVioDes() {
            return vioDes;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getViolationBehav() {
            return violationBehav;
        }

        public String getViolationType() {
            return violationType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getViolationCate() {
            return violationCate;
        }

        public String getVioPunishType() {
            return vioPunishType;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getViolationLevel() {
            return violationLevel;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getAppealStatus() {
            return appealStatus;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setVioTarget(String vioTarget) {
            this.vioTarget = vioTarget;
        }

        public void setVioDes(String vioDes) {
            this.vioDes = vioDes;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public void setViolationBehav(String violationBehav) {
            this.violationBehav = violationBehav;
        }

        public void setViolationType(String violationType) {
            this.violationType = violationType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setViolationCate(String violationCate) {
            this.violationCate = violationCate;
        }

        public void setVioPunishType(String vioPunishType) {
            this.vioPunishType = vioPunishType;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setViolationLevel(String violationLevel) {
            this.violationLevel = violationLevel;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        @Override
        public String toString() {
            // picList prints through List.toString, and PicListBean has no toString, so each
            // picture shows as a class name and hash code.
            return "DetailBean{" +
                    "vioTarget='" + vioTarget + '\'' +
                    ", vioDes='" + vioDes + '\'' +
                    ", returnFlag='" + returnFlag + '\'' +
                    ", violationBehav='" + violationBehav + '\'' +
                    ", violationType='" + violationType + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", violationCate='" + violationCate + '\'' +
                    ", vioPunishType='" + vioPunishType + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", violationLevel='" + violationLevel + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", appealStatus='" + appealStatus + '\'' +
                    ", picList=" + picList +
                    '}';
        }

        /**
         * Serializable lets pictures go along with the outer beans in Java serialization, while
         * Parcelable lets a picture, or a list of them, be written into a Parcel.
         */
        public static class PicListBean implements Serializable, Parcelable {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            @Override
            public int describeContents() {
                // Zero signals that no special contents such as file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so an unset picUrl comes back as null after reading.
                dest.writeString(this.picUrl);
            }

            /**
             * Declaring the Parcel constructor removes the implicit default one, so this public
             * no-arg constructor is needed for plain creation.
             */
            public PicListBean() {
            }

            protected PicListBean(Parcel in) {
                // Reads the single String written by writeToParcel; the read order must match the
                // write order exactly.
                this.picUrl = in.readString();
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild PicListBean from
             * a Parcel; renaming or removing it breaks unparceling.
             */
            public static final Parcelable.Creator<PicListBean> CREATOR = new Parcelable.Creator<PicListBean>() {
                @Override
                public PicListBean createFromParcel(Parcel source) {
                    return new PicListBean(source);
                }

                @Override
                public PicListBean[] newArray(int size) {
                    // Returns an array of the requested size filled with nulls, as the Creator
                    // contract expects.
                    return new PicListBean[size];
                }
            };
        }
    }
}
