package com.zalnera.ppylogsdk.mode;

/**
 * Play started: how long the first frame took to show.
 */
public class PlayBeginLog extends BaseLog {
    private int first_frame_load_duration;
    private LogPlayType play_type;

    public PlayBeginLog() {
        setLog_type(1);
    }

    public void setFirst_frame_load_duration(int first_frame_load_duration) {
        this.first_frame_load_duration = first_frame_load_duration;
    }

    public void setPlay_type(LogPlayType play_type) {
        this.play_type = play_type;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("first_frame_load_duration", first_frame_load_duration);
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
