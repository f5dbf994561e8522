/*
 * Result hook for callback-based image loads; the YXImageUtils display methods set the bitmap on
 * success and leave the placeholder on failure.
 */
package com.mivaro.yuntai.chat.utils.image;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {
    void loadSuccess(Bitmap bitmap);

    void loadFail();
}
