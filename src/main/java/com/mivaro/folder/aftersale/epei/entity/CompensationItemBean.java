/*
 * Holds one compensation record parsed from JSON by Gson and lets it travel between Android
 * components as a Parcelable. The @SerializedName annotations map server keys onto the local field
 * names. writeToParcel writes the eleven own fields and then the four inherited result fields, and
 * the Parcel constructor reads them back in exactly that order. CREATOR rebuilds each item,
 * including when the list bean restores its items with createTypedArrayList. Every value stays a
 * string, amounts and times included, so no parsing or formatting happens here.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationItemBean extends BaseResult {
	/** 订单单号 **/
	@SerializedName("b2cOrderCode")
	private String orderNo;

	/** 赔付单号 **/
	@SerializedName("payCode")
	private String compensationNo;

	/** 赔付申请时间 **/
	@SerializedName("createTime")
	private String time;

	/** 赔付原因 **/
	@SerializedName("payReasonName")
	private String reason;

	/** 商品图片 **/
	@SerializedName("comMainPicUrl")
	private String pic;

	/** 商品名称 **/
	@SerializedName("commodityName")
	private String title;
	/** 赔付金额 **/
	@SerializedName("payAmount")
	private String money;

	/** 赔付状态 **/
	@SerializedName("payState")
	private String status;

	/** 收款人 **/
	@SerializedName("payTarget")
	private String account;

	/** 银行卡号 **/
	private String suppCustAccount;
	/** 赔付方式 **/
	private String payStyle;


	public String getAccount() {
		return account;
	}

	public String getCompensationNo() {
		return compensationNo;
	}

	public String getMoney() {
		return money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public String getPic() {
		return pic;
	}

	public String getReason() {
		return reason;
	}

	public String getStatus() {
		return status;
	}

	public String getSuppCustAccount() {
		return suppCustAccount;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}
	public void setAccount(String account) {
		this.account = account;
	}

	public void setCompensationNo(String compensationNo) {
		this.compensationNo = compensationNo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayStyle(String payStyle) {
		this.payStyle = payStyle;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSuppCustAccount(String suppCustAccount) {
		this.suppCustAccount = suppCustAccount;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format because a Parcel carries no field names. Each
		// writeString pairs with the readString at the same position in the constructor. Adding,
		// removing or reordering a field on one side only shifts every later value into the wrong
		// field.
		dest.writeString(this.orderNo);
		dest.writeString(this.compensationNo);
		dest.writeString(this.time);
		dest.writeString(this.reason);
		dest.writeString(this.pic);
		dest.writeString(this.title);
		dest.writeString(this.money);
		dest.writeString(this.status);
		dest.writeString(this.account);
		dest.writeString(this.suppCustAccount);
		dest.writeString(this.payStyle);
		// The four inherited status fields go last, after the record's own fields, to match the
		// tail of the constructor.
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationItemBean() {
	}

	/**
	 * Only reached through CREATOR. A null string written by writeString comes back as null from
	 * readString, so values missing from the JSON stay null after the round trip.
	 */
	protected CompensationItemBean(Parcel in) {
		this.orderNo = in.readString();
		this.compensationNo = in.readString();
		this.time = in.readString();
		this.reason = in.readString();
		this.pic = in.readString();
		this.title = in.readString();
		this.money = in.readString();
		this.status = in.readString();
		this.account = in.readString();
		this.suppCustAccount = in.readString();
		this.payStyle = in.readString();
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	/**
	 * Android looks this static field up by name when reading a Parcelable, and
	 * CompensationListResultBean passes it directly to createTypedArrayList.
	 */
	public static final Parcelable.Creator<CompensationItemBean> CREATOR = new Parcelable.Creator<CompensationItemBean>() {
		@Override
		public CompensationItemBean createFromParcel(Parcel source) {
			return new CompensationItemBean(source);
		}

		@Override
		public CompensationItemBean[] newArray(int size) {
			// Returns an array of nulls of the requested size for the framework to fill.
			return new CompensationItemBean[size];
		}
	};
}
