/*
 * Reports Fresco's cache size as a long under result_cache_size, with code 8 on every return,
 * since nothing in the request is read.
 */
package com.selterel.image.action;

import android.content.Context;

import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 获取图片组件磁盘空间大小
 */

public class CacheSizeAction extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        // Only the context from the router call feeds the size lookup.
        long cacheSize = FrescoUtil.getCacheSize(context);
        return new ActionResult.Builder()
                .code(8)
                .msg("get cache size success")
                .obj("result_cache_size", cacheSize)
                .build();
    }
}
