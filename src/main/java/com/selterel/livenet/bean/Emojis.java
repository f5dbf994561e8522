/*
 * Holds one emoji entry as plain Serializable data: an id, a resource URL string and an integer
 * minVip, with no logic beyond getters and setters.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;

public class Emojis implements Serializable {
    private String resUrl;
    private String id;
    private int minVip;

    public String getResUrl() {
        return resUrl;
    }

    public String getId() {
        return id;
    }

    public int getMinVip() {
        return minVip;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinVip(int minVip) {
        this.minVip = minVip;
    }
}
