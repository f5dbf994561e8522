/*
 * Handles a routed request by reading the saved platform choice, a JSON string kept in the disk
 * cache under "user_choose_platform_info". It returns that string with result code 8 under the
 * same key; when nothing is saved, the value passed on is whatever getAsString returns.
 */
package com.mivaro.xiaopai.suningpush.platform.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataCache;

public class PlatformInfoAction extends MdAction{
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        String platformInfo = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
        return new ActionResult.Builder().code(8)
                .data("user_choose_platform_info", platformInfo)
                .build();
    }
}
