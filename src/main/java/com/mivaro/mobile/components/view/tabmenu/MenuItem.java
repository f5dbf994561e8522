/*
 * Holds one tab's data, read from a JSON object's category fields; only name and code can be read
 * back.
 */
package com.mivaro.mobile.components.view.tabmenu;

import org.json.JSONObject;

public class MenuItem {
    private String name;
    private String code;
    private String sequence;
    private String pcImageUrl;
    private String wapImageUrl;
    private int labelId;

    public MenuItem() {
    }

    /**
     * optString and optInt return defaults instead of throwing for missing keys, so a partial
     * object still yields an item.
     */
    public MenuItem(JSONObject jsonObject) {
        name = jsonObject.optString("categName");
        code = jsonObject.optString("categCode");
        sequence = jsonObject.optString("categSeq");
        pcImageUrl = jsonObject.optString("pcImageUrl");
        wapImageUrl = jsonObject.optString("wapImageUrl");
        labelId = jsonObject.optInt("labelId");
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
