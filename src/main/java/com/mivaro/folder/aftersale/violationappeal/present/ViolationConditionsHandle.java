/*
 * Holds the filter keys that list screens use and the callback that pushes new filter values into
 * a controller.
 */
package com.mivaro.folder.aftersale.violationappeal.present;

import java.util.Map;

/**
 * Fields in an interface are implicitly public static final, so implementers read these arrays
 * directly.
 */
public interface ViolationConditionsHandle {
    String[] needConditionKeys = new String[]{"violationLevel", "applyStatus","vioPunishType"};
    String[] goodsShopConditionKeys = new String[]{"violationLevel", "vioPunishType", "sdType"};

    void setConditions(Map<String, String> conditions);
}
