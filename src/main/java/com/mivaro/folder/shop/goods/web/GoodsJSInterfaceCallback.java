package com.mivaro.folder.shop.goods.web;

import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceCallback;

/**
 * 商品webview JS调用的回调类
 */
public interface GoodsJSInterfaceCallback extends BaseJSInterfaceCallback {
	/**
	 * 获取门店编码并回调给网页
	 * 
	 * @param callback 网页回调函数名称
	 */
	void getStoreCode(final String callback);

	/**
	 * 打开图片选择页
	 *
	 * @param isSignleSelect 是否可为单选，true 单选 false 可多选
	 * @param maxSelect     最大可选择图片数
	 */
	void goImagePick(String callback, boolean isSignleSelect, int maxSelect);

	/**
	 * 关闭当前页，回到商品列表并刷新
	 */
	void refreshGoodsList();
}
