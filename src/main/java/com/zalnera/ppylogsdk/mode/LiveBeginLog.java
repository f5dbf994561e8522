package com.zalnera.ppylogsdk.mode;

/**
 * A live stream started publishing.
 */
public class LiveBeginLog extends BaseLog {
    public LiveBeginLog() {
        setLog_type(5);
    }
}
