/*
 * Encodes raw audio and video byte arrays with two MediaCodec encoders, AAC and H.264, and writes
 * the output into one MP4 file through a MediaMuxer. Callers declare the tracks with setupTracks,
 * set up each encoder, then call startEncode, which creates the muxer and enables draining. Each
 * push queues one input buffer and drains whatever output is ready; each encoder's first format
 * change adds its track. The muxer starts once every declared track exists, and until then frames
 * of the ready track are copied into a list. Null or empty data ends a stream, and once both
 * streams end, or on stopEncode, everything is released.
 */
package com.prirara.clip;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 音视频分别硬编码，并通过 MediaMuxer 合成
 */

public class MagicEncoder2 {

    //普通音视频相关帧率
    public static final int FRAME_RATE=20;
    //视频最大输入缓冲大小
    private static final int MAX_INPUT_SIZE_VIDEO = 1920 * 1080 * 3;
    //音频最大输入缓冲大小
    private static final int MAX_INPUT_SIZE_AUDIO = 1024 * 1024 * 2;
    //普通比特率
    private static final int BIT_RATE = 1024 * 125;
    //视频格式
    private static final String MIME_TYPE_VIDEO = "video/avc";
    //音频格式
    private static final String MIME_TYPE_AUDIO = "audio/mp4a-latm";
    //缓冲区出队超时 (微秒)
    private static final int TIMEOUT_USEC = 3000;

    private static final String TAG = "Magic";

    //硬编码器
    MediaCodec mVideoEncoder = null;
    /**
     * Both encoders are created and started by their setup methods and set to null by release; a
     * null encoder makes the matching push return -100.
     */
    MediaCodec mAudioEncoder = null;

    //输入surface,
    Surface mEncodedsurface;
    //暂存待复用的视频帧的缓冲区
    private List<FrameInfo> mVideoFrameInfos;
    //暂存待复用的音频帧的缓冲区
    private List<FrameInfo> mAudioFrameInfos;

    //编码后的音视频帧的大小
    private long mVideoDataSize = 0;
    private long mAudioDataSize = 0;
    /**
     * Set by startEncode and cleared by stopEncode; while false both drain loops are skipped, so
     * pushes still queue input but collect no output.
     */
    private boolean isEncodeRunning = false;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mFrameCount = 0;
    /**
     * Only color format accepted when choosing a video encoder; setupVideoEncoder also configures
     * the encoder with this same format.
     */
    protected static int recognizedFormats[] = new int[] {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
    };

    /**
     * Set by setupAudioEncoder; the sample-count timestamp in encodeAudioFrame divides by both
     * values.
     */
    private int mSampleRate = 0;
    private int mChannelCount = 0;
    /**
     * Running total of raw audio bytes pushed since the last stopEncode.
     */
    private long mByteCount = 0;

    /**
     * Created by startEncode and shared by both encode paths; samples can only be written after
     * start, which is why frames are cached until every declared track exists.
     */
    public MediaMuxer mMuxer;

    /**Muxer 是否开始*/
    public boolean mMuxerStarted;
    /**
     * Each index is -1 until its encoder's first output-format change adds the track; that -1 is
     * also what waitAudioTrack and waitVideoTrack test.
     */
    public int mVideoTrackIndex;
    public int mAudioTrackIndex;

    /**
     * Reused for every dequeueOutputBuffer call of its encoder; its contents hold only until the
     * next dequeue, which is why FrameInfo copies them.
     */
    private MediaCodec.BufferInfo mVideoBufferInfo;
    private MediaCodec.BufferInfo mAudioBufferInfo;

    /**
     * Declared by setupTracks; a declared track whose index is still -1 delays muxer start and
     * keeps the other track's frames cached.
     */
    private boolean mHasVideoTrack=false;
    private boolean mHasAudioTrack=false;

    /**
     * Each is set when its encoder emits end of stream; only when both are set does an encode path
     * call release itself.
     */
    private boolean mEndOfAudioStream=false;
    private boolean mEndOfVideoStream=false;

    /**
     * Only the frame caches are created here; encoders come from the setup methods and the muxer
     * from startEncode.
     */
    public MagicEncoder2(){
        mVideoFrameInfos=new ArrayList<>();
        mAudioFrameInfos=new ArrayList<>();
    }

    /**
     * Converts a frame index to nanoseconds at a fixed 30 frames per second; ONE_BILLION is long,
     * so the product is computed in 64 bits, e.g. frame 3 gives 3 * 1000000000 / 30 = 100000000
     * ns.
     */
    private static long computePresentationTimeNsec(int frameIndex) {
        final long ONE_BILLION = 1000000000;
        return frameIndex * ONE_BILLION / 30;
    }

    /**
     * Stores a copy of an encoded audio frame while video is declared but has no track;
     * flushCachedAudioFrames later writes the list in order.
     */
    private void cachingAudioFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        FrameInfo mediaFrameInfo = new FrameInfo(buffer, bufferInfo);
        mAudioFrameInfos.add(mediaFrameInfo);
    }

    private void cachingVideoFrame(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        FrameInfo mediaFrameInfo = new FrameInfo(buffer, bufferInfo);
        mVideoFrameInfos.add(mediaFrameInfo);
    }

    /**
     * Owns a heap copy of one encoded frame and its metadata, so it can be written after the codec
     * has reused its output buffer.
     */
    private class FrameInfo {
        public ByteBuffer buffer;
        public MediaCodec.BufferInfo info;

        public FrameInfo(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
            // Sized to exactly the caller's window from position to limit, so the caller must set
            // that window to the frame first; put then advances the source to its limit.
            this.buffer = ByteBuffer.allocate(byteBuffer.remaining());
            //这里必须调用该方法进行数据拷贝，因为在MediaCodec中，调用出队的ByteBuffer在下次
            //出队之前才有效，这样就保证了buffer数据的有效性
            this.buffer.put(byteBuffer);
            // Offset is reset to 0 because the copied bytes start at index 0 of the new buffer;
            // size, timestamp and flags are kept.
            this.info = new MediaCodec.BufferInfo();
            //这里必须调用该方法进行数据拷贝，因为在MediaCodec中，调用出队的BufferInfo在下次出队之前才有效
            //这样就保证了info数据的有效性
            this.info.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        }
    }
    /**
     * 推入外部音频数据
     * @param buf 数据buf
     * @param len 数据长度
     * @param pts 时间戳 (微秒)
     */
    public void pushAudioData(byte[] buf, int len, long pts){
        // Encodes at once on the calling thread; the int from encodeAudioFrame, -100 when not set
        // up, is not passed back. Null or empty buf ends the audio stream.
        encodeAudioFrame(buf, len, pts);
    }
    /**
     * 推入外部视频数据
     * @param buf 数据buf
     * @param len 数据长度
     * @param pts 时间戳
     */
    public void pushVideoData(byte[] buf, int len, long pts){
        // Same as pushAudioData for video: buf is copied as-is into encoder input configured for
        // COLOR_FormatYUV420Flexible, and null or empty buf ends the video stream.
        encodeVideoFrame(buf, len, pts);
    }

    /**
     * @return the supported color format
     *
     */
    protected int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        // Returns the first color format the codec lists for mimeType that is in
        // recognizedFormats, or 0 when none is; callers treat only a result above 0 as success.
        int result = 0;
        MediaCodecInfo.CodecCapabilities caps;
        try {
            // Priority is raised only around the capability query and then set to NORM_PRIORITY,
            // not back to whatever it was before.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            caps = codecInfo.getCapabilitiesForType(mimeType);
        } finally {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }
        int colorFormat;
        for (int i = 0; i < caps.colorFormats.length; i++) {
            colorFormat = caps.colorFormats[i];
            if (isRecognizedViewFormat(colorFormat)) {
                // result is still 0 at the first match, so the break keeps the codec's earliest
                // listed recognized format.
                if (result == 0)
                    result = colorFormat;
                break;
            }
        }
        if (result == 0)
            Log.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        return result;
    }

    /**
     * Linear search of recognizedFormats; a null array counts as empty, so every format is then
     * rejected.
     */
    private static final boolean isRecognizedViewFormat(int colorFormat) {
    	String aa="isRecognizedViewFormat:colorFormat=" + colorFormat;
        final int n = recognizedFormats != null ? recognizedFormats.length : 0;
        for(int i = 0; i < n; i++) {
            if (recognizedFormats[i] == colorFormat) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回第一个支持该 MIME 类型及可识别颜色格式的编码器
     * @param mimeType
     * @return
     */
    protected MediaCodecInfo selectVideoCodec(String mimeType) {
        // Walks every codec on the device, skipping decoders, and returns the first encoder that
        // lists mimeType, compared ignoring case, with a recognized color format; null if there is
        // none.
        final int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo;
        for (int i = 0; i < numCodecs ; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                final String[] types = codecInfo.getSupportedTypes();
                final int n2 = types.length;
                for (int j = 0; j < n2; j++) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                    	String aa="codec:" + codecInfo.getName() +",MIME=" + types[j];
                        // A codec that supports the type but no recognized color format is passed
                        // over and the search goes on.
                        int format = selectColorFormat(codecInfo, mimeType);
                        if (format > 0) {
                            return codecInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 初始化音频编码器
     * @param sampleRate 采样率 (Hz)
     * @param channel 声道
     * @return 初始化是否成功
     * @throws IOException 创建编码器失败
     */
    public boolean setupAudioEncoder(int sampleRate, int channel) throws IOException{
        // Stored for the sample-count timestamp; the new BufferInfo is reused for every dequeued
        // output buffer.
        mSampleRate = sampleRate;
        mChannelCount=channel;
        mAudioBufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format=MediaFormat.createAudioFormat(MIME_TYPE_AUDIO,sampleRate,channel);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Any channel count other than 1 gets the stereo mask, while KEY_CHANNEL_COUNT below
        // carries the value as passed.
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK,channel == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
        // Audio bit rate is fixed at 128000 bps whatever the sample rate or channel count.
        format.setInteger(MediaFormat.KEY_BIT_RATE,128000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT,channel);
        // MAX_INPUT_SIZE_AUDIO is 1024 * 1024 * 2 = 2097152 bytes; a push larger than the input
        // buffer the codec provides throws in put and is only logged.
        format.setLong(MediaFormat.KEY_MAX_INPUT_SIZE,MAX_INPUT_SIZE_AUDIO);

        // Only IllegalArgumentException from creation becomes false; an IOException reaches the
        // caller as declared.
        try {
            mAudioEncoder=MediaCodec.createEncoderByType(MIME_TYPE_AUDIO);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        // No surface: input arrives through byte buffers queued in encodeAudioFrame.
        mAudioEncoder.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);
        mAudioEncoder.start();

        // -1 marks the track as not yet added; encodeAudioFrame adds it on the first output-format
        // change.
        mAudioTrackIndex = -1;
        String aa = "MagicEncoder||setupAudioEncoder|" + "params: sampleRate = " + mSampleRate + " channel = " + mChannelCount;
        return true;
    }

    /**
     * 设置是否有音频视频部分内容
     * @param video
     * @param audio
     */
    public void setupTracks(boolean video,boolean audio){
        // Call before encoding: the format-change handlers and wait checks read these flags to
        // decide whether to hold off muxer start and cache frames. With both false nothing is
        // cached and the first encoder to change format starts the muxer alone.
        mHasVideoTrack=video;
        mHasAudioTrack=audio;
    }

    /**
     * 初始化视频编码器
     * @param width 视频宽
     * @param height 视频高
     * @return 初始化是否成功
     * @throws IOException 创建编码器失败
     */
    public boolean setupVideoEncoder(int width, int height) throws IOException {
        // Width and height must be stored before calcBitRate runs below, since it reads them.
        mWidth=width;
        mHeight=height;
        mVideoBufferInfo = new MediaCodec.BufferInfo();

        // 选择一个适当的编解码器将内容转码为MIME类型
        MediaCodecInfo videoCodecInfo = selectVideoCodec(MIME_TYPE_VIDEO);
        // The codec info only decides whether setup goes on; the encoder itself is created by MIME
        // type further down.
        if (videoCodecInfo == null) {
            Log.e(TAG, "MagicEncoder||startEncode|" + "Unable to find an appropriate codec for " + MIME_TYPE_VIDEO);
            return false;
        }
        String aa = "MagicEncoder||startEncode|" + "selected codec: " + videoCodecInfo.getName();

        final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE_VIDEO, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // calcBitRate gives width * height * 6 bits per second, e.g. 1280x720 yields 5529600 bps.
        format.setInteger(MediaFormat.KEY_BIT_RATE, calcBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // With FRAME_RATE 20 and a one-second interval, a sync frame is requested about every 20
        // frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // MAX_INPUT_SIZE_VIDEO is 1920 * 1080 * 3 = 6220800 bytes, more than the 3110400 bytes of
        // a 1080p YUV420 frame.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,MAX_INPUT_SIZE_VIDEO);

        try {
            mVideoEncoder = MediaCodec.createEncoderByType(MIME_TYPE_VIDEO);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        mVideoEncoder.configure(format,null,null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mVideoEncoder.start();

        // Reset so encodeVideoFrame treats the next output-format change as the first.
        mVideoTrackIndex = -1;
        aa = "MagicEncoder||setupVideoEncoder|" + "params: width = " + width + " height = " + height;
        return true;
    }

    /**
     * 开始编码
     */
    public void startEncode(String path) {
        // 创建混音器
        try {
            // Below API 18 no muxer is created here; with mMuxer null, every push returns -100
            // without encoding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
        } catch (IOException e) {
            // A failure to open the output path is rethrown unchecked before isEncodeRunning is
            // set, so draining stays off.
            throw new RuntimeException("MagicEncoder||startEncode|MediaMuxer creation failed", e);
        }

        // The muxer is started later, by whichever format change completes the declared tracks.
        mMuxerStarted = false;
        // Enables the drain loops; pushes also need both the muxer and their encoder non-null.
        isEncodeRunning=true;
    }

    /**
     * 停止编码，释放编码器与合成器
     */
    public void stopEncode(){
        // Clearing the flag makes later pushes skip draining; release then stops and frees
        // everything without sending end of stream, so cached frames and output still inside the
        // encoders are not written.
        mByteCount=0;
        isEncodeRunning = false;
        mFrameCount = 0;

        release();
    }


    /**
     * 编码音频数据
     *
     * @param data          原始未编码的音频数据
     * @param size          数据长度
     * @param presentationTimeUs 时间戳 (微秒)
     * @return 正常返回 0, 编码器或合成器未初始化返回 -100
     */
    private int encodeAudioFrame(byte[] data, int size, long presentationTimeUs) {
        // Returns -100 when startEncode or setupAudioEncoder has not run or release has nulled
        // them; every other path, including a caught exception, returns 0.
        if (mMuxer==null||mAudioEncoder==null){
            return -100;
        }

        try {
            //待编码数据若为 null 则表示输入结束
            // 获取硬编输入流
            ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
            // Waits at most TIMEOUT_USEC, 3000 us, for a free input buffer.
            int inputBufferId  = mAudioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
            String aaa="MagicEncoder||encodeAudioFrame|"+" inputBufferId："+inputBufferId+" data: "+data;
            // When no input buffer frees within TIMEOUT_USEC (3 ms), nothing is queued here and
            // the method goes straight to draining output; an end-of-stream marker is then
            // retried while draining.
            if (inputBufferId >= 0) {
                // 获取有效的输入缓存
                ByteBuffer inputBuffer = inputBuffers[inputBufferId];
                inputBuffer.clear();
                // Adds size for every queued buffer, including an end-of-stream push with a
                // nonzero size.
                mByteCount += size;
                aaa="encodeAudioFrame: inputBuffer "+inputBuffer.capacity();
                // 待编码数据非空，则将有效数据传入编码器进行编码
                if (data != null && data.length > 0) {
                    // Dividing by channels and then by 2 treats each sample as two bytes, e.g.
                    // 4096 bytes of 44100 Hz stereo give 1024 samples and 1024 * 1000000 / 44100 =
                    // 23219 us; the timestamp queued below is the caller's presentationTimeUs.
                    long pts = mByteCount / mChannelCount / 2 * 1000L * 1000L / mSampleRate;
                        // The test above checks data.length, not size, so size must fit both data
                        // and the buffer capacity, or put throws and the outer catch logs it.
                        inputBuffer.put(data,0,size);
                        // Position and limit are reset so position and remaining below describe
                        // exactly the size bytes just copied.
                        inputBuffer.position(0);
                        inputBuffer.limit(size);
                        mAudioEncoder.queueInputBuffer(inputBufferId,inputBuffer.position(),inputBuffer.remaining(),presentationTimeUs,0);
                    Log.e(TAG,"MagicEncoder||encodeAudioFrame|queueInputBuffer timestamp " + presentationTimeUs);
                } else {
                    // 若数据为空，则表明全部数据处理完毕，通知编码器停止编码
                    mAudioEncoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    Log.e(TAG,"MagicEncoder||encodeAudioFrame|the input data is null, BUFFER_FLAG_END_OF_STREAM");
                }
            }//if(inputBufferId>=0)

            // 获取编码后的数据
            ByteBuffer[] outputBuffers = mAudioEncoder.getOutputBuffers();
            // Output that is not ready when a non-empty push returns is collected by the drain of
            // a later push.
            while (isEncodeRunning) {
                int outputBufferId = mAudioEncoder.dequeueOutputBuffer(mAudioBufferInfo,TIMEOUT_USEC);
                if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    //若超时且数据非结尾，则结束本帧编码
                    if (data != null && data.length > 0) {
                        Log.e(TAG,"MagicEncoder||encodeAudioFrame|the input data is not null, FINISH CURRENT FRAME ENCODE");
                        return 0;
                    }
                    // inputBufferId doubles as a flag: once the marker is queued it is
                    // non-negative, so end of stream is sent at most once.
                    if (inputBufferId < 0) {
                        inputBufferId = mAudioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
                        if (inputBufferId >= 0)
                            mAudioEncoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                    Log.e(TAG,"MagicEncoder||encodeAudioFrame|the input data is null, INFO_TRY_AGAIN_LATER");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // The codec replaced its output buffers, so the local array is re-read for the
                    // next index to map to current buffers.
                    outputBuffers = mAudioEncoder.getOutputBuffers();
                    Log.e(TAG,"MagicEncoder||encodeAudioFrame|INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    //输出格式仅更改一次来自编码器的视频/音频
                    Log.e(TAG,"MagicEncoder||encodeAudioFrame|INFO_OUTPUT_FORMAT_CHANGED");
                    // The throw is caught by the outer catch below and only logged.
                    if (mAudioTrackIndex != -1) {
                        throw new RuntimeException("Audio format changed twice");
                    }

                    MediaFormat newFormat = mAudioEncoder.getOutputFormat();
                    // addTrack must come before mMuxer.start(); the returned index is what
                    // writeSampleData and waitAudioTrack use.
                    mAudioTrackIndex = mMuxer.addTrack(newFormat);

                    String a="MagicEncoder||encodeAudioFrame|"+"output format = " + newFormat + " audio track id = " + mAudioTrackIndex;

                    // This reduces to waiting while video is declared but has no track yet;
                    // encodeVideoFrame then starts the muxer when the video format arrives.
                    if((mHasVideoTrack&&(!mHasVideoTrack||mVideoTrackIndex==-1))||mAudioTrackIndex==-1)
                        continue;

                    if (!mMuxerStarted) {
                        mMuxer.start();
                        mMuxerStarted = true;
                    }
                } else if (outputBufferId < 0) {
                    Log.e(TAG,"MagicEncoder||encodeVideoFrame|unexpected result from encoder.dequeueOutputBuffer:" + outputBufferId);
                } else {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferId];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputBufferId + " was null");
                    }

                    //如果标志是BUFFER_FLAG_CODEC_CONFIG，形成最终文件时会自动添加头信息，故不需要处理；
                    if ((mAudioBufferInfo .flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec-specific data already travels in the output format passed to
                        // addTrack, so its size is zeroed and the buffer is released unwritten.
                        mAudioBufferInfo.size = 0;
                    }

                    // End of stream writes out any cached audio; release runs here only if video
                    // has ended too, otherwise stopEncode has to finalize the file.
                    if ((mAudioBufferInfo .flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        //数据处理完毕，停止编码，重置相关参数
                        mAudioEncoder.releaseOutputBuffer(outputBufferId, false);
                        mEndOfAudioStream=true;
                        flushCachedAudioFrames();
                        if(mEndOfAudioStream&&mEndOfVideoStream)
                            release();
                        return 0;
                    }

                    // Zero-size buffers, including zeroed config buffers, are only released below.
                    if (mAudioBufferInfo.size != 0) {
                        //将编码后的数据写入文件，并更新计数
                        outputBuffer.position(mAudioBufferInfo.offset);
                        // The offset and size window makes both writeSampleData and a FrameInfo
                        // copy see exactly this frame.
                        outputBuffer.limit(mAudioBufferInfo.offset + mAudioBufferInfo.size);
                        // While video is declared but not added the muxer cannot take samples yet,
                        // so the frame is copied and its codec buffer released at once.
                        if(waitVideoTrack()){
                            cachingAudioFrame(outputBuffer,mAudioBufferInfo);
                            mAudioEncoder.releaseOutputBuffer(outputBufferId, false);
                            //数据处理完毕，停止编码，重置相关参数
                            if ((mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                release();
                                return 0;
                            }
                            continue;
                        }
                        // Cached frames are older than this one, so writing them first keeps the
                        // track's timestamps increasing.
                        flushCachedAudioFrames();

                        mAudioDataSize+=mAudioBufferInfo.size;
                        mMuxer.writeSampleData(mAudioTrackIndex,outputBuffer,mAudioBufferInfo);
                        aaa="MagicEncoder||encodeAudioFrame"+" writeSampleData "+outputBuffer.limit()+" timestamp: "+mAudioBufferInfo.presentationTimeUs;
                    }//if (encoderOutputBuffer.size != 0)

                    // Every output buffer must go back to the codec, or it runs out and stops
                    // yielding output.
                    mAudioEncoder.releaseOutputBuffer(outputBufferId, false);
                }//else
            }//
        } catch (Exception e) {
            // Any exception, including the format-change and null-buffer throws above, ends this
            // push with a log entry and a return of 0.
            Log.e(TAG, "MagicEncoder||encodeAudioFrame|Exception", e);
        }

        return 0;
    }

    /* 重置参数，释放编码器*/
    private void release(){
        try {
            // Each member is nulled after release, so later pushes return -100. The muxer is
            // stopped first if it was started and shares one try with the encoders.
            if (mMuxer != null) {
                if (mMuxerStarted)
                    mMuxer.stop();
                mMuxer.release();
                mMuxer = null;
            }

            if (mVideoEncoder != null) {
                mVideoEncoder.stop();
                mVideoEncoder.release();
                mVideoEncoder = null;
            }

            if (mAudioEncoder != null) {
                mAudioEncoder.stop();
                mAudioEncoder.release();
                mAudioEncoder = null;
            }
        }catch (Exception e){
            String aa = "MagicEncoder||release|" + "Exception = " +e;
        }
    }

    /**
     * Returns the field typed as Object; this class never assigns it, and both encoders are
     * configured without a surface and fed through byte buffers.
     */
    public Object getCodecSurface() {
        return mEncodedsurface;
    }

    /**
     * Counterpart of encodeAudioFrame for the H.264 encoder: same -100 and 0 returns and drain
     * loop, with the two tracks' roles swapped; the caller's presentationTimeUs is queued
     * unchanged and no byte count is kept.
     */
    private int encodeVideoFrame(byte[] data, int size, long presentationTimeUs){
        if (mMuxer==null||mVideoEncoder==null){
            return -100;
        }

        try{
            //获取硬编输入流
            ByteBuffer[] inputBuffers = mVideoEncoder.getInputBuffers();
            int inputBufferId  = mVideoEncoder.dequeueInputBuffer(TIMEOUT_USEC);
            String aaa="MagicEncoder||encodeVideoFrame|"+" inputBufferId："+inputBufferId+" data: "+data;
            if (inputBufferId >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferId];
                inputBuffer.clear();
                aaa="encodeVideoFrame: inputBuffer "+inputBuffer.capacity();
                // 待编码数据非空，则将有效数据传入编码器进行编码
                if (data != null && data.length > 0) {
                    inputBuffer.put(data,0,size);
                    inputBuffer.position(0);
                    inputBuffer.limit(size);
                    mVideoEncoder.queueInputBuffer(inputBufferId,inputBuffer.position(),inputBuffer.remaining(),presentationTimeUs,0);
                    Log.e(TAG, "MagicEncoder||encodeVideoFrame|queueInputBuffer timestamp " + presentationTimeUs);
                } else {
                    // 若数据为空，则表明全部数据处理完毕，通知编码器停止编码
                    mVideoEncoder.queueInputBuffer(inputBufferId, 0, 0, 0,MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    Log.e(TAG,"MagicEncoder||encodeVideoFrame|"+"the input data is null, BUFFER_FLAG_END_OF_STREAM");
                }
            }//if(inputBufferId>=0)
            //获取编码后的数据
            ByteBuffer[] outputBuffers = mVideoEncoder.getOutputBuffers();
            while (isEncodeRunning) {
                int outputBufferId = mVideoEncoder.dequeueOutputBuffer(mVideoBufferInfo, TIMEOUT_USEC);
                // Same polling rule as audio: a non-empty push returns on the first empty poll, and
                // the end-of-stream push waits for the final output.
                if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    //若超时且数据非结尾，则结束本帧编码
                    if (data != null && data.length > 0) {
                        Log.e(TAG,"MagicEncoder||encodeVideoFrame|"+"the input data is not null, FINISH CURRENT FRAME ENCODE");
                        return 0;
                    }
                    if (inputBufferId < 0) {
                        inputBufferId = mVideoEncoder.dequeueInputBuffer(TIMEOUT_USEC);
                        if (inputBufferId >= 0)
                            mVideoEncoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                    Log.e(TAG, "MagicEncoder||encodeVideoFrame|"+"the input data is null, INFO_TRY_AGAIN_LATER");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = mVideoEncoder.getOutputBuffers();
                    Log.e(TAG,"MagicEncoder||encodeVideoFrame|" + "INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    //输出格式仅更改一次
                    Log.e(TAG,"MagicEncoder||encodeVideoFrame|" + "INFO_OUTPUT_FORMAT_CHANGED");
                    if (mVideoTrackIndex != -1) {
                        throw new RuntimeException("video format changed twice");
                    }

                    MediaFormat newFormat = mVideoEncoder.getOutputFormat();
                    mVideoTrackIndex = mMuxer.addTrack(newFormat);

                    String a="MagicEncoder||encodeVideoFrame|" + "output format = " + newFormat + " audio track id = " + mVideoTrackIndex;

                    // This reduces to waiting while audio is declared but has no track; otherwise
                    // this format change starts the muxer.
                    if((mHasAudioTrack&&(!mHasAudioTrack||mAudioTrackIndex==-1))||mVideoTrackIndex==-1)
                        continue;

                    if (!mMuxerStarted) {
                        mMuxer.start();
                        mMuxerStarted = true;
                    }
                } else if (outputBufferId < 0) {
                    Log.e(TAG,"MagicEncoder||encodeVideoFrame|" + "unexpected result from encoder.dequeueOutputBuffer:" + outputBufferId);
                } else {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferId];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputBufferId + " was null");
                    }

                    //如果标志是BUFFER_FLAG_CODEC_CONFIG，形成最终文件时会自动添加头信息，故不需要处理；
                    if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // For H.264 this config buffer holds the parameter sets, which the muxer
                        // takes from the format added above.
                        mVideoBufferInfo.size = 0;
                    }

                    // Video end of stream writes out cached frames; release runs here only if
                    // audio has already ended.
                    if ((mVideoBufferInfo .flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        //释放编码后的数据
                        mVideoEncoder.releaseOutputBuffer(outputBufferId, false);
                        mEndOfVideoStream=true;
                        flushCachedVideoFrames();
                        if(mEndOfAudioStream&&mEndOfVideoStream)
                            release();
                        return 0;
                    }

                    if (mVideoBufferInfo.size != 0) {
                        //将编码后的数据写入文件，并更新计数
                        outputBuffer.position(mVideoBufferInfo.offset);
                        outputBuffer.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);
                        // Frames are cached while audio is declared but has no track, since the
                        // muxer is not started yet.
                        if(waitAudioTrack()){
                            cachingVideoFrame(outputBuffer,mVideoBufferInfo);
                            mVideoEncoder.releaseOutputBuffer(outputBufferId, false);
                            //数据处理完毕，停止编码，重置相关参数
                            if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                release();
                                return 0;
                            }
                            continue;
                        }
                        flushCachedVideoFrames();
                        mVideoDataSize += mVideoBufferInfo.size;
                        mMuxer.writeSampleData(mVideoTrackIndex, outputBuffer, mVideoBufferInfo);
                        aaa="MagicEncoder||encodeVideoFrame|writeSampleData "+outputBuffer.limit()+" timestamp "+mVideoBufferInfo.presentationTimeUs;
                    }//if (encoderOutputBuffer.size != 0)

                    mVideoEncoder.releaseOutputBuffer(outputBufferId, false);

                }//else
            }//while

        } catch (Exception e) {
            // Unlike the audio path, failures here go to printStackTrace rather than the TAG log.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes cached audio frames oldest first, removing each; each copy's info has offset 0 and
     * the frame's size. With an empty list the muxer is not touched, otherwise it must be started
     * with a valid mAudioTrackIndex.
     */
    private void flushCachedAudioFrames() {
        while (!mAudioFrameInfos.isEmpty()) {
            //将缓存的音频数据写入合成器
            MediaCodec.BufferInfo info = mAudioFrameInfos.get(0).info;
            ByteBuffer buffer = mAudioFrameInfos.remove(0).buffer;
            mAudioDataSize += info.size;
            mMuxer.writeSampleData(mAudioTrackIndex, buffer, info);
        }
    }

    /**
     * Same as flushCachedAudioFrames for video; get(0) and remove(0) both read the same head
     * entry.
     */
    private void flushCachedVideoFrames() {
        //将缓存的视频数据写入合成器
        while (!mVideoFrameInfos.isEmpty()) {
            ByteBuffer buffer = mVideoFrameInfos.get(0).buffer;
            MediaCodec.BufferInfo info = mVideoFrameInfos.remove(0).info;
            mVideoDataSize += info.size;
            mMuxer.writeSampleData(mVideoTrackIndex, buffer, info);
        }
    }

    /**
     * True while audio is declared but its index is still -1; video frames are cached for that
     * time.
     */
    private boolean waitAudioTrack() {
        return mHasAudioTrack&&mAudioTrackIndex==-1;
    }

    /**
     * True while video is declared but its index is still -1; audio frames are cached for that
     * time.
     */
    private boolean waitVideoTrack() {
        return mHasVideoTrack&&mVideoTrackIndex==-1;
    }

    /**
     * 按每像素 6 比特计算视频码率
     *
     * @return 码率 (bps)
     */
    private int calcBitRate() {
        // The 6.0 makes the product a double before the cast, so it cannot overflow int midway,
        // e.g. 1920x1080 gives 12441600 bps, about 11.87 when divided by 1024 twice.
        final int bitrate = (int) (mWidth * 6.0 * mHeight);
        String aaa=String.format("MagicEncoder||bitrate=%.2f[Mbps]", bitrate / 1024f / 1024f);
        return bitrate;
    }
}
