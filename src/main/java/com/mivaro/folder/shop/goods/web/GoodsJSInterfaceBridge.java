/*
 * Exposes methods to page script in the web view and forwards each call unchanged to the callback,
 * which the activity supplies. A call does nothing when the callback is null. These methods run on
 * a WebView background thread, not the UI thread, so the callback must move any view work to the
 * UI thread itself.
 */
package com.mivaro.folder.shop.goods.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

/**
 * 网页调用原生JS提供的类
 */
public class GoodsJSInterfaceBridge extends BaseJSInterfaceBridge {
	private Context mContext;
	private final GoodsJSInterfaceCallback mCallBack;
	
	public GoodsJSInterfaceBridge(WebViewActivity mWebViewActivity, GoodsJSInterfaceCallback callBack) {
		super(mWebViewActivity, callBack);
		this.mCallBack = callBack;
		this.mContext = mWebViewActivity
				.getApplicationContext();
	}

	/**
	 * The page passes the name of one of its own functions; the store code is sent later by
	 * calling that function, not returned here.
	 */
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void getStoreCode(String callback){
		if(mCallBack != null){
			mCallBack.getStoreCode(callback);
		}
	}

	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void refreshGoodsList(){
		if(mCallBack != null){
			mCallBack.refreshGoodsList();
		}
	}
	
	/**
	 * <p>跳转到图片选择界面,需要页面自定义传参数</p>
	 * 
	 * @param isSigleSelect  true 单选  false  多选  
	 * @param  maxSelect 最大选择数
	 */
	@JavascriptInterface
	public void goImagePick(String callback,boolean isSigleSelect, int maxSelect) {
		if(mCallBack != null){
			mCallBack.goImagePick(callback, isSigleSelect, maxSelect);
		}
	}
}
