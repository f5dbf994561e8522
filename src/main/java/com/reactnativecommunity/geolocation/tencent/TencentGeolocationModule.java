/*
 * Exposes location to JavaScript as the RNCGeolocation native module, backed by the Tencent
 * location SDK. On Android 6.0 and later, getCurrentPosition checks fine location permission, and
 * requests it if needed, before handing off to requestCurrentPosition. That method runs a one-shot
 * SingleUpdateRequest whose result goes to the given callbacks. startObserving runs a repeating
 * SingleUpdateRequest with no callbacks, so its fixes and errors go out as geolocationDidChange
 * and geolocationError device events. Each request posts its work to the main thread and owns one
 * listener, which stop removes from the Tencent manager.
 */
package com.reactnativecommunity.geolocation.tencent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.SystemClock;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.permissions.PermissionsModule;
import com.reactnativecommunity.geolocation.LocationOptions;
import com.reactnativecommunity.geolocation.PositionError;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

@ReactModule(name = "RNCGeolocation")
@SuppressLint("MissingPermission")
public class TencentGeolocationModule extends ReactContextBaseJavaModule {
  private static String TAG = "TencentGeolocationModule";
  /**
   * Replaced on every getCurrentPosition call, after the previous request is stopped.
   */
  private SingleUpdateRequest singleRequest;
  /**
   * Created on the first startObserving call and reused by later calls.
   */
  private SingleUpdateRequest continuousRequest;

  public TencentGeolocationModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void getCurrentPosition(
      final ReadableMap options,
      final Callback onSuccess,
      final Callback onError) {
    // Below API 23, permissions are granted at install, so the position is requested at once.
    // Otherwise the check runs first. A missing permission triggers a request whose outcome goes
    // to grantedCb. A failure of either the check or the request reports PERMISSION_DENIED to
    // onError.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final PermissionsModule permissionsModule =
          getReactApplicationContext().getNativeModule(PermissionsModule.class);
      final Callback grantedCb =
          new Callback() {
            @Override
            public void invoke(Object... args) {
              if ((String) args[0] == "granted") {
                requestCurrentPosition(options, onSuccess, onError);
              } else {
                onError.invoke(
                    PositionError.buildError(
                        PositionError.PERMISSION_DENIED,
                        "Location permission was not granted."));
              }
            }
          };
      final Callback requestPermissionErrorCb =
          new Callback() {
            @Override
            public void invoke(Object... args) {
              onError.invoke(
                  PositionError.buildError(
                      PositionError.PERMISSION_DENIED,
                      "Failed to request location permission."));
            }
          };
      final Callback checkPermissionErrorCb =
          new Callback() {
            @Override
            public void invoke(Object... args) {
              onError.invoke(
                  PositionError.buildError(
                      PositionError.PERMISSION_DENIED,
                      "Failed to check location permission."));
            }
          };

      final Callback checkPermissionCb =
          new Callback() {
            @Override
            public void invoke(Object... args) {
              // The check's promise resolves with a Boolean that tells whether fine location is
              // already held.
              Boolean hasPermission = (Boolean) args[0];
              if (!hasPermission) {
                permissionsModule.requestPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    new PromiseImpl(grantedCb, requestPermissionErrorCb));
              } else {
                requestCurrentPosition(options, onSuccess, onError);
              }
            }
          };

      // The check always runs first. The request is only made from inside its callback.
      permissionsModule.checkPermission(
          Manifest.permission.ACCESS_FINE_LOCATION,
          new PromiseImpl(checkPermissionCb, checkPermissionErrorCb));
    } else {
      requestCurrentPosition(options, onSuccess, onError);
    }
  }

  public final void requestCurrentPosition(ReadableMap options, Callback onSuccess, Callback onError) {
    LocationOptions locationOptions = LocationOptions.parse(options);

    try {
      // An earlier one-shot request is stopped before it is replaced by a request bound to this
      // call's callbacks.
      if (singleRequest != null) {
        singleRequest.stop();
        singleRequest = null;
      }
      singleRequest =
          new SingleUpdateRequest(getReactApplicationContext(), onSuccess, onError, true);
      singleRequest.start(locationOptions);
    } catch (SecurityException e) {
      // A SecurityException is reported through the geolocationError event, not through onError.
      handleSecurityException(e, this);
    }
  }

  private void emitError(int errorCode, String message) {
    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(
            "geolocationError",
            PositionError.buildError(errorCode, message));
  }

  /**
   * Static, so it takes the module explicitly. It prints the stack trace and emits
   * POSITION_UNAVAILABLE as a device event.
   */
  private static void handleSecurityException(
      SecurityException securityException, TencentGeolocationModule module) {
    securityException.printStackTrace();
    Log.getStackTraceString(securityException);
    module.emitError(
        PositionError.POSITION_UNAVAILABLE,
        "No location provider available.");
  }

  @ReactMethod
  public void startObserving(ReadableMap options) {
    LocationOptions locationOptions = LocationOptions.parse(options);

    try {
      // Null callbacks make every result of this request go out as device events.
      if (continuousRequest == null) {
        continuousRequest =
            new SingleUpdateRequest(getReactApplicationContext(), null, null, false);
      }
      continuousRequest.start(locationOptions);
    } catch (SecurityException e) {
      handleSecurityException(e, this);
    }
  }

  /**
   * Stops any one-shot request as well, removing its listener along with the observing one.
   */
  @ReactMethod
  public void stopObserving() {
    if (continuousRequest != null) {
      continuousRequest.stop();
    }
    if (singleRequest != null) {
      singleRequest.stop();
    }
  }

  /**
   * Serves both one-shot and continuous requests. singleUpdate decides whether the listener is
   * removed after the first result. When the callbacks are null, results are sent as device events
   * instead.
   */
  private static class SingleUpdateRequest {
    private final Callback errorCallback;
    private final Callback successCallback;
    private ReactApplicationContext reactContext;
    private Handler handler;
    private long timeoutMs;
    private LocationOptions options;
    private TencentLocation lastLocation;
    private boolean singleUpdate;
    private TencentLocationManager locationManager;

    private SingleUpdateRequest(
        ReactApplicationContext reactContext,
        Callback successCallback,
        Callback errorCallback,
        boolean singleUpdate) {
      this.reactContext = reactContext;
      this.successCallback = successCallback;
      this.errorCallback = errorCallback;
      // Bound to the main looper, so the Tencent manager is fetched and called on the main thread.
      this.handler = new Handler(Looper.getMainLooper());
      this.singleUpdate = singleUpdate;
    }

    public final void start(LocationOptions locationOptions) {
      // A null argument keeps the options from an earlier start.
      if (locationOptions != null) {
        this.options = locationOptions;
        this.timeoutMs = locationOptions.timeout;
      }

      handler.post(
          new Runnable() {
            @Override
            public void run() {
              locationManager =
                  TencentLocationManager.getInstance(
                      reactContext.getApplicationContext());

              // return the last known location if it is recent enough
              if (singleUpdate && options != null) {
                TencentLocation location = locationManager.getLastKnownLocation();
                if (location != null) {
                  // Compares the age in milliseconds with maximumAge. A fix taken 5000 ms ago is
                  // reused when maximumAge is 10000, and the default of infinity accepts any
                  // cached fix. A reused fix ends the run without asking for updates.
                  long locationAge = SystemClock.currentTimeMillis() - location.getTime();
                  if (locationAge < options.maximumAge) {
                    // Copies the SDK fix into a coords map and adds a timestamp and a mocked flag.
                    // The listener builds the same shape.
                    WritableMap locationMap = Arguments.createMap();
                    WritableMap coords = Arguments.createMap();
                    coords.putDouble("latitude", location.getLatitude());
                    coords.putDouble("longitude", location.getLongitude());
                    coords.putDouble("altitude", location.getAltitude());
                    coords.putDouble("accuracy", location.getAccuracy());
                    coords.putDouble("heading", location.getBearing());
                    coords.putDouble("speed", location.getSpeed());
                    coords.putString("city", location.getCity());
                    locationMap.putMap("coords", coords);
                    locationMap.putDouble("timestamp", location.getTime());
                    // Only an isMockGps value of 1 counts as mocked.
                    locationMap.putBoolean("mocked", location.isMockGps() == 1);

                    if (successCallback != null) {
                      successCallback.invoke(locationMap);
                    } else {
                      reactContext.getJSModule(
                          DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                          .emit("geolocationDidChange", locationMap);
                    }
                    return;
                  }
                }
              }

              // request updates; a one-shot request stops them after the first result
              TencentLocationRequest request = TencentLocationRequest.create();
              // Updates are requested every 2000 ms.
              request.setInterval(2*1000);
              request.setRequestLevel(3);
              if (options != null) {
                // GPS is allowed only when enableHighAccuracy was set. Without options, the SDK's
                // setting is left unchanged.
                request.setAllowGPS(options.enableHighAccuracy);
              }
              int state = locationManager.requestLocationUpdates(request, locationListener);
              // Any state other than 0 removes the listener at once and reports the state as an
              // error.
              if(state!=0) {
                stop();
                WritableMap error = PositionError.buildError(
                    PositionError.POSITION_UNAVAILABLE,
                    "Location request failed with state " + state + ".");
                // One-shot requests report to their error callback. Observing requests have none,
                // so they emit geolocationError.
                if (errorCallback != null) {
                  errorCallback.invoke(error);
                } else {
                  reactContext
                      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                      .emit("geolocationError", error);
                }
              }
            }
          });
    }

    /**
     * Does nothing until start's posted task has run, since locationManager is only set there.
     */
    public final void stop() {
      if (locationManager != null) {
        locationManager.removeUpdates(locationListener);
      }
    }

    /**
     * There is one listener per request, so removeUpdates in stop removes only this request's
     * registration.
     */
    private final TencentLocationListener locationListener = new TencentLocationListener() {

      @Override
      public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Locks on the enclosing request, so deliveries for one request don't overlap.
        synchronized (SingleUpdateRequest.this) {
          // Code 0 means success. Any other code is passed on unchanged as the error's code, with
          // the SDK's text as its message.
          if (i == 0){

            WritableMap locationMap = Arguments.createMap();
            WritableMap coords = Arguments.createMap();
            coords.putDouble("latitude", tencentLocation.getLatitude());
            coords.putDouble("longitude", tencentLocation.getLongitude());
            coords.putDouble("altitude", tencentLocation.getAltitude());
            coords.putDouble("accuracy", tencentLocation.getAccuracy());
            coords.putDouble("heading", tencentLocation.getBearing());
            coords.putDouble("speed", tencentLocation.getSpeed());
            coords.putString("city", tencentLocation.getCity());
            locationMap.putMap("coords", coords);
            locationMap.putDouble("timestamp", tencentLocation.getTime());
            locationMap.putBoolean("mocked", tencentLocation.isMockGps() == 1);

            if (successCallback != null) {
              successCallback.invoke(locationMap);
            } else {
              reactContext
                  .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit("geolocationDidChange", locationMap);
            }
            lastLocation = tencentLocation;
          }else {
            WritableMap error = PositionError.buildError(i, s);
            if (errorCallback != null) {
              errorCallback.invoke(error);
            } else {
              reactContext
                  .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit("geolocationError", error);
            }
          }
          // A one-shot request stops after its first result, success or error; observing continues.
          if (singleUpdate) {
            stop();
          }
        }
      }

      @Override
      public void onStatusUpdate(String s, int i, String s1) {

      }
    };
  }

  @Override
  public String getName() {
    return "RNCGeolocation";
  }
}
