/*
 * Handles the "router" action. It reads url, flags, an optional requestCode and a Bundle from the
 * request, builds a navigation on the current route params, and reports code 8 when RouterFacade
 * handled it, else 2 with the url in the message.
 */
package com.selterel.tga.router.forapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.router.RouterFacade;
import com.selterel.tga.router.navigation.RouteNavigation;
import com.selterel.tga.router.route.RouteParams;

public class OpenRouteAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        String url = request.getData().get("url");
        Bundle bundle = (Bundle) request.getObjects().get("bundle");
        // flags must be present and numeric, because Integer.parseInt throws on null or on text
        // such as "abc".
        String flags = request.getData().get("flags");
        String requestCode = request.getData().get("requestCode");
        RouteNavigation.NavigationBuilder builder = new RouteNavigation.NavigationBuilder(RouteParams.current())
                .url(url)
                .flags(Integer.parseInt(flags))
                .bundle(bundle);
        // When a requestCode is given, the context is cast to Activity, so passing any other
        // Context here throws ClassCastException.
        if (!TextUtils.isEmpty(requestCode)) {
            builder.startForResult((Activity) context, Integer.parseInt(requestCode));
        }
        boolean result = RouterFacade.tryHandle(builder.build());

        return new ActionResult.Builder()
                .code(result ? 8 : 2)
                .msg(result ? "router success" : "not found the url:" + url)
                .build();
    }


}
