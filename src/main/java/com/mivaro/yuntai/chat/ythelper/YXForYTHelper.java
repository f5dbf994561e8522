/*
 * Lazily created singleton that asks a static delegate for the header background and returns 0
 * while no delegate is set.
 */
package com.mivaro.yuntai.chat.ythelper;

public class YXForYTHelper {

  private static YXForYTHelper instance;

  /**
   * Static, so one delegate serves however many instances exist.
   */
  private static YXDelegate delegate;

  private YXForYTHelper() {
  }

  public static YXForYTHelper getInstance() {
    if (instance == null) {
      instance = new YXForYTHelper();
    }
    return instance;
  }

  public int getHeaderBackground() {
    if (delegate != null) {
      return delegate.getYXHeaderBackground();
    }
    return 0;

  }

  public void setDelegate(YXDelegate d) {
    delegate = d;
  }
}
