package com.zalnera.ppylogsdk.mode;

/**
 * Sent every minute while publishing: configured and measured bitrate and frame rate, last network error.
 * Each value goes straight into the record's params.
 */
public class LiveHeartbeatLog extends BaseLog {
    public LiveHeartbeatLog() {
        setLog_type(6);
    }

    public void setAverage_bitrate(String average_bitrate) {
        params.put("average_bitrate", average_bitrate);
    }

    public void setAverage_fps(String average_fps) {
        params.put("average_fps", average_fps);
    }

    public void setDefault_bitrate(String default_bitrate) {
        params.put("default_bitrate", default_bitrate);
    }

    public void setDefault_fps(String default_fps) {
        params.put("default_fps", default_fps);
    }

    public void setNetwork_exception(String network_exception) {
        params.put("network_exception", network_exception);
    }
}
