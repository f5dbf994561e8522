package com.selterel.tga.router.route;

import android.app.Activity;

import java.util.Map;

/**
 * A module's pages: register puts each page's url key with its activity into the route table.
 */
public interface Destination {

    void register(Map<String, Class<? extends Activity>> route);
}
