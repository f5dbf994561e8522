/*
 * Holds a contact's id, real name, role, nickname, account, department, portrait URL and create
 * and update times in public fields, and passes them between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor, which CREATOR calls, move the nine fields in
 * one fixed order.
 */
package com.mivaro.yuntai.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomInfo implements Parcelable {
    public String contactId;
    public String name;
    public String roleName;
    public String contactNickname;
    public String account;
    public String departName;
    public String contactPortraitUrl;
    /**
     * createTime and updateTime are primitive longs and start at 0. The String fields start as
     * null.
     */
    public long createTime;
    public long updateTime;

    public CustomInfo() {
    }

    @Override
    public String toString() {
        return "CustomInfo{" +
                "contactId='" + contactId + '\'' +
                ", name='" + name + '\'' +
                ", roleName='" + roleName + '\'' +
                ", contactNickname='" + contactNickname + '\'' +
                ", account='" + account + '\'' +
                ", departName='" + departName + '\'' +
                ", contactPortraitUrl='" + contactPortraitUrl + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }

    public static final Creator<CustomInfo> CREATOR = new Creator<CustomInfo>() {
        @Override
        public CustomInfo createFromParcel(Parcel in) {
            return new CustomInfo(in);
        }

        @Override
        public CustomInfo[] newArray(int size) {
            return new CustomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings and then the two longs. The Parcel constructor reads them in the
     * same sequence, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.name);
        dest.writeString(this.roleName);
        dest.writeString(this.contactNickname);
        dest.writeString(this.account);
        dest.writeString(this.departName);
        dest.writeString(this.contactPortraitUrl);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. A mismatch would shift every later
     * value into the wrong field.
     */
    protected CustomInfo(Parcel in) {
        this.contactId = in.readString();
        this.name = in.readString();
        this.roleName = in.readString();
        this.contactNickname = in.readString();
        this.account = in.readString();
        this.departName = in.readString();
        this.contactPortraitUrl = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
    }
}
