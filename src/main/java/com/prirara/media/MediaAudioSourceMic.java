/*
 * Captures microphone PCM through AudioRecord and hands it out in 4096-byte chunks. init builds
 * the recorder, falling back to mono if needed, and registers a receiver for Bluetooth adapter and
 * connection broadcasts. start begins recording and asks BluetoothUtil to open SCO if a headset is
 * connected. read returns one chunk per call until stop sets the end flag, and release frees the
 * recorder, unregisters the receiver and closes SCO. The receiver opens SCO when a device link
 * connects, and closes it when a link disconnects or the adapter turns on.
 */
package com.prirara.media;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;

import com.prirara.utils.IEvent;

import java.util.Arrays;

class MediaAudioSourceMic extends MediaAudioSource {
    private final String TAG = MediaAudioSourceMic.class.getSimpleName();

    private Context mContext;

    private int mAudioSource = MediaRecorder.AudioSource.MIC;

    private AudioRecord mAudioRecord = null;
    private int mBufferSizeInBytes = 0;

    private boolean mMute = false;
    /**
     * Separate from the base class's private flag; reachedEOF and read here use only this one.
     */
    private boolean mEndOfStream = false;

    private static final int PCM_BYTES_PER_PACKET = 4096;
    private IEvent mEventCallback = null;

    MediaAudioSourceMic(Context context) {
        mContext = context;
    }

    /**
     * Reports a failure to the registered callback as event 9, with the message under "info"; does
     * nothing when no callback is set.
     */
    private void onEventCallback(String error) {
        if (mEventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("event", 9);
            bundle.putString("info", error);
            mEventCallback.onEvent(bundle);
        }
    }

    private BluetoothStateBroadcastReceive mReceive;

    private void registerBluetoothReceiver() {
        if (mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        mContext.registerReceiver(mReceive, intentFilter);
    }

    private void unregisterBluetoothReceiver() {
        if (mReceive != null) {
            mContext.unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    /**
     * Returns 0 on success, or when a recorder already exists (keeping the earlier settings), and
     * 1 on failure. channelCount and sampleBits go straight to AudioRecord, so they are
     * channel-mask and encoding constants such as CHANNEL_IN_MONO and ENCODING_PCM_16BIT, not
     * counts.
     */
    @Override
    int init(int sampleRate, int channelCount, int sampleBits) {
        if (mAudioRecord != null) {
            return 0;
        }

        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mSampleBits = sampleBits;

        mBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelCount, sampleBits);
        // ERROR means the device could not be queried; ERROR_BAD_VALUE below means the parameters
        // were rejected.
        if (mBufferSizeInBytes == AudioRecord.ERROR) {
            return 1;
        }

        // Fall back to mono when the requested channel configuration is not supported.
        if (mBufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
            channelCount = AudioFormat.CHANNEL_IN_MONO;
            mChannelCount = channelCount;
            mBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelCount, sampleBits);
            if (mBufferSizeInBytes < 0) {
                return 1;
            }
        }
        try {
            // The recorder's internal buffer is twice the reported minimum.
            mAudioRecord = new AudioRecord(mAudioSource, sampleRate, channelCount, sampleBits, mBufferSizeInBytes * 2);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        // The recorder is released and cleared here, so a later init creates it again.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            Log.e(TAG, "AudioRecord->AudioRecord.STATE_INITIALIZED");
            onEventCallback("Error code is AudioRecord state is uninitialized");
            return 1;
        }
        // Registered only after the recorder is ready, so an early failure leaves no receiver to
        // unregister.
        registerBluetoothReceiver();
        return 0;
    }

    /**
     * Undoes init and start in turn: the recorder, the Bluetooth receiver, then SCO.
     */
    @Override
    void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
            Log.e(TAG, "release AudioRecord");
        }
        unregisterBluetoothReceiver();
        BluetoothUtil.getInstance(mContext).closeSco();
        super.release();
    }

    /**
     * Returns 1 when init has not produced a recorder or when startRecording throws; a throw is
     * also reported through the event callback. SCO is requested in mode 0, so it opens only if a
     * headset is already connected.
     */
    @Override
    public int start() {
        if (mAudioRecord == null) {
            return 1;
        }
        if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            try {
                Log.e(TAG, "startRecording AudioRecord");
                mAudioRecord.startRecording();
                BluetoothUtil.getInstance(mContext).openSco(0);
            } catch (Exception e) {
                onEventCallback(e.getMessage());
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int stop() {
        try {
            // The flag is set before stopping, so read reports end of stream even if
            // AudioRecord.stop throws and 1 is returned.
            mEndOfStream = true;
            if (mAudioRecord != null && mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "stop AudioRecord");
                mAudioRecord.stop();
            }
            return 0;
        } catch (Exception e) {
        }
        return 1;
    }

    void setEndFlag(boolean flag) {
        mEndOfStream = flag;
    }

    @Override
    public boolean reachedEOF() {
        return mEndOfStream;
    }

    /**
     * Each call allocates a fresh 4096-byte array; a negative error code from AudioRecord.read
     * yields null without setting end of stream.
     */
    @Override
    public byte[] read(MediaOptions options) {
        if (mEndOfStream) {
            options.setEndOfStream(true);
            return null;
        }
        options.setEndOfStream(false);

        byte[] audioData = new byte[PCM_BYTES_PER_PACKET];
        if (mAudioRecord.read(audioData, 0, audioData.length) < 0) {
            return null;
        }
        // Muting zeroes the captured data rather than skipping the read, so the recorder keeps
        // draining and chunks keep their pace.
        if (mMute) {
            Arrays.fill(audioData, (byte) 0);
        }
        return audioData;
    }

    @Override
    void setMute(boolean mute) {
        mMute = mute;
    }

    @Override
    void setEventCallback(IEvent cb) {
        mEventCallback = cb;
    }

    @Override
    public MediaFormat getFormat() {
        return null;
    }

    public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // Only the transition to on closes SCO; other adapter states are ignored.
                    if (BluetoothAdapter.STATE_ON == blueState) {
                        BluetoothUtil.getInstance(context).closeSco();
                    }
                    break;
                // Mode 2 skips the headset-profile check, so SCO is attempted as soon as any
                // device's ACL link comes up.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothUtil.getInstance(context).openSco(2);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothUtil.getInstance(context).closeSco();
                    break;
            }
        }
    }
}
