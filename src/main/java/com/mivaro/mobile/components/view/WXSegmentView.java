/*
 * Hosts a Weex page inside a LinearLayout. Each constructor creates a WXSDKInstance with this view
 * registered as its render listener. setRenderUrl asks that instance to load the bundle at the
 * given URL and render it asynchronously, appending content as it arrives. destroyInstance
 * unregisters and destroys the instance, and createInstance calls it first so a fresh instance
 * replaces any old one.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class WXSegmentView extends LinearLayout implements IWXRenderListener {

    protected WXSDKInstance weexInstance;
    private Context context;
    
    
    public WXSegmentView(Context context, AttributeSet attrs){
    	super(context,attrs);
    	this.context = context;
    	createInstance();
    }
    
    public WXSegmentView(Context context){
    	super(context);
    	this.context = context;
    	createInstance();
    }
    
	/**
	 * A null or empty path returns without rendering anything.
	 */
	public void setRenderUrl(String weexPath) {
		if (TextUtils.isEmpty(weexPath))
			return;
		Map<String, Object> options = new HashMap<String, Object>();
		// Hands the URL to the page as the bundleUrl option as well as using it as the render
		// source.
		options.put("bundleUrl", weexPath);
		weexInstance.setTrackComponent(true);
		weexInstance.renderByUrl("WXSegmentView", weexPath, options, null,
				WXRenderStrategy.APPEND_ASYNC);
	}


    private void createInstance() {
        destroyInstance();
        weexInstance = new WXSDKInstance(context);
        weexInstance.registerRenderListener(this);
    }

    private void destroyInstance() {
        if (weexInstance != null) {
            // Unregistering before destroy keeps this view from receiving callbacks from an
            // instance that is being torn down.
            weexInstance.registerRenderListener( null);
            weexInstance.destroy();
            weexInstance = null;
        }
    }
}
