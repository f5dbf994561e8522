/*
 * Callback given the absolute path of a successfully picked image.
 */
package com.selterel.utils.android;

public interface PicturePicker$PickerCallback {
    void onPickSuccess(String imageAbsolutePath);
}
