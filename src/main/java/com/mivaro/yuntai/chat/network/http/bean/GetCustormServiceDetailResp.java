/*
 * Outer wrapper holding a single GetCustormServiceDetailBody, made Parcelable so the whole
 * response can be passed between Android components, with parcelling delegated to the body's own
 * writeToParcel and constructor.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCustormServiceDetailResp implements Parcelable {

    private GetCustormServiceDetailBody body;

    public GetCustormServiceDetailBody getBody() {
        return body;
    }

    public void setBody(GetCustormServiceDetailBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "GetCustormServiceDetailResp{" +
                "body=" + body +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field, so the parcel layout is just the nested body; a null body is written as
        // a null marker.
        dest.writeParcelable(this.body, flags);
    }

    public GetCustormServiceDetailResp() {
    }

    protected GetCustormServiceDetailResp(Parcel in) {
        this.body = in.readParcelable(GetCustormServiceDetailBody.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must stay named
     * CREATOR.
     */
    public static final Parcelable.Creator<GetCustormServiceDetailResp> CREATOR = new Parcelable.Creator<GetCustormServiceDetailResp>() {
        @Override
        public GetCustormServiceDetailResp createFromParcel(Parcel source) {
            return new GetCustormServiceDetailResp(source);
        }

        @Override
        public GetCustormServiceDetailResp[] newArray(int size) {
            return new GetCustormServiceDetailResp[size];
        }
    };
}
