package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds GetQuickReplyReq from a parcel.
 */
class GetQuickReplyReqCreator implements Parcelable.Creator<GetQuickReplyReq> {

    @Override
    public GetQuickReplyReq createFromParcel(Parcel in) {
        return new GetQuickReplyReq(in);
    }

    @Override
    public GetQuickReplyReq[] newArray(int size) {
        return new GetQuickReplyReq[size];
    }
}
