package com.mivaro.live.pusher.constant;

import com.mivaro.live.pusher.R;

/**
 * Settings of the pusher module. SERVER_TYPE picks the stream server's paths (1 test, 2 sdk,
 * 3 the host app's); the host app sets it and the screen-push broadcast action and permission.
 */
public class PusherConstant {

    public static int SERVER_TYPE = 3;

    /** App id sent with the room, pull-stream and online-count queries. */
    public static String APP_ID = "lzpusher";

    /** Broadcast that asks the screen-push service to start, and the permission guarding it. */
    public static String ACTION_START = "com.mivaro.live.pusher.desktop.Start";
    public static String PERMISSION_BROADCAST = "com.mivaro.live.pusher.permission.BROADCAST";

    /** Controls of the live control panel: switch camera, mute. */
    public static class Control {
        public static final String[] NAMES = {"翻转", "静音"};
        public static final int[] ONICONS = {R.drawable.pusher_ic_camera_on, R.drawable.pusher_ic_mute_on};
        public static final int[] OFFICONS = {R.drawable.pusher_ic_camera_off, R.drawable.pusher_ic_mute_off};
    }
}
