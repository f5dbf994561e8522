/*
 * Bound service that hosts the hardware decode test. Clients reach it through the Messenger whose
 * binder onBind returns, and ServiceIncomingHandler runs each test. The outcome is persisted under
 * the VideoHardwareDecode key in the SLKMediaPlayer preferences. That value is either the reported
 * result, or 0 when a native crash is reported, after which the process exits. A missing value
 * reads as -1.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Messenger;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

public class CompatibilityService extends Service implements OnNativeCrashListener, OnVideoHardwareDecodeCompatibilityTestResultListener {
    private final static String TAG = CompatibilityService.class.getSimpleName();

    /**
     * Name given to the thread that runs onCreate.
     */
    public final static String THREAD_NAME_REMOTE = "android.slkmedia.mediaplayer.compatibility.CompatibilityService:remote:MainThread";
    static final int EVENT_START_TEST = 0;
    static final int EVENT_TEST_RESULT = 1;
    static final String SLKMEDIA_PLAYER_SP = "SLKMediaPlayer";
    static final String VIDEO_HARDWARE_DECODE_KEY = "VideoHardwareDecode";
    static final int VIDEO_HARDWARE_DECODE_VAL_UNKNOWN = -1;
    static final int VIDEO_HARDWARE_DECODE_VAL_NO = 0;

    private ServiceIncomingHandler mServiceIncomingHandler = null;
    private Messenger mRequestMessenger = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Renames the thread running onCreate, which is the service's main thread.
        Thread.currentThread().setName(THREAD_NAME_REMOTE);
        // The service is both the native crash listener and the result listener, so results are
        // persisted here before the handler forwards them to the client.
        mServiceIncomingHandler = new ServiceIncomingHandler(this);
        mServiceIncomingHandler.setOnVideoHardwareDecodeCompatibilityTestResultListener(this);
        mRequestMessenger = new Messenger(mServiceIncomingHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mRequestMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Stops any running test, releasing its thread, before the service goes away.
        mServiceIncomingHandler.releaseVideoHardwareDecodeCompatibilityTest();
        super.onDestroy();
    }

    @Override
    public void onVideoHardwareDecodeCompatibilityTestResult(int result) {
        SharedPreferences sharedPreferences = getSharedPreferences(SLKMEDIA_PLAYER_SP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(VIDEO_HARDWARE_DECODE_KEY, result);
        // Synchronous write, so another process reading with MODE_MULTI_PROCESS sees the result.
        editor.commit();
        int r = sharedPreferences.getInt(VIDEO_HARDWARE_DECODE_KEY, VIDEO_HARDWARE_DECODE_VAL_UNKNOWN);
    }

    @Override
    public void OnNativeCrash() {
        SharedPreferences sharedPreferences = getSharedPreferences(SLKMEDIA_PLAYER_SP, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(VIDEO_HARDWARE_DECODE_KEY, VIDEO_HARDWARE_DECODE_VAL_NO);
        editor.commit();
        int r = sharedPreferences.getInt(VIDEO_HARDWARE_DECODE_KEY, VIDEO_HARDWARE_DECODE_VAL_UNKNOWN);

        System.exit(1);
    }
}
