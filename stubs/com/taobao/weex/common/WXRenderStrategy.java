/*
 * Stand-in for Weex's render strategy (com.taobao.weex.common, not served by the registry), written
 * from its callers.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
