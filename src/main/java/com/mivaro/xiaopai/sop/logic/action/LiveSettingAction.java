/*
 * Router action that opens the live settings screen from the given context and returns code 8
 * without reading the request.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.livesetting.LiveSettingActivity;

/**
 * function: 跳转到设置界面
 */

public class LiveSettingAction extends MdAction {

    public LiveSettingAction() {
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        // Nothing from the request is passed on, so the settings screen starts with no extras.
        Intent intent = new Intent(context, LiveSettingActivity.class);
        context.startActivity(intent);
        return new ActionResult.Builder()
                .code(8)
                .build();
    }
}
