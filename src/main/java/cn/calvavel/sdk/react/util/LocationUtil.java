/*
 * Parses two "lat,lng" strings, measures the distance between them with Location.distanceBetween,
 * and reports the result to the callback synchronously.
 */
package cn.calvavel.sdk.react.util;

import android.content.Context;
import android.location.Location;

/**
 * Distances between two points given as "lat,lng" text.
 */
public class LocationUtil {

    private static final LocationUtil INSTANCE = new LocationUtil();

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Answers the straight-line distance in metres, or -1 when a point can't be read.
     */
    public void computeDistance(Context context, String latlng1, String latlng2, OnLocationCallback callback) {
        // This stays -1 when either point fails to parse.
        double distance = -1;
        double[] p1 = parse(latlng1);
        double[] p2 = parse(latlng2);
        if (p1 != null && p2 != null) {
            float[] results = new float[1];
            Location.distanceBetween(p1[0], p1[1], p2[0], p2[1], results);
            distance = results[0];
        }
        // A null callback means the result is discarded.
        if (callback != null) {
            callback.onGetDistance(distance);
        }
    }

    private static double[] parse(String latlng) {
        if (latlng == null) {
            return null;
        }
        // For example, "31.2, 121.5" splits into two parts, which are trimmed and parsed. "31.2"
        // or "31.2," gives one part, because the trailing empty string is dropped, so it returns
        // null.
        String[] parts = latlng.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public interface OnLocationCallback {
        void onGetDistance(double distance);
    }
}
