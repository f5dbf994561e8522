/*
 * Serializable wrapper holding one GetQuickReplyTeamBody in its body field, which stays null until
 * setBody is called.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;

public class GetQuickReplyTeamResp implements Serializable {


    private GetQuickReplyTeamBody body;

    public GetQuickReplyTeamBody getBody() {
        return body;
    }

    public void setBody(GetQuickReplyTeamBody body) {
        this.body = body;
    }
}
