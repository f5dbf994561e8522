package cn.calvavel.sdk.react;

/**
 * Settings of the React layer for the whole process.
 */
public class ReactConstants {

    public static class CommonSet {
        /** Load the script from the development server instead of the bundle on disk. */
        public static boolean isDebugJS = false;
    }
}
