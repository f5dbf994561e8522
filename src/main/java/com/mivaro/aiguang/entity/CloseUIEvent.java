/*
 * Carries one CloseUIType that tells subscribers which input screens to close.
 */
package com.mivaro.aiguang.entity;

public class CloseUIEvent {

    private CloseUIType type;

    public CloseUIType getType() {
        return type;
    }

    public void setType(CloseUIType type) {
        this.type = type;
    }
}
