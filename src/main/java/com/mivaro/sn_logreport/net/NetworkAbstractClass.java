/*
 * Base for the request classes, typed by each one's callback, that picks the server root URL from
 * the static environment.
 */
package com.mivaro.sn_logreport.net;

/**
 * 为了约束网络回调用
 */
public abstract class NetworkAbstractClass<C extends BaseCallback> {

    public static String environment;

    protected static String getBaseUrl() {
        // Only "sit", in any letter case, selects the test host; null or any other value gives the
        // production host.
        if ("sit".equalsIgnoreCase(environment)) {
            return "http://logfeedback-sit.example/lfbs-web";
        }
        return "https://logfeedback.example/lfbs-web";
    }

}
