/*
 * Serializable model of one toggle in the control dialog: id picks the action, on holds the
 * current state, and getIcon and getName pick the icon and label for that state.
 */
package com.mivaro.live.pusher.controller;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 描述：标准-对应id
 */

public class ControlSets implements Serializable {

    public int id;//id开关功能对应
    public int onIcon;//开关打开图标
    public int offIcon;//开关关闭图标
    public String offName;//开关关闭时显示的文字
    public String name;//开关打开时显示的文字
    public boolean on = false;

    public ControlSets() {
    }

    public ControlSets(int id, String name, String offName, int onIcon, int offIcon, boolean on) {
        this.id = id;
        this.name = name;
        this.offName = offName;
        this.onIcon = onIcon;
        this.offIcon = offIcon;
        this.on = on;
    }


    public int getIcon() {
        // When offIcon is 0 the on icon is used in both states.
        int icon = offIcon == 0 ? onIcon : offIcon;
        return on ? onIcon : icon;
    }

    public String getName() {
        // An empty offName falls back to name, so the label then stays the same in both states.
        String text = TextUtils.isEmpty(offName) ? name : offName;
        return on ? name : text;
    }
}
