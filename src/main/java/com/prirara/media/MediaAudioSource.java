/*
 * Base audio source for the media pipeline; most methods are defaults returning zero, null or
 * nothing, and subclasses such as MediaAudioSourceMic override them. The one working path is
 * read(ByteBuffer, MediaOptions). It takes the oldest PCM chunk from mBuffers under mBuffersLock,
 * stamps it with a running timestamp and copies it into the caller's buffer.
 */
package com.prirara.media;

import android.content.Context;
import android.media.MediaFormat;

import com.prirara.utils.IEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class MediaAudioSource implements IMediaSource {
    private static final String TAG = "MediaAudioSource";

    private boolean mEndOfStream = false;
    private long mByteCount = 0;
    private long mCurrentTimestamp = 0;

    /**
     * FIFO of PCM chunks; read removes from index 0 while holding mBuffersLock.
     */
    private ArrayList<byte[]> mBuffers = new ArrayList<>();
    private final Object mBuffersLock = new Object();

    protected int mSampleRate;
    protected int mChannelCount;
    protected int mSampleBits;

    /**
     * Plain value stored by setDest and returned by getDest; nothing here interprets it.
     */
    protected int mDestination;
    private MediaFormat mAudioFormat;

    protected MediaAudioSource() {
    }

    protected MediaAudioSource(Context context) {
    }

    int init(String path, int inChannels, int outChannels, boolean loop) {
        return 0;
    }

    int init(int rate, int channels, int bits) {
        return 0;
    }

    void release() {
    }

    int getSampleRate() {
        return mSampleRate;
    }

    int getChannelCount() {
        return mChannelCount;
    }

    int getSampleBits() {
        return mSampleBits;
    }

    int getDuration() {
        return 0;
    }

    long getCurrentPosition() {
        return 0;
    }

    void seek(int ms, int whence) {
    }

    void setMute(boolean mute) {
    }

    void setEventCallback(IEvent cb) {
    }


    void setDest(int dest) {
        mDestination = dest;
    }

    int getDest() {
        return mDestination;
    }


    static MediaAudioSource createAudioSource(int type) {
        return null;
    }

    byte[] getData() {
        return null;
    }

    @Override
    public int start() {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public boolean reachedEOF() {
        return false;
    }

    @Override
    public byte[] read(MediaOptions options) {
        return new byte[0];
    }

    @Override
    public MediaFormat getFormat() {
        return null;
    }

    @Override
    public void read(ByteBuffer buffer, MediaOptions options) {
        if (null == buffer || null == options) {
            return;
        }

        // End of stream is reported only after the queue is drained, so chunks already queued are
        // still delivered.
        if (mEndOfStream && mBuffers.size() == 0) {
            options.setEndOfStream(true);
            return;
        }

        byte[] pcm;
        synchronized (mBuffersLock) {
            // An empty queue without end of stream returns without touching options or the buffer.
            if (mBuffers.size() == 0) {
                return;
            }
            pcm = mBuffers.remove(0);
        }

        // Timestamp in microseconds, assuming 44.1 kHz, 16-bit stereo PCM.
        int sampleRate = 44100;
        int sampleBits = 16;
        int channels = 2;
        // The timestamp is cumulative and marks the end of this chunk: after a first 4096-byte
        // chunk, 4096/4 = 1024 samples, and 1024*1000000/44100 = 23219 us.
        mByteCount += pcm.length;

        int bytesPerSample = channels * (sampleBits / 8);
        long numSamples = mByteCount / bytesPerSample;
        mCurrentTimestamp = (numSamples * 1000 * 1000) / sampleRate;

        options.setTimeStamp(mCurrentTimestamp);
        options.setFormat(mAudioFormat);
        options.setEndOfStream(false);

        // A chunk larger than the buffer is cut to the buffer's capacity; the rest is dropped, not
        // requeued.
        if (buffer.capacity() < pcm.length) {
            buffer.clear();
            buffer.put(pcm, 0, buffer.capacity());
            // Setting position 0 and the limit at the end of the data leaves the buffer ready for
            // the consumer to read.
            buffer.position(0);
            buffer.limit(buffer.capacity());
        } else {
            buffer.clear();
            buffer.put(pcm, 0, pcm.length);
            buffer.position(0);
            buffer.limit(pcm.length);
        }
    }
}
