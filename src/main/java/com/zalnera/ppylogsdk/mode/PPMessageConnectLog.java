package com.zalnera.ppylogsdk.mode;

/**
 * A chat message connection event; sent to the danmu endpoint.
 * Each value goes straight into the record's params.
 */
public class PPMessageConnectLog extends BaseLog {
    public PPMessageConnectLog() {
        setLog_type(9);
    }
}
