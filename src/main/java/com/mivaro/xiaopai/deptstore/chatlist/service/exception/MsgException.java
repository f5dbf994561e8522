/*
 * Checked exception whose message is the text given to its constructor.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.exception;

public class MsgException extends Exception {
    public MsgException(String msg) {
        super(msg);
    }
}
