package com.mivaro.xiaopai.suningpush.init;

import android.net.Uri;

import com.selterel.livenet.RestApi;

public class EnviUrlUtil {

    /**
     * Rewrites a production URL on a .mivaro.com host for the current RestApi.environment. Other hosts,
     * and the "prd" environment, return the URL unchanged. A URL with no host gives "", and any
     * exception gives null.
     */
    public static String toEnvironmentUrl(String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            String host = uri.getHost();
            if (host == null) {
                return "";
            } else if ("prd".equals(RestApi.environment)) {
                return urlString;
            } else if (host.endsWith(".mivaro.com")) {
                String[] hostParts = host.split("\\.");
                if (hostParts.length < 3) {
                    return urlString;
                } else {
                    // For example, "a.mivaro.com" with ENV "pre" becomes "apre.cnsuning.com".
                    String hostNew = hostParts[0] + RestApi.environment + ".cn" + host.substring(hostParts[0].length() + 1);
                    return urlString.replaceFirst(host, hostNew);
                }
            } else {
                return urlString;
            }
        } catch (Exception e) {
            return null;
        }
    }

}
