package com.zalnera.ppylogsdk.mode;

/**
 * A stall ended: where it happened and how long it lasted (ms).
 */
public class PlayBufferEndLog extends BaseLog {
    private int buffer_duration;
    private int buffer_position;
    private LogPlayType play_type;

    public PlayBufferEndLog() {
        setLog_type(3);
    }

    public void setBuffer_duration(int buffer_duration) {
        this.buffer_duration = buffer_duration;
    }

    public void setBuffer_position(int buffer_position) {
        this.buffer_position = buffer_position;
    }

    public void setPlay_type(LogPlayType play_type) {
        this.play_type = play_type;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("buffer_duration", buffer_duration);
        params.put("buffer_position", buffer_position);
        params.put("play_type", play_type == null ? 0 : play_type.toInt());
    }
}
