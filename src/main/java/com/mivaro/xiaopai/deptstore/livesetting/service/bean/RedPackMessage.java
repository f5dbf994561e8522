/*
 * Carries a red-packet message as four strings with getters, setters and a toString for logging.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class RedPackMessage implements Serializable{

    private String rpid;//红包id
    private String p;
    private String n;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first, and parsing fails on null or
     * non-numeric text.
     */
    private String ttl;//剩余时间

    public String getN() {
        return n;
    }

    public String getP() {
        return p;
    }

    public String getRpid() {
        return rpid;
    }

    public String getTtl() {
        return ttl;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null prints as 'null' and an empty value prints
        // as ''.
        return "RedPackMessage{" +
                "rpid='" + rpid + '\'' +
                ", p='" + p + '\'' +
                ", n='" + n + '\'' +
                ", ttl='" + ttl + '\'' +
                '}';
    }
}
