package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

/**
 * One colleague of the user list (the company's customer-service staff).
 */
public class GetUserListData implements Parcelable {
    private String id;
    private String name;
    private String nickName;
    private String account;
    private String picUrl;
    private String appCode;
    private String channelId;
    private String depId;
    private String depName;
    private String pinyin;

    public GetUserListData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /** 排序用的拼音, taken from the name the first time it is asked for */
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(name)) {
            pinyin = PinyinUtils.toPinyin(name);
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    protected GetUserListData(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickName = in.readString();
        account = in.readString();
        picUrl = in.readString();
        appCode = in.readString();
        channelId = in.readString();
        depId = in.readString();
        depName = in.readString();
        pinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(account);
        dest.writeString(picUrl);
        dest.writeString(appCode);
        dest.writeString(channelId);
        dest.writeString(depId);
        dest.writeString(depName);
        dest.writeString(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetUserListData> CREATOR = new Creator<GetUserListData>() {
        @Override
        public GetUserListData createFromParcel(Parcel in) {
            return new GetUserListData(in);
        }

        @Override
        public GetUserListData[] newArray(int size) {
            return new GetUserListData[size];
        }
    };
}

