/*
 * Actions the web bridge forwards to the hosting screen. It extends the base callback set with
 * picture picking, video, refund and delivery handling, login, permission and navigation requests.
 */
package com.mivaro.msop.ui.webview;

import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceCallback;

public interface AppJSInterfaceCallback extends BaseJSInterfaceCallback {

    /**
     * Arguments are positional: the bridge passes its title, button-contents and source strings
     * into these three slots in that order.
     */
    void getPicture(String callbackId, String sourceType, String maxNum, String cameraType);

    void getPicture(String callbackId, String sourceType, String maxNum);

    void closeWebView();

    void openVideo(String data);

    void cAgreeReturn(AgreeReturn data);
    void cAnd4PsDeliver(String data);
    void refundDeniedAndRejectReturns(RefundDeniedAndRejectReturnBody data);
    void jumpLogin();
    void goAppPermission();
    void hwgDeliver(String data);
    void jumpToFeedBackPage();
    void picPathJSInterfaceCallback(String picName, String picPath);
    void toOrderDetail(String orderCode);

}
