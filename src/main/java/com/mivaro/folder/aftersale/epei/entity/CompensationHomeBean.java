/*
 * Holds a response made of a returnFlag string and a nested CompensationQuYpMaIfoBean, and makes
 * it Parcelable. writeToParcel stores the flag, then the nested bean. The Parcel constructor reads
 * them back in the same order, using the bean class's loader so its CREATOR can be located. A null
 * nested bean survives the round trip as null.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompensationHomeBean implements Parcelable {

    private String returnFlag;
    private CompensationQuYpMaIfoBean quYpMaIfo;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public CompensationQuYpMaIfoBean getQuYpMaIfo() {
        return quYpMaIfo;
    }

    public void setQuYpMaIfo(CompensationQuYpMaIfoBean quYpMaIfo) {
        this.quYpMaIfo = quYpMaIfo;
    }

    /**
     * This public no-argument constructor sits alongside the protected Parcel constructor, so the
     * bean can be created empty and filled through its setters.
     */
    public CompensationHomeBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.returnFlag);
        dest.writeParcelable(this.quYpMaIfo, flags);
    }

    protected CompensationHomeBean(Parcel in) {
        this.returnFlag = in.readString();
        this.quYpMaIfo = in.readParcelable(CompensationQuYpMaIfoBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray supplies
     * typed arrays when arrays of this class are parcelled.
     */
    public static final Creator<CompensationHomeBean> CREATOR = new Creator<CompensationHomeBean>() {
        @Override
        public CompensationHomeBean createFromParcel(Parcel source) {
            return new CompensationHomeBean(source);
        }

        @Override
        public CompensationHomeBean[] newArray(int size) {
            return new CompensationHomeBean[size];
        }
    };
}
