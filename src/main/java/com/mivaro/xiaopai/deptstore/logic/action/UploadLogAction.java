/*
 * Opens the log upload screen from the given context and returns code 8, without reading the
 * request.
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.video.common.log.UploadLogActivity;

public class UploadLogAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {

        // The intent carries no extras, so the upload screen gets nothing from the request.
        Intent intent = new Intent(context, UploadLogActivity.class);
        context.startActivity(intent);
        return new ActionResult.Builder().code(8).build();
    }
}
