/*
 * Opens the live settings screen from the given context and returns code 8 right away, without
 * reading the request.
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.deptstore.livesetting.LiveSettingActivity;

public class LiveSettingAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        context.startActivity(new Intent(context, LiveSettingActivity.class));
        return new ActionResult.Builder().code(8).build();
    }
}
