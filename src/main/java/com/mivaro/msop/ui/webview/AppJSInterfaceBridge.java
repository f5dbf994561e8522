/*
 * Exposes methods to page JavaScript in the app's WebView and turns each call into a callback on
 * the hosting screen or a direct route navigation. String payloads are checked for emptiness
 * first. The refund and return actions parse their JSON with Gson into typed bodies before
 * reaching the callback. The logistics and remark jumps parse JSON with fastjson and navigate
 * through the router using the application context. Parse failures are caught and printed, so a
 * bad payload simply does nothing.
 */
package com.mivaro.msop.ui.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.router.Router;

public class AppJSInterfaceBridge extends BaseJSInterfaceBridge {
    private final AppJSInterfaceCallback mCallBack;
    /**
     * Application context taken from the hosting activity; it is the context the router
     * navigations use.
     */
    private Context mContext;

    public AppJSInterfaceBridge(WebViewActivity contextH5, AppJSInterfaceCallback callBack) {
        super(contextH5, callBack);
        mCallBack = callBack;
        mContext = contextH5.getApplicationContext();
    }

    @JavascriptInterface
    public void toOrderDetail(String orderCode) {
        // Empty or null order codes are dropped before reaching the callback.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        mCallBack.toOrderDetail(orderCode);
    }

    @JavascriptInterface
    public void getPicture(String callbackId, String titleText, String btnContents, String largeSource) {
        if (mCallBack != null) {
            mCallBack.getPicture(callbackId, titleText, btnContents, largeSource);
        }
    }

    @JavascriptInterface
    public void getPicture(String callbackId, String titleText, String btnContents) {
        if (mCallBack != null) {
            mCallBack.getPicture(callbackId, titleText, btnContents);
        }
    }

    @JavascriptInterface
    public void closeWebView() {
        if (mCallBack != null) {
            mCallBack.closeWebView();
        }
    }

    @JavascriptInterface
    public void openVideo(String url) {
        if (mCallBack != null) {
            mCallBack.openVideo(url);
        }
    }

    /**
     * The callback receives a parsed AgreeReturn. Malformed JSON, or an exception thrown by the
     * callback itself, is caught and only printed.
     */
    @JavascriptInterface
    public void cAgreeReturn(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                AgreeReturn agreeReturn = gson.fromJson(data, new TypeToken<AgreeReturn>(){}.getType());
                mCallBack.cAgreeReturn(agreeReturn);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Passed through as raw text, leaving any parsing to the callback.
     */
    @JavascriptInterface
    public void cAnd4PsDeliver(String data){
        if(!TextUtils.isEmpty(data)){
            mCallBack.cAnd4PsDeliver(data);
        }
    }

    @JavascriptInterface
    public void refundDeniedAndRejectReturns(String data){
        if(!TextUtils.isEmpty(data)){
            try {
                Gson gson = new Gson();
                RefundDeniedAndRejectReturnBody body = gson.fromJson(data, new TypeToken<RefundDeniedAndRejectReturnBody>(){}.getType());
                mCallBack.refundDeniedAndRejectReturns(body);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @JavascriptInterface
    public void jumpLogin(){
        if(mCallBack != null){
            mCallBack.jumpLogin();
        }
    }

    @JavascriptInterface
    public void goAppPermission(){
        if(mCallBack != null){
            mCallBack.goAppPermission();
        }
    }

    @JavascriptInterface
    public void hwgDeliver(String data){
        if(!TextUtils.isEmpty(data)){
            mCallBack.hwgDeliver(data);
        }
    }

    /**
     * Expects a JSON object carrying orderCode; a missing key leaves a null extra. Input that
     * cannot be parsed is caught, and no navigation happens.
     */
    @JavascriptInterface
    public void jumpToLogisticsInfoPage(String JSEntity) {
        try {
            JSONObject jsonObject = JSON.parseObject(JSEntity);
            String orderCode = jsonObject.getString("orderCode");
            Bundle bundle_order_logistics_info = new Bundle();
            bundle_order_logistics_info.putString("orderCode",orderCode);
            Router.getInstance().navigation(mContext, "/msopp/logistics/OrderLogisticsInfoActivity", bundle_order_logistics_info);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void jumpToOrderEditRemarkPage(String JSEntity){
        try {
            JSONObject jsonObject = JSON.parseObject(JSEntity);
            String orderCode = jsonObject.getString("orderCode");
            String remarkFlag = jsonObject.getString("remarkFlag");
            String remarkContent = jsonObject.getString("remarkContent");
            Bundle bundle_order_edit_remark = new Bundle();
            // This fixed extra is sent with every remark navigation from here, alongside the three
            // fields copied from the payload.
            bundle_order_edit_remark.putString("otherMoudle","refund");
            bundle_order_edit_remark.putString("orderCode",orderCode);
            bundle_order_edit_remark.putString("remarkFlag",remarkFlag);
            bundle_order_edit_remark.putString("remarkContent",remarkContent);
            Router.getInstance().navigation(mContext,"/msopp/remark/OrderEditRemarkActivity",bundle_order_edit_remark);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpToFeedBackPage() {
        if(mCallBack != null){
            mCallBack.jumpToFeedBackPage();
        }
    }

}
