/*
 * Holds the app name and the WeChat and QQ app ids in one lazily created, process-wide instance,
 * and the share classes read them when they build SDK requests. init must run before any share,
 * because each field stays null until then, and each call overwrites all three fields.
 */
package com.mivaro.openplatform.share;

import android.content.Context;

public class InitializeShare {
    
    /**
     * Volatile, so the unlocked outer null test in getInstance sees a fully built instance that
     * another thread created.
     */
    private static volatile com.mivaro.openplatform.share.InitializeShare instance;
    public String wechatAppId;
    public String qqAppId;
    public String appName;
    
    private InitializeShare() {
    }
    
    public static com.mivaro.openplatform.share.InitializeShare getInstance() {
        if (instance == null) {
            synchronized (com.mivaro.openplatform.share.InitializeShare.class) {
                if (instance == null) {
                    instance = new com.mivaro.openplatform.share.InitializeShare();
                }
            }
        }
        return instance;
    }
    
    public void init(Context context, String appName, String wechatAppId, String qqAppId) {
        this.appName = appName;
        this.wechatAppId = wechatAppId;
        this.qqAppId = qqAppId;
        
    }
    
}
