/*
 * Province with its code, name, checked flag and cities. It is both Serializable and Parcelable,
 * so it can travel inside an Intent or Bundle. writeToParcel and the Parcel constructor must
 * handle fields in the same order: code, name, flag, city list. CREATOR rebuilds each instance
 * through that constructor.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份信息model
 */
public class ODProvinces implements Serializable,Parcelable {

    public String provinceCode;

    public String provinceName;

    public boolean isChecked;

    public List<ODAreaModel.City> cities;

    public ODProvinces(){}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provinceCode);
        dest.writeString(this.provinceName);
        // The boolean is written as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeList(this.cities);
    }

    protected ODProvinces(Parcel in) {
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.isChecked = in.readByte() != 0;
        this.cities = new ArrayList<ODAreaModel.City>();
        in.readList(this.cities, ODAreaModel.City.class.getClassLoader());
    }

    public static final Parcelable.Creator<ODProvinces> CREATOR = new Parcelable.Creator<ODProvinces>() {
        @Override
        public ODProvinces createFromParcel(Parcel source) {
            return new ODProvinces(source);
        }

        @Override
        public ODProvinces[] newArray(int size) {
            return new ODProvinces[size];
        }
    };
}
