/*
 * Route action that starts LiveTrailerActivity from the given context and returns an ActionResult
 * with code 8; the request is never read.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.livetrailer.LiveTrailerActivity;

/**
 * description: 预告列表入口
 */
public class NoticeListAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest req) throws Exception {
        // No extras are put on the intent, so the trailer list opens with no input from the
        // request.
        context.startActivity(new Intent(context, LiveTrailerActivity.class));
        return new ActionResult.Builder().code(8).build();
    }
}
