package com.zalnera.ppylogsdk.mode;

/**
 * A live stream stopped: how long it ran (ms), its average bitrate and frame rate, last network error.
 */
public class LiveEndLog extends BaseLog {
    private int live_duration;
    private String average_bitrate;
    private String average_fps;
    private String network_exception;

    public LiveEndLog() {
        setLog_type(7);
    }

    public void setLive_duration(int live_duration) {
        this.live_duration = live_duration;
    }

    public void setAverage_bitrate(String average_bitrate) {
        this.average_bitrate = average_bitrate;
    }

    public void setAverage_fps(String average_fps) {
        this.average_fps = average_fps;
    }

    public void setNetwork_exception(String network_exception) {
        this.network_exception = network_exception;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("live_duration", live_duration);
        params.put("average_bitrate", average_bitrate);
        params.put("average_fps", average_fps);
        params.put("network_exception", network_exception);
    }
}
