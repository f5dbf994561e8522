/*
 * Serializable return-address record. Every text field starts as "", so getters give "" rather
 * than null unless a constructor or setter passes null. Besides the address data it carries
 * isChecked, the selection flag that CExAgreeChangeGoodsAdressListAdapter reads to choose each
 * row's check icon.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.model;

import java.io.Serializable;

public class ReturnAddressDTO implements Serializable {
	
	/**
	 * cswarehousrId：客户地址Id
	 */
	private String cswarehousrId = "";
	/**
	 * districtName：区
	 */
	private String districtName = "";
	/**
	 * address：详细地址
	 */
	private String address = "";
	/**
	 * zipCode：邮政编号
	 */
	private String zipCode = "";
	/**
	 * returnAddress：商品退货地址
	 */
	private String returnAddress = "";
	/**
	 * cityName：市
	 */
	private String cityName = "";
	/**
	 * defaultAddress：是否默认
	 */
	private String defaultAddress = "";
	/**
	 * regionName：省
	 */
	private String regionName = "";
	/**
	 * contactPerson：收货人姓名
	 */
	private String contactPerson = "";
	/**
	 * mobile：联系电话
	 */
	private String mobile = "";
	
	/**
	 * Selection state for the list UI. It is not transient, so it is serialized with the address.
	 * toString leaves it out.
	 */
	private boolean isChecked = false;
	
	public ReturnAddressDTO(){
		
	}
	
	/**
	 * Sets only the id, zip code and display address, while the other fields keep "". Passing null
	 * here overrides those "" defaults.
	 */
	public ReturnAddressDTO(String cswarehousrId, String zipCode, String returnAddress) {
		this.cswarehousrId = cswarehousrId;
		this.zipCode = zipCode;
		this.returnAddress = returnAddress;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getCswarehousrId() {
		return cswarehousrId;
	}

	public void setCswarehousrId(String cswarehousrId) {
		this.cswarehousrId = cswarehousrId;
	}

	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getReturnAddress() {
		return returnAddress;
	}
	public void setReturnAddress(String returnAddress) {
		this.returnAddress = returnAddress;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * A string flag, not a boolean; this class does not interpret its value.
	 */
	public String getDefaultAddress() {
		return defaultAddress;
	}
	public void setDefaultAddress(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The output starts with ReturnAddressEntity, not this class's name, so search logs for that
	 * label.
	 */
	@Override
	public String toString() {
		return "ReturnAddressEntity{" +
				"cswarehousrId='" + cswarehousrId + '\'' +
				", districtName='" + districtName + '\'' +
				", address='" + address + '\'' +
				", zipCode='" + zipCode + '\'' +
				", returnAddress='" + returnAddress + '\'' +
				", cityName='" + cityName + '\'' +
				", defaultAddress='" + defaultAddress + '\'' +
				", regionName='" + regionName + '\'' +
				", contactPerson='" + contactPerson + '\'' +
				", mobile='" + mobile + '\'' +
				'}';
	}
}
