package com.mivaro.o2o.module.goodsdetail.result;

import java.io.Serializable;

/**
 * One child product described by up to two features. Fields ending in 1 feed the first picker
 * dimension in buildDataSourceForCart and fields ending in 2 feed the second. Every field starts
 * null, and a feature is listed there only when EmptyUtil.isEmpty is false for its name, code and value.
 */
public class GoodsChildAttrs implements Serializable {
	private String childProduct;
	private String featureName1;
	private String featureName2;
	private String featureValue1;
	private String featureValue2;
	private String featureValueCode1;
	private String featureValueCode2;

	public String getChildProduct() {
		return this.childProduct;
	}

	public String getFeatureName1() {
		return this.featureName1;
	}

	public String getFeatureName2() {
		return this.featureName2;
	}

	public String getFeatureValue1() {
		return this.featureValue1;
	}

	public String getFeatureValue2() {
		return this.featureValue2;
	}

	public String getFeatureValueCode1() {
		return this.featureValueCode1;
	}

	public String getFeatureValueCode2() {
		return this.featureValueCode2;
	}

	public void setChildProduct(String childProduct) {
		this.childProduct = childProduct;
	}

	public void setFeatureName1(String featureName1) {
		this.featureName1 = featureName1;
	}

	public void setFeatureName2(String featureName2) {
		this.featureName2 = featureName2;
	}

	public void setFeatureValue1(String featureValue1) {
		this.featureValue1 = featureValue1;
	}

	public void setFeatureValue2(String featureValue2) {
		this.featureValue2 = featureValue2;
	}

	public void setFeatureValueCode1(String featureValueCode1) {
		this.featureValueCode1 = featureValueCode1;
	}

	public void setFeatureValueCode2(String featureValueCode2) {
		this.featureValueCode2 = featureValueCode2;
	}

}
