/*
 * Static entry points that forward routing and request handling to the single RouterDispatcher
 * instance; route also holds this class's lock while dispatching.
 */
package com.selterel.tga.router;

import android.content.Context;

import com.selterel.tga.router.request.RouteRequest;
import com.selterel.tga.router.route.Destination;

public class RouterFacade {
    public static synchronized void route(Context context, Destination destination, String... keys) {

        RouterDispatcher.getInstance().dispatch(context, destination, keys);
    }

    public static boolean tryHandle(RouteRequest request) {
        return RouterDispatcher.getInstance().tryHandle(request);
    }
}
