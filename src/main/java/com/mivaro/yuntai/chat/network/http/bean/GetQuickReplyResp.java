/*
 * Serializable wrapper whose single body field holds a GetQuickReplyBody, which stays null until
 * setBody runs.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;

public class GetQuickReplyResp implements Serializable {


    private GetQuickReplyBody body;

    public GetQuickReplyBody getBody() {
        return body;
    }

    public void setBody(GetQuickReplyBody body) {
        this.body = body;
    }
}
