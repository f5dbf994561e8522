/*
 * Key/value pair with a selection flag, read from JSON, written to and rebuilt from an Android
 * Parcel, and marked selected through isClicked. Gson fills key from "key" or any of its listed
 * alternate names, e.g. violationLevel, and fills value the same way, e.g. from
 * violationLevelName.
 */
package com.mivaro.violationappeal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @desc 通用的键值数据，带有选中状态
 * <p>
 * 1.根据key号和value值进行删选条件是否匹配
 * 2.根据isClicked反馈当前状态的选中情况，用来显示或替换对应的图片或颜色值
 */
public class KVData implements Parcelable, Serializable {
    /**
     * 表示唯一性，可以是id或type，颜色的索引号，网络请求的某个请求参数key值等
     * 根据需求而进行赋值
     */
    @SerializedName(value = "key",
            alternate = {"punishType",
                    "violationLevel",
                    "appealStatusName",
                    "applyStatus",
                    "vioPunishType"})
    public String key;
    /**
     * 表示具体的可以显示在界面上的值，根据需求而进行赋值
     */
    @SerializedName(value = "value",
            alternate = {"punishName",
                    "violationLevelName",
                    "appealStatus",
                    "applyStatusName",
                    "vioPunishTypeName"})
    public String value;
    /**
     * 用于在UI层面上存放是否已经被选择，可以用来显示选择后应当显示的效果或颜色等
     */
    public boolean isClicked;


    /**
     * Sets all three fields directly, e.g. new KVData("1", "A", false) gives an unselected item
     * with key "1".
     */
    public KVData(String key, String value, boolean isClicked) {
        this.key = key;
        this.value = value;
        this.isClicked = isClicked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order key, value, flag must match the read order in KVData(Parcel); a mismatch
        // would shift every value.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeByte(this.isClicked ? (byte) 1 : 0);
    }

    protected KVData(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores isClicked as true and a 0
        // restores false.
        this.isClicked = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<KVData> CREATOR = new Creator<KVData>() {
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
    public String toString() {
        return "KVData{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", isClicked=" + isClicked +
                '}';
    }
}
