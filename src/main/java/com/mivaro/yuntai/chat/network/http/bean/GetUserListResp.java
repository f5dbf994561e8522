/*
 * Wraps a single GetUserListBody so the whole user-list response can be parceled or printed as one
 * object.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserListResp implements Parcelable {
    private GetUserListBody body;

    public GetUserListBody getBody() {
        return body;
    }

    public void setBody(GetUserListBody body) {
        this.body = body;
    }


    @Override
    public String toString() {
        return "GetUserListResp{" +
                "body=" + body +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the body with its class name, so a missing body parcels as null and the
        // constructor's readParcelable returns null for it.
        dest.writeParcelable(this.body, flags);
    }

    public GetUserListResp() {
    }

    protected GetUserListResp(Parcel in) {
        // Resolves the stored class name with the loader that loaded GetUserListBody.
        this.body = in.readParcelable(GetUserListBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetUserListResp> CREATOR = new Parcelable.Creator<GetUserListResp>() {
        @Override
        public GetUserListResp createFromParcel(Parcel source) {
            return new GetUserListResp(source);
        }

        @Override
        public GetUserListResp[] newArray(int size) {
            return new GetUserListResp[size];
        }
    };
}
