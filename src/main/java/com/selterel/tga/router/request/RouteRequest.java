package com.selterel.tga.router.request;

import android.app.Activity;
import android.os.Bundle;

/**
 * A request to open a page: its url (the page key, optionally with ?query parameters), intent
 * flags, the extras, and the activity to start it for a result from.
 */
public class RouteRequest {

    protected String url;
    protected int flags;
    protected Bundle bundle;
    protected Activity activity;
    protected int requestCode = -1;

    public String getUrl() {
        return url;
    }

    public int getFlags() {
        return flags;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isForResult() {
        return activity != null && requestCode >= 0;
    }
}
