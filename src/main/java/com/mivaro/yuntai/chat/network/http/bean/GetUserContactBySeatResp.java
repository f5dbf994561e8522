/*
 * Holds a list of UserContactBySeatDTO together with a version number string, Parcelable so the
 * result can move between Android components. The list is flattened element by element and rebuilt
 * with UserContactBySeatDTO.CREATOR, which createTypedArrayList needs as a Parcelable.Creator.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetUserContactBySeatResp implements Parcelable {

    private List<UserContactBySeatDTO> result;
    private String versionNum;

    public List<UserContactBySeatDTO> getResult() {
        return result;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setResult(List<UserContactBySeatDTO> result) {
        this.result = result;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        return "GetUserContactBySeatResp{" +
                "result=" + result +
                ", versionNum='" + versionNum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and versionNum second; a null list is written as a count of -1.
        dest.writeTypedList(this.result);
        dest.writeString(this.versionNum);
    }

    public GetUserContactBySeatResp() {
    }

    protected GetUserContactBySeatResp(Parcel in) {
        // Reads in the same order as writeToParcel; a -1 count gives null, otherwise a new
        // ArrayList built by the element CREATOR.
        this.result = in.createTypedArrayList(UserContactBySeatDTO.CREATOR);
        this.versionNum = in.readString();
    }

    public static final Parcelable.Creator<GetUserContactBySeatResp> CREATOR = new Parcelable.Creator<GetUserContactBySeatResp>() {
        @Override
        public GetUserContactBySeatResp createFromParcel(Parcel source) {
            return new GetUserContactBySeatResp(source);
        }

        @Override
        public GetUserContactBySeatResp[] newArray(int size) {
            return new GetUserContactBySeatResp[size];
        }
    };
}
