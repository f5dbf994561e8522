/*
 * Reports the outcome of one image upload with a result string, an error code, and the uploaded
 * image's URL and object id. It keeps its own result and errorCode instead of extending
 * BaseViewHolderItemBean.
 */
package com.mivaro.o2o.module.order.bean;

import java.io.Serializable;

/**
 * 上传图片结果实体类
 * 
 */
public class OrderUploadImgResult implements Serializable{
	private String result;
	private String errorCode;//如果上传失败，此字段赋值errorCode,如imgUrl,objectId字段均为空
	private String imgUrl;
	/**
	 * imgUrl and objectId are stored independently, and nothing here requires them to be set
	 * together.
	 */
	private String objectId;
	public String getErrorCode() {
		return errorCode;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getObjectId() {
		return objectId;
	}
	public String getResult() {
		return result;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "OrderUploadImgResult{result='" + result + "', errorCode='"
				+ errorCode + "', imgUrl='" + imgUrl + "', objectId='" + objectId
				+ "'}";
	}
}
