package com.zalnera.ppylogsdk.mode;

/**
 * Sent every minute while a video plays.
 */
public class PlayHeartbeatLog extends BaseLog {
    private LogPlayType play_type;

    public PlayHeartbeatLog() {
        setLog_type(2);
    }

    public void setPlay_type(LogPlayType play_type) {
        this.play_type = play_type;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
