/*
 * Shared state and a main-thread timer for the dubbing screen. initHandler must run before seekTo,
 * startPlayback, stopPlayback or getHandler is used. While the video plays, the refresh message
 * reposts itself every 30 ms and pushes the playhead to the play controller, the seek bar and the
 * activity. While recording, each tick also stretches the current dub's end to the playhead. Views
 * and the activity are held through weak references.
 */
package com.zalnera.editeruisdk.activity.dub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.editersdk.DubInfo;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.dub.DubSeekbarArea;
import com.zalnera.editeruisdk.utils.DubPlayController;

import java.lang.ref.WeakReference;

public class DubViewModel {

    public DubPlayController playController;

    public DubInfo currentDub;

    public DubManagerModel dubManager;

    public WeakReference<DubSeekbarArea> seekbarRef;

    public WeakReference<MyVideoView> videoViewRef;

    public WeakReference<DubbingActivity> activityRef;

    private Handler handler;

    /**
     * Only Recording changes what the refresh tick does in this class.
     */
    public Status status = Status.Normal;

    public Handler getHandler() {
        return handler;
    }

    public void initHandler(Context context) {
        // Uses the application context's main looper, so messages run on the UI thread without
        // keeping the activity alive.
        handler = new Handler(context.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 12332：周期性刷新播放进度；12333：跳转到指定位置
                if (msg.what == 12332) {
                    if(videoViewRef!= null && videoViewRef.get() != null && videoViewRef.get().isPlaying()){
                        // Clearing first leaves at most one refresh pending, even when
                        // startPlayback has queued another.
                        removeMessages(12332);
                        sendEmptyMessageDelayed(12332, 30);

                        long position = videoViewRef.get().getCurrentPosition();

                        if(playController!= null)
                            playController.updatePlayback(position);

                        long leng = videoViewRef.get().getDuration();

                        if(seekbarRef != null && seekbarRef.get() != null)
                            seekbarRef.get().scrollToRatio((float)position / (float)leng);

                        if(status == Status.Recording){
                            if(currentDub != null){
                                // The dub's end follows the playhead on every tick while
                                // recording.
                                currentDub.endPosition = position;
                                if(seekbarRef != null && seekbarRef.get() != null)
                                    seekbarRef.get().refresh();
                            }
                        }
                        if (
                                activityRef != null &&
                                activityRef.get() != null &&
                                !activityRef.get().isFinishing()) {
                            activityRef.get().updateForPosition(position);
                        }


                    }else{
                        // When the video is paused or gone, the seek bar shows paused and polling
                        // slows to 500 ms. The loop keeps running until stopPlayback removes it.
                        if(seekbarRef != null && seekbarRef.get() != null)
                            seekbarRef.get().setPlayPause(false);
                        removeMessages(12332);

                        sendEmptyMessageDelayed(12332, 500);
                    }
                } else if (msg.what == 12333) {
                    // obj is the boxed Long that seekTo stores.
                    long seekPosition = (Long) msg.obj;
                    videoViewRef.get().seekToPosition((int) seekPosition);
                    if (
                            activityRef != null &&
                            activityRef.get() != null &&
                            !activityRef.get().isFinishing()) {
                        activityRef.get().updateForPosition(videoViewRef.get().getCurrentPosition());
                    }
                }
            }
        };
    }

    public void seekTo(long msec) {
        Message m = Message.obtain();
        m.what = 12333;
        m.obj = msec;
        // Drops any pending seek, so with rapid seeks only the latest target is applied.
        handler.removeMessages(12333);
        handler.sendMessage(m);
    }


    public void setVolume(int volume){
        playController.setVolume(volume);
        // With no dub active in the controller, the new volume is also written into the dub under
        // the playhead, if one exists.
        if(playController.getCurrentDub() == null){
            long currentPosition  = videoViewRef.get().getCurrentPosition();
            DubInfo dubInfo= dubManager.getModelByTime(currentPosition);
            if(dubInfo!=null){
                dubInfo.volume=volume;
            }
        }
    }
    public void startPlayback() {
        // Starts the refresh loop, then syncs the controller to the current position without
        // waiting for the first tick.
        handler.sendEmptyMessage(12332);

        if(videoViewRef!= null && videoViewRef.get() != null)
            playController.updatePlayback(videoViewRef.get().getCurrentPosition());

    }

    public void stopPlayback() {

        // Removing the message ends both the 30 ms and the 500 ms loops.
        handler.removeMessages(12332);

        playController.stopPlayback();
    }

    enum Status {
        Normal,
        Recording,
        InRecordPeriod
    }
}
