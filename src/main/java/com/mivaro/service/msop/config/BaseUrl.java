package com.mivaro.service.msop.config;

/**
 * Hosts of the msop back end, one pair (service, web) per environment; MsopEnvConfig puts the
 * protocol in front and picks the pair from the ENV_SERVICE meta-data.
 */
public class BaseUrl {
    public static String msopHost = "msop.example/";
    public static String msopWebHost = "msop.example/msopweb/";
    public static String msopPreHost = "msoppre.mall-test.example/";
    public static String msopPreWebHost = "msoppre.mall-test.example/msopweb/";
    public static String msopXgPreHost = "msopxgpre.mall-test.example/";
    public static String msopXgPreWebHost = "msopxgpre.mall-test.example/msopweb/";
    public static String msopSitHost = "msopsit.mall-test.example/";
    public static String msopSitWebHost = "msopsit.mall-test.example/msopweb/";
}
