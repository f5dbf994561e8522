/*
 * Carries the response of a store-list request: a list of TradeStoreItem plus the returnFlag,
 * errorMsg and errorCode fields inherited from BaseResult. It can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same four
 * values in the same order: list, returnFlag, errorMsg, errorCode.
 */
package com.mivaro.msop.module.tradestore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class TradeStoreListResult extends BaseResult {

    private List<TradeStoreItem> data;

    public List<TradeStoreItem> getData() {
        return data;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setData(List<TradeStoreItem> data) {
        this.data = data;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.data);
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    public TradeStoreListResult() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A null list is written with a negative
     * count, so it is read back as an empty ArrayList rather than null.
     */
    protected TradeStoreListResult(Parcel in) {
        this.data = new ArrayList<>();
        in.readList(this.data, TradeStoreItem.class.getClassLoader());
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TradeStoreListResult> CREATOR = new Parcelable.Creator<TradeStoreListResult>() {
        @Override
        public TradeStoreListResult createFromParcel(Parcel source) {
            return new TradeStoreListResult(source);
        }

        @Override
        public TradeStoreListResult[] newArray(int size) {
            return new TradeStoreListResult[size];
        }
    };
}
