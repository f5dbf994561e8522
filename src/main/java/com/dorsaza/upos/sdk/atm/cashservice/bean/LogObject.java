/*
 * Holds one log entry (id, time, date, text) in public fields and sends it across processes as a
 * Parcelable. writeToParcel writes the four fields in a fixed order, and CREATOR reads them back
 * in that same order into a new instance, so both sides must change together.
 */
package com.dorsaza.upos.sdk.atm.cashservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志条目，包含编号、时间、日期和日志内容，可通过 Parcel 传递。
 * 
 *
 */
public class LogObject implements Parcelable {
	private static final String TAG = "LogObject";

	public LogObject() {

	}

	public int id;

	public String time;

	public String date;

	public String log;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The sequence is id, time, date, log; reading in another order would misassign fields.
		dest.writeInt(this.id);
		String idMessage = "writeToParcel id:" + this.id;

		dest.writeString(this.time);
		String timeMessage = "writeToParcel time:" + this.time;

		dest.writeString(this.date);
		String dateMessage = "writeToParcel date:" + this.date;

		dest.writeString(this.log);
		String logMessage = "writeToParcel log:" + this.log;
	}

	/**
	 * 解析器
	 */
	public static final Parcelable.Creator<LogObject> CREATOR = new Parcelable.Creator<LogObject>() {
		/**
		 * 调用本类的构造方法实例化对象,并对其属性赋值
		 */
		@Override
		public LogObject createFromParcel(Parcel source) {
			// Strings that were null when written come back as null.
			LogObject logObjectItem = new LogObject();
			// 根据写入的顺序取出值并赋值
			logObjectItem.id = source.readInt();
			String idMessage = "id:" + logObjectItem.id;

			logObjectItem.time = source.readString();
			String timeMessage = "time:" + logObjectItem.time;

			logObjectItem.date = source.readString();
			String dateMessage = "date:" + logObjectItem.date;

			logObjectItem.log = source.readString();
			String logMessage = "log:" + logObjectItem.log;
			return logObjectItem;
		}

		/**
		 * 供外部类反序列化本类数组使用
		 */
		@Override
		public LogObject[] newArray(int size) {
			// Slots start as null for Parcel to fill.
			return new LogObject[size];
		}
	};

}
