/*
 * Web view screen that gives the page an AcJSInterfaceBridge built from this activity and hides
 * the inherited header view after the base onCreate has run.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.openplatform.framework.publicmodular.webview.BaseJSInterfaceBridge;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

public class AcWebViewActivity extends WebViewActivity {

    @Override
    public BaseJSInterfaceBridge javascriptInterfaceObj() {
        return new AcJSInterfaceBridge(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        getHead().getHeadView().setVisibility(View.GONE);
    }
}
