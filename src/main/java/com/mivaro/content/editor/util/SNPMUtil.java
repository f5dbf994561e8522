/*
 * Sends click statistics: the page ids and module ids defined here go with an element id to
 * setClickEvent, which wraps them in a map and hands them to the statistics processor as one
 * "comclick" event.
 */
package com.mivaro.content.editor.util;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

public class SNPMUtil {

    private final static String CLICK_EVENT_NAME = "comclick";

    public final static String PAGE_ID_MAIN = "Ayud8iAAaa";
    public final static String PAGE_ID_RECORDING = "ayWBdhaAaA";
    public final static String PAGE_ID_EDIT = "AYwWCDaAAa";

    public static final String MOD_ID_RECORDING = "0untapj";
    public static final String MOD_ID_PHOTO_ACTION = "2qher6b";
    public static final String MOD_ID_RECORD_ACTION = "08rwx1b";
    public static final String MOD_ID_RECORDING_ACTION = "1x5cbj2";
    public static final String MOD_ID_RECORD_SET = "1a5eogb";
    public static final String MOD_ID_GALLERY = "3qvt5qy";
    public static final String MOD_ID_EDIT = "0ny9yo6";

    public static void setClickEvent(String pageId, String modId, String eleId) {
        // A new map per call, keyed pageid, modid and eleid; HashMap accepts null values, so a
        // null id is passed on as null.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("pageid", pageId);
        eventMap.put("modid", modId);
        eventMap.put("eleid", eleId);
        StatisticsProcessor.trackEventMap(CLICK_EVENT_NAME, eventMap);
    }
}
