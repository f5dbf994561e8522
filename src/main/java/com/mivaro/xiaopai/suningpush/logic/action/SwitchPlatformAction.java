/*
 * Router action that passes the caller's context to Navigator.switchPlatform and then returns code
 * 8. It reads nothing from the request.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

public class SwitchPlatformAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Navigator.switchPlatform(context);
        return new ActionResult.Builder().code(8).build();
    }
}
