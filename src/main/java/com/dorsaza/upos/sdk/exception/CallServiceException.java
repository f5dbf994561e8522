package com.dorsaza.upos.sdk.exception;

/**
 * A call into the device service failed (RemoteException on the binder).
 */
public class CallServiceException extends Exception {

    public CallServiceException() {
        super("call device service failed");
    }

    public CallServiceException(String message) {
        super(message);
    }
}
