/*
 * Orders camera sizes by height, tallest first, for the picture-size search; width is ignored.
 */
package com.prirara.shoot.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraPictureSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size sizeLeft, Camera.Size sizeRight) {
        return sizeRight.height - sizeLeft.height;
    }
}
