/*
 * Builds the app's storage paths once, when the class loads, from the external storage root: an
 * imageSelect folder with an ImgCache folder inside it.
 */
package com.mivaro.imagepick.core;

import android.os.Environment;

public class SDCardStoragePath {
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String imageSelectPath = storageRoot + "/imageSelect";

    public static final String imgCachePath = imageSelectPath + "/ImgCache";
}
