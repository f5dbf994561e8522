/*
 * Binds to CompatibilityService, sends it a start-test request with a library directory, and reads
 * the stored hardware decode result from shared preferences. It is a lazily created singleton.
 * connectService must be called, and the binding must complete, before
 * startVideoHardwareDecodeTest sends anything; requests made earlier are dropped. Results come
 * back asynchronously through the ClientIncomingHandler reply messenger.
 * isSupportVideoHardwareDecode reads the value persisted by the service or by uncaughtException.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class CompatibilityClient {
    private static final String TAG = CompatibilityClient.class.getSimpleName();
    private static CompatibilityClient instance;

    private Messenger mRequestMessenger = null;
    /**
     * Becomes true only once onServiceConnected runs, not when bindService is called, so it gates
     * sending requests.
     */
    private boolean mIsConnectedToService = false;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mRequestMessenger = new Messenger(service);
            mIsConnectedToService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRequestMessenger = null;
            mIsConnectedToService = false;
        }
    };
    /**
     * Records that bindService was called, so repeated connect or disconnect calls do nothing.
     */
    private boolean isBinded = false;

    private ClientIncomingHandler mClientIncomingHandler = null;
    private Messenger mReplyMessenger = null;

    private CompatibilityClient() {
        mClientIncomingHandler = new ClientIncomingHandler();
        mReplyMessenger = new Messenger(mClientIncomingHandler);
    }

    /**
     * The lock is taken only while no instance exists, so a second caller inside the lock sees the
     * first one's instance and reuses it.
     */
    public static CompatibilityClient getInstance() {
        if (instance == null) {
            synchronized (CompatibilityClient.class) {
                if (instance == null) {
                    instance = new CompatibilityClient();
                }
            }
        }
        return instance;
    }

    public void connectService(Context context) {
        if (isBinded)
            return;

        Intent intent = new Intent(context, CompatibilityService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        isBinded = true;
    }

    public void disconnectService(Context context) {
        if (!isBinded)
            return;

        // onServiceDisconnected runs when a connection is lost, not on an explicit unbind, so the
        // messenger and connected flag are reset here.
        context.unbindService(mConnection);
        isBinded = false;
        mRequestMessenger = null;
        mIsConnectedToService = false;
    }

    public int isSupportVideoHardwareDecode(Context context) {
        // MODE_MULTI_PROCESS reloads the file, so writes from another process are seen. The value
        // is -1 when nothing has been stored, 0 after a recorded crash, and otherwise the result
        // the test reported.
        SharedPreferences sharedPreferences = context.getSharedPreferences(CompatibilityService.SLKMEDIA_PLAYER_SP, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt(CompatibilityService.VIDEO_HARDWARE_DECODE_KEY, -1);
    }

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener listener) {
        mClientIncomingHandler.setOnVideoHardwareDecodeCompatibilityTestResultListener(listener);
    }

    public void startVideoHardwareDecodeTest(String libraryDir) {
        if (!mIsConnectedToService)
            return;

        Message msg = Message.obtain(null, CompatibilityService.EVENT_START_TEST);
        // The service replies through this messenger, which lands in mClientIncomingHandler.
        msg.replyTo = mReplyMessenger;

        Bundle replyData = new Bundle();
        // libraryDir must not be null, because it is copied with new String.
        replyData.putString("libraryDir", new String(libraryDir));
        msg.setData(replyData);

        try {
            mRequestMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the failing thread has the test thread's name; any other thread is ignored
     * and the method returns.
     */
    public void uncaughtException(Thread thread, Context ctx) {
        if (thread.getName().equals(VideoHardwareDecodeCompatibilityTest.THREAD_NAME_REMOTE)) {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(CompatibilityService.SLKMEDIA_PLAYER_SP, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Writes 0 (not supported) so that a failed test run is remembered for later reads.
            editor.putInt(CompatibilityService.VIDEO_HARDWARE_DECODE_KEY, 0);
            // commit writes synchronously, so the value is stored before System.exit ends the
            // process.
            editor.commit();
            int r = sharedPreferences.getInt(CompatibilityService.VIDEO_HARDWARE_DECODE_KEY, -1);

            System.exit(1);
        }
    }

}
