/*
 * Process-wide store for recorder options, reached through getInstance, which returns a single
 * instance. Each typed option from StandardRecordConfigs maps to an integer key in a HashMap, and
 * reading an option that was never set returns null. The map has no synchronisation, so threads
 * share it without locking.
 */
package com.prirara.shoot.recorder.config;

import java.util.HashMap;
import java.util.Map;

public class RecorderConfigsProvider implements RecordConfigs {

    /**
     * The JVM initialises this holder class only when getInstance first touches it. This gives
     * lazy, thread-safe creation of the single instance.
     */
    private static class RecorderConfigBuilderWrapper {
        private final static RecorderConfigsProvider sRecorderConfigBuilder = new RecorderConfigsProvider();
    }

    private final Map<Integer, Object> mRecorderConfigs = new HashMap<>();


    public static RecorderConfigsProvider getInstance() {
        return RecorderConfigBuilderWrapper.sRecorderConfigBuilder;
    }


    // each supported option is stored under its own internal key (257..260)
    @Override
    public <T> T getConfig(IConfig<T> config) throws UnsupportedOperationException {

        // Options are matched by reference, so only the four StandardRecordConfigs constants are
        // accepted. Any other IConfig throws, even one with the same name.
        if (StandardRecordConfigs.CAMERA_PREVIEW_EXPECTED_WIDTH == config) {
            return (T) getConfig(257);
        } else if (StandardRecordConfigs.CAMERA_PREVIEW_EXPECTED_HEIGHT == config) {
            return (T) getConfig(258);
        } else if (StandardRecordConfigs.CAMERA_TOUCH_FOCUS == config) {
            return (T) getConfig(259);
        } else if (StandardRecordConfigs.CAMERA_FOCUS_SET_ZOOM == config) {
            return (T) getConfig(260);
        } else {
            throw new UnsupportedOperationException("unsupported option");
        }
    }

    @Override
    public <T> void setConfig(IConfig<T> config, T value) {
        // Unlike getConfig, an unrecognised option is ignored here rather than throwing.
        if (StandardRecordConfigs.CAMERA_PREVIEW_EXPECTED_WIDTH == config) {
            setConfig(257, value);
        } else if (StandardRecordConfigs.CAMERA_PREVIEW_EXPECTED_HEIGHT == config) {
            setConfig(258, value);
        } else if (StandardRecordConfigs.CAMERA_TOUCH_FOCUS == config) {
            setConfig(259, value);
        } else if (StandardRecordConfigs.CAMERA_FOCUS_SET_ZOOM == config) {
            setConfig(260, value);
        }
    }

    private RecorderConfigsProvider() {
    }

    private void setConfig(int key, Object value) {
        mRecorderConfigs.put(key, value);
    }

    private Object getConfig(int key) {
        return mRecorderConfigs.get(key);
    }
}
