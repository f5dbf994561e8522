package cn.calvavel.sdk.react.loader;

/**
 * Names of the script bundle's files and of the settings that track which bundle is in use.
 * The bundle's zip name and version are set by ReactNativeManager.setConfig.
 */
public class LoaderConstant {

    /** The bundle zip in the app's assets. */
    public static String BUNDLE_ZIP_NAME = "";
    public static String BUNDLE_VERSION_NAME = "";

    /** The assets zip's copy on disk before it is unpacked. */
    public static final String REACT_COPYED_ZIPNAME = "react_bundle_copy.zip";

    public static final String KEY_CURRENT_USED_VERSION = "key_react_current_used_version";
    public static final String KEY_CURRENT_ZIP_TIME = "key_react_current_zip_time";

    /** The native libraries React Native loads (without "lib" and ".so"). */
    public static final String[] SO_SOURCES = {"jsc", "reactnativejni"};
}
