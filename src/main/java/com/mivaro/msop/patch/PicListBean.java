/*
 * Holds one picture URL and can be passed between components either serialized or as a Parcelable;
 * the parcel carries only that string.
 */
package com.mivaro.msop.patch;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * PackageName: com.mivaro.msop.patch
 */
public class PicListBean implements Serializable,Parcelable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in the same order they are written here, so any
        // new field needs matching changes in both places.
        dest.writeString(this.picUrl);
    }

    public PicListBean() {
    }

    protected PicListBean(Parcel in) {
        this.picUrl = in.readString();
    }

    /**
     * Android finds this creator through the public static field named CREATOR when it rebuilds
     * the object from a parcel.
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
