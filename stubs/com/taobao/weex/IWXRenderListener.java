/*
 * Stand-in for Weex's render listener (com.taobao.weex, not served by the registry), written from
 * its callers, which only hand it to WXSDKInstance.registerRenderListener.
 */
package com.taobao.weex;

public interface IWXRenderListener {
}
