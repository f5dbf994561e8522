/*
 * Collects a shop's display data: text fields such as the name, logo, type, brand and service
 * phone, a nested ShopevalInfo with evaluation figures, and a list of BrandInfo entries. ShopBody
 * holds one instance, so it is reached from ShopInfoEntity through ShopContent and ShopBody. The
 * nested evaluation and the brand list are created eagerly, while every string starts null.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息
 *
 */
public class ShopInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String placard;// 定时公告信息
	
	private String logo;// logo
	
	private String shopType;// 店铺类型
	
	private String shopName;// 店铺名称
	
	private String brandName;// 品牌
	
	private String shopCulture;// 企业文化 
	
	private String telphone;// 客服电话
	
	/**
	 * Held as text rather than a boolean, so callers compare the string value.
	 */
	private String showtimerBtn;// 定时上下架按钮是否展示
	
	private ShopevalInfo shopEval = new ShopevalInfo();
	
	private String qrcode;// 二维码下載地址
	
	/**
	 * Starts empty, so toString prints [] on a fresh object. getBrandInfo returns this same list,
	 * so edits to the returned list change the shop.
	 */
	private List<BrandInfo> brandInfo  = new ArrayList<BrandInfo>();

	public List<BrandInfo> getBrandInfo() {
		return brandInfo;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getLogo() {
		return logo;
	}

	public String getPlacard() {
		return placard;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getShopCulture() {
		return shopCulture;
	}

	public ShopevalInfo getShopEval() {
		return shopEval;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopType() {
		return shopType;
	}

	public String getShowtimerBtn() {
		return showtimerBtn;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setBrandInfo(List<BrandInfo> brandInfo) {
		this.brandInfo = brandInfo;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setPlacard(String placard) {
		this.placard = placard;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setShopCulture(String shopCulture) {
		this.shopCulture = shopCulture;
	}

	public void setShopEval(ShopevalInfo shopEval) {
		this.shopEval = shopEval;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public void setShowtimerBtn(String showtimerBtn) {
		this.showtimerBtn = showtimerBtn;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	/**
	 * String fields are quoted, while shopEval and brandInfo are not because they print through
	 * their own toString. A null string shows as 'null'.
	 */
	@Override
	public String toString() {
		return "ShopInfo{" +
				"placard='" + placard + '\'' +
				", logo='" + logo + '\'' +
				", shopType='" + shopType + '\'' +
				", shopName='" + shopName + '\'' +
				", brandName='" + brandName + '\'' +
				", shopCulture='" + shopCulture + '\'' +
				", telphone='" + telphone + '\'' +
				", showtimerBtn='" + showtimerBtn + '\'' +
				", shopEval=" + shopEval +
				", qrcode='" + qrcode + '\'' +
				", brandInfo=" + brandInfo +
				'}';
	}
}
