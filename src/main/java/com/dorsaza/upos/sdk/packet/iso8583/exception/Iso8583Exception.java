package com.dorsaza.upos.sdk.packet.iso8583.exception;

/**
 * An ISO 8583 configuration or message that cannot be used; the message names the attribute.
 */
public class Iso8583Exception extends Exception {

    public Iso8583Exception(String message) {
        super(message);
    }
}
