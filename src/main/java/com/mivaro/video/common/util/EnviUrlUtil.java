/*
 * Rewrites a URL whose host ends in .shop.example so that its first host label carries the current
 * environment from RestApi.environment. Other hosts, and every URL in the "prd" environment, are
 * returned unchanged.
 */
package com.mivaro.video.common.util;

import android.net.Uri;

import com.selterel.livenet.RestApi;

public class EnviUrlUtil {

    /**
     * 非生产环境下，把线上域名改写为当前环境对应的域名
     */
    public static String adaptToEnvironment(String originalUrl) {
        try {
            String curSubDomain;
            Uri uri = Uri.parse(originalUrl);
            String tempHostStr = uri.getHost();

            // A string that parses without a host, such as a bare path, yields an empty string
            // rather than the input.
            if (null == tempHostStr) {
                return "";
            }

            if ("prd".equals(RestApi.environment)) {
                return originalUrl;
            } else if (!tempHostStr.endsWith(".shop.example")) {
                return originalUrl;
            } else {
                String[] hostStrArr = tempHostStr.split("\\.");

                int strNumbers = hostStrArr.length;
                if (strNumbers < 3) {
                    return originalUrl;
                } else {
                    // In "pre", the first label gets "pre.cn" when it is "cuxiao" and "xzpre.cn"
                    // otherwise, so "m.shop.example" becomes "mxzpre.cnshop.example".
                    if ("pre".equals(RestApi.environment)) {
                        String firStr = hostStrArr[0];
                        switch (firStr) {
                            case "cuxiao":
                                curSubDomain = hostStrArr[0] + "pre.cn" + tempHostStr.substring(hostStrArr[0].length() + 1);
                                break;
                            default:
                                curSubDomain = hostStrArr[0] + "xzpre.cn" + tempHostStr.substring(hostStrArr[0].length() + 1);
                                break;
                        }
                    } else {
                        // For example, "a.shop.example" with environment "sit" becomes
                        // "asit.cnshop.example".
                        curSubDomain = hostStrArr[0] + RestApi.environment + ".cn" + tempHostStr.substring(hostStrArr[0].length() + 1);
                    }
                    // Only the first match of the host text is replaced, so path or query text
                    // that repeats it is left as is.
                    return originalUrl.replaceFirst(tempHostStr, curSubDomain);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or rewriting also yields an empty string, the same
            // result as a missing host.
            return "";
        }
    }
}
