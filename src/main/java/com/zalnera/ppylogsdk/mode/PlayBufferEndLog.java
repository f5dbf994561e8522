package com.zalnera.ppylogsdk.mode;

/**
 * A stall ended: where it happened and how long it lasted (ms).
 * Each value goes straight into the record's params.
 */
public class PlayBufferEndLog extends BaseLog {
    public PlayBufferEndLog() {
        setLog_type(3);
    }

    public void setBuffer_duration(int buffer_duration) {
        params.put("buffer_duration", buffer_duration);
    }

    public void setBuffer_position(int buffer_position) {
        params.put("buffer_position", buffer_position);
    }

    public void setPlay_type(LogPlayType play_type) {
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
