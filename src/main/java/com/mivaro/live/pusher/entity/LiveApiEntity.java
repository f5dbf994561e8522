package com.mivaro.live.pusher.entity;

import java.io.Serializable;

/**
 * The room a stream is started or ended for.
 */
public class LiveApiEntity implements Serializable {
    public String roomId;

    public LiveApiEntity() {
    }

    public LiveApiEntity(String roomId) {
        this.roomId = roomId;
    }
}
