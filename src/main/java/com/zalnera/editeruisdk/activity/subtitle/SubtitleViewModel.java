/*
 * Shared state and main-thread message loop for the subtitle screen. The activity and its views
 * read and write the public fields directly, such as the current subtitle, its pre-edit backup,
 * the recording flag and the working SubtitleManageModel. setStatus pauses playback and pushes
 * each status to the activity, reveal view and seek bar. The handler polls playback to scroll the
 * seek bar and refresh visible subtitles, and it runs queued seek requests. initHandler must run,
 * and videoViewRef must be set, before setStatus, seekTo or the polling methods are used.
 */
package com.zalnera.editeruisdk.activity.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.subtitles.SubtitlesSeekBarArea;
import com.zalnera.editeruisdk.activity.view.subtitles.VideoSubtitlesRevealView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SubtitleViewModel {
    private Handler handler;
    private SubtitleViewsStatus status;

    /**
     * View references are weak so the model does not keep the views alive. Every use checks that
     * the reference and its target are non-null, except videoViewRef.
     */
    public WeakReference<SubtitlesSeekBarArea> seekBarAreaRef;
    public WeakReference<VideoSubtitlesRevealView> revealViewRef;

    public WeakReference<SubtitleModifyActivity> activityRef;
    public WeakReference<MyVideoView> videoViewRef;
    public float viewWidth;
    public float viewHeight;

    /**
     * True between the first and second bottom-button press in SingleScrolling, while a subtitle's
     * timing is being recorded.
     */
    public boolean recording;

    public SubtitleManageModel subtitleModel;
    /**
     * Copy of a subtitle taken before editing. Cancelling an edit restores it, and entering Normal
     * clears it.
     */
    public SubtitleInfo backupSubtitle;

    public SubtitleInfo currentSubtitle;

    public Handler getHandler() {
        return handler;
    }

    public SubtitleViewsStatus getStatus() {
        return status;
    }

    public void initHandler(Context context) {
        // Bound to the main looper, so message handling runs on the UI thread that owns the views.
        handler = new Handler(context.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int msgWhat = msg.what;
                // Polling message: while the video plays, it reschedules every 30 ms, scrolls the
                // seek bar to position/duration and refreshes visible subtitles. Example:
                // 15000/60000 scrolls to 0.25. When the video is paused, it re-checks every 500
                // ms.
                if (msgWhat == 12332) {
                    if (videoViewRef.get().isPlaying()) {
                        // Removing pending polls before scheduling the next one keeps at most one
                        // poll queued, even after repeated startPolling calls.
                        removeMessages(12332);
                        sendEmptyMessageDelayed(12332, 30);
                        long position = videoViewRef.get().getCurrentPosition();
                        long duration = videoViewRef.get().getDuration();
                        WeakReference<SubtitlesSeekBarArea> weakSeekBarArea = seekBarAreaRef;
                        if (null != weakSeekBarArea && null != weakSeekBarArea.get()) {
                            seekBarAreaRef.get().scrollToRatio(((float) position) / duration);
                        }
                        WeakReference<VideoSubtitlesRevealView> weakReveal = revealViewRef;
                        if (null != weakReveal && null != weakReveal.get()) {
                            ArrayList<SubtitleInfo> ai = subtitleModel.getSubtitlesAtTime(position);
                            revealViewRef.get().updateSubtitles(ai);
                        }
                    } else {

                        WeakReference<SubtitlesSeekBarArea> weakSeekBar = seekBarAreaRef;
                        if (null != weakSeekBar && null != weakSeekBar.get()) {
                            seekBarAreaRef.get().setPlayPause(false);
                        }
                        removeMessages(12332);
                        sendEmptyMessageDelayed(12332, 500);
                    }
                } else if (msgWhat == 12333) {
                    // seekTo boxes the position as a Long. It is narrowed to int for
                    // seekToPosition.
                    long msObj = (Long) msg.obj;
                    videoViewRef.get().seekToPosition((int) msObj);
                }
            }
        };
    }

    public void setViewSize(float vw, float vh) {
        viewWidth = vw;
        viewHeight = vh;
    }

    public void release() {
        WeakReference<VideoSubtitlesRevealView> weakReveal = revealViewRef;
        if (null != weakReveal && null != weakReveal.get()) {
            // Each view is handed a fresh, empty model, so it no longer refers to this one after
            // the screen is destroyed.
            revealViewRef.get().setViewControllerModel(new SubtitleViewModel());
        }
        WeakReference<SubtitlesSeekBarArea> weakSeekBar = seekBarAreaRef;
        if (null != weakSeekBar && null != weakSeekBar.get()) {
            seekBarAreaRef.get().setViewControllerModel(new SubtitleViewModel());
        }
        // Stops the polling loop. Pending seek messages are not removed.
        handler.removeMessages(12332);
        currentSubtitle = null;
        backupSubtitle = null;
        subtitleModel = null;
    }

    public void seekTo(long msPos) {
        Message msg = Message.obtain();
        msg.what = 12333;
        msg.obj = msPos;
        // A seek still waiting in the queue is dropped, so only the newest target runs when the
        // handler gets to it.
        handler.removeMessages(12333);
        handler.sendMessage(msg);
    }

    /**
     * Every status change pauses playback. Normal also clears the current and backup subtitles, so
     * callers must use or restore them before switching to Normal. The activity is notified only
     * while it is not finishing.
     */
    public void setStatus(SubtitleViewsStatus status) {
        this.status = status;
        videoViewRef.get().pausePlayback();
        if (status == SubtitleViewsStatus.Normal) {
            currentSubtitle = null;
            backupSubtitle = null;
        }
        WeakReference<SubtitleModifyActivity> weakActivity = activityRef;
        if (null != weakActivity && null != weakActivity.get() && !weakActivity.get().isFinishing()) {
            activityRef.get().onStatusChanged(status);
        }
        WeakReference<VideoSubtitlesRevealView> weakReveal = revealViewRef;
        if (null != weakReveal && null != weakReveal.get()) {
            revealViewRef.get().setStatus(status);
        }
        WeakReference<SubtitlesSeekBarArea> weakSeekBar = seekBarAreaRef;
        if (null != weakSeekBar && null != weakSeekBar.get()) {
            seekBarAreaRef.get().setStatus(status);
        }
    }

    /**
     * Starts the self-rescheduling poll loop immediately.
     */
    public void startPolling() {
        handler.sendEmptyMessage(12332);
    }

    public void stopPolling() {
        handler.removeMessages(12332);
    }
}
