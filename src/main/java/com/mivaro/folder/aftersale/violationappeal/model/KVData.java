/*
 * A key/value pair plus a clicked flag. Gson fills key and value from any of several JSON names,
 * so one class can read several code-and-name lists. The class can be written either as
 * Serializable or as Parcelable.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基本类型 键值对
 */
public class KVData implements Serializable, Parcelable {
    /**
     * For appeal status, appealStatusName goes to key and appealStatus to value, which is the
     * reverse of the other pairs. If a reply holds more than one matching name, Gson keeps the
     * last one it reads.
     */
    @SerializedName(value = "key",
            alternate = {"punishType", "violationLevel", "appealStatusName","applyStatus","vioPunishType"})
    public String key;

    @SerializedName(value = "value",
            alternate = {"punishName", "violationLevelName", "appealStatus","applyStatusName","vioPunishTypeName"})
    public String value;

    public boolean isClicked;

    public KVData(String key,String value,boolean isClicked) {
        this.key=key;
        this.value=value;
        this.isClicked=isClicked;

    }

    @Override
    public String toString() {
        return "KVData{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isClicked=" + isClicked +
                '}';
    }

    /**
     * Writes key, then value, then the flag as one byte (1 or 0); the Parcel constructor must read
     * them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeByte(this.isClicked ? (byte) 1 : (byte) 0);
    }

    protected KVData(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.isClicked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<KVData> CREATOR = new Parcelable.Creator<KVData>() {
        @Override
        public KVData createFromParcel(Parcel source) {
            return new KVData(source);
        }

        @Override
        public KVData[] newArray(int size) {
            return new KVData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
