/*
 * Clears Fresco caches either for one URL or by kind, reading clean_url and clean_type from the
 * request's object map rather than its string data.
 */
package com.selterel.image.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.image.fresco.FrescoUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 清除缓存
 */

public class ClearCacheAction extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        // A request with no object map fails with code 1 instead of throwing.
        if (routerRequest.getObjects() == null) {
            return new ActionResult.Builder()
                    .code(1)
                    .msg("must specify type")
                    .build();
        }

        // A URL takes precedence: when present, only that image's entries are cleared and
        // clean_type is ignored.
        String cleanUrl = FrescoUtil.mapUrl((String) routerRequest.getObjects().get("clean_url"));
        if (!TextUtils.isEmpty(cleanUrl)) {
            FrescoUtil.clearCache(cleanUrl);
            return new ActionResult.Builder()
                    .code(8)
                    .msg("clean success")
                    .build();
        }

        String cleanType = (String) routerRequest.getObjects().get("clean_type");
        // type_all, type_memory and type_disk clear all caches, memory only or disk only. Any
        // other value, null included, throws IllegalArgumentException out of invoke.
        if ("type_all".equals(cleanType)) {
            FrescoUtil.clearCaches();
        } else if ("type_memory".equals(cleanType)) {
            FrescoUtil.clearMemoryCaches();
        } else if ("type_disk".equals(cleanType)) {
            FrescoUtil.clearDiskCaches();
        } else {
            throw new IllegalArgumentException();

        }

        return new ActionResult.Builder()
                .code(8)
                .msg("clean success")
                .build();
    }
}
