/*
 * Shared constants: bizTypeNames lists event type names in a fixed order, and the nested classes
 * name the JSON keys for stored UTM and ad-click entries.
 */
package com.mivaro.sastatistics.tools;

import java.util.Arrays;
import java.util.List;

public final class SaConstants {
    public static List<String> bizTypeNames = Arrays.asList("page", "info_page", "info_pagein", "info_launch", "info_launchstart",
            "info_search", "info_register", "info_order", "info_custom_event", "info_stock_event",
            "info_exposure_event", "info_comclick_event", "info_play", "info_playing", "info_push",
            "info_login");

    public static final class UtmKeys {
        /**
         * SysDataProvider reads this key as a millisecond save time and checks it against a
         * 24-hour expiry.
         */
        public static String timestampKey = "ct";
        public static String utmDataKey = "utmInfo";
    }

    public static final class ClickKeys {
        public static String timestampKey = "ct";
        public static String clickDataKey = "clickInfo";
    }
}
