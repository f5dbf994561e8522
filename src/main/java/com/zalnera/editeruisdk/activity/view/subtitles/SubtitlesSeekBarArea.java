/*
 * Ties a horizontally scrolling timeline, a play/pause toggle and a thumb seek bar to a shared
 * SubtitleViewModel. Scrolling converts the scroll offset into a video time and updates the time
 * label. While playback is paused, it also seeks the video and asks the reveal view for the
 * subtitles active at that time. In SingleScrolling status, scrolling moves or stretches the
 * highlighted subtitle period. Dragging the seek bar's edge thumbs rewrites the current subtitle's
 * start or end. The model must be set through setViewControllerModel before any listener or
 * setStatus runs, because each of them dereferences it.
 */
package com.zalnera.editeruisdk.activity.view.subtitles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewsStatus;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.ThumbSeekBarWithIndicatorAreaBaseView;
import com.zalnera.editeruisdk.activity.view.ThumbsSeekBar;
import com.zalnera.editeruisdk.activity.view.horizontalscrollview.ObservableHorizontalScrollView;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.ArrayList;
import java.util.SortedSet;

public class SubtitlesSeekBarArea extends ThumbSeekBarWithIndicatorAreaBaseView {
    public SubtitlesSeekBarArea(Context context) {
        super(context);
    }

    public SubtitlesSeekBarArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitlesSeekBarArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Checking the box resumes playback and polling, and unchecking pauses both. suspended
        // keeps the inverse of the box, and the scroll listener reads it to decide whether
        // scrolling should seek.
        playPauseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subtitleViewModel.videoViewRef.get().resumePlayback();
                    subtitleViewModel.startPolling();
                } else {
                    subtitleViewModel.videoViewRef.get().pausePlayback();
                    subtitleViewModel.stopPolling();
                }
                suspended = !isChecked;
            }
        });


        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int msX, int msY, int oldX, int oldY) {
                MyVideoView videoView = subtitleViewModel.videoViewRef.get();

                VideoSubtitlesRevealView revealView = subtitleViewModel.revealViewRef.get();
                // The cast makes the product float arithmetic, so duration times offset cannot
                // wrap as an int. Example: duration 60000 ms, total width 1200 px and msX 300 give
                // 60000*300/1200 = 15000 ms.
                int millis = (int) ((float) videoView.getDuration() * msX / seekBar.getTotalWidth());
                timeText.setText(formatTime(ConstInfo.intMillisToSeconds(millis) * 1000));
                // Period editing by scroll only happens in SingleScrolling with a current subtitle
                // whose start is not negative.
                if (subtitleViewModel.getStatus() == SubtitleViewsStatus.SingleScrolling
                        && subtitleViewModel.currentSubtitle != null
                        && subtitleViewModel.currentSubtitle.startTimeMilliSeconds >= 0) { // scroll select
                    SubtitleInfo subtitle = subtitleViewModel.currentSubtitle;
                    // While recording, scrolling before the start pulls the start back, and
                    // scrolling anywhere else pushes the end forward. Example: a subtitle at
                    // 5000–6000 scrolled to 4000 gets start 3990, and scrolled to 7000 gets end
                    // 7100. When not recording, only a 110 ms window around the playhead is drawn,
                    // and the subtitle's times are left alone.
                    if (subtitleViewModel.recording) {
                        if (subtitle.startTimeMilliSeconds > millis) {
                            subtitle.startTimeMilliSeconds = millis - 10;
                        } else {
                            subtitle.endTimeMilliSeconds = millis + 100;
                        }
                        // Period bounds are fractions of the duration. For example, 3990 of 60000
                        // ms gives about 0.0665.
                        period.start = (float) subtitle.startTimeMilliSeconds / (float) videoView.getDuration();
                        period.end = (float) subtitle.endTimeMilliSeconds / (float) videoView.getDuration();
                    } else {
                        period.start = (float) (millis - 10) / (float) videoView.getDuration();
                        period.end = (float) (millis + 100) / (float) videoView.getDuration();
                    }
                    seekBar.setPeriod(period);
                }

                // only a paused player follows the scroll position
                if (!suspended)
                    return;

                // The video frame and the visible stickers both follow the time derived from the
                // scroll offset.
                subtitleViewModel.seekTo(millis);
                revealView.updateSubtitles(subtitleViewModel.subtitleModel.getSubtitlesAtTime(millis));
            }
        });

        // A touch-down unchecks play/pause, which pauses playback through the listener above and
        // sets suspended, so the scroll events that follow drive seeking. Returning false leaves
        // the gesture to the scroll view itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        playPauseBox.setChecked(false);
                        break;
                }
                return false;
            }
        });
        // Thumb positions arrive as fractions of the duration. For example, 0.25 of 60000 ms gives
        // 15000 ms, which is written straight into currentSubtitle, so a current subtitle must
        // exist while the thumbs are draggable. Seeking to the edge shows the frame at that
        // boundary.
        seekBar.setChangeListener(new ThumbsSeekBar.PeriodChangeListener() {
            @Override
            public void onLeftIndicatorChanged(float msX) {
                long millis = (long) (subtitleViewModel.videoViewRef.get().getDuration() * msX);
                subtitleViewModel.currentSubtitle.startTimeMilliSeconds = millis;
                subtitleViewModel.seekTo(millis);
                timeText.setText(formatTime(ConstInfo.intMillisToSeconds(millis) * 1000));
            }

            @Override
            public void onRightIndicatorChanged(float msX) {
                long millis = (long) (subtitleViewModel.videoViewRef.get().getDuration() * msX);
                subtitleViewModel.currentSubtitle.endTimeMilliSeconds = millis;
                subtitleViewModel.seekTo(millis);
                timeText.setText(formatTime(ConstInfo.intMillisToSeconds(millis) * 1000));
            }
        });
    }

    /**
     * Always pauses and shows the indicator first, then configures the seek bar per status.
     * SingleNew and SingleEdit stop at the pause. In Normal the mode is switched before the
     * duration check, so a non-positive duration leaves the new mode with its old periods.
     */
    public void setStatus(SubtitleViewsStatus status) {
        setPlayPause(false);
        indicator.setVisibility(View.VISIBLE);
        switch (status) {
            case Normal:
                SortedSet<SubtitleInfo> subtitles = subtitleViewModel.subtitleModel.getSubtitles();
                seekBar.setMode(ThumbsSeekBar.Mode.ShowAllPeriods);
                ArrayList<ThumbsSeekBar.PeriodModel> dataList = new ArrayList<>();
                long total = subtitleViewModel.videoViewRef.get().getDuration();
                if (total <= 0) return;
                for (SubtitleInfo subtitle : subtitles) {
                    ThumbsSeekBar.PeriodModel period2 = new ThumbsSeekBar.PeriodModel();
                    // Each subtitle becomes a fractional period. For example, 3000–6000 ms in a
                    // 60000 ms video gives 0.05–0.1.
                    period2.start = subtitle.startTimeMilliSeconds / (float) total;
                    period2.end = subtitle.endTimeMilliSeconds / (float) total;
                    dataList.add(period2);
                }

                seekBar.setPeriods(dataList);
                break;
            case SingleNew:
            case SingleEdit:

                break;
            case SingleSelected:
                seekBar.setMode(ThumbsSeekBar.Mode.PeriodModify);
                total = subtitleViewModel.videoViewRef.get().getDuration();
                if (total <= 0) return;
                // This reuses the same period instance that the scroll listener mutates, so later
                // scroll edits change the object already handed to the seek bar.
                ThumbsSeekBar.PeriodModel period2 = this.period;
                period2.start = subtitleViewModel.currentSubtitle.startTimeMilliSeconds / (float) total;
                period2.end = subtitleViewModel.currentSubtitle.endTimeMilliSeconds / (float) total;
                seekBar.setPeriod(period2);
                // Only SingleSelected hides the indicator, and only after a positive duration has
                // passed the check.
                indicator.setVisibility(View.GONE);
                break;
            case SingleScrolling:
                seekBar.setMode(ThumbsSeekBar.Mode.PeriodScroll);
                total = subtitleViewModel.videoViewRef.get().getDuration();
                if (total <= 0) return;
                period2 = this.period;
                period2.start = subtitleViewModel.currentSubtitle.startTimeMilliSeconds / (float) total;
                period2.end = subtitleViewModel.currentSubtitle.endTimeMilliSeconds / (float) total;
                seekBar.setPeriod(period2);
                break;

        }
    }

    /**
     * Null until setViewControllerModel is called.
     */
    private SubtitleViewModel subtitleViewModel;

    /**
     * Every listener in this class and setStatus read this model.
     */
    public void setViewControllerModel(SubtitleViewModel m) {
        subtitleViewModel = m;
    }
}
