/*
 * Interceptor type carrying a static helper that rewrites .retail.example hosts for a test
 * environment.
 */
package com.mivaro.xiaopai.sop.init.interceptor;

import com.selterel.livenet.interceptor.CommonInterceptor;

/**
 * 通过拦截器批量修改域名
 *
 */
public class TestEnvironmentInterceptor extends CommonInterceptor {

    /**
     * 在域名第一段后拼接环境字符串与".cn"，生成测试环境的host
     *
     * @param host 原始host
     * @param envStr 环境字符串
     *
     * @return  修改之后的host
     */
    public static String createTestHost(String host, String envStr) {
        if (!host.endsWith(".retail.example")) {
            return host;
        }

        String[] hosts = host.split("\\.");
        if (hosts.length < 3) {
            return host;
        }

        // Example: api.retail.example with envStr sit gives apisit.cnretail.example, because the
        // kept tail starts after the first dot.
        String newhost = hosts[0] + envStr + ".cn" + host.substring(hosts[0].length() + 1);
        return newhost;
    }

}
