/*
 * Turns the options map sent from JavaScript into an immutable set of four location settings,
 * using a default for each key that is left out.
 */
package com.reactnativecommunity.geolocation;

import com.facebook.react.bridge.ReadableMap;

/**
 * Object to represent the location options passed from JS.  Unspecified options are set to these
 * defaults:
 *
 * timeout: infinity
 * maximumAge: infinity
 * highAccuracy: false
 * distanceFilter: 100
 */
public class LocationOptions {
  public final double maximumAge;
  public final long timeout;
  public final boolean enableHighAccuracy;
  public final float distanceFilter;

  private LocationOptions(long timeout, double maximumAge, boolean enableHighAccuracy, float distanceFilter) {
    this.timeout = timeout;
    this.maximumAge = maximumAge;
    this.enableHighAccuracy = enableHighAccuracy;
    this.distanceFilter = distanceFilter;
  }

  public static LocationOptions parse(ReadableMap options) {
    // Long.MAX_VALUE and positive infinity serve as the unlimited defaults when a key is absent.
    long timeout = Long.MAX_VALUE;
    double maximumAge = Double.POSITIVE_INFINITY;
    boolean enableHighAccuracy = false;
    float distanceFilter = 100;
    if (options.hasKey("timeout")) {
      // JS numbers arrive as doubles, and the cast drops any fraction, so 2500.9 becomes 2500.
      timeout = (long) options.getDouble("timeout");
    }
    if (options.hasKey("maximumAge")) {
      maximumAge = options.getDouble("maximumAge");
    }
    if (options.hasKey("enableHighAccuracy")) {
      enableHighAccuracy = options.getBoolean("enableHighAccuracy");
    }
    if (options.hasKey("distanceFilter")) {
      // Narrowed to float, so very precise values lose digits.
      distanceFilter = (float) options.getDouble("distanceFilter");
    }
    return new LocationOptions(timeout, maximumAge, enableHighAccuracy, distanceFilter);
  }
}
