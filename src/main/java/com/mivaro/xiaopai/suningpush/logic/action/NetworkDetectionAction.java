/*
 * Route action that starts NetworkDetectActivity from the given context and returns an
 * ActionResult with code 8; the request is never read.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.livesetting.NetworkDetectActivity;

/**
 * description: 网络检测
 */
public class NetworkDetectionAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest req) throws Exception {
        // No extras are put on the intent, so the screen opens with no input from the request.
        context.startActivity(new Intent(context, NetworkDetectActivity.class));
        return new ActionResult.Builder().code(8).build();
    }
}
