/*
 * Handles a routed request by opening the create-horn screen through Navigator, then returns an
 * ActionResult built with code 8.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

/**
 * description: 手机喇叭拦截处理
 */
public class CreateHornAction extends MdAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest req) throws Exception {


        if (req != null && req.getData() != null && req.getData().containsKey("show")) {
            String isLand = (String) req.getData().get("show");
            if("1".equals(isLand)){
            }else if("true".equals(isLand)){
            }
        }
        // Navigation happens whatever the request holds, including a null request or one with no
        // "show" entry.
        Navigator.openCreateHorn(context);
        return new ActionResult.Builder().code(8).build();
    }
}
