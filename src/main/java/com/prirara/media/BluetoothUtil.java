/*
 * Routes audio through a Bluetooth SCO link using a process-wide singleton built around
 * AudioManager. getInstance keeps the context from its first call and ignores the context on later
 * calls. openSco starts SCO and registers an inner receiver for SCO state updates. That receiver
 * retries while the link is disconnected; once connected, it enables SCO routing and unregisters
 * itself. closeSco tears the link down, and unregisters the receiver only if the connection never
 * completed, which the shared sco flag tracks.
 */
package com.prirara.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public class BluetoothUtil {

    private static BluetoothUtil mBluetoothUtil = null;
    private String TAG = "BluetoothUtil";
    static Context mContext;
    private AudioManager mAudioManager = null;
    /**
     * True from openSco registering the receiver until either the connected broadcast or closeSco;
     * it tells closeSco whether the receiver is still registered, since unregistering twice
     * throws.
     */
    private boolean sco = false;
    private BluetoothStateBroadcastReceive mBluetoothStateBroadcastReceive = null;

    private BluetoothUtil() {
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public static BluetoothUtil getInstance(Context context) {
        if (mBluetoothUtil == null) {
            mContext = context;
            mBluetoothUtil = new BluetoothUtil();
        }
        return mBluetoothUtil;
    }

    /**
     * Mode 0 requires the headset profile to be connected (state 2,
     * BluetoothProfile.STATE_CONNECTED); any other mode skips that check.
     */
    public void openSco(int mode) {
        boolean aval = mAudioManager.isBluetoothScoAvailableOffCall();
        if (!aval) {
            Log.e(TAG, "系统不支持蓝牙录音");
            return;
        } else {
            if (mode == 0) {
                int headset = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);

                Log.e(TAG, "headset->" + headset);
                if (headset != 2)
                    return;
            }
            if (!sco) {
                sco = true;
            }
            mAudioManager.startBluetoothSco();

            if (mBluetoothStateBroadcastReceive == null) {
                mBluetoothStateBroadcastReceive = new BluetoothStateBroadcastReceive();
            }
            mContext.registerReceiver(mBluetoothStateBroadcastReceive, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        }
    }

    public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            boolean bluetoothScoOn = mAudioManager.isBluetoothScoOn();
            // Clearing sco here keeps closeSco from unregistering this receiver a second time.
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                Log.e(TAG, "onReceive success!");
                mAudioManager.setBluetoothScoOn(true);
                sco = false;
                mContext.unregisterReceiver(this);
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED){
                // Retry connecting SCO after a short delay.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioManager.startBluetoothSco();
            }
        }

    }

    public void closeSco() {
        boolean bluetoothScoOn = mAudioManager.isBluetoothScoOn();
        Log.e(TAG, "closeSco bluetoothScoOn=" + bluetoothScoOn);
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
        // When sco is false, the receiver has either already unregistered itself or was never
        // registered.
        if (sco) {
            sco = false;
            if (mBluetoothStateBroadcastReceive != null) {
                mContext.unregisterReceiver(mBluetoothStateBroadcastReceive);
                mBluetoothStateBroadcastReceive = null;
            }
        }
    }

}
