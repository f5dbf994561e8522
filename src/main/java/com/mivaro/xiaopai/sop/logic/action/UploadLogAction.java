/*
 * Router action that opens the log upload screen from the given context, ignores the request data
 * and returns code 8.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.livepush.log.UploadLogActivity;

public class UploadLogAction extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {

        //跳转Activity
        Intent intent = new Intent(context, UploadLogActivity.class);
        // Nothing from the request is forwarded, so the upload screen starts with no extras.
        context.startActivity(intent);

        return new ActionResult.Builder()
                .code(8)
                .build();
    }
}
