/*
 * URL-encodes values with a charset chosen by the caller and extracts a url's host.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VolleyUtils {

    /** 编码失败或为 null 时返回空串 */
    public static String encode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            // An unknown charset returns the value unencoded rather than an empty string.
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** url 的主机名，取不到时为 null */
    public static String getDomain(String url) {
        if (url == null) {
            return null;
        }
        // Uri.parse does not throw; a relative string such as "a/b" has no authority, so getHost
        // gives null.
        return Uri.parse(url).getHost();
    }
}
