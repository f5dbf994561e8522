/*
 * Wraps a single violation detail response: the outer object holds only a DetailBean, which
 * carries the violation's descriptive fields as strings along with its own return flag, error code
 * and message, appeal status and a list of picture entries. The outer and inner objects are
 * Serializable, so the whole tree can be passed as one value. The picture entries are also
 * Parcelable and write and read their one picUrl field through an Android Parcel. Every field
 * starts null until its setter runs.
 */
package com.mivaro.violationappeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ViolationDescResult implements Serializable {

    /**
     * Null until set, and getDetail then returns null, so callers must check it before reading any
     * detail field.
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
     * Being a static nested class, it can be created and serialized without an enclosing
     * ViolationDescResult.
     */
    public static class DetailBean implements Serializable {

        private String vioTarget;
        private String vioDes;
        /**
         * The status fields sit inside the detail, not at the top level, so a response's success
         * is read through getDetail().
         */
        private String returnFlag;
        private String violationBehav;
        private String violationType;
        /**
         * createTime is kept as the raw string received. No parsing or format check happens here.
         */
        private String createTime;
        private String violationCate;
        private String vioPunishType;
        private String errorCode;
        private String violationLevel;
        private String errorMsg;
        /**
         * appealStatus is a free string, and nothing here limits it to a fixed set of values.
         */
        private String appealStatus;
        /**
         * May be null or empty; toString prints it as null or [] in those cases.
         */
        private List<PicListBean> picList;

        public String getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(String appealStatus) {
            this.appealStatus = appealStatus;
        }

        public String getVioTarget() {
            return vioTarget;
        }

        public void setVioTarget(String vioTarget) {
            this.vioTarget = vioTarget;
        }

        public String getVioDes() {
            return vioDes;
        }

        public void setVioDes(String vioDes) {
            this.vioDes = vioDes;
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

        public String getViolationType() {
            return violationType;
        }

        public void setViolationType(String violationType) {
            this.violationType = violationType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getViolationLevel() {
            return violationLevel;
        }

        public void setViolationLevel(String violationLevel) {
            this.violationLevel = violationLevel;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        @Override
        public String toString() {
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
         * Implements both Parcelable and Serializable, so an entry or a list of them can go into
         * an Android Intent or Bundle by either mechanism.
         */
        public static class PicListBean implements Parcelable, Serializable {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            @Override
            public int describeContents() {
                // Zero means the parcel holds no file descriptors; only one string is written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This single write must stay in step with the single read in the Parcel
                // constructor. Any added field has to be written and read in the same order, or
                // reading lands on the wrong value.
                dest.writeString(this.picUrl);
            }

            /**
             * Plain constructor for normal creation; picUrl stays null until setPicUrl is called.
             */
            public PicListBean() {
            }

            protected PicListBean(Parcel in) {
                // Reads back what writeToParcel wrote. A null picUrl round-trips as null, because
                // writeString and readString both carry null.
                this.picUrl = in.readString();
            }

            /**
             * Android finds this public static CREATOR field by name to rebuild entries from a
             * parcel. createFromParcel delegates to the Parcel constructor, and newArray only
             * allocates an empty array of the requested size.
             */
            public static final Parcelable.Creator<PicListBean> CREATOR = new Parcelable.Creator<PicListBean>() {
                @Override
                public PicListBean createFromParcel(Parcel source) {
                    return new PicListBean(source);
                }

                @Override
                public PicListBean[] newArray(int size) {
                    return new PicListBean[size];
                }
            };
        }
    }
}
