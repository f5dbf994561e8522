/*
 * Lets JavaScript running in an AcWebViewActivity's web view call finish. The constructor keeps a
 * reference to the activity. finish closes that activity and then passes an AcStoreEvent with id
 * 2022 to EventBus.a().c; AcInvoicesOpendActivity.onSuningEvent reacts to that id by selecting its
 * second page.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.webkit.JavascriptInterface;

import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceCallback;

public class AcJSInterfaceBridge extends BaseJSInterfaceBridge{
    /**
     * Kept separately from the base class so that finish can call the activity's own finish
     * method.
     */
    private AcWebViewActivity webViewActivity;

    public AcJSInterfaceBridge(AcWebViewActivity activity, BaseJSInterfaceCallback callback) {
        super(activity, callback);
        webViewActivity = activity;
    }

    /**
     * 关闭当前WebView界面
     */
    @JavascriptInterface
    public void finish() {
        // The event is built only after webViewActivity.finish() returns. Any exception is printed
        // and not passed on, so the script caller sees no error and the event may not be sent.
        try {
            webViewActivity.finish();
            AcStoreEvent storeEvent = new AcStoreEvent();
            storeEvent.id = 2022;
            EventBus.a().c(storeEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
