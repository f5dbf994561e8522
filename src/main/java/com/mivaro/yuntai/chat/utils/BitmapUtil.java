/*
 * Decodes a drawable resource to a full-size Bitmap through BitmapFactory, which gives null when
 * the resource cannot be decoded.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps of the app's own pictures.
 */
public class BitmapUtil {

    public static Bitmap fromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
