/*
 * Describes one goods line inside an order: its item id and status, commodity code, name and image
 * URL, and its price and quantity, on top of the inherited result and error strings. Three fields
 * take their JSON keys from @SerializedName, so their Java names can change while the keys stay
 * fixed.
 */
package com.mivaro.o2o.module.order.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;

import java.io.Serializable;

public class OrderListGoodsBean extends BaseViewHolderItemBean implements Serializable{
	private String orderItemId; //子订单Id
	private String orderItemStatus;//订单商品状态
	@SerializedName("cmmdtyCode")
	private String commodityCode;//商品编码
	/**
	 * This key is cmmdtyname with a lowercase n, unlike cmmdtyCode and cmmdtyUrl. Gson matches
	 * keys by exact case, so changing this string would leave commodityName null.
	 */
	@SerializedName("cmmdtyname")
	private String commodityName;//商品名称
	@SerializedName("cmmdtyUrl")
	private String commodityUrl;//商品图片url
	/**
	 * Price and sale quantity stay Strings, so callers must parse them before computing any line
	 * total.
	 */
	private String price;
	private String saleQty;

	public String getCommodityCode() {
		return commodityCode;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getCommodityUrl() {
		return commodityUrl;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public String getOrderItemStatus() {
		return orderItemStatus;
	}

	public String getPrice() {
		return price;
	}

	public String getSaleQty() {
		return saleQty;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCommodityUrl(String commodityUrl) {
		this.commodityUrl = commodityUrl;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setOrderItemStatus(String orderItemStatus) {
		this.orderItemStatus = orderItemStatus;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}

	@Override
	public String toString() {
		return "OrderListGoodsBean{" +
				"orderItemId='" + orderItemId + '\'' +
				", orderItemStatus='" + orderItemStatus + '\'' +
				", commodityCode='" + commodityCode + '\'' +
				", commodityName='" + commodityName + '\'' +
				", commodityUrl='" + commodityUrl + '\'' +
				", price='" + price + '\'' +
				", saleQty='" + saleQty + '\'' +
				'}';
	}
}
