/*
 * Checked exception whose message SendMessageUseCase takes from the server reply and passes to its
 * callback's onFail.
 */
package com.mivaro.xiaopai.sop.chatlist.service.exception;

public class MsgException extends Exception {

    public MsgException(String message) {
        super(message);
    }

}
