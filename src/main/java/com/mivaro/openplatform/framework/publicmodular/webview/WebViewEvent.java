/*
 * Adds no state of its own; each constructor forwards an optional code and optional data straight
 * to the matching SuningOpenplatFormEvent constructor.
 */
package com.mivaro.openplatform.framework.publicmodular.webview;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * Description :WebViewEvent javascriptInterface 与native 通讯事件
 */

public class WebViewEvent extends SuningOpenplatFormEvent {

    public WebViewEvent() {
        super();
    }

    public WebViewEvent(int code) {
        super(code);
    }

    public WebViewEvent(int code, Object data) {
        super(code, data);
    }
}
