/*
 * Holds one store's codes and names as plain strings behind getters and setters. They cover the
 * store, its business format, the city company, region, city, supplier, slot and level. It
 * implements Serializable so Java serialization can write and read it. No logic ties the fields
 * together, and toString prints them for logging.
 */
package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming a field or public method changes that value, and serialized copies made before the
 * change then fail to read back.
 */
public class Store implements Serializable {

	private String newestStrCd;// 门店最新门店代码*3
	private String newestStrNm;// 门店名称*30
	private String strBusiFmtCd;// 门店营业业态编码6
	private String strBusiFmtNm;// 门店营业业态名称
	private String strCd;// 门店代码4
	private String cityCmpyCd;// 公司代码5
	private String cityCmpyNm;// 公司名称
	private String areaCd;// 大区代码6
	private String areaNm;// 大区名称
	private String cityCd;// 城市代码4
	private String cityNm;// 城市名称
	private String supplierCode;// 供应商ID
	private String squareCode;// 坑位码
	private String storeLevel;// 门店综合等级

	public String getAreaCd() {
		return areaCd;
	}

	public void setAreaCd(String areaCd) {
		this.areaCd = areaCd;
	}

	public String getAreaNm() {
		return areaNm;
	}

	public void setAreaNm(String areaNm) {
		this.areaNm = areaNm;
	}

	public String getCityCd() {
		return cityCd;
	}

	public void setCityCd(String cityCd) {
		this.cityCd = cityCd;
	}

	public String getCityCmpyCd() {
		return cityCmpyCd;
	}

	public void setCityCmpyCd(String cityCmpyCd) {
		this.cityCmpyCd = cityCmpyCd;
	}

	public String getCityCmpyNm() {
		return cityCmpyNm;
	}

	public void setCityCmpyNm(String cityCmpyNm) {
		this.cityCmpyNm = cityCmpyNm;
	}

	public String getCityNm() {
		return cityNm;
	}

	public void setCityNm(String cityNm) {
		this.cityNm = cityNm;
	}

	public String getNewestStrCd() {
		return newestStrCd;
	}

	public void setNewestStrCd(String newestStrCd) {
		this.newestStrCd = newestStrCd;
	}

	public String getNewestStrNm() {
		return newestStrNm;
	}

	public void setNewestStrNm(String newestStrNm) {
		this.newestStrNm = newestStrNm;
	}

	public String getSquareCode() {
		return squareCode;
	}

	public void setSquareCode(String squareCode) {
		this.squareCode = squareCode;
	}

	public String getStoreLevel() {
		return storeLevel;
	}

	public void setStoreLevel(String storeLevel) {
		this.storeLevel = storeLevel;
	}

	public String getStrBusiFmtCd() {
		return strBusiFmtCd;
	}

	public void setStrBusiFmtCd(String strBusiFmtCd) {
		this.strBusiFmtCd = strBusiFmtCd;
	}

	public String getStrBusiFmtNm() {
		return strBusiFmtNm;
	}

	public void setStrBusiFmtNm(String strBusiFmtNm) {
		this.strBusiFmtNm = strBusiFmtNm;
	}

	public String getStrCd() {
		return strCd;
	}

	public void setStrCd(String strCd) {
		this.strCd = strCd;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	@Override
	public String toString() {
		// Builds "List [name=value, ...]" over all fourteen fields in declaration order. A null
		// field prints as "null".
		return "List [newestStrCd=" + newestStrCd + ", newestStrNm=" + newestStrNm + ", strBusiFmtCd=" + strBusiFmtCd + ", strBusiFmtNm=" + strBusiFmtNm + ", strCd=" + strCd + ", cityCmpyCd=" + cityCmpyCd + ", cityCmpyNm=" + cityCmpyNm + ", areaCd=" + areaCd + ", areaNm=" + areaNm + ", cityCd=" + cityCd + ", cityNm=" + cityNm + ", supplierCode=" + supplierCode + ", squareCode=" + squareCode + ", storeLevel=" + storeLevel ;
	}
}
