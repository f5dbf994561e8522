package com.dorsaza.upos.sdk.packet.iso8583.model;

/**
 * Base configuration of an ISO 8583 message, returned by Iso8583MessageAttr.getBaseCfg().
 */
public class Iso8583BaseCfg {

    /**
     * set iso8583 message baseCfg messageType
     *
     * @param messageType message type in BaseCfg
     */
    public void setMessageType(int messageType) {
        throw null;
    }

    private int length;

    /**
     * set iso8583 message baseCfg length
     *
     * @param length message length in BaseCfg
     */
    public void setLength(int length) {
        this.length = length;
    }
}
