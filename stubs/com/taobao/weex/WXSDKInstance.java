/*
 * Stand-in for a Weex page instance (com.taobao.weex, not served by the registry), written from its
 * callers. Weex is a whole JavaScript rendering engine and is not rebuilt here: an instance takes
 * its settings and a listener, renders nothing, and lets go of both on destroy.
 */
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {

    private Context context;
    private IWXRenderListener renderListener;
    private boolean trackComponent;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void setTrackComponent(boolean trackComponent) {
        this.trackComponent = trackComponent;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /** No engine: the page is not loaded or drawn. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
    }

    public void destroy() {
        renderListener = null;
        context = null;
    }
}
