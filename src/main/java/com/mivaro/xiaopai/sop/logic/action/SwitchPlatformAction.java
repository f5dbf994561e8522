/*
 * Router action that delegates to Navigator.switchPlatform and returns code 8 once that call
 * returns.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.navigate.Navigator;

/**
 * function: 切换平台动作
 */

public class SwitchPlatformAction extends MdAction {

    public SwitchPlatformAction() {
    }

    @Override
    public ActionResult invoke(final Context context, RouterRequest routerRequest) throws Exception {
        // A null context is accepted, because Navigator falls back to the activity manager's
        // context.
        Navigator.switchPlatform(context);
        return new ActionResult.Builder()
                .code(8)
                .build();
    }

}
