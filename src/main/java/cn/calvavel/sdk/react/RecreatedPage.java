package cn.calvavel.sdk.react;

import android.os.Bundle;

/**
 * Tells a React page that the system is recreating it from saved state (the app was restarted
 * behind it): such a page closes instead of starting its script again.
 */
public class RecreatedPage {

    public static boolean isRecreated(Bundle savedInstanceState) {
        return savedInstanceState != null;
    }
}
