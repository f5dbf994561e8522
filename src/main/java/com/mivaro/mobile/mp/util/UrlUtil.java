package com.mivaro.mobile.mp.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Query parameters of links (mini-program and scan links) as Bundles.
 */
public class UrlUtil {

    /** The query parameters of url, decoded; an empty Bundle when it has none. */
    public static Bundle getParamsInBundle(String url) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }
        int query = url.indexOf('?');
        return query < 0 ? bundle : parse(url.substring(query + 1), bundle);
    }

    /** The "key=value&..." pairs of params, decoded; null when params is empty. */
    public static Bundle parserParamsInBundle(String params) {
        return TextUtils.isEmpty(params) ? null : parse(params, new Bundle());
    }

    private static Bundle parse(String query, Bundle bundle) {
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            bundle.putString(key, eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
        }
        return bundle;
    }
}
