/*
 * Exposes a distance calculation to JavaScript, which passes two coordinate strings to
 * LocationUtil and forwards the distance it reports to the callback.
 */
package cn.calvavel.sdk.react.module;

import cn.calvavel.sdk.react.util.LocationUtil;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.utils.android.PluLog;

public class ReactLocationManager extends ReactContextBaseJavaModule {

    public ReactLocationManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactLocation";
    }

    @ReactMethod
    public void getLocationDistance(String latlng1, String latlng2, final Callback callback) {

        // The distance goes back only through onGetDistance, after being logged; if LocationUtil
        // never calls it, JavaScript gets no answer.
        LocationUtil.getInstance().computeDistance(getReactApplicationContext(), latlng1, latlng2, new LocationUtil.OnLocationCallback() {
            @Override
            public void onGetDistance(double distance) {
                PluLog.log("ReactLocationManager ------ onGetDistance = " + distance);
                if (callback != null) {
                    callback.invoke(distance);
                }
            }
        });

    }


}
