/*
 * Holds one product search result as public strings plus two flags, and lets it move between
 * Android components as a Parcel. writeToParcel and the Parcel constructor form a pair that moves
 * all seventeen values in one fixed order, and CREATOR calls that constructor when the system
 * rebuilds the object. Adding, removing or reordering a field means changing both methods the same
 * way, or every later value is read into the wrong field.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchProductBean implements Parcelable {
	public String imgUrl;// 商品主图
	public String productName;// 商品名称
	public String providerName;// 供应商名称
	public String salePrice;// 销售价
	public String refPrice;// 市场价
	public String productCode;// 商品编码
	public String providerCode;// 供应商编码
	public String brandId;// 品牌ID
	public String goodSource;// 商品来源
	public String categoryCode;// 末级目录ID
	public String goodsType;// 商品类型 GA：普通商品 GI：店内

	public String status; //商品的状态

	/**
	 * Private and reached only through isChoosed and setChoosed, unlike the other public fields,
	 * yet still carried through the parcel.
	 */
	private boolean isChoosed;

	public String storeCode;

	public boolean isO2O = false;

	public String commission;// 参与佣金

	public String cityCode; //所属城市

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean choosed) {
		this.isChoosed = choosed;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.imgUrl);
		dest.writeString(this.productName);
		dest.writeString(this.providerName);
		dest.writeString(this.salePrice);
		dest.writeString(this.refPrice);
		dest.writeString(this.productCode);
		dest.writeString(this.providerCode);
		dest.writeString(this.brandId);
		dest.writeString(this.goodSource);
		dest.writeString(this.categoryCode);
		dest.writeString(this.goodsType);
		dest.writeString(this.status);
		dest.writeByte(this.isChoosed ? (byte) 1 : (byte) 0);
		dest.writeString(this.storeCode);
		dest.writeByte(this.isO2O ? (byte) 1 : (byte) 0);
		dest.writeString(this.commission);
		dest.writeString(this.cityCode);
	}

	/**
	 * Declaring this constructor removes Java's default one, so the shown code creates instances
	 * only from a Parcel. Reads follow the write order exactly, and a byte counts as true whenever
	 * it is not 0.
	 */
	protected SearchProductBean(Parcel in) {
		this.imgUrl = in.readString();
		this.productName = in.readString();
		this.providerName = in.readString();
		this.salePrice = in.readString();
		this.refPrice = in.readString();
		this.productCode = in.readString();
		this.providerCode = in.readString();
		this.brandId = in.readString();
		this.goodSource = in.readString();
		this.categoryCode = in.readString();
		this.goodsType = in.readString();
		this.status = in.readString();
		this.isChoosed = in.readByte() != 0;
		this.storeCode = in.readString();
		this.isO2O = in.readByte() != 0;
		this.commission = in.readString();
		this.cityCode = in.readString();
	}

	/**
	 * Lets Parcel rebuild single instances through the constructor above and allocate typed arrays
	 * of the requested size.
	 */
	public static final Parcelable.Creator<SearchProductBean> CREATOR = new Parcelable.Creator<SearchProductBean>() {
		@Override
		public SearchProductBean createFromParcel(Parcel source) {
			return new SearchProductBean(source);
		}

		@Override
		public SearchProductBean[] newArray(int size) {
			return new SearchProductBean[size];
		}
	};
}
