package com.dorsaza.upos.sdk.exception;

/**
 * The SDK was used before the device service was logged in (or out of order).
 */
public class SdkException extends Exception {

    public SdkException() {
        super("device service not logged in or not ready");
    }

    public SdkException(String message) {
        super(message);
    }
}
