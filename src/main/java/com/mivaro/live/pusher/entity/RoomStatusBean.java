package com.mivaro.live.pusher.entity;

import java.io.Serializable;

/**
 * Reply of the room-status poll, handed on as parsed.
 */
public class RoomStatusBean implements Serializable {
    public boolean ok;
    public Object data;
}
