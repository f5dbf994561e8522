/*
 * Application-start hook that first sets up Fresco with the application. It then registers the
 * image provider with the router, under the name that ImageLoadUtils routes to.
 */
package com.selterel.image;

import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;

/**
 * 图片加载组件初始化逻辑
 */

public class ImageLoadLogic extends BaseApplicationLogic {
    @Override
    public void onCreate() {
        super.onCreate();

        //初始化Fresco图片加载组件
        FrescoUtil.initFresco(mApplication);
        // Fresco is set up before this line because every registered action calls into Fresco or
        // FrescoUtil.
        MdRouter.instance().registerProvider("imageload_provider", new ImageLoadProvider());
    }
}
