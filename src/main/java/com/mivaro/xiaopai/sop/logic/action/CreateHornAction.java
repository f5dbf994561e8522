/*
 * Router action that reads a show flag from the request, passes it to Navigator.showHorn and
 * always answers with code 8.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.navigate.Navigator;

/**
 * function: 创建喇叭入口
 */

public class CreateHornAction extends MdAction {

    public CreateHornAction() {
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // The flag stays false for a null request, for absent data or when there is no "show" key.
        boolean show = false;
        if (request != null && request.getData() != null && request.getData().containsKey("show")) {
            String showStr = request.getData().get("show");
            // The match is exact and case-sensitive: "1" or "true" gives true, while "TRUE", "yes"
            // or a null value give false.
            show = "1".equals(showStr) || "true".equals(showStr);
        }
        Navigator.showHorn(context, show);
        return new ActionResult.Builder()
                .code(8)
                .build();
    }
}
