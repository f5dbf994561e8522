package com.reactnativecommunity.geolocation;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * The errors a position request reports to JavaScript, with the codes of the web's
 * GeolocationPositionError.
 */
public class PositionError {
    public static final int PERMISSION_DENIED = 1;
    public static final int POSITION_UNAVAILABLE = 2;
    public static final int TIMEOUT = 3;

    public static WritableMap buildError(int code, String message) {
        WritableMap error = Arguments.createMap();
        error.putInt("code", code);
        if (message != null) {
            error.putString("message", message);
        }
        return error;
    }
}
