/*
 * Wraps one GetQuickReplyJson result; because this class is Serializable, a non-null result must
 * itself be serializable for serialization to succeed.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import java.io.Serializable;

public class GetQuickReplyResult implements Serializable {
    private GetQuickReplyJson result;

    public GetQuickReplyJson getResult() {
        return result;
    }

    public void setResult(GetQuickReplyJson result) {
        this.result = result;
    }
}
