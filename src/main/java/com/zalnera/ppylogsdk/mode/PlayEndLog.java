/*
 * Builds the play-end record: the constructor sets the record type to 4, and each setter writes
 * one value into the params map inherited from BaseLog under a fixed key. Setters can run in any
 * order, and setting a field twice keeps only the last value.
 */
package com.zalnera.ppylogsdk.mode;

/**
 * Play ended: status (1 normal, 2 error), error code, time played and stalls.
 * Each value goes straight into the record's params.
 */
public class PlayEndLog extends BaseLog {
    public PlayEndLog() {
        setLog_type(4);
    }

    public void setDuration(int duration) {
        params.put("duration", duration);
    }

    public void setError_code(int error_code) {
        params.put("error_code", error_code);
    }

    public void setPlay_status(int play_status) {
        params.put("play_status", play_status);
    }

    public void setFirst_frame_load_duration(int first_frame_load_duration) {
        params.put("first_frame_load_duration", first_frame_load_duration);
    }

    public void setTotal_stuck_duration(int total_stuck_duration) {
        params.put("total_stuck_duration", total_stuck_duration);
    }

    public void setTotal_stuck_times(int total_stuck_times) {
        params.put("total_stuck_times", total_stuck_times);
    }

    public void setPlay_type(LogPlayType play_type) {
        // A null play type is stored as 0 rather than left out, so the key is present once this
        // setter runs.
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
