/*
 * Wraps an Android MediaCodec video encoder that takes frames through an input Surface and hands
 * each encoded buffer to an AMediaSink. init checks the API level and that some encoder lists the
 * format's mime, then creates and configures the codec and its input surface. start clears the end
 * flags and starts the codec, and read loops drainOutputBuffer until a buffer is handled or end of
 * stream is reached. setNoMoredata or stop end the input, and release frees the codec. The
 * synchronized methods share the codec and end flags, while mLock guards the timing fields that
 * getPTSUs and setRecordingSpeed both change.
 */
package com.prirara.media;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class MediaVideoEncoder {
    public static final String TAG = "MediaVideoEncoder";

    private Surface mInputSurface = null;
    private MediaCodec mEncoder = null;
    private MediaFormat mInputFormat = null;
    private MediaFormat mOutputFormat = null;
    private boolean mInputBufferEnd = true;//write data to encoder has end
    /**
     * Set only when signalEndOfInputStream succeeds, so drainOutputBuffer waits for the codec's
     * end-of-stream flag instead of treating a timeout as the end.
     */
    private boolean mEndOfInputSignalled = false;
    private boolean mOutputBufferEnd = true;//data is fetched has end

    private MediaCodec.BufferInfo mEncoderBufferInfo = null;
    private AMediaSink mSink = null;
    private MediaOptions mMediaOptions = null;
    private String mCodecName;
    /**
     * Set by sync; while true, encoded buffers are released without being written until one
     * carries the key-frame flag.
     */
    private boolean mNeedAKeyFrame = false;
    /**
     * Static, so the codec list is scanned again only when the mime changes. Its answer is reused
     * by every encoder asking for the same mime.
     */
    private static int mListCodecCount = 0;
    private static boolean mIsSupportedCodecWithMime = false;
    private static String mListedMime = null;
    /**
     * Static, so the last positive presentation time seen by any instance fills in a zero time for
     * every other instance.
     */
    private static long mTimeStampOffset = 0;
    protected long mFirstFrameTimestamp;//first timestamp, taken when the first encoded frame is sent
    protected long mLastFrameTimestamp; //last timestamp computed for encoded data

    private boolean mNeedBaseTime;
    protected long mBaseTime;

    /**
     * Guards mRecordingSpeed, mLastSystemTime, mBaseTime and mLastFrameTimestamp, which getPTSUs
     * and setRecordingSpeed may touch from different threads.
     */
    private Lock mLock = new ReentrantLock();
    protected float mRecordingSpeed = 1f;
    private long mLastSystemTime = 0;

    MediaVideoEncoder() {
        mMediaOptions = new MediaOptions();
        // Every buffer this encoder describes through mMediaOptions carries media type 1.
        mMediaOptions.setMediaType(1);
        mCodecName = "";
        mNeedBaseTime = true;
        mBaseTime = 0;
    }

    // Returns 0 when a buffer was handled, 24 to try again, 26 when no more data will come
    private synchronized int drainOutputBuffer(byte[] videoSdkInfo) {
        int result = 0;
        // Before start, after stop or after end of stream, returns 0 without touching the codec,
        // so read's loop ends.
        if (mOutputBufferEnd || mEncoder == null) {
            return result;
        }
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        // The timeout is in microseconds, so each attempt waits at most 3 ms.
        final int encoderStatus = mEncoder.dequeueOutputBuffer(mEncoderBufferInfo, 3000);
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // Once stop has ended input, or setNoMoredata could not tell the encoder, a timeout
            // counts as end of stream. Before that, the caller retries.
            if (mInputBufferEnd && !mEndOfInputSignalled) {
                result = 26;
                mOutputBufferEnd = true;
                return result;
            } else {
                return 24;
            }
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // Only refreshes the local array and returns 0, which ends read's loop without data
            // for this call.
            encoderOutputBuffers = mEncoder.getOutputBuffers();
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            mOutputFormat = mEncoder.getOutputFormat();
        } else {
            final ByteBuffer encodeData = encoderOutputBuffers[encoderStatus];
            if (encodeData == null) {
                throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
            }
            // The flag is recorded even for a buffer that is then dropped while a key frame is
            // awaited.
            mMediaOptions.setFlag(mEncoderBufferInfo.flags);
            if (mEncoderBufferInfo.size != 0) {
                if (mNeedAKeyFrame && (mEncoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    mNeedAKeyFrame = false;
                }
                if (!mNeedAKeyFrame) {
                    // Position and limit frame exactly size bytes from offset, so remaining equals
                    // size for the copy below.
                    encodeData.position(mEncoderBufferInfo.offset);
                    encodeData.limit(mEncoderBufferInfo.offset + mEncoderBufferInfo.size);
                    mEncoderBufferInfo.presentationTimeUs = syncTimestamp(mEncoderBufferInfo.presentationTimeUs);
                    if (mSink != null) {
                        mMediaOptions.setFormat(mOutputFormat);
                        mMediaOptions.setBufferInfo(mEncoderBufferInfo);
                        // getPTSUs gives microseconds, so this is milliseconds. With getPTSUs at
                        // 1,200,000 and a first frame of 1,000,000, timeStamp is 1200 and the
                        // stored time is 1200 - 1000.0 = 200.
                        long timeStamp = getPTSUs() / 1000;
                        int buffSize = encodeData.remaining();
                        byte[] array = new byte[buffSize];
                        encodeData.get(array, 0, encodeData.remaining());
                        mMediaOptions.setTimeStamp((long) (timeStamp - (mFirstFrameTimestamp / 1000.0)));
                        if (mSink != null) {
                            if (null != videoSdkInfo && videoSdkInfo.length > 0 && mEncoderBufferInfo.size > 0) {
                                // Puts videoSdkInfo in front of the frame. A 10-byte prefix and a
                                // 500-byte frame give a 510-byte array, written with length 510.
                                byte[] videoData = new byte[buffSize + videoSdkInfo.length];
                                System.arraycopy(videoSdkInfo, 0, videoData, 0, videoSdkInfo.length);
                                System.arraycopy(array, 0, videoData, videoSdkInfo.length, mEncoderBufferInfo.size);
                                mSink.write(videoData, 1,
                                        videoSdkInfo.length + mEncoderBufferInfo.size,
                                        mEncoderBufferInfo.flags, timeStamp);
                            } else {
                                mSink.write(array, 1,
                                        mEncoderBufferInfo.size, mEncoderBufferInfo.flags, timeStamp);
                            }
                        }
                    }
                }

            }
            // Releasing the buffer after its bytes are copied lets the codec reuse it. This also
            // runs for dropped and empty buffers.
            mEncoder.releaseOutputBuffer(encoderStatus, false);
            if ((mEncoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                result = 26;
                mOutputBufferEnd = true;
                return result;
            }
        }
        return result;
    }

    /**
     * Scales wall time by the recording speed, starting from mBaseTime. With mBaseTime and
     * mLastSystemTime at 1,000,000 µs, speed 2 and now at 1,400,000 µs, the result is 400,000 / 2
     * + 1,000,000 = 1,200,000. When setBaseInfo(false) leaves mBaseTime and mLastSystemTime at 0,
     * the result is the raw clock divided by the speed.
     */
    private long getPTSUs() {
        long result = System.nanoTime() / 1000L;
        mLock.lock();
        if (mNeedBaseTime && mBaseTime == 0) {
            mBaseTime = result;
            mLastSystemTime = result;
        }
        // The first call records the clock, in microseconds and unscaled, as the origin that
        // drainOutputBuffer subtracts.
        if (mFirstFrameTimestamp == 0) {
            mFirstFrameTimestamp = result;
        }
        // elapsed time since the last speed change, scaled by the recording speed
        mLastFrameTimestamp = (long) ((result - mLastSystemTime) / mRecordingSpeed) + mBaseTime;
        mLock.unlock();
        return mLastFrameTimestamp;
    }

    /**
     * Sets the static flag if any encoder lists mimeType, ignoring case. Scans only when the mime
     * differs from the last one scanned.
     */
    private void listCodecsWithMime(String mimeType) {
        // mListCodecCount at 0 forces the first scan. After that, a scan runs only when the mime
        // changes.
        if (mListCodecCount == 0 || !mimeType.equalsIgnoreCase(mListedMime)) {
            mIsSupportedCodecWithMime = false;
            mListedMime = mimeType;
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                // Null entries pass this test but add no types, so only encoders can set the flag.
                if (codecInfo == null || codecInfo.isEncoder()) {
                    String[] types = null;
                    if (codecInfo != null) {
                        types = codecInfo.getSupportedTypes();
                    }
                    if (types != null) {
                        for (String type : types) {
                            if (type.equalsIgnoreCase(mimeType)) {
                                mIsSupportedCodecWithMime = true;
                            }
                        }
                    }
                }
            }
            mListCodecCount++;
        }
    }

    /**
     * Replaces a presentation time of 0 with one past the last positive presentation time.
     */
    private long syncTimestamp(long timestamp) {
        // A frame at 33,366 µs sets the offset to 33,367, so a later frame stamped 0 is reported
        // as 33,367 rather than going back to zero.
        if (timestamp > 0) {
            mTimeStampOffset = timestamp + 1;
        }
        return timestamp == 0 ? mTimeStampOffset : timestamp;
    }

    synchronized void flush() {
        if (mEncoder != null) {
            mEncoder.flush();
        }
    }

    int getHeight() {
        if (mInputFormat != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return mInputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        return 0;
    }

    Surface getInputSurface() {
        return mInputSurface;
    }

    String getName() {
        return mCodecName;
    }

    int getWidth() {
        if (mInputFormat != null) {
            return mInputFormat.getInteger(MediaFormat.KEY_WIDTH);
        }
        return 0;
    }

    @SuppressLint("NewApi")
    synchronized int init(MediaFormat mediaFormat, AMediaSink sink) {
        int result = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = 20;
            return result;
        }
        mSink = sink;
        mInputFormat = mediaFormat;
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            result = 1;
            return result;
        }

        listCodecsWithMime(mime);

        if (!mIsSupportedCodecWithMime) {
            result = 22;
            return result;
        }
        try {
            mEncoder = MediaCodec.createEncoderByType(mime);
            // Configured with no output surface and no crypto, because the encoder's input comes
            // from the surface made next.
            mEncoder.configure(mInputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // From JELLY_BEAN_MR2 on, as init requires. The surface has to be created after
            // configure and before start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mInputSurface = mEncoder.createInputSurface();
                mCodecName = mEncoder.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 23;
            return result;
        }

        // Created only on success. drainOutputBuffer passes it to every dequeue.
        mEncoderBufferInfo = new MediaCodec.BufferInfo();
        return result;
    }

    boolean reachedEOS() {
        return mOutputBufferEnd;
    }

    /**
     * Fills options with end of stream or with the timestamp of the last buffer written. Retry
     * results repeat the drain, while a handled buffer or a format change ends the loop.
     */
    void read(MediaOptions options, byte[] sdkInfo) {
        if (mOutputBufferEnd) {
            options.setEndOfStream(true);
            return;
        }
        int result = 24;
        while (!mOutputBufferEnd && result == 24) {
            result = drainOutputBuffer(sdkInfo);
        }
        if (mOutputBufferEnd) {
            options.setEndOfStream(true);
            return;
        }
        options.setTimeStamp(mMediaOptions.getTimeStamp());
    }

    /**
     * The codec reference is cleared only when release does not throw. Either way the result is 0.
     */
    synchronized int release() {
        if (mEncoder != null) {
            try {
                mEncoder.release();
                mEncoder = null;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    void setBaseInfo(boolean useBaseInfo) {
        mNeedBaseTime = useBaseInfo;
    }

    synchronized void setBitrate(int bitrate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            // Only applies while running, that is after start and before either end flag is set.
            // Otherwise the new bitrate is ignored.
            if (mEncoder != null && !mInputBufferEnd && !mOutputBufferEnd) {
                mEncoder.setParameters(params);
            }
        }
    }

    @SuppressLint("NewApi")
    synchronized void setNoMoredata() {
        // Signals end of input only while running. mInputBufferEnd is set even if signalling
        // fails, which lets a later drain timeout end the stream.
        if (mEncoder != null && !mInputBufferEnd && !mOutputBufferEnd) {
            try {
                mEncoder.signalEndOfInputStream();
                mEndOfInputSignalled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mInputBufferEnd = true;
    }

    /**
     * Resets the scale origin to the last timestamp produced and the current clock, so timestamps
     * carry on from where they were instead of jumping when the speed changes.
     */
    public void setRecordingSpeed(float speed) {
        mLock.lock();
        mRecordingSpeed = speed;
        mLastSystemTime = System.nanoTime() / 1000L;
        mBaseTime = mLastFrameTimestamp;
        mLock.unlock();
    }

    void setSink(AMediaSink sink) {
        mSink = sink;
    }

    /**
     * Returns 25 without an encoder and 23 if the codec fails to start. The end flags are cleared
     * before the start attempt, so they stay cleared even when it fails.
     */
    synchronized int start() {
        int result = 0;
        if (mEncoder == null) {
            result = 25;
            return result;
        }

        mInputBufferEnd = false;
        mOutputBufferEnd = false;
        mEndOfInputSignalled = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mEncoder.start();
            }
        } catch (Exception e) {
            result = 23;
        }
        return result;
    }

    synchronized int stop() {
        int result = 0;
        if (mEncoder != null) {
            // Both flags are set before stopping, so read and setBitrate stop using the codec even
            // if stop throws. The result is 0 in every case.
            mInputBufferEnd = true;
            mOutputBufferEnd = true;
            try {
                mEncoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
        }
        return result;
    }

    /**
     * Does not ask the codec for a key frame. It only drops output until one arrives.
     */
    void sync() {
        mNeedAKeyFrame = true;
    }
}
