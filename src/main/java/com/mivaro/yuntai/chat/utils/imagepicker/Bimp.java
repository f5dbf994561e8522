/*
 * Holds picker state shared across the process: the static list of selected ImageItems and a
 * static busy flag.
 */
package com.mivaro.yuntai.chat.utils.imagepicker;

import java.util.ArrayList;

public class Bimp {

  public static final ArrayList<ImageItem> selectedImages = new ArrayList<>();

  private static boolean busy = false;

  public static boolean isBusy () {
    return busy;
  }

  public static void setBusy (boolean busy) {
    Bimp.busy = busy;
  }
}
