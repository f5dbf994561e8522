/*
 * Maps six action names onto the image actions, so a router request that names this provider and
 * an action string reaches the matching invoke method.
 */
package com.selterel.image;

import com.selterel.image.action.BitmapAction;
import com.selterel.image.action.CacheSizeAction;
import com.selterel.image.action.ClearCacheAction;
import com.selterel.image.action.ExistInDiskAction;
import com.selterel.image.action.ImageLoadAction;
import com.selterel.image.action.ListScrollAction;
import com.selterel.tga.core.MdProvide;

/**
 * 图片加载组件能力提供者
 */

public class ImageLoadProvider extends MdProvide {

    @Override
    public void registerActions() {
        // Keys must match the request's action string exactly, case included; ImageLoadUtils sends
        // imageload, bitmap and clearcache.
        addAction("imageload", new ImageLoadAction());
        addAction("bitmap", new BitmapAction());
        addAction("clearcache", new ClearCacheAction());
        addAction("cachesize", new CacheSizeAction());
        // The name bitmapExistCache dispatches to ExistInDiskAction, which expects its URL under
        // bitmap_url.
        addAction("bitmapExistCache", new ExistInDiskAction());
        addAction("ListScroll", new ListScrollAction());

    }
}
