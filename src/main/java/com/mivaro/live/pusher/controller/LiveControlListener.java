package com.mivaro.live.pusher.controller;

/**
 * Told when a control of the live control panel is tapped; true means the host handled it and the
 * panel does nothing more.
 */
public interface LiveControlListener {
    boolean doLiveControl(ControlSets controlSets);
}
