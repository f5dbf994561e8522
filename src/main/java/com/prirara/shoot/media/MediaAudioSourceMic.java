/*
 * Captures microphone PCM with AudioRecord and serves it through the read(ByteBuffer,
 * MediaOptions) interface of MediaAudioSource. init must run first: it sizes the recorder and a
 * staging buffer, and switches to mono capture plus a MediaAudioResampler when the requested
 * layout is rejected. start begins recording. Each read refills the staging buffer from
 * AudioRecord only once the previous chunk is used up, then copies, resamples or zero-fills a
 * slice of it into the caller's buffer. stop or setEndFlag marks end of stream, which read reports
 * once the staging buffer drains.
 */
package com.prirara.shoot.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;

import com.prirara.shoot.camera.IEvent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

class MediaAudioSourceMic extends MediaAudioSource {

    private final String TAG = MediaAudioSourceMic.class.getSimpleName();

    private int mSampleRate;
    private int mChannels;
    private int mSampleBits;
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    private int mBufferSizeInBytes = 0;
    private boolean mMute;

    private boolean mEndOfStream;
    /**
     * Staging buffer for one AudioRecord read: position marks how much has been handed out, and
     * limit how much was captured.
     */
    private ByteBuffer mAudioFrame = null;
    private AudioRecord mAudioRecord = null;
    private byte[] mAudioRecordData = null;

    private boolean mNeedResample;
    private MediaAudioResampler mAudioResampler = null;

    private IEvent mEventCallback = null;

    //when mute is set true, the mWriteBuffer will hold the mute data
    private byte[] mWriteBuffer = new byte[2048 * 2];

    MediaAudioSourceMic() {
        this.mMute = false;
        this.mNeedResample = false;
        this.mEndOfStream = false;
    }

    /**
     * Sends the message to the registered IEvent as a Bundle with the fixed event code 9 and the
     * text under "info"; does nothing when no callback is set.
     */
    private void onEventCallback(String info) {
        if (mEventCallback != null) {
            Bundle args = new Bundle();
            args.putInt("event", 9);
            args.putString("info", info);

            mEventCallback.onEvent(args);
        }
    }

    @Override
    int init(int sampleRate, int channels, int sampleBits) {
        // A second init does nothing and keeps the first recorder and its parameters.
        if (mAudioRecord != null) {
            return 0;
        }

        this.mSampleRate = sampleRate;
        this.mChannels = channels;
        this.mSampleBits = sampleBits;

        // channels and sampleBits go straight into AudioRecord as channel-config and encoding
        // constants, so callers must pass those constants, not plain counts.
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, this.mChannels, this.mSampleBits);
        if (mBufferSizeInBytes == AudioRecord.ERROR) {
            Log.e(TAG, "MediaAudioSourceMic||init|unable to query the hardware for its input properties");
            return -1;
        } else if (mBufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "MediaAudioSourceMic||init|bad parameter, will use the default parameter to contruct the AudioRecord");
            mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_MONO, this.mSampleBits);
            if (mBufferSizeInBytes < 0) {
                return -1;
            }

            mNeedResample = true;
            mAudioResampler = new MediaAudioResampler();
            mAudioResampler.init(1, this.mSampleRate, 16, 1024, mSampleRate, 2048);

            channels = AudioFormat.CHANNEL_IN_MONO;
        }

        try {
            // The recorder's internal buffer is twice the minimum size, which leaves room beyond a
            // single read of mAudioRecordData.
            mAudioRecord = new AudioRecord(mAudioSource, mSampleRate, channels, sampleBits, mBufferSizeInBytes * 2);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // On a failed AudioRecord, the recorder is released and cleared, so a later init creates it
        // again, and mAudioRecordData stays null, so read() returns at once without touching out.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioFrame = ByteBuffer.allocateDirect(4096);
            for (int i = 0; i < mAudioFrame.capacity(); ++i) {
                mAudioFrame.put(i, (byte)0);
            }

            mAudioRecord.release();
            mAudioRecord = null;
            onEventCallback("Error code is AudioRecord state is uninitialized");
            return -1;
        }

        // Twice the minimum size, so one whole read of mAudioRecordData always fits. Position and
        // limit both at 0 make read treat it as drained and fetch data on its first call.
        mAudioFrame = ByteBuffer.allocate(mBufferSizeInBytes * 2);
        ((Buffer) mAudioFrame).position(0);
        ((Buffer) mAudioFrame).limit(0);

        mAudioRecordData = new byte[mBufferSizeInBytes];

        return 0;
    }

    @Override
    public boolean reachedEOF() {
        return mEndOfStream;
    }

    @Override
    public MediaFormat getFormat() {
        return null;
    }

    @Override
    public void read(ByteBuffer out, MediaOptions info) {

        if (mAudioRecordData == null) {
            return;
        }

        if (!mEndOfStream) {
            // Refills only after the previous capture has been fully used, so one AudioRecord read
            // can feed several calls that have small out buffers.
            if (mAudioFrame.position() == mAudioFrame.limit()) {

                ((Buffer) mAudioFrame).clear();

                int count = mAudioRecord.read(mAudioRecordData, 0, mAudioRecordData.length);
                // A negative count is an AudioRecord error. The frame is left empty and out and
                // info are untouched, so the next call tries again.
                if (count < 0) {
                    ((Buffer) mAudioFrame).limit(0);
                    return;
                }

                mAudioFrame.put(mAudioRecordData, 0, count);
                ((Buffer) mAudioFrame).position(0);
                ((Buffer) mAudioFrame).limit(count);
            }
        }

        int outCount = 0;
        // Takes at most what fits in out and what is left in the frame.
        if (out.capacity() > mAudioFrame.remaining()) {
            outCount = mAudioFrame.remaining();
        } else {
            outCount = out.capacity();
        }

        ((Buffer) out).clear();
        int writeByteCount = outCount;
        if (!mMute) {
            if (mNeedResample && (mAudioResampler != null)) {
                // The resampled output is twice the size of the input, so the input is capped at
                // half of out, rounded down to an even byte count. Example: out capacity 4096 with
                // 3000 bytes remaining gives outCount = min(3000, 2048) = 2048, a resample of 1024
                // 16-bit samples, and 4096 bytes written.
                outCount = Math.min(outCount, out.capacity() / 4 * 2);
                writeByteCount = outCount * 2;

                byte[] outputBuf = new byte[writeByteCount];
                byte[] inputBuf = Arrays.copyOfRange(mAudioFrame.array(), mAudioFrame.position(), mAudioFrame.position() + outCount);
                mAudioResampler.resample(inputBuf, outCount / 2, outputBuf);
                out.put(outputBuf, 0, writeByteCount);
            } else {
                out.put(mAudioFrame.array(), mAudioFrame.position(), outCount);
            }
        } else {
            // mWriteBuffer is 4096 zero bytes, written as many times as outCount needs.
            for (int off = 0; off < outCount; off += mWriteBuffer.length) {
                out.put(mWriteBuffer, 0, Math.min(mWriteBuffer.length, outCount - off));
            }
        }

        ((Buffer) mAudioFrame).position(mAudioFrame.position() + outCount);
        ((Buffer) out).position(0);
        ((Buffer) out).limit(writeByteCount);

        // End of stream is reported only after stop or setEndFlag, and only once the last captured
        // bytes have been handed out.
        if (mEndOfStream && (mAudioFrame.remaining() <= 0)) {
            info.setEndOfStream(true);
        } else {
            info.setEndOfStream(false);
        }
    }

    @Override
    void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

        // clear() only resets position and limit; the frame's memory is kept.
        if (mAudioFrame != null) {
            ((Buffer) mAudioFrame).clear();
        }
        if (mNeedResample && (mAudioResampler != null)) {
            mAudioResampler.release();
            mAudioResampler = null;
            mNeedResample = false;
        }
        super.release();
    }

    void setEndFlag(boolean bEndOfStream) {
        this.mEndOfStream = bEndOfStream;
    }

    @Override
    void setEventCallback(IEvent callback) {
        this.mEventCallback = callback;
    }

    @Override
    void setMute(boolean mute) {
        mMute = mute;
    }

    @Override
    public int start() {
        // Returns 0 without starting anything when init failed or was never called, so a 0 here
        // does not prove that capture is running.
        if ((mAudioRecord != null) && (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)) {
            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                onEventCallback(e.getMessage());

                Log.e(TAG, "MediaAudioSourceMic||start|an exception occured when start the audioRecord");
                return -1;
            }
        }

        return 0;
    }

    @Override
    public int stop() {
        // The flag is set before stopping, so read stops refilling and reports end of stream once
        // the staged bytes drain, even if stop fails and returns 1.
        mEndOfStream = true;
        try {
            if ((mAudioRecord != null) && (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED)) {
                mAudioRecord.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "MediaAudioSourceMic||stop|an exception occured when stop the audioRecord.");
            return 1;
        }

        return 0;
    }

    @Override
    public byte[] read(MediaOptions info) {
        return null;
    }
}
