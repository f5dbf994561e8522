/*
 * Checked exception that carries only a message, which it hands straight to Exception.
 */
package com.mivaro.xiaopai.sop.livesetting.service.exception;

public class MsgException extends Exception {
    public MsgException(String s) {
        super(s);
    }
}
