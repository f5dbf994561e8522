package com.zalnera.ppylogsdk.mode;

/**
 * Sent every minute while a video plays.
 * Each value goes straight into the record's params.
 */
public class PlayHeartbeatLog extends BaseLog {
    public PlayHeartbeatLog() {
        setLog_type(2);
    }

    public void setPlay_type(LogPlayType play_type) {
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
