/*
 * Decodes the audio and video tracks of the media file at the constructor's path and feeds the raw
 * output into a MagicEncoder2 that writes a new file. Setup opens one MediaExtractor and
 * MediaCodec decoder per track and sizes the encoder from the source formats. It then starts one
 * thread per track whose encoder was set up. Each thread loops: queue the next compressed sample,
 * take one decoded buffer, copy it and push it with its timestamp to the encoder, then signal end
 * with a null push. stop() flags the loops to end, joins the threads, stops the decoders and
 * encoder, and releases everything.
 */
package com.prirara.clip;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 视频解码
 */

public class MagicDecoder {

    private static final String VIDEO = "video/";
    private static final String TAG = "Magic";

    private static final int CHANNEL_COUNT = 2;
    private static final int SAMPLE_RATE = 48000;

    /**
     * Opened only in setupDecoderAndEncoder when debug is true; putData appends decoded video
     * bytes to it.
     */
    FileOutputStream fileOutputStream;

    /**
     * The decode loops only test for FINISH, which is set either when the decoder emits end of
     * stream or by stop().
     */
    private enum DecodeState {
        START, DECODING, PAUSE, SEEKING, FINISH, STOP
    }

    // Encoder
    private MagicEncoder2 mMagicEncoder;

    /**
     * Each thread is created only if the encoder accepted that track, so either may stay null;
     * stop() joins only the ones that exist.
     */
    private volatile Thread mAudioDecodeThread;
    private volatile Thread mVideoDecodeThread;

    // Audio variable.
    private MediaCodec mAudioDecoder;
    private MediaExtractor mAudioExtractor;
    /**
     * Reused on every dequeueOutputBuffer call; the run loop reads its flags right after each pull
     * to spot end of stream.
     */
    private MediaCodec.BufferInfo mAudioDecodeBufferInfo;
    private MediaFormat mAudioMediaFormat;
    private ByteBuffer[] mAudioInputBuffers;
    /**
     * Indexed by the decoder's buffer index; replaced when the decoder reports
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private ByteBuffer[] mAudioOutputBuffers;
    private volatile DecodeState mAudioState;
    private volatile boolean mWithAudioTrack;
    /**
     * Loop condition for the audio thread, cleared from the stopping thread through
     * makeAudioDecodeFinished; volatile so the decode thread sees the change.
     */
    private volatile boolean mAudioIsRunning = true;

    // Video variable.
    private MediaCodec mVideoDecoder;
    private MediaExtractor mVideoExtractor;
    private MediaCodec.BufferInfo mVideoDecodeBufferInfo;
    private MediaFormat mVideoMediaFormat;
    private volatile DecodeState mVideoState;
    private ByteBuffer[] mVideoInputBuffers;
    private ByteBuffer[] mVideoOutputBuffers;
    private volatile boolean mWithVideoTrack;
    private float m_frameRate;
    private int mHeight;
    private int mWidth;
    private int m_rotation;
    /**
     * Milliseconds. Audio setup writes it first and video setup overwrites it, so with both tracks
     * it holds the video track's length.
     */
    private long mDuration;

    private volatile boolean mVideoIsRunning = true;
    private final String filePath;

    public MagicDecoder(String path) {
        filePath = path;
        // Only the encoder is created here; extractors and decoders are opened later by
        // startDecode.
        mMagicEncoder = new MagicEncoder2();
    }

    /**
     * Releases decoders and extractors and nulls each field, so a second call does nothing. stop()
     * calls it only after the decode threads are joined and the decoders stopped. Always returns
     * true.
     */
    private boolean destroy() {
        if (mVideoDecoder != null) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }

        if (mAudioDecoder != null) {
            mAudioDecoder.release();
            mAudioDecoder = null;
        }

        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }

        if (mAudioExtractor != null) {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }
        return true;
    }


    /**
     * Linear scan of the codec's advertised color formats for an exact match.
     */
    private boolean isColorFormatSupported(int colorFormat, MediaCodecInfo.CodecCapabilities caps) {
        for (int c : caps.colorFormats) {
            if (c == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the end-of-stream flag as well stops further input pushes even if the loop runs once
     * more before it sees the running flag cleared.
     */
    private void makeAudioDecodeFinished() {
        mAudioIsRunning = false;
        isAudioEndOfStream = true;
        mAudioState = DecodeState.FINISH;
    }

    private void makeVideoDecodeFinished() {
        mVideoIsRunning = false;
        isVideoEndOfStream = true;
        mVideoState = DecodeState.FINISH;
    }

    /**
     * Set once an empty end-of-stream input buffer has been queued; the run loops then only drain
     * output.
     */
    private volatile boolean isAudioEndOfStream;
    private volatile boolean isVideoEndOfStream;
    private final int decodeColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    private void pullAudioBufferFromDecoder() {
        // Waits up to 10000 µs for decoded output. Negative codes other than
        // INFO_OUTPUT_BUFFERS_CHANGED, such as a timeout or a format change, are ignored, and the
        // loop simply calls again.
        int outputIndex = mAudioDecoder.dequeueOutputBuffer(mAudioDecodeBufferInfo, 10000);
        if (outputIndex >= 0) {
            ByteBuffer outputBuffer = mAudioOutputBuffers[outputIndex];
            String fmt = String.format(Locale.ENGLISH, "sampleSize[%d], sampleTime[%d] flag[%d]",
                    mAudioDecodeBufferInfo.size, mAudioDecodeBufferInfo.presentationTimeUs, mAudioDecodeBufferInfo.flags);
            int sampleSize = mAudioDecodeBufferInfo.size;
            // A zero size happens on the final end-of-stream buffer, which carries no samples;
            // such buffers are released without reaching the encoder.
            if (sampleSize > 0) {
                byte[] audioBuf = new byte[sampleSize];
                outputBuffer.get(audioBuf);
                putData(audioBuf, "audio");
                //送入编码器
                mMagicEncoder.pushAudioData(audioBuf, sampleSize, mAudioDecodeBufferInfo.presentationTimeUs);
            }

            outputBuffer.clear();
            // false because the decoder was configured without a surface, so nothing is rendered;
            // the buffer just returns to the codec.
            mAudioDecoder.releaseOutputBuffer(outputIndex, false);
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // Older buffer-array API: the cached array must be refetched or later indices would
            // point into stale buffers.
            mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
        }
    }

    private void pullVideoBufferFromDecoder() {
        // Same drain step as for audio. Since no surface is configured, the copied bytes are raw
        // frames in whatever color layout the decoder outputs.
        int outputIndex = mVideoDecoder.dequeueOutputBuffer(mVideoDecodeBufferInfo, 10000);
        if (outputIndex >= 0) {
            String fmt = String.format(Locale.ENGLISH, "sampleSize[%d], sampleTime[%d] flag[%d]",
                    mVideoDecodeBufferInfo.size, mVideoDecodeBufferInfo.presentationTimeUs, mVideoDecodeBufferInfo.flags);
            ByteBuffer outputBuffer = mVideoOutputBuffers[outputIndex];
            int sampleSize = mVideoDecodeBufferInfo.size;
            if (sampleSize > 0) {
                byte[] rawByte = new byte[sampleSize];
                outputBuffer.get(rawByte);
                //送入编码器
                mMagicEncoder.pushVideoData(rawByte, sampleSize, mVideoDecodeBufferInfo.presentationTimeUs);
                putData(rawByte, "video");
            }

            outputBuffer.clear();
            mVideoDecoder.releaseOutputBuffer(outputIndex, false);
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            mVideoOutputBuffers = mVideoDecoder.getOutputBuffers();
        }
    }

    long sampleTime;
    /**
     * Running totals of compressed bytes queued into each decoder.
     */
    private int audioDecodeSize;
    private int videoDecodeSize;

    private class AudioDecodeRunnable implements Runnable {
        @Override
        public void run() {
            while (mAudioIsRunning) {
                // FINISH is set either below after end-of-stream output or by stop(); in both
                // cases the thread exits on the next pass.
                if (!mAudioIsRunning || mAudioState == DecodeState.FINISH) {
                    mAudioIsRunning = false;
                    break;
                }

                // Once end of stream has been queued, no more input is pushed.
                // dequeueInputBuffer waits up to 10 ms, so this loop would otherwise stall on a
                // drained decoder.
                if (!isAudioEndOfStream) {
                    pushAudioBufferToDecoder();
                }
                pullAudioBufferFromDecoder();

                // Decoder reached end of stream, signal the encoder
                if (mAudioDecodeBufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    mAudioState = DecodeState.FINISH;
                    mMagicEncoder.pushAudioData(null, -1, mAudioDecodeBufferInfo.presentationTimeUs);
                }
            }
        }
    }

    private void pushAudioBufferToDecoder() {
        // Waits at most 10000 microseconds (10 ms) for a free input buffer.
        int inputIndex = mAudioDecoder.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mAudioInputBuffers[inputIndex];
            inputBuffer.clear();
            // Reads the current sample at offset 0. A negative size means the extractor has no
            // more samples for the selected track.
            int sampleSize = mAudioExtractor.readSampleData(inputBuffer, 0);
            long sampleTime = mAudioExtractor.getSampleTime();
            mAudioExtractor.getSampleFlags();
            String fmt = String.format(Locale.ENGLISH, "sampleSize[%d], sampleTime[%d]",
                    sampleSize, sampleTime);
            if (sampleSize < 0) {
                // We shouldn't stop the playback at this point, just pass the EOS
                // flag to mAudioDecoder, we will get it again from the
                // dequeueOutputBuffer
                isAudioEndOfStream = true;
                // An empty buffer with the end-of-stream flag lets the decoder flush its remaining
                // frames; the flag comes back later on an output buffer and ends the run loop.
                mAudioDecoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                // advance() must come after both readSampleData and getSampleTime, because it
                // moves the extractor to the next sample; reading the time afterwards would stamp
                // this data with the next sample's time.
                mAudioExtractor.advance();
                mAudioDecoder.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0);
                audioDecodeSize += sampleSize;
            }
        }
    }

    /**
     * When true, setup opens a dump file and putData writes every decoded video buffer into it.
     */
    private boolean debug = false;

    private void pushVideoBufferToDecoder() {
        int inputIndex = mVideoDecoder.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mVideoInputBuffers[inputIndex];
            inputBuffer.clear();
            int sampleSize = mVideoExtractor.readSampleData(inputBuffer, 0);
            long sampleTime = mVideoExtractor.getSampleTime();
            mVideoExtractor.getSampleFlags();
            String fmt = String.format(Locale.ENGLISH, "sampleSize[%d], sampleTime[%d]",
                    sampleSize, sampleTime);
            if (sampleSize < 0) {
                // We shouldn't stop the playback at this point, just pass the EOS
                // flag to mVideoDecoder, we will get it again from the
                // dequeueOutputBuffer
                isVideoEndOfStream = true;
                mVideoDecoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                mVideoExtractor.advance();
                mVideoDecoder.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0);
                videoDecodeSize += sampleSize;
            }
        }
    }

    private void putData(byte[] btr, String tag) {
        // Only the "video" tag is written, and only when debug is on; audio calls have no effect.
        String fmt = String.format(Locale.ENGLISH, "put%sData[%d]", tag, btr.length);
        if (debug) {
            try {
                if (TextUtils.equals("video", tag))
                    if (btr != null) {
                        fileOutputStream.write(btr);
                    } else {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors the audio loop: push input until end of stream is queued, drain one output buffer
     * per pass, and send the encoder's null/-1 end signal when the decoder reports end of stream.
     */
    private class VideoDecodeRunnable implements Runnable {
        @Override
        public void run() {
            while (mVideoIsRunning) {
                if (!mVideoIsRunning || mVideoState == DecodeState.FINISH) {
                    mVideoIsRunning = false;
                    break;
                }

                if (!isVideoEndOfStream) {
                    pushVideoBufferToDecoder();
                }
                pullVideoBufferFromDecoder();

                // Decoder reached end of stream, signal the encoder
                if (mVideoDecodeBufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    mVideoState = DecodeState.FINISH;
                    mMagicEncoder.pushVideoData(null, -1, mVideoDecodeBufferInfo.presentationTimeUs);
                }
            }
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with the prefix, or -1 if none
     * does; for example "video/" matches a "video/avc" track.
     */
    private int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            if (mime.startsWith(mimePrefix)) {
                String msg = "Extractor selected track " + i + " (" + mime + "): " + format;
                return i;
            }
        }

        return -1;
    }

    private void setupDecoderAndEncoder(String outFile) {
        // 初始化视频解码器和音频解码器
        mWithAudioTrack = setupAudioDecoder(filePath);
        mWithVideoTrack = setupVideoDecoder(filePath);
        boolean hasVideoEncoder = false, hasAudioEncoder = false;
        try {
            // 初始化音频编码器和视频编码器
            if (mWithAudioTrack) {
                // The audio encoder is set up with the source track's own rate and channel count.
                hasAudioEncoder = mMagicEncoder.setupAudioEncoder(
                        mAudioMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        mAudioMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            }
            if (mWithVideoTrack) {
                hasVideoEncoder = mMagicEncoder.setupVideoEncoder(mWidth, mHeight);
            }
            // Tracks are declared before startEncode opens the output, and threads start only
            // after that, so no data reaches the encoder before it is running.
            mMagicEncoder.setupTracks(mWithVideoTrack, mWithAudioTrack);
            mMagicEncoder.startEncode(outFile);
            // 开启解码线程
            if (hasAudioEncoder) {
                mAudioDecodeThread = new Thread(new AudioDecodeRunnable());
                mAudioDecodeThread.start();
            }
            if (hasVideoEncoder) {
                mVideoDecodeThread = new Thread(new VideoDecodeRunnable());
                mVideoDecodeThread.start();
            }
            if (debug) {
                File videoFile = new File("/storage/emulated/0/相机/origin.data");
                fileOutputStream = new FileOutputStream(videoFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示色彩空间
     *
     * @param caps 编解码器能力
     */
    private void showSupportedColorFormat(MediaCodecInfo.CodecCapabilities caps) {
        // Prints the codec's color format constants to standard output, separated by tabs.
        System.out.print("supported color format: ");
        for (int c : caps.colorFormats) {
            System.out.print(c + "\t");
        }
        System.out.println();
    }

    public boolean setupAudioDecoder(String path) {
        int inputIndex = -1;
        try {
            mAudioExtractor = new MediaExtractor();
            mAudioExtractor.setDataSource(path);

            // A missing audio track throws here, but the catch of Exception below swallows it and
            // the method returns false, so setup continues with video alone.
            inputIndex = selectTrack(mAudioExtractor, "audio/");
            if (inputIndex < 0) {
                throw new RuntimeException("No audio track found in " + path);
            }
            mAudioExtractor.selectTrack(inputIndex);
            mAudioMediaFormat = mAudioExtractor.getTrackFormat(inputIndex);
            // KEY_DURATION is in microseconds; dividing by 1000 gives milliseconds, e.g. 5000000
            // µs gives 5000 ms.
            mDuration = mAudioMediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
            String mime = mAudioMediaFormat.getString(MediaFormat.KEY_MIME);

            mAudioDecoder = MediaCodec.createDecoderByType(mime);
            // No surface, no crypto and flag 0, which configures a decoder whose output comes back
            // as byte buffers.
            mAudioDecoder.configure(mAudioMediaFormat, null, null, 0);
            mAudioDecoder.start();

            mAudioInputBuffers = mAudioDecoder.getInputBuffers();
            mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
            mAudioDecodeBufferInfo = new MediaCodec.BufferInfo();
            mWithAudioTrack = true;
        } catch (IOException ioe) {
            // An I/O failure, such as an unreadable path or a codec that cannot be created, is
            // rethrown rather than swallowed by the Exception catch below.
            throw new RuntimeException("failed init decoder", ioe);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 没有音频轨道或初始化失败时返回 false
        return mWithAudioTrack;
    }

    public boolean setupVideoDecoder(String path) {
        int inputIndex = -1;
        try {
            mVideoExtractor = new MediaExtractor();
            mVideoExtractor.setDataSource(path);

            inputIndex = selectTrack(mVideoExtractor, "video/");
            // Without a video track this returns false, so setup goes on with the audio track only.
            if (inputIndex < 0) {
                return false;
            }

            mVideoExtractor.selectTrack(inputIndex);
            mVideoMediaFormat = mVideoExtractor.getTrackFormat(inputIndex);
            // Overwrites the duration taken from the audio track, since this runs after
            // setupAudioDecoder.
            mDuration = mVideoMediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
            mWidth = mVideoMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = mVideoMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

            String mime = mVideoMediaFormat.getString(MediaFormat.KEY_MIME);
            mVideoDecoder = MediaCodec.createDecoderByType(mime);
            mVideoDecoder.configure(mVideoMediaFormat, null, null, 0);
            mVideoDecoder.start();

            mVideoInputBuffers = mVideoDecoder.getInputBuffers();
            mVideoOutputBuffers = mVideoDecoder.getOutputBuffers();
            mVideoDecodeBufferInfo = new MediaCodec.BufferInfo();

            mWithVideoTrack = true;
        } catch (IOException ioe) {
            throw new RuntimeException("failed init decoder", ioe);
        }
        // This is reached only after a full setup. A missing track returns false above, and other
        // failures throw instead.
        return true;
    }

    /**
     * Returns at once. Decoder and encoder setup and the start of the decode threads all happen on
     * a new background thread.
     */
    public void startDecode(final String fileOutPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupDecoderAndEncoder(fileOutPath);
            }
        }).start();
    }

    private void joinDecodeThread(Thread thread) {
        // Joining the current thread would block forever, so that case and a never-started thread
        // are skipped.
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption; the join
            // is given up.
            Thread.currentThread().interrupt();
        }
    }

    public boolean stop() {
        // Order per track: flag finished, wait for the decode thread to exit, then stop the
        // decoder, so no thread still calls into a stopped codec.
        if (mWithVideoTrack) {
            makeVideoDecodeFinished();
            joinDecodeThread(mVideoDecodeThread);
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
            }
            mWithVideoTrack = false;
        }

        if (mWithAudioTrack) {
            makeAudioDecodeFinished();
            joinDecodeThread(mAudioDecodeThread);
            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
            }
        }
        // 停止编码器，释放资源
        mMagicEncoder.stopEncode();
        // Releases codecs and extractors last, after they are stopped; the return value is always
        // true.
        return destroy();
    }

}
