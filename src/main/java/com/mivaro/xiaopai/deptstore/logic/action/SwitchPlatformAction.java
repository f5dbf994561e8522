/*
 * Restarts the app through Navigator.restartApp and returns code 8, ignoring the request.
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.deptstore.navigate.Navigator;

public class SwitchPlatformAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Navigator.restartApp(context);
        return new ActionResult.Builder().code(8).build();
    }
}
