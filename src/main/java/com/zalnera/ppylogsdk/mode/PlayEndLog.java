package com.zalnera.ppylogsdk.mode;

/**
 * Play ended: status (1 normal, 2 error), error code, time played and stalls.
 */
public class PlayEndLog extends BaseLog {
    private int duration;
    private int error_code;
    private int play_status;
    private int first_frame_load_duration;
    private int total_stuck_duration;
    private int total_stuck_times;
    private LogPlayType play_type;

    public PlayEndLog() {
        setLog_type(4);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setPlay_status(int play_status) {
        this.play_status = play_status;
    }

    public void setFirst_frame_load_duration(int first_frame_load_duration) {
        this.first_frame_load_duration = first_frame_load_duration;
    }

    public void setTotal_stuck_duration(int total_stuck_duration) {
        this.total_stuck_duration = total_stuck_duration;
    }

    public void setTotal_stuck_times(int total_stuck_times) {
        this.total_stuck_times = total_stuck_times;
    }

    public void setPlay_type(LogPlayType play_type) {
        this.play_type = play_type;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("duration", duration);
        params.put("error_code", error_code);
        params.put("play_status", play_status);
        params.put("first_frame_load_duration", first_frame_load_duration);
        params.put("total_stuck_duration", total_stuck_duration);
        params.put("total_stuck_times", total_stuck_times);
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
