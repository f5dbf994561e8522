/*
 * Handles the "register" action by passing the request's "routeMap" object, a map from path to
 * Activity class, to RouterFacade.route inside a Destination.
 */
package com.selterel.tga.router.forapp;

import android.app.Activity;
import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.router.RouterFacade;
import com.selterel.tga.router.route.Destination;

import java.util.Map;

public class RegisterRoutesAction extends MdAction {

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) {
        //routeMap  Map<String, Class<? extends Activity>>
        final Map<String, Class<? extends Activity>> routeMap = (Map<String, Class<? extends Activity>>) request.getObjects().get("routeMap");
        // The anonymous Destination copies every entry of routeMap into the map it is handed. The
        // reply is always code 8 once route returns.
        RouterFacade.route(context, new Destination() {
            @Override
            public void register(Map<String, Class<? extends Activity>> route) {
                route.putAll(routeMap);
            }
        });
        return new ActionResult.Builder()
                .code(8)
                .msg("register success")
                .build();
    }


}
