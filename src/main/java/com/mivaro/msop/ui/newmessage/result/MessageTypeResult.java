/*
 * Serializable data holder for one message type entry: a numeric id, string name, code, message
 * type and jump type, further numeric values kept as doubles, and a checked flag that the UI
 * toggles for selection. Lists of these are handed to the filter popup's adapter.
 */
package com.mivaro.msop.ui.newmessage.result;

import java.io.Serializable;

public class MessageTypeResult implements Serializable {
    private double id;
    private String name;
    private String code;
    private String msgType;
    /**
     * Selection state, false on creation and changed only through setChecked; because it lives in
     * the instance, every list or adapter holding the same object sees the same value.
     */
    private boolean isChecked = false; //默认为未选中状态
    private double issub;
    private double isskip;
    private String jumpType;
    private double plugin_type;

    public String getCode() {
        return code;
    }

    public double getId() {
        return id;
    }

    public double getIsskip() {
        return isskip;
    }

    public double getIssub() {
        return issub;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public double getPlugin_type() {
        return plugin_type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setIsskip(double isskip) {
        this.isskip = isskip;
    }

    public void setIssub(double issub) {
        this.issub = issub;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlugin_type(double plugin_type) {
        this.plugin_type = plugin_type;
    }
}
