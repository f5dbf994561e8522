/*
 * Drives live publishing: PPMagic captures and processes the camera image and passes frames to
 * onFrameAvailable, which forwards them to a MediaStreamer that startMediaStreamer builds from
 * PPYStreamerConfig settings. Streamer callbacks become numeric state codes for the status
 * listener. Any error while streaming stops the streamer and posts a restart three seconds later
 * unless StopStream was called. Three timers share the averaging counters under the instance lock:
 * two sample the last reported bitrate and fps every ten seconds, and one posts a heartbeat log
 * each minute, while begin and end logs bracket each session. While paused, a self-rescheduling
 * runnable pushes a reusable buffer to the streamer at the frame interval.
 */
package com.zalnera.ppysdk;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.slkmedia.mediastreamer.AudioOptions;
import android.slkmedia.mediastreamer.MediaStreamer;
import android.slkmedia.mediastreamer.MediaStreamerListener;
import android.slkmedia.mediastreamer.VideoOptions;

import com.zalnera.magicsdk.PPMagic;
import com.zalnera.magicsdk.PPMagicOutputListener;
import com.zalnera.ppylogsdk.PPYLog;
import com.zalnera.ppylogsdk.mode.BaseLog;
import com.zalnera.ppylogsdk.mode.LiveBeginLog;
import com.zalnera.ppylogsdk.mode.LiveEndLog;
import com.zalnera.ppylogsdk.mode.LiveHeartbeatLog;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both the public stream interface and PPMagic's output listener, so the instance is
 * its own frame sink once the constructor registers it.
 */
public class PPYStreamMagicImpl implements PPYStreamInterface , PPMagicOutputListener{

    /**
     * Created and initialized in the constructor, so every method that uses it can assume it is
     * non-null.
     */
    PPMagic magic ;
    private PPYStreamerConfig config  ;
	private MediaStreamer streamer;
    /**
     * Last bitrate and fps from the streamer's info callback (types 4 and 5). Zero means nothing
     * has been reported yet, and the getters then fall back to the configured values. Nothing in
     * this class resets them on stop.
     */
    int realBitrate = 0;
    int realFps = 0;
    private Timer bitrateTimer;
    private Timer fpsTimer;
    /**
     * Set only by StopStream and cleared by startMediaStreamer. While it is true, errors schedule
     * no restart and the logs leave out networkException.
     */
    private boolean stopRequested = false;
    /**
     * Name of the last streamer error, kept across restarts so the heartbeat and end logs can
     * report it. It starts empty and is never cleared.
     */
    private String networkException = "";
    /**
     * Running sums and sample counts behind the averages in the heartbeat and end logs. The
     * sampling timers write them; the heartbeat task and stopMediaStreamer read and reset them,
     * all under the instance lock.
     */
    private long bitrateSum = 0;
    private long bitrateSamples = 0;
    private long fpsSum = 0;
    private long fpsSamples = 0;
    private Timer heartbeatTimer;
    /**
     * Heartbeat period in milliseconds, used both as the first delay and as the repeat period.
     */
    private long heartbeatIntervalMs = 60000;
    private PPYStatusListener statusListener;
    private String publishUrl ;
    /**
     * Guards stopMediaStreamer against running twice. A stop sets it and only startMediaStreamer
     * clears it, so a second stop before the next start returns at once.
     */
    private boolean stopping = false;
    /**
     * True from the Start call until stopMediaStreamer. It gates frame forwarding, placeholder
     * frames and error handling.
     */
    private boolean streaming = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this object; restarts and placeholder frames run there.
     */
    private Handler handler = new Handler();
    /**
     * Posted three seconds after an error to build a fresh streamer. StopStream and a
     * user-requested stop remove it.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startMediaStreamer();
        }
    };

    /**
     * Delay between placeholder frames. It is 300 ms until the first start replaces it with one
     * frame period, e.g. 1000 / 25 fps = 40 ms.
     */
    int previewIntervalMs = 300;
    /**
     * Pushes one frame and then reposts itself, so it keeps running until OnResume or StopStream
     * removes it.
     */
    private Runnable previewRunnable = new Runnable() {
        @Override
        public void run() {
            pushPreviewFrame();
            handler.postDelayed(previewRunnable, previewIntervalMs);
        }
    };

    /**
     * The target size comes from the config's chosen resolution; PPYStreamerConfig's constructor
     * selects 480P, so it is set by default. Registering this object as output listener is what
     * routes processed camera frames to onFrameAvailable.
     */
    public PPYStreamMagicImpl(Context context, PPYStreamerConfig config, PPYLiveView liveView) {
        this.config = config;
        magic = new PPMagic();
        magic.init(liveView, config.isDefaultFront(), false, config.isDefaultLandscape(), config.getVideoTargetSize().width,config.getVideoTargetSize().height);
        magic.setOutputListener( this);
    }

    /**
     * Adds reporting metadata for http and rtmp URLs and returns the URL. The URL itself changes
     * only by an appended ydpf_ut parameter; null, empty or other URLs come back unchanged.
     */
    private String prepareUrl(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http") || url.startsWith("rtmp")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String cpn = uri.getQueryParameter("cpn");
                    String ppyunid = uri.getQueryParameter("ppyunid");
                    String ydpfUt = uri.getQueryParameter("ydpf_ut");
                    String lastPath = uri.getLastPathSegment();
                    if (lastPath == null) {
                        lastPath = "";
                    }
                    // An extension in the last path segment overrides the URI scheme. A segment
                    // containing .m3u8, .mp4 or .flv yields that name, checked in that order.
                    if (lastPath.indexOf(".m3u8") != -1) {
                        scheme = "m3u8";
                    } else if (lastPath.indexOf(".mp4") != -1) {
                        scheme = "mp4";
                    } else if (lastPath.indexOf(".flv") != -1) {
                        scheme = "flv";
                    }

                    // For m3u8 sources, a chid query parameter replaces ppyunid as the source of
                    // the channel id.
                    if (scheme.equals("m3u8")) {
                        String chid = uri.getQueryParameter("chid");
                        if (chid != null) {
                            ppyunid = uri.getQueryParameter("chid");
                        }
                    }

                    String logStr = "scheme=" + scheme + " cpn=" + cpn + " ppyunid=" + ppyunid + " lastpath=" + lastPath + " ydpf_ut=" + ydpfUt;
                    // The client name falls back to the fixed name when cpn is absent or empty.
                    if (cpn != null && !cpn.isEmpty()) {
                        PPYLog.getInstance().setClientName(cpn);
                    } else {
                        PPYLog.getInstance().setClientName("ppysdk");
                    }

                    int channelid = 0;
                    // A non-numeric ppyunid or chid leaves the channel id at 0.
                    if (ppyunid != null && !ppyunid.isEmpty()) {
                        try {
                            channelid = Integer.parseInt(ppyunid);
                        } catch (NumberFormatException e) {
                            channelid = 0;
                        }
                    }

                    // Maps the scheme to the log's media type: empty 0, rtmp 1, m3u8 2, flv 3, mp4
                    // 4. Any other scheme, such as plain http with none of the three extensions,
                    // keeps the starting 3.
                    int type = 3;
                    if (scheme == null || scheme.isEmpty()) {
                        type = 0;//0:undefined
                    } else if (scheme.equals("m3u8")) {
                        type = 2;
                    } else if (scheme.equals("rtmp")) {
                        type = 1;
                    } else if (scheme.equals("mp4")) {
                        type = 4;
                    } else if (scheme.equals("flv")) {
                        type = 3;
                    }
                    PPYLog.getInstance().setMediaLogInfo(channelid, type, 0);
                    // Appends the app id only when ydpf_ut is missing, choosing ? or & by whether
                    // a query already exists. The caller stores the result, so a restart finds the
                    // parameter present and does not add it twice.
                    if (ydpfUt == null) {
                        if (url.indexOf("?") == -1) {
                            url += "?ydpf_ut=" + PPYLog.getInstance().getAppUuid();
                        } else {
                            url += "&ydpf_ut=" + PPYLog.getInstance().getAppUuid();
                        }
                    }
                }
            }
        }
        return url;
    }

    public void setStatusListener(PPYStatusListener statusListener){
        this.statusListener = statusListener;
    }

    public void setPublishUrl( String url){
        publishUrl  = url ;
    }

    /**
     * Clears both stop flags before the early return, so a restart posted after an error re-arms
     * stopMediaStreamer. An existing streamer otherwise makes the call a no-op. It shares the
     * instance lock with stopMediaStreamer and the timer tasks.
     */
    public synchronized void startMediaStreamer() {
        stopping = false;
        stopRequested = false;
        if (streamer != null) {
            return;
        }

        // Feeds both the begin log and the duration later computed for the end log.
        startTimeMs = System.currentTimeMillis();
        streamer = new MediaStreamer();

        VideoOptions vOption = new VideoOptions();
        vOption.hasVideo = true;
        vOption.videoEncodeType = 1;
        vOption.videoWidth = getVideoWdith() ;
        vOption.videoHeight = getVideoHeight() ;
        // Float division before the cast, e.g. 30 fps gives 33 ms. A frame rate of 0 divides to
        // infinity, and the cast then yields Integer.MAX_VALUE instead of throwing.
        previewIntervalMs = (int) (1000.0f/config.getFrameRate());
        vOption.videoFps = config.getFrameRate();
        vOption.videoBitRate = config.getVideoBitrate();
        vOption.videoRawType = 1 ;
        vOption.encodeMode = 1 ;
        vOption.quality = 0 ;
        vOption.maxKeyFrameIntervalMs = 2000 ;
        vOption.bStrictCBR = true ;
        vOption.deblockingFilterFactor = 0 ;

        AudioOptions aOption = new AudioOptions();
        aOption.hasAudio = true;
        aOption.audioSampleRate = config.getSampleAudioRateInHz();
        aOption.audioNumChannels = 1;               //no. of channels in your input data.
        aOption.audioBitRate = config.getAudioBitrate();

        // The prepared URL is written back to publishUrl, so restarts reuse it, and the endsWith
        // test stops the rtmp timeout suffix from being appended again on each restart. publishUrl
        // must be set before starting, since startsWith is called on the result.
        publishUrl = prepareUrl(publishUrl) ;
        if (publishUrl.startsWith("rtmp") && !publishUrl.endsWith(" timeout=2")) {
            publishUrl += " timeout=2" ;
        }

        String logStr = "start_stream PublishUrl=" + publishUrl;

        streamer.Start( vOption, aOption, publishUrl );
        streaming = true;

        BaseLog startLog = new LiveBeginLog();
        startLog.setEvent_time(startTimeMs);
        PPYLog.getInstance().post(startLog);

        // At most one heartbeat timer exists; stopMediaStreamer cancels and nulls it, so the next
        // start creates a new one. Each run averages with integer division, e.g. a sum of 2250
        // over 5 samples reports 450. It uses the configured value when no sample was taken, then
        // resets the counters so each heartbeat covers only its own interval.
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (PPYStreamMagicImpl.this) {
                        LiveHeartbeatLog hearbeatLog = new LiveHeartbeatLog();
                        if (bitrateSamples > 0) {
                            hearbeatLog.setAverage_bitrate("" + bitrateSum / bitrateSamples);
                        }
                        else {
                            hearbeatLog.setAverage_bitrate("" + config.getVideoBitrate());
                        }
                        if (fpsSamples > 0) {
                            hearbeatLog.setAverage_fps("" + fpsSum / fpsSamples);
                        }
                        else {
                            hearbeatLog .setAverage_fps("" + config.getFrameRate());
                        }
                        hearbeatLog.setDefault_bitrate("" + config.getVideoBitrate());
                        hearbeatLog.setDefault_fps("" + config.getFrameRate());
                        if (!stopRequested) {
                            hearbeatLog.setNetwork_exception(networkException);
                        }
                        PPYLog.getInstance().post(hearbeatLog);
                        bitrateSum = 0;
                        bitrateSamples = 0;
                        fpsSum = 0;
                        fpsSamples = 0;
                    }
                }
            }, heartbeatIntervalMs, heartbeatIntervalMs);
        }

        // numeric codes are the state codes reported to the status listener
        streamer.setMediaStreamerListener(new MediaStreamerListener() {

            // Connection progress maps to codes 11 connecting, 12 connected, 13 streaming and 14
            // end. Each call is skipped when no listener is set.
            @Override
            public void onMediaStreamerStreaming() {
                if (statusListener != null) {
                    statusListener.onStateChanged(13, null);
                }
            }

            @Override
            public void onMediaStreamerEnd() {
                if (statusListener != null) {
                    statusListener.onStateChanged(14, null);
                }
            }

            @Override
            public void onMediaStreamerConnecting() {
                if (statusListener != null) {
                    statusListener.onStateChanged(11, null);
                }
            }

            @Override
            public void onMediaStreamerConnected() {
                if (statusListener != null) {
                    statusListener.onStateChanged(12, null);
                }
            }

            // Errors that arrive after stopMediaStreamer cleared streaming are ignored. Each known
            // type stores its name in networkException and reports its own code, while an unknown
            // type keeps the previous name. Every handled error then stops the streamer, which
            // reports 14, and after that reports 15 with the name.
            @Override
            public void onMediaStreamerError(int errortype) {
                String errorLog = "CALLBACK_MEDIA_STREAMER_ERROR errortype=" + errortype + " mIsStreaming=" + streaming;
                if (!streaming) {
                    return;
                }
                switch (errortype) {
                    case 0:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_CONNECT_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(20, networkException);
                        }
                        break;
                    case -1:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_UNKNOWN";
                        if (statusListener != null) {
                            statusListener.onStateChanged(26, networkException);
                        }
                        break;
                    case 1:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_MUX_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(21, networkException);
                        }
                        break;
                    case 2:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_COLORSPACECONVERT_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(22, networkException);
                        }
                        break;
                    case 3:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_VIDEO_ENCODE_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(23, networkException);
                        }
                        break;
                    case 4:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_START_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(24, networkException);
                        }
                        break;
                    case 5:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_ENCODE_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(25, networkException);
                        }
                        break;
                    case 6:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_STOP_FAIL";
                        if (statusListener != null) {
                            statusListener.onStateChanged(30, networkException);
                        }
                        break;
                    case 7:
                        networkException = "CALLBACK_MEDIA_STREAMER_ERROR_POOR_NETWORK";
                        if (statusListener != null) {
                            statusListener.onStateChanged(29, networkException);
                        }
                        break;
                    default:
                        break;
                }

                // The stop must come before the restart is posted. Otherwise startMediaStreamer,
                // run by startRunnable, would find the old streamer still set and return without
                // starting.
                stopMediaStreamer();

                if (statusListener != null) {
                    statusListener.onStateChanged(15, networkException);
                }


                // reconnect unless the user stopped the stream
                if (!stopRequested) {
                    handler.postDelayed(startRunnable,3000);
                }
            }

            // Types 4 and 5 store the current bitrate or fps. On the first report, a timer starts
            // that samples the stored value every ten seconds, so each average is taken over timed
            // samples rather than over every report. Types 6, 7 and 8 become codes 27, 28 and 32,
            // and the last passes infoValue along; type 2 and any other type only build a string.
            @Override
            public void onMediaStreamerInfo(int infoType, int infoValue) {
                String infoStr = "CALLBACK_MEDIA_STREAMER_INFO infoType=" + infoType + " infoValue=" + infoValue;
                if (infoType == 4) {
                    infoStr = "Real bitrate : " + String.valueOf(infoValue);
                    realBitrate = infoValue;
                    if (bitrateTimer == null) {
                        bitrateTimer = new Timer();
                        bitrateTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (PPYStreamMagicImpl.this) {
                                    bitrateSum += realBitrate;
                                    bitrateSamples++;
                                }
                            }
                        }, 10000, 10000);//every ten seconds
                    }
                }
                else if (infoType == 5) {
                    infoStr = "Real fps : " + String.valueOf(infoValue);
                    realFps = infoValue;
                    if (fpsTimer == null) {
                        fpsTimer = new Timer();
                        fpsTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (PPYStreamMagicImpl.this) {
                                    fpsSum += realFps;
                                    fpsSamples++;
                                }
                            }
                        }, 10000, 10000);
                    }
                }
                else if (infoType == 2) {
                    infoStr = "Delay time : " + String.valueOf(infoValue);
                }
                else if (infoType == 6) {
                   if (statusListener != null) {
                       statusListener.onStateChanged(27, null);
                   }
                }
                else if (infoType == 7) {
                    if (statusListener != null) {
                        statusListener.onStateChanged(28, null);
                    }
                }
                else if (infoType == 8) {
                    if (statusListener != null) {
                        statusListener.onStateChanged(32, infoValue);
                    }
                }
            }
        });
    }

    @Override
    public void EnableAudio(boolean b) {
        // Does nothing when no streamer exists, and the setting is not stored for a later start.
        if(streamer != null) {
            streamer.EnableAudio(b);
        }
    }

    @Override
    public void EnableBeauty(boolean enable) {
        magic.enableBeauty( enable);
    }


    /**
     * Set at each start and read when the end log computes the session length.
     */
    long startTimeMs = 0;
    /**
     * Runs at most once per start, because stopping stays set until startMediaStreamer clears it.
     * A user-requested stop also cancels any pending restart. Without a streamer it returns after
     * setting stopping and posts no end log. The duration is cast to int milliseconds, e.g. 90 s
     * gives 90000.
     */
    public synchronized void stopMediaStreamer() {
        if (stopping) {
            return;
        }
        stopping = true;
        if (stopRequested) {
            handler.removeCallbacks(startRunnable);
        }
        if (streamer == null) {
            return;
        }

        if (bitrateTimer != null) {
            bitrateTimer.cancel();
            bitrateTimer.purge();
            bitrateTimer = null;
        }
        if (fpsTimer != null) {
            fpsTimer.cancel();
            fpsTimer.purge();
            fpsTimer = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
        long liveDuration = System.currentTimeMillis() - startTimeMs;
        LiveEndLog endLog = new LiveEndLog();
        endLog.setLive_duration((int)liveDuration);

        if (bitrateSamples > 0) {
            endLog.setAverage_bitrate("" + bitrateSum / bitrateSamples);
        }
        else {
            endLog.setAverage_bitrate("" + config.getVideoBitrate());
        }
        if (fpsSamples > 0) {
            endLog.setAverage_fps("" + fpsSum/fpsSamples);
        }
        else {
            endLog.setAverage_fps("" + config.getFrameRate());
        }

        // The error name goes into the end log only when the stop was not user-requested.
        if (!stopRequested) {
            endLog.setNetwork_exception(networkException);
        }
        PPYLog.getInstance().post(endLog);
        bitrateSum = 0;
        bitrateSamples =0;
        fpsSamples = 0;
        fpsSum = 0;

        streaming = false;

        streamer.setMediaStreamerListener(null);
        streamer.Stop();
        streamer = null;
        // Reported for every stop that had a streamer, including error-driven ones, which then
        // follow it with 15.
        if (statusListener != null) {
            statusListener.onStateChanged(14, null);
        }
    }

    @Override
    public boolean IsStreaming() {
        return streaming;
    }

    @Override
    public boolean IsSupportFlashlight() {
        return magic.isSupportFlashlight();
    }

    @Override
    public boolean IsSupportSwitchCamera() {
        // Switching is offered whenever the device reports more than one camera, whatever way they
        // face.
        return Camera.getNumberOfCameras() > 1;
    }

    @Override
    public void OnDestroy() {
        magic.onDestroy();
    }

    /**
     * Tracks whether PPMagic's camera is resumed. It starts false, so onFrameAvailable drops
     * frames until the first OnResume.
     */
    boolean cameraOpen = false;
    @Override
    public void OnPause() {
        // Acts only on an open camera, so repeated calls do nothing more. After pausing, the
        // placeholder runnable fires after one frame interval and keeps pushing frames while
        // streaming.
        if (cameraOpen) {
            magic.onPause();
            handler.postDelayed(previewRunnable, previewIntervalMs);
        }
        cameraOpen = false;
    }

    @Override
    public void OnResume() {
        // Removes the placeholder runnable before resuming the camera so the two frame sources do
        // not overlap, then reports code 10. Repeated calls do nothing more.
        if(!cameraOpen){
            handler.removeCallbacks(previewRunnable);
            magic.onResume();
            if (statusListener != null) {
                statusListener.onStateChanged(10, null);
            }
        }
        cameraOpen = true;
    }

    @Override
    public void StartStream() {
        startMediaStreamer();
    }

    @Override
    public void StopStream() {
        // Marks the stop as user-requested and drops any pending restart first. If an error-driven
        // stop has already run, that is all that happens, because stopping is still set.
        stopRequested = true;
        handler.removeCallbacks(startRunnable);
        if (stopping) {
            return;
        }
        stopMediaStreamer();
        handler.removeCallbacks(previewRunnable);
    }

    @Override
    public void SwitchCamera() {
        magic.switchCamera();
    }

    public void setBeautyEnabled(boolean enable){
        magic.setBeautyEnabled(enable);
    }

    public void setBeautyParams(float mCameraSharpen, float mCameraSmoothen, float mCameraWhitening){
        magic.setBeautyParams( mCameraSharpen, mCameraSmoothen, mCameraWhitening);
    }

    @Override
    public int getAudioBitrate() {
        return config.getAudioBitrate();
    }

    @Override
    public int getVideoBitrate() {
        // Prefers the last bitrate the streamer reported, e.g. 580 after such a report, and uses
        // the configured bitrate while none has been reported.
        int bitrate = realBitrate;
        if(realBitrate == 0){
            bitrate = config.getVideoBitrate();
        }
        return bitrate;
    }

    @Override
    public int getVideoFrameRate() {
        int rate = realFps;
        if(realFps == 0){
            rate = config.getFrameRate();
        }
        return  rate;
    }

    @Override
    public int getVideoHeight() {
        // Dimensions come from PPMagic, not the config; they also size the encoder and the
        // placeholder buffer.
        return magic.getVideoHeight();
    }

    @Override
    public int getVideoWdith() {
        return magic.getVideoWidth();
    }

    @Override
    public boolean isCameraOpen() {
        return cameraOpen;
    }

    @Override
    public void setFlashLightState(boolean on) {
        magic.setFlashLightState( on);
    }

    //preview
    byte[] previewBuffer = null;
    /**
     * Sends the placeholder only while a streamer is running. The buffer is allocated once at four
     * bytes per pixel of the size at that moment, e.g. 480x640 needs 1,228,800 bytes, and is
     * reused on later calls with the same format arguments as live frames.
     */
    private void pushPreviewFrame(){
        if(streamer != null && streaming) {
            int width = magic.getVideoWidth();
            int height = magic.getVideoHeight();
            if(previewBuffer == null){
                previewBuffer = ByteBuffer.allocate(width * height * 4).array();
            }
            streamer.InputPreviewFrame(previewBuffer,width,height,0,5);
        }
    }

    @Override
    public void onFrameAvailable(byte[] data,int width,int height) {
        // Forwards PPMagic's processed frames only while streaming with the camera resumed, and
        // drops them otherwise.
        if(data != null  && streamer != null && streaming &&cameraOpen) {
            streamer.InputPreviewFrame(data,width,height,0,5);
        }
    }
}
