/*
 * Route action that starts UploadLogActivity from the given context and returns an ActionResult
 * with code 8; the request is never read.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.livepush.log.UploadLogActivity;

/**
 * description: 上传日志
 */
public class UploadLogAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest req) throws Exception {
        // No extras are put on the intent, so the log screen opens with no input from the request.
        context.startActivity(new Intent(context, UploadLogActivity.class));
        return new ActionResult.Builder().code(8).build();
    }
}
