/*
 * Stand-in for PhotoView's tap listener (com.github.chrisbanes:PhotoView 2.x, JitPack only, not
 * served by the registry), written from its callers. Some callers implement the tap as onPhotoTap,
 * two implement it under the renamed form a(); both are default so either form compiles, and a tap
 * reaches whichever one the caller wrote.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the shown photo; x and y are the tap's place within the photo, from 0 to 1.
     */
    default void onPhotoTap(ImageView view, float x, float y) {
        a();
    }

    /** The same tap under the renamed form that two callers implement. */
    default void a() {
    }
}
