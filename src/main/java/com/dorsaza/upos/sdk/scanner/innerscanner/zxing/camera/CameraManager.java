package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.camera;

import android.graphics.Rect;
import android.os.Build;

/**
 * Holds the shared camera manager instance.
 */
public final class CameraManager {

  private static CameraManager cameraManager;

  static {
    try {
      Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      // Just to be safe
    }
  }

  /**
   * Returns the static field as is. Nothing here creates the instance, so callers get null while
   * it is unset.
   */
  public static CameraManager getInstance() {
    return cameraManager;
  }
  
  /**
   * Returns the scanning rectangle.
   */
  public Rect getFramingRect() {
    throw null;
  }
  
}
