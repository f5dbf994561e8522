/*
 * Defines the fixed set of typed option keys that RecorderConfigsProvider accepts. Each key is a
 * StdRecordConfig holding a name and the Class of its value.
 */
package com.prirara.shoot.recorder.config;

public final class StandardRecordConfigs {

    /**
     * The provider compares these with ==, so identity decides a match. Two instances with the
     * same name and type are not interchangeable.
     */
    public static  class StdRecordConfig<T> implements IConfig<T>{
        private final String name;
        private final Class<T> type;
        /**
         * The package-private constructor keeps option creation inside this package; name() and
         * toString() both return n.
         */
        StdRecordConfig (final String n, final Class<T> t) {
            this.name = n;
            this.type = t;
        }

        @Override
        public String name () {
            return this.name;
        }

        @Override
        public String toString () {
            return this.name;
        }

        @Override
        public Class<T> type () {
            return this.type;
        }
    }

    private StandardRecordConfigs(){}

    public static final IConfig<Integer>CAMERA_PREVIEW_EXPECTED_WIDTH = new StdRecordConfig<>("CAMERA_PREVIEW_EXPECTED_WIDTH", Integer.class);
    public static final IConfig<Integer>CAMERA_PREVIEW_EXPECTED_HEIGHT = new StdRecordConfig<>("CAMERA_PREVIEW_EXPECTED_HEIGHT", Integer.class);
    public static final IConfig<Boolean>CAMERA_TOUCH_FOCUS = new StdRecordConfig<>("CAMERA_TOUCH_FOCUS", Boolean.class);
    public static final IConfig<Boolean>CAMERA_FOCUS_SET_ZOOM = new StdRecordConfig<>("CAMERA_FOCUS_SET_ZOOM", Boolean.class);

}
