/*
 * Holds compensation settings: an enable flag, plus limits for all-channel order count and amount
 * and for daily order count and amount. All are strings that Gson matches by field name. Nothing
 * here interprets enable or checks that a limit is numeric; callers must compare and parse.
 * Parceling writes the five setting strings and then the four inherited result fields, and the
 * constructor reads them back in the same order.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationSettingResultBean extends BaseResult {

	/** 是否开启 **/
	private String enable;
	/** 全渠道商品赔付订单数量 **/
	private String allOrderNum;
	/** 全渠道商品赔付金额 **/
	private String allOrderAmount;
	/** 日赔付订单数 **/
	private String dayNum;
	/** 日赔付金额 **/
	private String dayAmount;

	public String getAllOrderAmount() {
		return allOrderAmount;
	}

	public String getAllOrderNum() {
		return allOrderNum;
	}

	public String getDayAmount() {
		return dayAmount;
	}

	public String getDayNum() {
		return dayNum;
	}

	public String getEnable() {
		return enable;
	}

	public void setAllOrderAmount(String allOrderAmount) {
		this.allOrderAmount = allOrderAmount;
	}

	public void setAllOrderNum(String allOrderNum) {
		this.allOrderNum = allOrderNum;
	}

	public void setDayAmount(String dayAmount) {
		this.dayAmount = dayAmount;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The settings come first, in declaration order. A field added here but not in the
		// constructor would make every later read take its neighbour's value, shifting the
		// inherited fields too.
		dest.writeString(this.enable);
		dest.writeString(this.allOrderNum);
		dest.writeString(this.allOrderAmount);
		dest.writeString(this.dayNum);
		dest.writeString(this.dayAmount);
		// The inherited status follows the settings, matching the constructor's last four reads.
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationSettingResultBean() {
	}

	protected CompensationSettingResultBean(Parcel in) {
		this.enable = in.readString();
		this.allOrderNum = in.readString();
		this.allOrderAmount = in.readString();
		this.dayNum = in.readString();
		this.dayAmount = in.readString();
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	public static final Parcelable.Creator<CompensationSettingResultBean> CREATOR = new Parcelable.Creator<CompensationSettingResultBean>() {
		@Override
		public CompensationSettingResultBean createFromParcel(Parcel source) {
			// Uses the protected constructor, the only path that restores this bean from a Parcel.
			return new CompensationSettingResultBean(source);
		}

		@Override
		public CompensationSettingResultBean[] newArray(int size) {
			return new CompensationSettingResultBean[size];
		}
	};
}
