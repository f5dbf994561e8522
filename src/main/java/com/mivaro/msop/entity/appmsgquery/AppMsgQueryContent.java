/*
 * Pairs a query body with an ErrorEntity, both built by the constructor, forming the middle layer
 * between AppMsgQueryEntity and AppMsgQueryBody.
 */
package com.mivaro.msop.entity.appmsgquery;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class AppMsgQueryContent implements Serializable {

    private AppMsgQueryBody sn_body;
    private ErrorEntity sn_error;

    /**
     * Filling both fields here lets callers chain getSn_body().getApploginmsg() on a fresh
     * instance without null checks.
     */
    public AppMsgQueryContent() {
        this.sn_body = new AppMsgQueryBody();
        this.sn_error = new ErrorEntity();
    }

    public AppMsgQueryBody getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public void setSn_body(AppMsgQueryBody sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    /**
     * Nested values print through their own toString.
     */
    @Override
    public String toString() {
        return "AppMsgQueryContent{" +
                "sn_body=" + sn_body +
                ", sn_error=" + sn_error +
                '}';
    }
}
