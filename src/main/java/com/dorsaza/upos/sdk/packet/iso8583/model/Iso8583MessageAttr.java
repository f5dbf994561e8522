package com.dorsaza.upos.sdk.packet.iso8583.model;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Message-level ISO 8583 attributes; the base configuration is reached through getBaseCfg().
 */
public class Iso8583MessageAttr implements SDKInterface {

    /**
     * get the BaseCfg
     *
     * @return iso8583 message baseCfg
     */
    public Iso8583BaseCfg getBaseCfg() {
        throw null;
    }

}
