package com.zalnera.ppylogsdk.mode;

/**
 * A live stream stopped: how long it ran (ms), its average bitrate and frame rate, last network error.
 * Each value goes straight into the record's params.
 */
public class LiveEndLog extends BaseLog {
    public LiveEndLog() {
        setLog_type(7);
    }

    public void setLive_duration(int live_duration) {
        params.put("live_duration", live_duration);
    }

    public void setAverage_bitrate(String average_bitrate) {
        params.put("average_bitrate", average_bitrate);
    }

    public void setAverage_fps(String average_fps) {
        params.put("average_fps", average_fps);
    }

    public void setNetwork_exception(String network_exception) {
        params.put("network_exception", network_exception);
    }
}
