/*
 * Builds display options that show the given drawable while loading, for an empty URI and on
 * failure. Results are cached in memory and on disk, and images are decoded as RGB_565, which uses
 * two bytes per pixel instead of four.
 */
package com.mivaro.imagepick.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderHelper {
    public static DisplayImageOptions getDisplayOptions(int defResId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2048;

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defResId)
                .showImageForEmptyUri(defResId)
                .showImageOnFail(defResId)
                .decodingOptions(options)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
