/*
 * Holds one department's id, name and leaf marker, and orders departments by a pinyin key.
 * getPinyin fills that key on first use from the name through PinyinUtils.toPinyin and keeps it in
 * the field. compareTo reads the key through getPinyin on both sides, so sorting a list also fills
 * each element's key.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.PinyinUtils;

public class GetDepartmentData implements Parcelable,Comparable<GetDepartmentData> {

    private String id;
    private String name;
    private String isLeaf;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        // Computes only when no key is stored and a name exists; a key stored earlier is kept even
        // if setName later changes the name, until setPinyin stores an empty or null value.
        if (TextUtils.isEmpty(pinyin) && !TextUtils.isEmpty(name)) {
            pinyin = PinyinUtils.toPinyin(name);
        }
        return pinyin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "GetDepartmentData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isLeaf='" + isLeaf + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.isLeaf);
        // Writes the raw field, so a key not yet computed travels as null and is computed again on
        // the first getPinyin after unparcelling.
        dest.writeString(this.pinyin);
    }

    public GetDepartmentData() {
    }

    protected GetDepartmentData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isLeaf = in.readString();
        this.pinyin = in.readString();
    }

    public static final Creator<GetDepartmentData> CREATOR = new Creator<GetDepartmentData>() {
        @Override
        public GetDepartmentData createFromParcel(Parcel source) {
            return new GetDepartmentData(source);
        }

        @Override
        public GetDepartmentData[] newArray(int size) {
            return new GetDepartmentData[size];
        }
    };

    @Override
    public int compareTo(GetDepartmentData another) {
        String mine = this.getPinyin();
        String theirs = another.getPinyin();
        // A null key compares as the empty string, so a department with neither name nor stored
        // key sorts before every department with a non-empty key.
        return (mine == null ? "" : mine).compareTo(theirs == null ? "" : theirs);
    }
}
