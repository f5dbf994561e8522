/*
 * Maps page keys to activity classes and opens any request whose url key is in the map. create
 * makes a new table, seeded with the current table's routes and context, and makes it current.
 * bindDestination then lets a Destination add its pages. canHandle and handle both cut the url at
 * the first '?' to get the key. handle starts the page from the request's activity or, failing
 * that, the bound application context.
 */
package com.selterel.tga.router.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selterel.tga.router.request.RouteRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route table: page keys to activities, filled by the Destinations dispatched to it. It opens
 * a request whose url (before any '?') is one of its keys, with the query parameters and the
 * request's extras on the intent.
 */
public class RouteParams implements RouteHandler {

    private static volatile RouteParams current;

    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();
    private final List<String> keys = new ArrayList<>();
    private Context context;

    private RouteParams() {
    }

    /** A new table, which becomes the current one. */
    public static RouteParams create() {
        RouteParams params = new RouteParams();
        if (current != null) {
            // Routes registered in earlier tables stay reachable; the keys list is not carried
            // over.
            params.routes.putAll(current.routes);
            params.context = current.context;
        }
        current = params;
        return params;
    }

    /** The table that the latest dispatch made. */
    public static RouteParams current() {
        return current;
    }

    public void bindContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void bindDestination(Context context, Destination destination) {
        bindContext(context);
        destination.register(routes);
    }

    public void addKeys(String... keys) {
        this.keys.addAll(Arrays.asList(keys));
    }

    private static String key(String url) {
        int q = url.indexOf('?');
        // Example: "user/detail?id=7" gives the key "user/detail"; a url without '?' is its own
        // key.
        return q < 0 ? url : url.substring(0, q);
    }

    @Override
    public boolean canHandle(RouteRequest request) {
        return request != null && !TextUtils.isEmpty(request.getUrl()) && routes.containsKey(key(request.getUrl()));
    }

    @Override
    public boolean handle(RouteRequest request) {
        Class<? extends Activity> page = routes.get(key(request.getUrl()));
        // With no request activity the bound context is used; if neither is there, handle returns
        // false.
        Context from = request.getActivity() != null ? request.getActivity() : context;
        if (page == null || from == null) {
            return false;
        }
        Intent intent = new Intent(from, page);
        Uri uri = Uri.parse(request.getUrl());
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Each query parameter becomes a string extra; the bundle's extras are put
                // afterwards, so a bundle entry with the same name wins.
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (request.getBundle() != null) {
            intent.putExtras(request.getBundle());
        }
        intent.addFlags(request.getFlags());
        if (request.isForResult()) {
            request.getActivity().startActivityForResult(intent, request.getRequestCode());
        } else {
            if (!(from instanceof Activity)) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        return true;
    }
}
