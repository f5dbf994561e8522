/*
 * Builds a RouteRequest through NavigationBuilder, which sets the request's protected fields
 * directly. It also records the route table passed in, for a caller to open the request with
 * later.
 */
package com.selterel.tga.router.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.selterel.tga.router.request.RouteRequest;
import com.selterel.tga.router.route.RouteParams;

/**
 * A RouteRequest built against the route table that is current when it is built.
 */
public class RouteNavigation extends RouteRequest {

    private RouteParams routeParams;

    public RouteParams getRouteParams() {
        return routeParams;
    }

    public static class NavigationBuilder {
        private final RouteNavigation navigation = new RouteNavigation();

        public NavigationBuilder(RouteParams routeParams) {
            // The table is fixed when the builder is made; a later RouteParams.create does not
            // change it.
            navigation.routeParams = routeParams;
        }

        public NavigationBuilder url(String url) {
            navigation.url = url;
            return this;
        }

        public NavigationBuilder flags(int flags) {
            navigation.flags = flags;
            return this;
        }

        public NavigationBuilder bundle(Bundle bundle) {
            navigation.bundle = bundle;
            return this;
        }

        /**
         * isForResult needs a non-negative requestCode here; left at -1, the request is a plain
         * start.
         */
        public NavigationBuilder startForResult(Activity activity, int requestCode) {
            navigation.activity = activity;
            navigation.requestCode = requestCode;
            return this;
        }

        public RouteNavigation build() {
            // Returns the same object every time, so builder calls made after build change a
            // request already handed out.
            return navigation;
        }
    }
}
