/*
 * Wraps the player view to post playback analytics alongside normal playback. setDataSource
 * rewrites http and rtmp URLs, sets the logger's client name and media info, starts the
 * first-frame clock and creates a per-play id. start, pause and stop keep a running play-time
 * total. The wrapping listener times buffering, reports the first key frame and runs a two-minute
 * heartbeat. stop or completion posts one end log and resets every counter; the two logging timers
 * and the buffer counters are shared with timer threads under this view's monitor.
 */
package com.zalnera.ppysdk;

import android.content.Context;
import android.net.Uri;
import android.slkmedia.mediaplayer.VideoView;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.util.AttributeSet;

import com.zalnera.ppylogsdk.PPYLog;
import com.zalnera.ppylogsdk.mode.LogPlayType;
import com.zalnera.ppylogsdk.mode.PlayBeginLog;
import com.zalnera.ppylogsdk.mode.PlayBufferEndLog;
import com.zalnera.ppylogsdk.mode.PlayEndLog;
import com.zalnera.ppylogsdk.mode.PlayHeartbeatLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PPYVideoView extends VideoView {

    /**
     * Apart from UNKNOWN, each state value is a distinct power of two (1 through 4096).
     */
    public static final int UNKNOWN = 0;
    public static final int INITIALIZED = 128;
    public static final int PREPARING = 1;
    public static final int PREPARED = 2;
    public static final int STARTED = 4;
    public static final int STOPPED = 32;
    public static final int PAUSED = 16;
    public static final int COMPLETED = 256;
    public static final int ERROR = 512;
    public static final int SEEKING = 4096;//seek status


    //setDataSource @param type:
    public static final int LIVE_HIGH_DELAY = 1;
    public static final int LIVE_LOW_DELAY = 2;
    /**
     * setDataSource maps only types 1 to 4 to a log play type; 5, 6, 7 and any other value leave
     * the type unknown unless setPlayType supplied one.
     */
    public static final int VOD_HIGH_CACHE = 3;
    public static final int VOD_LOW_CACHE = 4;
    public static final int LOCAL_FILE = 5;
    public static final int VOD_QUEUE_HIGH_CACHE = 6;
    public static final int REAL_TIME = 7;


    public static final int NO_RECORD_MODE = 0;
    public static final int BACKWARD_RECORD_MODE = 1;
    public static final int FORWARD_RECORD_MODE = 2;

    //========================info codes===========================//
    public static final int INFO_AUDIO_EOS = 405;
    public static final int INFO_ASYNC_PREPARE_ALREADY_PENDING = 406;
    public static final int INFO_CURRENT_SOURCE_ID = 2000;

    public static final int INFO_UPDATE_PLAY_SPEED = 1000;        // 码率和有有效播放时间更新
    public static final int INFO_PLAYBACK_STATE = 301;            // 播放状态
    public static final int INFO_BUFFERING_START = 401;            //开始缓冲
    public static final int INFO_BUFFERING_END = 402;            //缓冲结束
    public static final int INFO_VIDEO_RENDERING_START = 403;   //渲染开始播放
    public static final int INFO_NO_AUDIO_STREAM = 701;    //无音频流
    public static final int INFO_NO_VIDEO_STREAM = 702;     //无视频流
    public static final int INFO_CONNECTED_SERVER = 601;   //与服务器建立连接
    public static final int INFO_DOWNLOAD_STARTED = 602;   //开始下载
    public static final int INFO_GOT_FIRST_KEY_FRAME = 603;    //首个IDR帧
    public static final int INFO_REAL_BITRATE = 501;       //码率
    public static final int INFO_REAL_FPS = 502;           //帧率
    public static final int INFO_REAL_BUFFER_DURATION = 503;    //缓冲时长
    public static final int INFO_NOT_SEEKABLE = 404;    //不可seek
    public static final int INFO_RECORD_FILE_FAIL = 3000;    //录制文件失败
    public static final int INFO_RECORD_FILE_SUCCESS = 3001;    //录制文件成功


    // error code report
    public static final int ERROR_UNKNOWN = 201;        //***********未知错误****************

    public static final int ERROR_DEMUXER_READ_FAIL = 210;    //解析数据失败
    public static final int ERROR_VIDEO_DECODE_FAIL = 211;    //视频解码失败
    public static final int ERROR_AUDIO_DECODE_FAIL = 212;    //音频解码失败


    /**
     * Shares the value 301 with INFO_PLAYBACK_STATE, so a code only has meaning together with the
     * callback it arrived on, onError or onInfo.
     */
    public static final int ERROR_SOURCE_URL_INVALID = 301;  //视频源非法
    public static final int ERROR_DEMUXER_PREPARE_FAIL = 302;    //视频解析初始化失败
    public static final int ERROR_VIDEO_DECODER_OPEN_FAIL = 303;    //视频解码器打开失败
    public static final int ERROR_VIDEO_RENDER_OPEN_FAIL = 304;    //视频渲染器打开失败
    public static final int ERROR_AUDIO_PLAYER_PREPARE_FAIL = 305;    //音频播放失败
    public static final int ERROR_AUDIO_DECODER_OPEN_FAIL = 306;    //音频解码器初始化失败
    public static final int ERROR_AUDIO_FILTER_OPEN_FAIL = 307;    //音频过滤器打开失败

    /**
     * Besides arriving through onError, this code is written locally by the buffering watchdog
     * after each 10 s of unbroken buffering, which makes the end log report a failed play.
     */
    public static final int ERROR_BUFFER_TOO_LONG_FAIL = 1308;    //数据过慢


    public static final int PRIVATE_MEDIAPLAYER_MODE = 2;


    //视频渲染选项
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;


    //视频解码params
    public static final int SYSTEM_MEDIAPLAYER_MODE = 1;
    public static final int VIDEO_NO_ROTATION = 0;
    public static final int VIDEO_ROTATION_LEFT = 1;
    public static final int VIDEO_ROTATION_RIGHT = 2;
    public static final int VIDEO_ROTATION_180 = 3;

    //录制滤镜参数
    public static final int FILTER_RGB = 0;
    public static final int FILTER_SKETCH = 1;
    public static final int FILTER_AMARO = 2;
    public static final int FILTER_ANTIQUE = 3;
    public static final int FILTER_BLACKCAT = 4;
    public static final int FILTER_BEAUTY = 5;

    /**
     * Non-null only while a buffering stretch is open; the timer task compares itself against this
     * field to detect that its timer was cancelled or replaced.
     */
    private Timer mStartBufferRunableTimer;
    /**
     * Created at the first key frame and kept until cancelLogTimers, so at most one heartbeat runs
     * per play.
     */
    private Timer mPlayHeartbeatRunableTimer;
    private LogPlayType mPlayType = LogPlayType.UNKNOW_TYPE;
    /**
     * Zero means no session, -1 means paused with time already banked, and a positive value is the
     * wall-clock ms when the current playing stretch began.
     */
    private long mStartPlayTime = 0;
    private long mTotalPlayDuration = 0;
    /**
     * Set when a source is given; used as the event time of the begin, heartbeat and end logs and
     * as the base of the first-frame duration.
     */
    private long mStartFirstFrameTime = 0;
    /**
     * Stays -1 until the first key frame arrives, and the end log sends it unchanged if none ever
     * did.
     */
    private long mFristFrameDuration = -1;
    /**
     * Start of the current buffering stretch, or 0 when none is open.
     */
    private long mStartBufferTime = 0;
    /**
     * Zero gives end status 1; any other value gives status 2 and is reported as the error code.
     */
    private int mLastErrorCode = 0;
    private long mTotalBufferDuration = 0;
    private int mTotalBufferTimes = 0;
    /**
     * 120000 ms, so the heartbeat first posts two minutes after the first key frame and then every
     * two minutes.
     */
    private long MAX_PLAY_HEARTBEAT_PRE = 120000L;
    /**
     * Fresh random id per source, tying the begin, buffer, heartbeat and end logs of one play
     * together; emptied after the end log.
     */
    private String mPreId;


    @Override
    public void initialize() {

        super.initialize();

    }

    public PPYVideoView(Context context) {
        super(context);

    }

    public PPYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PPYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setDataSource(String url, int type) {
        String ppyUrl = url;
        // A null, empty or blank URL is ignored completely, without reaching the player or
        // touching any log state.
        if (url != null && !url.isEmpty() && !url.trim().isEmpty()) {
            // Only URLs starting with "http" or "rtmp" have their query read and are rewritten;
            // others go to the player as given.
            if (url.startsWith("http") || url.startsWith("rtmp")) {
                Uri dstUrl = Uri.parse(url);
                if (dstUrl != null) {
                    String scheme = dstUrl.getScheme();
                    String cpn = dstUrl.getQueryParameter("cpn");
                    String ppyunid = dstUrl.getQueryParameter("ppyunid");
                    String end = dstUrl.getQueryParameter("ydpf_ut");
                    String lastpath = dstUrl.getLastPathSegment();
                    if (lastpath == null)
                        lastpath = "";
                    if (lastpath.indexOf(".m3u8") != -1) {
                        scheme = "m3u8";
                    } else if (lastpath.indexOf(".mp4") != -1) {
                        scheme = "mp4";
                    } else if (lastpath.indexOf(".flv") != -1) {
                        scheme = "flv";
                    }
                    // For m3u8 sources a chid parameter replaces ppyunid as the logged id, so the
                    // example above logs id 42.
                    if (scheme.equals("m3u8")) {
                        String chid = dstUrl.getQueryParameter("chid");
                        if (chid != null)
                            ppyunid = dstUrl.getQueryParameter("chid");
                    }
                    String logInfo = "scheme=" + scheme + " cpn=" + cpn + " ppyunid=" + ppyunid + " lastpath=" + lastpath + " ydpf_ut=" + end;
                    // An absent or empty cpn falls back to the client name "ppysdk".
                    if (cpn != null && !cpn.isEmpty()) {
                        PPYLog.getInstance().setClientName(cpn);
                    } else {
                        PPYLog.getInstance().setClientName("ppysdk");
                    }
                    int ppyunid_int = 0;
                    // A non-numeric ppyunid or chid leaves the logged id at 0.
                    if (ppyunid != null && !ppyunid.isEmpty()) {
                        try {
                            ppyunid_int = Integer.parseInt(ppyunid);
                        } catch (NumberFormatException e) {
                            ppyunid_int = 0;
                        }
                    }
                    int media_type = 0;// unknow

                    if (scheme == null || scheme.isEmpty())
                        media_type = 0;
                    else if (scheme.equals("m3u8"))
                        media_type = 2;
                    else if (scheme.equals("rtmp"))
                        media_type = 1;
                    else if (scheme.equals("mp4"))
                        media_type = 4;
                    else
                        media_type = 3; // flv and any other scheme

                    PPYLog.getInstance().setMediaLogInfo(ppyunid_int, media_type, 0);

                    if (end == null)
                        if (url.indexOf("?") == -1)
                            ppyUrl = url + "?ydpf_ut=" + PPYLog.getInstance().getAppUuid();
                        else
                            ppyUrl = url + "&ydpf_ut=" + PPYLog.getInstance().getAppUuid();


                }

            }

            // The play type is only inferred while still unknown, so a setPlayType call made
            // beforehand takes precedence.
            if (mPlayType == LogPlayType.UNKNOW_TYPE) {
                if (type == PPYVideoView.VOD_HIGH_CACHE || type == PPYVideoView.VOD_LOW_CACHE)
                    mPlayType = LogPlayType.VOD;
                else if (type == PPYVideoView.LIVE_HIGH_DELAY || type == PPYVideoView.LIVE_LOW_DELAY)
                    mPlayType = LogPlayType.LIVE;
            }
            // Applied after the query rewrite, so an rtmp URL ends in its ydpf_ut parameter
            // followed by " timeout=2".
            if (ppyUrl.startsWith("rtmp://")) {
                ppyUrl = ppyUrl + " timeout=2";
            }
            String logs = "setDataSource url=" + ppyUrl;

            super.setDataSource(ppyUrl, type);

            // The first-frame clock starts only after the player has accepted the source.
            mStartFirstFrameTime = System.currentTimeMillis();
            //获取uuid,用于标示每一次播放
            mPreId = UUID.randomUUID().toString();
        }
    }

    @Override
    public void start() {

        super.start();
        // Zero means a fresh session, so the total restarts; after a pause (-1) the banked total
        // is kept. Playing 5 s, pausing, then starting keeps 5000 ms and opens a new stretch.
        if (mStartPlayTime == 0) // 没有做任何的开始，结束，暂停操作
            mTotalPlayDuration = 0;

        mStartPlayTime = System.currentTimeMillis();
    }

    /**
     * Synchronized so it cannot interleave with the buffering watchdog or the buffer-end counting,
     * which lock the same monitor.
     */
    private synchronized void stop_log() {
        // With no session started there is nothing to report, so no end log is posted and only the
        // timers are dropped.
        if (mStartPlayTime == 0) { // 没有在播放
            cancelLogTimers();
            return;
        }

        // A paused session (-1) adds nothing here because pause already banked its time.
        if (mStartPlayTime > 0)
            mTotalPlayDuration += (System.currentTimeMillis() - mStartPlayTime);
        PlayEndLog playEndLog = new PlayEndLog();
        playEndLog.setEvent_time(mStartFirstFrameTime);
        playEndLog.setDuration((int) mTotalPlayDuration);
        playEndLog.setFirst_frame_load_duration((int) mFristFrameDuration);
        playEndLog.setPlay_type(mPlayType);
        playEndLog.setPreId(mPreId);
        playEndLog.setPlay_status(mLastErrorCode == 0 ? 1 : 2);
        playEndLog.setError_code(mLastErrorCode);
        playEndLog.setTotal_stuck_duration((int) mTotalBufferDuration);
        playEndLog.setTotal_stuck_times(mTotalBufferTimes);
        PPYLog.getInstance().post(playEndLog);


        // Resetting the type makes the next setDataSource infer it again, and resetting the start
        // time makes the next start begin a new total.
        mPlayType = LogPlayType.UNKNOW_TYPE;
        mTotalPlayDuration = 0;
        mFristFrameDuration = -1;
        mStartPlayTime = 0;
        mStartFirstFrameTime = 0;
        cancelLogTimers();

        mPreId = "";
        mLastErrorCode = 0;
        mTotalBufferDuration = 0;
        mTotalBufferTimes = 0;
    }

    /**
     * A cancelled java.util.Timer cannot accept new tasks, so each field is nulled to let the next
     * buffering start or first key frame build a new one.
     */
    private void cancelLogTimers() {
        if (mStartBufferRunableTimer != null) {
            mStartBufferRunableTimer.cancel();
            mStartBufferRunableTimer.purge();
            mStartBufferRunableTimer = null;
        }
        if (mPlayHeartbeatRunableTimer != null) {
            mPlayHeartbeatRunableTimer.cancel();
            mPlayHeartbeatRunableTimer.purge();
            mPlayHeartbeatRunableTimer = null;
        }
    }

    @Override
    public void stop(boolean clearSurface) {
        // The player is stopped first; the end log is posted even when no listener was ever set.
        super.stop(clearSurface);
        stop_log();
    }

    /**
     * Banks the elapsed play time and marks the session paused so the next start or stop does not
     * count it twice or count time spent paused.
     */
    @Override
    public void pause() {
        super.pause();
        // Only a running stretch is banked, so pausing twice or before any start leaves the total
        // unchanged.
        if (mStartPlayTime > 0) {
            mTotalPlayDuration += (System.currentTimeMillis() - mStartPlayTime);
            mStartPlayTime = -1;
        }
    }


    /**
     * Also overrides a type already inferred, though stop_log resets it to unknown after each
     * session.
     */
    public void setPlayType(LogPlayType playType) {
        mPlayType = playType;
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    public void setListener(final PPYVideoViewListener listener) {
        // A null listener is ignored and leaves the earlier wrapper in place; without a wrapper no
        // buffering, first-frame, error or completion tracking happens at all.
        if (listener == null) return;
        super.setListener(new VideoViewListener() {
            @Override
            public void OnSeekComplete() {
                listener.OnSeekComplete();
            }

            @Override
            public void onBufferingUpdate(int percent) {
                listener.onBufferingUpdate(percent);
            }

            @Override
            public void onCompletion() {
                // The caller is told first, then the session's end log is posted and all counters
                // reset.
                listener.onCompletion();
                stop_log();
            }

            @Override
            public void onError(int error_code, int error_type) {
                // Recorded before forwarding and kept until the end log, a later error replacing
                // an earlier one.
                mLastErrorCode = error_code;
                listener.onError(error_code, error_type);
            }

            @Override
            public void onInfo(int info_type, int info_code) {

                // Each buffering start resets the stretch start time, but a watchdog is created
                // only when none is running, so repeated starts share one timer.
                if (info_type == PPYVideoView.INFO_BUFFERING_START) {
                    mStartBufferTime = System.currentTimeMillis();
                    if (mStartBufferRunableTimer == null) {
                        final Timer bufferTimer = new Timer();
                        mStartBufferRunableTimer = bufferTimer;
                        // 每缓冲10秒上报一次卡顿
                        mStartBufferRunableTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (PPYVideoView.this) {
                                    // Timer.cancel does not stop a run that has already begun, so
                                    // a task whose timer was replaced or cleared returns without
                                    // counting.
                                    if (mStartBufferRunableTimer != bufferTimer)
                                        return;
                                    mTotalBufferTimes++;
                                    mTotalBufferDuration += 10000L;
                                    mLastErrorCode = PPYVideoView.ERROR_BUFFER_TOO_LONG_FAIL; // 自定义卡了错误码
                                }
                                PlayBufferEndLog playBufferEndLog = new PlayBufferEndLog();
                                playBufferEndLog.setPlay_type(mPlayType);
                                playBufferEndLog.setBuffer_duration(10000);
                                playBufferEndLog.setBuffer_position(getCurrentPosition());
                                playBufferEndLog.setPreId(mPreId);
                                PPYLog.getInstance().post(playBufferEndLog);
                            }
                        }, 10000L, 10000L);
                    }
                }

                // The watchdog is cancelled under the lock so it cannot tick between cancel and
                // nulling.
                if (info_type == PPYVideoView.INFO_BUFFERING_END) {
                    synchronized (PPYVideoView.this) {
                        if (mStartBufferRunableTimer != null) {
                            mStartBufferRunableTimer.cancel();
                            mStartBufferRunableTimer.purge();
                            mStartBufferRunableTimer = null;
                        }
                    }
                    long buffer_duration = (System.currentTimeMillis() - mStartBufferTime);
                    // Short stalls are dropped: 300 ms is not counted, while 1200 ms adds one
                    // stall, 1200 ms of stall time and a buffer log.
                    if (buffer_duration > 500) // 缓冲需要大于500毫秒
                    {
                        synchronized (PPYVideoView.this) {
                            mTotalBufferTimes++;
                            mTotalBufferDuration += buffer_duration;
                        }
                        PlayBufferEndLog playBufferEndLog = new PlayBufferEndLog();
                        playBufferEndLog.setPlay_type(mPlayType);
                        playBufferEndLog.setBuffer_duration((int) buffer_duration);
                        playBufferEndLog.setBuffer_position(getCurrentPosition());
                        playBufferEndLog.setPreId(mPreId);
                        PPYLog.getInstance().post(playBufferEndLog);
                    }
                    mStartBufferTime = 0;

                }

                // Measured from setDataSource: a source given at t=1000 ms and a key frame at
                // t=1850 ms report 850 ms.
                if (info_type == PPYVideoView.INFO_GOT_FIRST_KEY_FRAME) {
                    mFristFrameDuration = System.currentTimeMillis() - mStartFirstFrameTime;
                    PlayBeginLog playBeginLog = new PlayBeginLog();
                    playBeginLog.setEvent_time(mStartFirstFrameTime);
                    playBeginLog.setFirst_frame_load_duration((int) mFristFrameDuration);
                    playBeginLog.setPlay_type(mPlayType);
                    playBeginLog.setPreId(mPreId);
                    PPYLog.getInstance().post(playBeginLog);
                    // Later key-frame events post another begin log but never a second heartbeat
                    // timer.
                    if (mPlayHeartbeatRunableTimer == null) {
                        mPlayHeartbeatRunableTimer = new Timer();
                        mPlayHeartbeatRunableTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                PlayHeartbeatLog playHeartbeatLog = new PlayHeartbeatLog();
                                playHeartbeatLog.setEvent_time(mStartFirstFrameTime);
                                playHeartbeatLog.setPlay_type(mPlayType);
                                playHeartbeatLog.setPreId(mPreId);
                                PPYLog.getInstance().post(playHeartbeatLog);
                            }
                        }, MAX_PLAY_HEARTBEAT_PRE, MAX_PLAY_HEARTBEAT_PRE);
                    }


                }
                // Every info event is forwarded, after the logging hooks above have run.
                listener.onInfo(info_type, info_code);
            }

            @Override
            public void onPrepared() {
                listener.onPrepared();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                listener.onVideoSizeChanged(width, height);
            }
        });
    }

}
