/*
 * Wraps a single AppMsgQueryMsg. The constructor creates it, so a new body never starts with a
 * null message.
 */
package com.mivaro.msop.entity.appmsgquery;

import java.io.Serializable;

public class AppMsgQueryBody implements Serializable {

    private AppMsgQueryMsg apploginmsg;

    public AppMsgQueryBody() {
        this.apploginmsg = new AppMsgQueryMsg();
    }

    public AppMsgQueryMsg getApploginmsg() {
        return apploginmsg;
    }

    /**
     * Accepts null; after that getApploginmsg returns null and toString prints "apploginmsg=null".
     */
    public void setApploginmsg(AppMsgQueryMsg apploginmsg) {
        this.apploginmsg = apploginmsg;
    }

    @Override
    public String toString() {
        return "AppMsgQueryBody{" +
                "apploginmsg=" + apploginmsg +
                '}';
    }
}
