/*
 * Wraps a native RTMP channel that either publishes or plays one stream, and passes native events
 * and media frames on to a single registered callback. open or open_test creates a native handle,
 * parses the URL into host, port, app and stream fields, then opens the handle. sendAudio and
 * sendVideo push frames through that handle. close releases the handle and drops the callback. A
 * channel id of 0 means no channel exists. The on* handlers drop media while paused and deliver
 * under mCallbackLock, so they never race with callback replacement or close.
 */
package com.prirara.media;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaRTMPChannel {
    private final String TAG ;
    static {
        // The three libraries load once, in this order, when the class initializes, before any
        // native method of this class can run.
        try {
            System.loadLibrary("rtmp");
            System.loadLibrary("srs_rtmp");
            System.loadLibrary("rtmpjni");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle returned by create(); 0 means no channel, which makes sends return -1 and close do
     * nothing.
     */
    private int mchannelid = 0;
    private String mopenUrl = "";
    private int mopenMode = 0;
    static final int PUBLISH_MODE = 0;
    static final int PLAY_MODE = 1;

    private String mStrSwfUrl = "";
    private String mStrPageUrl = "";
    private String mStrHost = "";
    private String mStrAppName = "";
    private String mStrStreamName = "";
    private String mIpType = "Undefine";
    private String mStreamId = "";
    /**
     * Static, so it is shared by every instance: the most recent successful parseRtmp on any
     * channel sets it.
     */
    private static String mStrTcUrl = "";
    private String mPlay2Url;
    private String mHostName;
    private String mHostAddr;

    private static final Pattern rtmpUrlPattern = Pattern.compile("^rtmp://([^/:]+)(:(\\d+))*/([^/]+)(/(.*))*$");
    /**
     * matches() needs the whole string to start with a non-slash run; group 0 is then the entire
     * input.
     */
    private static final Pattern rtmpPlay2UrlPattern = Pattern.compile("([^/]+)(/(.*))*$");
    private int port = 0;
    private long mEnterRoomTimestamp = 0;


    private IMediaRTMPCallback mRtmpCallback;

    private volatile boolean mIsPause = false;
    private String mPlaySource = "android";
    private String mChannelBecause = "playclient";

    static String getStrTcUrl() {
        return mStrTcUrl;
    }

    /**
     * A URL that fails the pattern returns early and leaves all earlier parsed fields as they
     * were.
     */
    private void parseRtmp(String url) {
        Matcher urlMatcher = rtmpUrlPattern.matcher(url);
        if (!urlMatcher.matches()) {
            return;
        }

        mStrTcUrl = url.substring(0, url.lastIndexOf('/'));
        mStrSwfUrl = "";
        mStrPageUrl = "";
        mStrHost = urlMatcher.group(1);

        String portStr = urlMatcher.group(3);
        // Without an explicit port, the RTMP default 1935 is used.
        port = portStr != null ? Integer.parseInt(portStr) : 1935;

        mStrAppName = urlMatcher.group(4);
        mStrStreamName = urlMatcher.group(6) != null ? urlMatcher.group(6) : "";
        // Drops any query part, so "abc?x=1" yields stream id "abc"; an empty stream name yields
        // "".
        mStreamId = mStrStreamName.split("\\?")[0];
    }

    public MediaRTMPChannel(){
        TAG = "MediaRTMPChannel";
    }

    private native int create();

    private native int open(int channelid, String url, int mode, int buffsize, int timeout);

    public native static byte[] generateSei(String reportInfo);

    /**
     * Does the same work as the package-private open(String, int), but is public. The handle from
     * create() stays in mchannelid even when the native open fails, so close() still releases it.
     */
    public int open_test(String url, int mode) {
        mIsPause = false;
        mchannelid = create();
        mopenUrl = url;
        parseRtmp(url);

        // Buffer size and timeout are fixed values handed straight to the native open.
        final int open_rtmp_buffsize = 65535;
        final int open_rtmp_timeout = 10;
        int mode_result = open(mchannelid, url, mode, open_rtmp_buffsize, open_rtmp_timeout);
        // A nonzero native result is translated by RTMPErrorCode.getErrorCode; mopenMode changes
        // only after success.
        if (mode_result != 0) {
            return RTMPErrorCode.getErrorCode(mode_result);
        }

        mopenMode = mode;
        return 0;
    }

    int open(String url, int mode) {
        mIsPause = false;
        mchannelid = create();
        mopenUrl = url;
        parseRtmp(url);

        final int open_rtmp_buffsize = 65535;
        final int open_rtmp_timeout = 10;
        int mode_result = open(mchannelid, url, mode, open_rtmp_buffsize, open_rtmp_timeout);
        if (mode_result != 0) {
            return RTMPErrorCode.getErrorCode(mode_result);
        }

        mopenMode = mode;
        return 0;
    }

    private native int sendAudio(int id, int codec, int sample_rate, int channel, int sample_size,
                                 byte[] pcmdata, int outsize, long timestamp);

    /**
     * Every native failure collapses to -1 here, unlike open, which maps the code.
     */
    int sendAudio(int format, int sample_rate, int channel_count, int sample_size,
                  byte[] pcmdata, int outsize, long timestamp) {
        if (mchannelid == 0) {
            return -1;
        }

        int result = sendAudio(mchannelid, format, sample_rate, channel_count, sample_size,
                pcmdata, outsize, timestamp);
        if (result != 0) {
            return -1;
        }

        return 0;
    }

    private native int sendVideo(int id, byte[] pps_sps, int pps_sps_len, int nIsKeyFrame, int tamp);

    /**
     * The byte array and length go to native unchanged; no check that length fits the array.
     */
    public int sendVideo(byte[] data, int length, int isKeyFrame, int timestamp) {
        if (mchannelid == 0) {
            return -1;
        }
        int result = sendVideo(mchannelid, data, length, isKeyFrame, timestamp);
        if (result != 0) {
            return -1;
        }
        return 0;
    }

    private native int close(int channelId);

    void setHostName(String hostName) {
        this.mHostName = hostName;
    }

    void setHostAddr(String hostAddr) {
        this.mHostAddr = hostAddr;
    }

    String getOpenUrl() {
        return mopenUrl;
    }

    void setReconnectUrl(String hostUrl) {
        this.mopenUrl = hostUrl;
    }

    String getPlay2Url() {
        return mPlay2Url;
    }

    void setPlay2Url(String solidUrl) {
        this.mPlay2Url = solidUrl;
    }

    public int getNetHostType() {
        return mNetHostType;
    }

    /**
     * The argument is kept only while mHostAddr is null. Otherwise it is overwritten: digits are
     * stripped and exactly three remaining characters (a four-part dotted numeric address leaves
     * three dots) give 1; anything else gives 2.
     */
    public void setNetHostType(int mNetHostType) {
        this.mNetHostType = mNetHostType;
        if (mHostAddr != null) {
            if (mHostAddr.replaceAll("\\d", "").length() == 3) {
                this.mNetHostType = 1;
            } else {
                this.mNetHostType = 2;
            }
        }
    }

    /**
     * Replaces the stream id parsed from the URL with the room id, cut at its first '?'; input
     * starting with '/' does not match and keeps the old id.
     */
    void setPlay2RoomId(String roomId) {
        Matcher matcher = rtmpPlay2UrlPattern.matcher(roomId);
        if (matcher.matches()) {
            String str = matcher.group(0).split("\\?")[0];
            mStreamId = str;
        }
    }

    String getStreamId() {
        return mStreamId;
    }

    void setEnterRoomTimeStamp(long timeStamp) {
        this.mEnterRoomTimestamp = timeStamp;
    }

    /**
     * The callback is cleared under the lock after the native close, so a delivery already in
     * progress finishes and none starts later. Zeroing the id makes a second close a no-op.
     */
    public void close() {
        if (mchannelid == 0) {
            return;
        }
        close(mchannelid);

        synchronized (mCallbackLock) {
            mRtmpCallback = null;
        }

        mchannelid = 0;
    }

    void setPlaySource(String playSource) {
        this.mPlaySource = playSource;
    }

    String getPlaySource() {
        return mPlaySource;
    }

    void setChannelBecause(String reason) {
        this.mChannelBecause = reason;
    }

    String getChannelBecause() {
        return mChannelBecause;
    }

    /**
     * Event codes passed unchanged to the callback's onEvent.
     */
    static final int ON_STRAM_BEGIN = 0;
    static final int ON_EOF_STREAM = 1;
    static final int ON_READ_PACKET_ERROR = 2;
    static final int ON_DRY_STREAM = 3;
    static final int ON_STRAM_NOT_ONLINE = 4;
    static final int ON_CONNECT_SERVER = 5;
    static final int ON_DISCONNECT_SERVER = 6;
    static final int ON_PAUSE_STREAM = 7;
    static final int ON_STREAM_BEGIN = 8;
    static final int ON_STRAM_CHANNEL_DISCONNECT = 9;
    static final int ON_CONNECT_ERROR = 10;
    static final int ON_CONNECT_SUCCESS = 11;
    static final int ON_FIRST_RENDER = 12;
    static final int ON_PLAY2_EOF_STREAM = 13;
    static final int ON_PLAY_START_STREAM = 14;
    static final int ON_PLAY_PAUSE_RESPONSE = 15;
    static final int ON_STOP_STREAM = 16;
    private int mNetHostType = -1;

    /**
     * Events are not filtered by mIsPause, unlike the media handlers below.
     */
    void onEvent(int eventType) {
        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }
            mRtmpCallback.onEvent(eventType);
        }
    }

    /**
     * ByteBuffer.wrap shares the array without copying and spans the whole array; spsDataSize is
     * not applied to it.
     */
    void onRecvVideoSpsData(byte[] spsData, int spsDataSize, int width, int height) {
        if (mIsPause) {
            return;
        }

        ByteBuffer spsByteBuffer = ByteBuffer.wrap(spsData);
        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }
            mRtmpCallback.onRecvVideoSpsData(spsByteBuffer, width, height);
        }
    }

    void onRecvVideoPpsData(byte[] ppsData, int ppsDataSize) {
        if (mIsPause) {
            return;
        }

        ByteBuffer ppsByteBuffer = ByteBuffer.wrap(ppsData);
        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }
            mRtmpCallback.onRecvVideoPpsData(ppsByteBuffer);
        }
    }

    void onVideoDataParam(int softVideo) {
    }

    void onRecvJniStatics(int videoFps, int audioFps, int videoBitrate) {
    }

    /**
     * The buffer covers the whole array, so videoSize travels alongside it as the valid length.
     */
    void onRecvVideoData(byte[] videoData, int videoSize, boolean isKeyFrame) {
        if (mIsPause) {
            return;
        }

        ByteBuffer videoByteBuffer = ByteBuffer.wrap(videoData);
        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }
            mRtmpCallback.onRecvVideoData(videoByteBuffer,videoSize, isKeyFrame);
        }
    }

    /**
     * The pause check runs before taking the lock, so paused frames are discarded without
     * contention.
     */
    void onRecvAudioData(byte[] audioData, int audioSize, int milliseconds) {
        if (mIsPause) {
            return;
        }
        ByteBuffer audioByteBuffer = ByteBuffer.wrap(audioData);
        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }

            mRtmpCallback.onRecvAudioData(audioByteBuffer, audioSize, milliseconds);
        }
    }

    void onAudioDataParam(int sample_rate, int channel_count, int sample_size, int codec, int bitrate, int extra) {
        if (mIsPause) {
            return;
        }

        synchronized (mCallbackLock) {
            if (mRtmpCallback == null) {
                return;
            }

            mRtmpCallback.onAudioDataParam(sample_rate, channel_count, sample_size, codec, bitrate, extra);
        }
    }

    /**
     * Passing null clears the callback; the lock makes the swap atomic with respect to ongoing
     * deliveries.
     */
    void setRtmpCallback(IMediaRTMPCallback callback) {
        synchronized (mCallbackLock) {
            if (mRtmpCallback != null) {
                mRtmpCallback = null;
            }

            mRtmpCallback = callback;
        }
    }

    /**
     * mIsPause is volatile, so handlers running on other threads see the change without locking;
     * events still pass while paused.
     */
    void setIsPause(boolean isPause) {
        this.mIsPause = isPause;
    }

    /**
     * Guards every read and write of mRtmpCallback. Deliveries hold it during the callback, so
     * setRtmpCallback and close block until the current delivery returns.
     */
    private final Object mCallbackLock = new Object();
}
