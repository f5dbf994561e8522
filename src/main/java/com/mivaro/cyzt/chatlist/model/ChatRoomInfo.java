package com.mivaro.cyzt.chatlist.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room the chat list shows, with extra settings the binders read (e.g. "FONT").
 */
public class ChatRoomInfo {
    private Map<String, Object> extras = new HashMap<String, Object>();

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
