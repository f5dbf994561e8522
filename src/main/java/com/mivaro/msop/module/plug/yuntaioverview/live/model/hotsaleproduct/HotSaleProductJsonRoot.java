/*
 * Pairs a HotSaleProductResult with a PhotoListResult as one serializable value; each field starts
 * null and is set and read on its own.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct;

import java.io.Serializable;

/**
 * 热销商品top50的json data的根节点
 */
public class HotSaleProductJsonRoot implements Serializable {
	/** 热销商品的返回结果 */
	private HotSaleProductResult comTop50;
	/** 图片列表的返回结果 */
	private PhotoListResult photoList;

	public HotSaleProductResult getComTop50() {
		return comTop50;
	}

	public PhotoListResult getPhotoList() {
		return photoList;
	}

	public void setComTop50(HotSaleProductResult comTop50) {
		this.comTop50 = comTop50;
	}

	public void setPhotoList(PhotoListResult photoList) {
		this.photoList = photoList;
	}
}
