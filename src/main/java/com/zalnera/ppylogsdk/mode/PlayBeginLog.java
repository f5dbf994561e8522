package com.zalnera.ppylogsdk.mode;

/**
 * Play started: how long the first frame took to show.
 * Each value goes straight into the record's params.
 */
public class PlayBeginLog extends BaseLog {
    public PlayBeginLog() {
        setLog_type(1);
    }

    public void setFirst_frame_load_duration(int first_frame_load_duration) {
        params.put("first_frame_load_duration", first_frame_load_duration);
    }

    public void setPlay_type(LogPlayType play_type) {
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
