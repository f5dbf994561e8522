/*
 * Connects a chat-room RTC session to a CameraPusher for link-mic co-streaming. joinRoom
 * initializes ChatRoomManager and registers chatRoomListener, whose callbacks post their listener
 * notifications to a main-looper handler. Remote users are tracked in remoteUserIds, which those
 * posted runnables change on the main thread. Remote video frames and mixed audio go to the
 * pusher, with the remote overlay placed at the bottom-right using sizes from setOffset and
 * setVideoSize, so both should be called before frames arrive. release, also reached through
 * ON_DESTROY after bindLifecycle, cancels pending callbacks, leaves the room, clears the overlay
 * image and turns mix streaming off.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selterel.coreviews.ViewUtils;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.camera_pusher.CameraPusher;
import com.mivaro.snchatroom.manager.ChatRoomEventListener;
import com.mivaro.snchatroom.manager.ChatRoomManager;
import com.mivaro.snchatroom.model.InitOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RTCSDK implements LifecycleObserver {

    private Context context;
    private OnRTCSDKListener listener;
    private CameraPusher cameraPusher;
    /**
     * Set by joinRoom; onMemberJoined ignores join events for this id so the local user is never
     * counted as a remote peer.
     */
    private int localUserId = 0;
    /**
     * Read and changed only inside runnables posted to the main-looper handler, apart from the
     * clear in release; the contains checks keep each id at most once.
     */
    List<Integer> remoteUserIds = new ArrayList<>();

    private Handler handler;
    private Lifecycle lifecycle;
    private ChatRoomManager chatRoomManager;
    /**
     * Delay before the join-wait timeout reports failure; 20 000 ms with the two-argument
     * constructor.
     */
    private long timeoutMillis;
    /**
     * Hold the overlay width and height given to setOffset, in target-size pixels, not ratios.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Pixel margins from the right and bottom edges, set once by setOffset; they stay 0 until it
     * is called.
     */
    private float marginRight;
    private float marginBottom;
    /**
     * A null value makes setOffset compute the screen size and margins; after that they are kept.
     */
    DisplayMetrics displayMetrics;
    int screenWidth;
    int screenHeight;
    /**
     * Set by setVideoSize and used as divisors when the overlay position is turned into fractions
     * of the frame.
     */
    int videoWidth;
    int videoHeight;

    /**
     * Returns {longer side, shorter side} whatever the orientation, e.g. 720x1280 gives {1280,
     * 720}; equal sides keep their order.
     */
    private int[] getSortedVideoSize() {
        if (videoWidth < videoHeight) {
            return new int[]{videoHeight, videoWidth};
        } else {
            return new int[]{videoWidth, videoHeight};
        }
    }


    private void destroy() {
        release();
    }

    /**
     * The flag is true only for landscape video; callers treat index 0 as the horizontal extent
     * and index 1 as the vertical.
     */
    private int[] getTargetSize() {
        return StreamUtil.getTargetSize(getSortedVideoSize(), videoWidth > videoHeight);
    }

    /**
     * Each callback logs its arguments; those that reach OnRTCSDKListener post to the main
     * handler, so remoteUserIds is read and changed on one thread.
     */
    ChatRoomEventListener chatRoomListener = new ChatRoomEventListener() {
        @Override
        public void onJoinRoomResult(int result, int reason) {
            PluLog.debug("onJoinRoomResult result:" + result + "|reason:" + reason);
            // Any non-zero result counts as failure: a tip and a closing interrupt are posted, and
            // no wait timeout is scheduled.
            if (result != 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTips("\u52a0\u5165\u9891\u9053\u5931\u8d25[" + result + "," + reason + "]");
                            listener.onConnectionInterrupt(true);
                        }
                    }
                });
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Only when a listener is set at this point, a runnable is also scheduled
                        // for timeoutMillis later that reports failure and interrupts;
                        // onMemberJoined or release removing the handler's messages cancels it.
                        listener.onConnectionWait();
                        // 超时内对方未加入则中断连麦
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTips("\u7528\u6237\u52a0\u5165\u8fde\u9ea6\u5931\u8d25");
                                listener.onConnectionInterrupt(true);
                            }
                        }, timeoutMillis);
                    }
                }
            });
        }

        @Override
        public void onMemberJoined(final int userId, int elapsed) {
            PluLog.debug("onMemberJoined userId:" + userId + "|elapsed:" + elapsed);
            if (userId == localUserId) {
                return;
            }
            // Clears every pending message on the handler, not just the timeout, so notifications
            // posted but not yet run are dropped as well.
            handler.removeCallbacksAndMessages(null);// 取消等待加入的超时任务
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A repeated join for a tracked id is ignored, so onConnectioned fires once
                    // per remote user until they leave.
                    if (remoteUserIds.contains(userId)) {
                        return;
                    }
                    remoteUserIds.add(userId);
                    if (listener != null) {
                        listener.onConnectioned();
                    }
                }
            });

        }

        @Override
        public void onMemberLeft(final int userId, final int reason) {
            PluLog.debug("onMemberLeft userId:" + userId + "|reason:" + reason);

            if (lastSpeakerId == userId) {
                lastSpeakerId = 0;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Leave events for untracked ids are ignored; reason 1 is passed on as isClose
                    // true, any other reason as false.
                    if (!remoteUserIds.contains(userId)) {
                        return;
                    }
                    remoteUserIds.remove(Integer.valueOf(userId));
                    if (listener != null) {
                        listener.onTips("\u7528\u6237\u5df2\u5173\u95ed\u5f53\u524d\u8fde\u9ea6");
                        listener.onConnectionInterrupt(reason == 1);
                    }
                }
            });
        }

        @Override
        public void onRemoteAudioStateChanged(final int uid, int state) {
            PluLog.debug("onRemoteAudioStateChanged " + uid + "|state:" + state);
            // Only state 3 produces a tip, and only for a remote user already tracked.
            if (state != 3) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!remoteUserIds.contains(uid)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTips("\u5f53\u524d\u8fde\u9ea6\u5bf9\u65b9\u7f51\u7edc\u4e0d\u597d");
                    }
                }
            });

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            PluLog.debug("onRemoteVideoStateChanged " + uid + " " + state + " " + reason + " " + elapsed);
        }

        // Field of this listener object, reset to 0 in onMemberLeft when the matching user leaves.
        int lastSpeakerId;

        @Override
        public void onAudioVolumeIndication(int speakerNumber, int totalVolume) {
        }

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            PluLog.debug("onConnectionStateChanged " + state + "|reason:" + reason);
            // A tip is posted only for state 1 with reason 2 or 3, and only if a listener is set
            // when the event arrives.
            if (state != 1) {
                return;
            }
            if (reason != 2 && reason != 3) {
                return;
            }
            if (listener == null) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTips("\u5f53\u524d\u8fde\u9ea6\u60a8\u7684\u7f51\u7edc\u4e0d\u597d\uff0c\u8bf7\u68c0\u67e5");
                }
            });

        }


        @Override
        public void onFirstRemoteVideoDecoded(final int userId, final int width, final int height, int elapsed) {
            PluLog.debug("onFirstRemoteVideoDecoded " + userId + " " + width + " " + height + " " + elapsed);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // First-frame events are passed on only for remote users already tracked.
                    if (!remoteUserIds.contains(userId)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onFirstRemoteVideoDecoded(userId);
                    }
                }
            });
        }

        @Override
        public void onLocalAudioStateChanged(Boolean eneble) {
            PluLog.debug("onLocalAudioStateChanged " + eneble);
        }

        @Override
        public void onMixedAudioFrame(byte[] data, int sampleCount, int mBytesPerSample, int mAudioChannel, int mSampleRate, int mAudioFormat, long mAudioType, int size) {
            // Mixed audio frames go to the pusher with all arguments unchanged.
            if (cameraPusher == null) {
                return;
            }
            cameraPusher.getMixAudioFrame(data, sampleCount, mBytesPerSample, mAudioChannel, mSampleRate, mAudioFormat, mAudioType, size);
        }

        @Override
        public void onRemoteVideoFrame(byte[] data, int userId, int width, int height, int area) {
            if (cameraPusher == null) {
                return;
            }

            //offset是在摄像头范围内的相对距离，offsetWidthRatio和offsetHeightRatio是在屏幕范围内的相对距离
            float offsetWidthRatio = scaleValue(offsetX) * 1.0f / videoWidth;
            float offsetHeightRatio = scaleValue(offsetY) * 1.0f / videoHeight;
            // Trace, assuming getTargetSize gives {1080,1920} for 720x1280 video: scaleValue
            // multiplies by 720/1080, so offsetX 300 becomes 200 and offsetWidthRatio 200/720 ≈
            // 0.28; with marginRight 100, offsetX1 = 1080-300-100 = 680, scaled to 453, so
            // scaleOffsetX ≈ 0.63.
            int[] sizes = getTargetSize();
            float offsetX1 = sizes[0] - offsetX - marginRight;
            float offsetY1 = sizes[1] - offsetY - marginBottom;
            // 竖屏横屏位置右下
            float offsetX2 = scaleValue(offsetX1);
            float offsetY2 = scaleValue(offsetY1);

            float scaleOffsetX = offsetX2 * 1.0f / videoWidth;
            float scaleOffsetY = offsetY2 * 1.0f / videoHeight;

            // The length passed is width*height*3/2, the size of a 4:2:0 YUV frame; 640x360 gives
            // 345600 bytes.
            cameraPusher.pushYUVFrame(data, width * height * 3 / 2, width, height, area, scaleOffsetX, scaleOffsetY, offsetWidthRatio, offsetHeightRatio);

        }


    };


    /**
     * 拓展后的高
     */
    private int scaleValue(float value) {
        // Converts a target-size length to video pixels by the ratio of the shorter video side to
        // the shorter target side, truncating: with video 720x1280 and target {1080,1920}, 300
        // becomes (int)(300*0.667) = 200.
        int[] sortedSize = getSortedVideoSize();
        int[] targetSize = getTargetSize();


        float verticalRatio = sortedSize[1] / (float) Math.min(targetSize[0], targetSize[1]);
        value *= verticalRatio;
        return (int) value;
    }

    /**
     * Name under which the overlay bitmap is stored in the pusher; updating it with null removes
     * the overlay.
     */
    private String linkmicImageKey = "KEY_LINKMIC_VIDEO_HEAD";

    public RTCSDK(Context context, CameraPusher cameraPusher) {
        this(context, cameraPusher, 20 * 1000);
    }

    public RTCSDK(Context context, CameraPusher cameraPusher, long timeoutMillis) {
        this.context = context;
        this.cameraPusher = cameraPusher;
        this.timeoutMillis = timeoutMillis;
        // Main looper, so every listener callback posted here runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void stopAudio(boolean stop) {
        if (cameraPusher == null) {
            return;
        }
        cameraPusher.stopAudioRecord(stop);
    }

    public void updateLinkmicImage(Bitmap bitmap) {
        if (cameraPusher == null) {
            return;
        }

        // A null bitmap clears the overlay; release and setMixStreamEnabled(true) use this path.
        if (bitmap == null) {
            cameraPusher.updateImage(linkmicImageKey, null);
            return;
        }
        // Puts the bitmap's top-left corner so it sits at the bottom-right inside the margins:
        // target {1080,1920}, bitmap 300x400, margins 100 and 200 give x 680, y 1320.
        int[] targetSize = getTargetSize();
        int x = (int) (targetSize[0] - bitmap.getWidth() - marginRight);
        int y = (int) (targetSize[1] - bitmap.getHeight() - marginBottom);
        PluLog.debug("updateLinkmicImage bitmap w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight());
        PluLog.debug("updateLinkmicImage ww=" + targetSize[0] + ",wh=" + targetSize[1]);
        PluLog.debug("updateLinkmicImage w=" + videoWidth + ",h=" + videoHeight);

        PluLog.debug("updateLinkmicImage x=" + x + ",y=" + y);
        cameraPusher.updateImage(linkmicImageKey, bitmap, x, y, 0);
    }

    public View getUserView(int userId) {
        if (chatRoomManager == null) {
            return null;
        }
        // The view comes from a static factory; the instance check only makes the method return
        // null when not in a room.
        return ChatRoomManager.createRemoteView(context, userId);
    }

    /**
     * The size is stored even before joinRoom; the rotation and matrix reach the manager only once
     * it exists.
     */
    public void setVideoSize(int videoRotation, int videoWidth, int videoHeight, float[] mSTMatrix) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (chatRoomManager != null) {
            chatRoomManager.updateVideoMatrix(videoRotation, videoWidth, videoHeight, mSTMatrix);
        }

    }

    public void setMixStreamEnabled(boolean enabled) {
        // Enabling mix also clears any overlay image set through updateLinkmicImage.
        cameraPusher.enableMixStream(enabled, 0);
        if (enabled) {
            updateLinkmicImage(null);
        }
    }

    public boolean isInRoom() {
        // True from when joinRoom obtains the manager until release, whatever the join result.
        return chatRoomManager != null;
    }

    public void joinRoom(int userId, String room) {
        this.localUserId = userId;
        PluLog.debug("joinRoom channelId:" + room);
        String path;
        // Uses external storage when it is mounted, else the app's private files directory, both
        // under the same subfolder name.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sxp_snlive_rtc";

        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator + "sxp_snlive_rtc";
        }
        Configuration configuration = context.getResources().getConfiguration();
        // The current screen orientation is passed to InitOptions.
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;//横竖屏
        // Any Throwable from init, getInstance or the join is reported as a closing interrupt, on
        // the caller's thread and with no tip.
        try {
            ChatRoomManager.init(new InitOptions(1, userId, path, 2, 0,
                    1013, "YOUR_RTC_APP_ID", isPortrait));
            chatRoomManager = ChatRoomManager.getInstance(context.getApplicationContext());
            chatRoomManager.setEventListener(chatRoomListener);
            chatRoomManager.joinRoom(room);
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onConnectionInterrupt(true);
            }
        }
    }

    public void release() {
        // Clears tracked users, cancels every pending handler message including the join timeout,
        // leaves and releases the room, clears the overlay, disables mixing and calls
        // stopAudio(false). A second call skips the room steps because the manager is null.
        removeOldestLinkmicUser();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chatRoomManager != null) {
            chatRoomManager.leaveRoom();
            ChatRoomManager.release();
            chatRoomManager = null;
        }
        updateLinkmicImage(null);
        if (cameraPusher != null) {
            cameraPusher.enableMixStream(false, 0);
        }
        stopAudio(false);
    }

    /**
     * Drops every remote user from the list.
     */
    private void removeOldestLinkmicUser() {
        PluLog.debug("reset linkmicUids:" + remoteUserIds.size());
        remoteUserIds.clear();
    }

    /**
     * The inverted flag is passed to setLocalAudioEnabled. The result is false when there is no
     * pusher.
     */
    public boolean setMuted(boolean muted) {
        // The room's local audio gets the opposite of muted; the return value reflects only the
        // pusher.
        if (chatRoomManager != null) {
            chatRoomManager.setLocalAudioEnabled(!muted);
        }
        return cameraPusher != null && cameraPusher.mute(muted);
    }

    @Nullable
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Registers this observer; onDestroy unregisters it and calls release.
     */
    public void bindLifecycle(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    /**
     * 生命周期 Destroy 回调
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        PluLog.info("LifecycleObserver the view  onDestroy : " + getClass().getSimpleName());
        // Unregisters before releasing so this observer receives no further events.
        if (getLifecycle() != null) {
            getLifecycle().removeObserver(this);
        }
        destroy();
    }

    public void setListener(OnRTCSDKListener listener) {
        this.listener = listener;
    }


    public void setOffset(float offsetRatioX, float offsetRatioY, int width, int height) {
        // The overlay size is replaced on every call, but the screen metrics and margins are
        // computed only on the first call, so a later rotation keeps the first margins.
        this.offsetX = width;
        this.offsetY = height;
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            if (screenWidth < screenHeight) {//竖屏
                marginRight = ViewUtils.dip2px(context, 35.0F);
                marginBottom = ViewUtils.dip2px(context, 79.0F);
            } else {//横屏
                marginRight = ViewUtils.dip2px(context, 15.0F);
                marginBottom = ViewUtils.dip2px(context, 73.0F);
            }
        }


    }

    /**
     * Callbacks from room events arrive on the main thread via the handler; the interrupt from a
     * failed joinRoom runs on the thread that called it.
     */
    public interface OnRTCSDKListener {

        void onTips(String tips);

        /**
         * 等待对方连接
         */
        void onConnectionWait();

        /**
         * 接通
         */
        void onConnectioned();

        /**
         * 中断
         */
        void onConnectionInterrupt(boolean isClose);

        //远端首帧视频已解码
        void onFirstRemoteVideoDecoded(int remoteUserId);
    }


}
