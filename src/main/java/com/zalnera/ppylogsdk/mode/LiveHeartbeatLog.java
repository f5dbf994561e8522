package com.zalnera.ppylogsdk.mode;

/**
 * Sent every minute while publishing: configured and measured bitrate and frame rate, last network error.
 */
public class LiveHeartbeatLog extends BaseLog {
    private String average_bitrate;
    private String average_fps;
    private String default_bitrate;
    private String default_fps;
    private String network_exception;

    public LiveHeartbeatLog() {
        setLog_type(6);
    }

    public void setAverage_bitrate(String average_bitrate) {
        this.average_bitrate = average_bitrate;
    }

    public void setAverage_fps(String average_fps) {
        this.average_fps = average_fps;
    }

    public void setDefault_bitrate(String default_bitrate) {
        this.default_bitrate = default_bitrate;
    }

    public void setDefault_fps(String default_fps) {
        this.default_fps = default_fps;
    }

    public void setNetwork_exception(String network_exception) {
        this.network_exception = network_exception;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("average_bitrate", average_bitrate);
        params.put("average_fps", average_fps);
        params.put("default_bitrate", default_bitrate);
        params.put("default_fps", default_fps);
        params.put("network_exception", network_exception);
    }
}
