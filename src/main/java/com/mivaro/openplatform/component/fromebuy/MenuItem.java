/*
 * Holds a menu entry's code and name, set directly or read from a JSON object's categCode and
 * categName fields.
 */
package com.mivaro.openplatform.component.fromebuy;

import org.json.JSONObject;

/**
 * 标签菜单栏
 */
public class MenuItem {

    public MenuItem() {
    }

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MenuItem(JSONObject object) {
        this.setName(object.optString("categName"));
        this.setCode(object.optString("categCode"));
        // These keys are read, but their values are not stored.
        object.optString("categSeq");
        object.optString("pcImageUrl");
        object.optString("wapImageUrl");
        object.optInt("labelId");
    }

}
