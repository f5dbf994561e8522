/*
 * Holds the environment enum and the two static environment strings, both "prd" by default and
 * changed by LiveNetAppLogic.
 */
package com.selterel.livenet;

public class RestApi {
    public enum Environment {
        SIT,
        PRD,
        PRE,
        PREXG
    }

    private interface HostEnvironmentProtocol {
    }

    public interface Url {


    }

    public interface Host {

    }

    public static String environment = "prd";
    public static String loginEnvironment = "prd";
}
