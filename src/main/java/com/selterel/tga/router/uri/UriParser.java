/*
 * Static helpers that each parse the string with android.net.Uri on every call and return one part
 * of it; nothing is cached between calls.
 */
package com.selterel.tga.router.uri;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UriParser {

    public static List<String> getPathSegments(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        return uri.getPathSegments();
    }

    public static String getScheme(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        return uri.getScheme();
    }

    /**
     * Returns -1 when the string has no port.
     */
    public static int getPort(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        return uri.getPort();
    }

    public static String getHost(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        return uri.getHost();
    }

    /**
     * Only the first value of a repeated key is kept. An opaque URI such as "mailto:a" makes
     * getQueryParameterNames throw, which is caught, so an empty map comes back.
     */
    public static HashMap<String, String> getQueryParams(String uriStr) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Uri uri = Uri.parse(uriStr);
            Set<String> paramKeys = uri.getQueryParameterNames();
            Iterator<String> iterator = paramKeys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = uri.getQueryParameter(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
