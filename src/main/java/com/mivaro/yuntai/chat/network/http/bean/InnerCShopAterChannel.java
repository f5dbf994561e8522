/*
 * Carries one channel's settings as twelve strings and moves them through a Parcel. Even flags and
 * numbers, such as the Y flag and the minute count noted on the fields, stay strings, so callers
 * compare or parse them themselves. Nothing is validated: the getters return exactly what the
 * setters or the parcel supplied.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InnerCShopAterChannel implements Parcelable {
    private String businessId;//业务ID
    private String businessName;//业务名称
    private String companyCode;//商家编码
    private String companyId;//商家ID
    private String companyName;//商家名称
    /**
     * Kept as a string, so a caller that needs minutes must parse it and handle null or
     * non-numeric text.
     */
    private String dormancyTime;//会话休眠时间，分钟数
    private String dynamicConfiguration;//通道符
    /**
     * Only the text is stored. No method here compares it against Y.
     */
    private String isDirect;//是否直接推送，Y则不需要异步处理
    private String isVideoChat; //是否支持视频
    private String repeatVisitTime;//重复访问商家的时间
    private String status;//入口状态
    /**
     * The listed codes are stored as text, so comparisons must use their string forms, not ints.
     */
    private String videoBusiness;//1是点播，2是直播 ，3是点播&直播

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDormancyTime() {
        return dormancyTime;
    }

    public void setDormancyTime(String dormancyTime) {
        this.dormancyTime = dormancyTime;
    }

    public String getDynamicConfiguration() {
        return dynamicConfiguration;
    }

    public void setDynamicConfiguration(String dynamicConfiguration) {
        this.dynamicConfiguration = dynamicConfiguration;
    }

    public String getIsDirect() {
        return isDirect;
    }

    public void setIsDirect(String isDirect) {
        this.isDirect = isDirect;
    }

    public String getIsVideoChat() {
        return isVideoChat;
    }

    public void setIsVideoChat(String isVideoChat) {
        this.isVideoChat = isVideoChat;
    }

    public String getRepeatVisitTime() {
        return repeatVisitTime;
    }

    public void setRepeatVisitTime(String repeatVisitTime) {
        this.repeatVisitTime = repeatVisitTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoBusiness() {
        return videoBusiness;
    }

    public void setVideoBusiness(String videoBusiness) {
        this.videoBusiness = videoBusiness;
    }


    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve strings in declaration order, and the constructor reads them in the same
        // order. Since every slot is a string, a mismatch would not fail; it would put one field's
        // value into another.
        dest.writeString(this.businessId);
        dest.writeString(this.businessName);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.dormancyTime);
        dest.writeString(this.dynamicConfiguration);
        dest.writeString(this.isDirect);
        dest.writeString(this.isVideoChat);
        dest.writeString(this.repeatVisitTime);
        dest.writeString(this.status);
        dest.writeString(this.videoBusiness);
    }

    public InnerCShopAterChannel() {
    }

    /**
     * Each readString returns null where a null was written, so unset fields stay null after a
     * round trip.
     */
    protected InnerCShopAterChannel(Parcel in) {
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.companyCode = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.dormancyTime = in.readString();
        this.dynamicConfiguration = in.readString();
        this.isDirect = in.readString();
        this.isVideoChat = in.readString();
        this.repeatVisitTime = in.readString();
        this.status = in.readString();
        this.videoBusiness = in.readString();
    }

    /**
     * Android looks this up by name when it reads this type from a parcel, for example through
     * readParcelable in a containing object.
     */
    public static final Parcelable.Creator<InnerCShopAterChannel> CREATOR = new Parcelable.Creator<InnerCShopAterChannel>() {
        @Override
        public InnerCShopAterChannel createFromParcel(Parcel source) {
            return new InnerCShopAterChannel(source);
        }

        @Override
        public InnerCShopAterChannel[] newArray(int size) {
            return new InnerCShopAterChannel[size];
        }
    };
}
