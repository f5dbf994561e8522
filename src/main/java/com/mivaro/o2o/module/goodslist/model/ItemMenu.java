/*
 * Describes one category entry in the goods list header, pairing a code and a display name with a
 * selection flag that callers toggle.
 */
package com.mivaro.o2o.module.goodslist.model;

import java.io.Serializable;

/**
 * 商品列表页头部-商品分类类
 * 
 */
public class ItemMenu implements Serializable {
	private String categoryCode;
	private String categoryName;
	/**
	 * No constructor sets this flag, so it is false until setChecked is called.
	 */
	private boolean isChecked;
	
	public String getCategoryCode() {
		return categoryCode;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	@Override
	public String toString() {
		return "ItemMenu{categoryCode='" + categoryCode + "', categoryName='"
				+ categoryName + "', isChecked=" + isChecked + "}";
	}
}
