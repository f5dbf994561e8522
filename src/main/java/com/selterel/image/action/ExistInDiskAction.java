/*
 * Reports whether an image URL, after FrescoUtil.mapUrl, is in Fresco's disk cache, returning the
 * boolean under exist_result with code 8.
 */
package com.selterel.image.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 查询图片是否在磁盘存在
 */

public class ExistInDiskAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        String urlKey = FrescoUtil.mapUrl(routerRequest.getData().get("bitmap_url"));
        // An empty mapped key throws instead of returning code 1.
        if (TextUtils.isEmpty(urlKey)) {
            throw new IllegalArgumentException();
        }

        boolean isExistInDisk = FrescoUtil.isExistInDisk(urlKey);
        return new ActionResult.Builder()
                .code(8)
                .obj("exist_result", isExistInDisk)
                .build();
    }
}
