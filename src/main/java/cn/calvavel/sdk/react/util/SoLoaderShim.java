package cn.calvavel.sdk.react.util;

import com.facebook.soloader.SoLoader;

/**
 * Loads one of React Native's native libraries by its short name.
 */
public class SoLoaderShim {

    public static void loadLibrary(String shortName) {
        SoLoader.loadLibrary(shortName);
    }
}
