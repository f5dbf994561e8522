package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * The JavaScript module the native side calls: events for the pages and the account to sync.
 */
public interface JsInvokeManager extends JavaScriptModule {

    void sendEvent(String eventName, String eventParams);

    void syncAccountInfo(String userInfo);
}
