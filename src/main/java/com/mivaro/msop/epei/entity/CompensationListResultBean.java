/*
 * Holds one page of compensation records and its paging values, parsed from the object that
 * CompensationListResult reads under quYplist. The items come from the JSON key payList.
 * totalRecords, pageSize and pageNo have no annotation, so they are matched by field name and kept
 * as strings, and the caller must parse them before doing any arithmetic. When parceled, each item
 * is written through its own writeToParcel and rebuilt through CompensationItemBean.CREATOR.
 */
package com.mivaro.msop.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.List;

public class CompensationListResultBean extends BaseResult {

    /**
     * Stored as text, for example "45", with no check that the value is numeric.
     */
    private String totalRecords;
    private String pageSize;
    private String pageNo;

    @SerializedName("payList")
    private List<CompensationItemBean> list;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public List<CompensationItemBean> getList() {
        return list;
    }

    public void setList(List<CompensationItemBean> list) {
        this.list = list;
    }

    public static final Parcelable.Creator<CompensationListResultBean> CREATOR = new Parcelable.Creator<CompensationListResultBean>() {
        @Override
        public CompensationListResultBean createFromParcel(Parcel source) {
            return new CompensationListResultBean(source);
        }

        @Override
        public CompensationListResultBean[] newArray(int size) {
            return new CompensationListResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalRecords);
        dest.writeString(this.pageSize);
        dest.writeString(this.pageNo);
        // writeTypedList writes the element count first, or -1 for a null list, and then each item
        // without its class name. This is why the reader must name CompensationItemBean.CREATOR
        // explicitly.
        dest.writeTypedList(this.list);
        dest.writeString(this.result);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeString(this.returnFlag);
    }

    public CompensationListResultBean() {
    }

    protected CompensationListResultBean(Parcel in) {
        this.totalRecords = in.readString();
        this.pageSize = in.readString();
        this.pageNo = in.readString();
        // createTypedArrayList returns null when it reads the -1 count. A null list before
        // parceling is therefore still null afterwards, and an empty list comes back as an empty
        // ArrayList.
        this.list = in.createTypedArrayList(CompensationItemBean.CREATOR);
        this.result = in.readString();
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.returnFlag = in.readString();
    }
}
