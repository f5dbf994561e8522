package com.dorsaza.upos.sdk.printer.template;

import android.graphics.Bitmap;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Gets the bitmap a PrinterTemplate made from its data.
 */
public interface OnBitmapListener extends ListenerInterface {

    void onBitmap(Bitmap bitmap);
}
