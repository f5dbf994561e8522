/*
 * Rewrites a URL's host for the environment in RestApi.environment. The URL comes back unchanged
 * for prd, for hosts without the .retail.example suffix and for hosts with fewer than three
 * labels. An empty string is returned when there is no host or anything throws.
 */
package com.mivaro.xiaopai.sop.init;

import android.net.Uri;

import com.selterel.livenet.RestApi;

/**
 * Test版本服务化域名拼接
 */
public class EnviUrlUtil {

    public static String convertToEnvUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) {
                return "";
            }

            if ("prd".equals(RestApi.environment)) {
                return url;
            }

            // 只判断该后缀的域名
            if (!host.endsWith(".retail.example")) {
                return url;
            }

            String[] hosts = host.split("\\.");
            // 返回在第一段后拼接环境字符串与".cn"的域名
            if (hosts.length < 3) {
                return url;
            }

            String newhost = "";

            if ("pre".equals(RestApi.environment)) {
                switch (hosts[0]) {
                    case "cuxiao":
                        // Example: host cuxiao.retail.example gives cuxiao + xzpre.cn +
                        // retail.example, that is cuxiaoxzpre.cnretail.example, because the kept
                        // tail starts after the first dot.
                        newhost = hosts[0] + "xzpre.cn" + host.substring(hosts[0].length() + 1);
                        break;
                    default:
                        newhost = hosts[0] + "pre.cn" + host.substring(hosts[0].length() + 1);
                }
            } else {
                newhost = hosts[0] + RestApi.environment + ".cn" + host.substring(hosts[0].length() + 1);
            }

            // replaceFirst swaps only the first match of the old host in the whole URL.
            return url.replaceFirst(host, newhost);
        } catch (Exception e) {
            return "";
        }
    }

}
