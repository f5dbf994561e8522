/*
 * Opens the right screen when the router asks to start the platform module. When the request data
 * has is_intercept "true" and a saved choice exists, the stored JSON is parsed and its cpId picks
 * the target: 1013 opens LivePostActivity with the JSON attached, and 1008 routes to a React
 * Native page. In every other case PlatformActivity opens so the user can choose. Every path that
 * returns reports code 8 with is_jump_success "true".
 */
package com.mivaro.xiaopai.suningpush.platform.logic.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataCache;
import com.mivaro.xiaopai.sop.livesetting.LivePostActivity;
import com.mivaro.xiaopai.suningpush.init.LzSdkApp;
import com.mivaro.xiaopai.suningpush.platform.PlatformActivity;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import java.util.Map;

public class StartPlatformAction2 extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        boolean flag = false;
        // Falls back to the application context, which is not an Activity, so the NEW_TASK flag
        // below applies in that case.
        if (context == null)
            context = LzSdkApp.getAppContext();
        // getData() is used without a null check, so the request must carry a data map.
        Map<String, String> data = request.getData();
        if (data.containsKey("is_intercept")) {
            // Only the exact string "true" turns interception on; "TRUE" or "1" leaves flag false.
            flag = "true".equals(data.get("is_intercept"));
        }
        boolean isIntercepted = false;
        if (flag) {
            String platformInfo = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
            if (!TextUtils.isEmpty(platformInfo)) {
                // Malformed stored JSON makes Gson throw, and the exception leaves invoke instead
                // of falling through to PlatformActivity.
                PlatformList.List item = new Gson().fromJson(platformInfo, PlatformList.List.class);
                if (item != null && item.getCpId() > 0) {
                    switch (item.getCpId()) {
                        case 1013:
                            Intent intent = new Intent(context, LivePostActivity.class);
                            intent.putExtra("user_choose_platform_info", platformInfo);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a non-Activity context.
                            if (!(context instanceof Activity))
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            isIntercepted = true;
                            break;
                        case 1008:
                            // The React Native page gets only these fixed values; nothing from the
                            // saved choice is passed.
                            MdRouter.instance().route(context,
                                    new RouterRequest.Builder().provider("reactprovider")
                                            .action("entry_rn_page")
                                            .data("pageNo", "1")
                                            .data("hasNativeTitle", "false")
                                            .data("hiddenNativeTitle", "true")
                                            .data("bgColor", "#F5F5F5")
                                            .data("pageParams", "{\"mainApp\":\"false\"}")
                                            .build());
                            isIntercepted = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Reached when interception is off, no choice is stored, the parsed item is null, cpId is
        // 0 or below, or cpId is neither 1013 nor 1008.
        if (!isIntercepted) {
            Intent intent = new Intent(context, PlatformActivity.class);
            if (!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return new ActionResult.Builder().code(8)
                .data("is_jump_success", String.valueOf(true))
                .build();
    }
}
