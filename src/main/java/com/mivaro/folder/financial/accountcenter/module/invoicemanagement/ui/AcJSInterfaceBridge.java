/*
 * JavaScript bridge for the web page shown in AcWebViewActivity, built on BaseJSInterfaceBridge
 * and keeping the activity so the page can close it. Its finish method is callable from the page.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.webkit.JavascriptInterface;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceCallback;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 供网页调用的 JS 接口
 */

public class AcJSInterfaceBridge extends BaseJSInterfaceBridge {
    private AcWebViewActivity webViewActivity;

    public AcJSInterfaceBridge(AcWebViewActivity context, BaseJSInterfaceCallback callback) {
        super(context, callback);
        webViewActivity = context;
    }

    // 关闭网页并发送事件，发票开具页收到后切换到第二个标签
    @JavascriptInterface
    public void finish(){
        // The activity is closed before the event is posted. Any exception is printed and
        // swallowed, so it never returns to the JavaScript caller.
        try {
            webViewActivity.finish();
            SuningOpenplatFormEvent event = new AcStoreEvent();
            event.id = 2022;
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
