/*
 * Holds a chattype plus two redirect targets, redirect_to and wss_redirect_to, as plain
 * Serializable fields with getters and setters.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;

public class WsAddBean implements Serializable {

    /**
     * An int here, unlike the String chattype in JoinRoomBean.
     */
    private int chattype;
    private String redirect_to;
    private String wss_redirect_to;

    public int getChattype() {
        return chattype;
    }

    public void setChattype(int chattype) {
        this.chattype = chattype;
    }

    public String getRedirect_to() {
        return redirect_to;
    }

    public void setRedirect_to(String redirect_to) {
        this.redirect_to = redirect_to;
    }

    public String getWss_redirect_to() {
        return wss_redirect_to;
    }

    public void setWss_redirect_to(String wss_redirect_to) {
        this.wss_redirect_to = wss_redirect_to;
    }
}
