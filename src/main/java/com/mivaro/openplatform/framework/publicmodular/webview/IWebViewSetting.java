/*
 * Contract for a web page host: it supplies a JS bridge object with its interface name, a header
 * builder and the web view, and it is told when a page finishes.
 */
package com.mivaro.openplatform.framework.publicmodular.webview;

import android.webkit.WebView;

import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.widget.header.WebviewHeaderBuilder;

public interface IWebViewSetting {
    public BaseJSInterfaceBridge javascriptInterfaceObj();

    public WebviewHeaderBuilder getHead();

    public OpenCustomWebView getWebView();

    public String interfaceName();

    public void onPageFinished(WebView view, String url);
}
