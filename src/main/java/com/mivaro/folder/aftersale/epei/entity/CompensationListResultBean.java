/*
 * Holds one page of compensation records plus paging values, filled by Gson from JSON in which the
 * item array arrives under payList. The paging values stay strings, so callers must parse them
 * before doing arithmetic. Writing and reading follow one fixed order: three paging strings, the
 * typed item list, then the inherited result fields.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

import java.util.List;

public class CompensationListResultBean extends BaseResult {
	/** 账单总数 **/
	private String totalRecords;
	/** 每页条数 **/
	private String pageSize;
	/** 页码 **/
	private String pageNo;

	/**
	 * Only this field is renamed; totalRecords, pageSize and pageNo are matched by Gson under
	 * their own names.
	 */
	@SerializedName("payList")
	private List<CompensationItemBean> list;

	public List<CompensationItemBean> getList() {
		return list;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getTotalRecords() {
		return totalRecords;
	}

	public void setList(List<CompensationItemBean> list) {
		this.list = list;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalRecords(String totalRecords) {
		this.totalRecords = totalRecords;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.totalRecords);
		dest.writeString(this.pageSize);
		dest.writeString(this.pageNo);
		// writeTypedList writes the element count and then each item through its own
		// writeToParcel; a null list is written as count -1.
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
		// Uses the item CREATOR for each element and returns null when the count read is -1, so a
		// list that was null stays null rather than becoming empty.
		this.list = in.createTypedArrayList(CompensationItemBean.CREATOR);
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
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
}
