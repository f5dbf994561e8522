/*
 * Holds a shared singleton instance with an enabled flag, and the default retry intervals
 * LzMsgService uses for its config request.
 */
package com.mivaro.snlive.msg;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MsgConfig {
    private boolean enabled;
    private static final MsgConfig sInstance = new MsgConfig();
    /**
     * Fixed-size list from Arrays.asList: set works, but add or remove throws.
     */
    public static List<Integer> defaultAttempts = Arrays.asList(0, 1, 4, 10, 20, 30);

    public MsgConfig() {
        new HashMap<>();
    }

    public static MsgConfig getInstance() {
        return sInstance;
    }



    public boolean getEnabled() {
        return enabled;
    }
}
