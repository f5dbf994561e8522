/*
 * Web page screen that plugs AcJSInterfaceBridge in as its JavaScript bridge and hides the
 * inherited title bar after the base setup in onCreate.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;

import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

public class AcWebViewActivity extends WebViewActivity {

    @Override
    public BaseJSInterfaceBridge createJSInterfaceBridge() {
        return new AcJSInterfaceBridge(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().hide();
    }
}
