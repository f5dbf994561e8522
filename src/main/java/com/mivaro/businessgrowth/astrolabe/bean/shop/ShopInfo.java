/*
 * Gathers a shop's display data: notice, logo, type, names, culture text, phone, a button flag, QR
 * code, an evaluation object and a list of brand entries. The constructor creates the evaluation
 * object and an empty brand list, so both start non-null while every string starts as null. The
 * class sits under ShopBody in the chain ShopInfoEntity, ShopContent, ShopBody, ShopInfo,
 * ShopevalInfo.
 */
package com.mivaro.businessgrowth.astrolabe.bean.shop;

import com.mivaro.folder.shop.medicalcenter.bean.shop.BrandInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺实体类
 *
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String placard; //公告
	private String logo; //logo
	private String shopType; //店铺类型
	private String shopName;//店铺名
	private String brandName;//品牌名
	private String shopCulture;//店铺文化
	private String telphone;//电话
	private String showtimerBtn;
	private ShopevalInfo shopEval;//店铺信息评价
	private String qrcode; //二维码
	/**
	 * Holds BrandInfo objects from another package, and this class never adds to or reads from the
	 * list itself.
	 */
	private List<BrandInfo> brandInfo;
	
	public ShopInfo() {
		shopEval = new ShopevalInfo();
		brandInfo = new ArrayList<BrandInfo>();
	}

	/**
	 * Returns the field's own list, so a caller that adds items changes this object.
	 */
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

	/**
	 * Stores the given list reference directly. Passing null replaces the empty default with null,
	 * and later changes to the caller's list show up here.
	 */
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

	/**
	 * Passing null removes the default evaluation object, and toString then prints shopEval=null.
	 */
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

	@Override
	public String toString() {
		// Nested values print through their own toString. The brand list prints in ArrayList form,
		// e.g. brandInfo=[] when it is empty.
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
