/*
 * Groups three results in one serializable value: a product ranking, a shop ranking and a photo
 * list. Each field starts null and is set and read on its own through plain accessors; nothing in
 * this class ties the three together or checks that any of them is present.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingproduct.RankingProductResult;
import com.mivaro.msop.module.plug.yuntaioverview.live.model.industryfocus.rankingshop.RankingShopResult;

import java.io.Serializable;

/**
 * 行业关注接口的数据根节点
 */
public class IndustryFocusRoot implements Serializable {
	// 商品排行榜
	private RankingProductResult focusCom;
	// 店铺排行榜
	private RankingShopResult focusShop;
	// 图片列表返回结果
	private PhotoListResult photoList;

	public RankingProductResult getFocusCom() {
		return focusCom;
	}

	public RankingShopResult getFocusShop() {
		return focusShop;
	}

	public PhotoListResult getPhotoList() {
		return photoList;
	}

	public void setFocusCom(RankingProductResult focusCom) {
		this.focusCom = focusCom;
	}

	public void setFocusShop(RankingShopResult focusShop) {
		this.focusShop = focusShop;
	}

	public void setPhotoList(PhotoListResult photoList) {
		this.photoList = photoList;
	}

}
