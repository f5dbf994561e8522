package com.zalnera.ppylogsdk.mode;

/**
 * A live stream started publishing.
 * Each value goes straight into the record's params.
 */
public class LiveBeginLog extends BaseLog {
    public LiveBeginLog() {
        setLog_type(5);
    }
}
