/*
 * Holds one selectable feature value of a child product with its name, code and an enabled flag;
 * all five fields can be changed through setters.
 */
package com.mivaro.o2o.module.goodsdetail.result;

import java.io.Serializable;

public class GoodsAttr implements Serializable {
	private String childProduct;
	private String featureName;
	private String featureValueCode;
	private String featureValue;
	/**
	 * False marks a placeholder that buildDataSourceForCart inserts, with empty product, name and
	 * code, for a value missing from a group.
	 */
	private boolean isEnable;

	public GoodsAttr(String childProduct, String featureName, String featureValueCode, String featureValue,
			boolean isEnable) {
		this.childProduct = childProduct;
		this.featureName = featureName;
		this.featureValueCode = featureValueCode;
		this.featureValue = featureValue;
		this.isEnable = isEnable;
	}

	public String getChildProduct() {
		return childProduct;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getFeatureValue() {
		return featureValue;
	}

	public String getFeatureValueCode() {
		return featureValueCode;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setChildProduct(String childProduct) {
		this.childProduct = childProduct;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public void setFeatureValue(String featureValue) {
		this.featureValue = featureValue;
	}

	public void setFeatureValueCode(String featureValueCode) {
		this.featureValueCode = featureValueCode;
	}

}
