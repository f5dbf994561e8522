/*
 * Connects the base seek-bar area to the dubbing view model. The play/pause box drives both the
 * video view and the model's playback, and scrolling the strip turns the scroll offset into a time
 * that is shown and, while paused, sought to. setViewControllerModel must run before any of these
 * handlers or refresh, since each reads viewModel directly.
 */
package com.zalnera.editeruisdk.activity.view.dub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.zalnera.editersdk.DubInfo;
import com.zalnera.editeruisdk.activity.dub.DubViewModel;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.ThumbSeekBarWithIndicatorAreaBaseView;
import com.zalnera.editeruisdk.activity.view.ThumbsSeekBar;
import com.zalnera.editeruisdk.activity.view.horizontalscrollview.ObservableHorizontalScrollView;

import java.util.ArrayList;

/**
 * The dubbing timeline: the box plays and pauses the clip, a paused strip seeks by scrolling,
 * and the dubs (with the one being recorded) are marked on the strip.
 */
public class DubSeekbarArea extends ThumbSeekBarWithIndicatorAreaBaseView {
    private DubViewModel viewModel;

    public DubSeekbarArea(Context context) {
        super(context);
    }

    public DubSeekbarArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DubSeekbarArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewControllerModel(DubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void initViews() {
        super.initViews();
        playPauseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyVideoView videoView = viewModel.videoViewRef.get();
                if (isChecked) {
                    videoView.resumePlayback();
                    viewModel.startPlayback();
                } else {
                    videoView.pausePlayback();
                    viewModel.stopPlayback();
                }
                // suspended mirrors the box: it is true while paused, which is the only time
                // scrolling seeks.
                suspended = !isChecked;
            }
        });
        scrollView.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The offset's share of the strip's full width, times the duration: 60000 ms,
                // width 1200 px and x 300 give 15000 ms.
                long millis = (long) ((float) viewModel.videoViewRef.get().getDuration() * x / seekBar.getTotalWidth());
                timeText.setText(formatTime(millis));
                // While playing, scrolling only updates the shown time.
                if (suspended) {
                    viewModel.seekTo(millis);
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the strip calls setPlayPause(false) first; returning false leaves the
                // event to the scroll view, so the drag still scrolls.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setPlayPause(false);
                }
                return false;
            }
        });
    }

    /** Marks the saved dubs and the one being recorded on the strip. */
    public void refresh() {
        long total = viewModel.videoViewRef.get().getDuration();
        seekBar.setMode(ThumbsSeekBar.Mode.ShowAllPeriods);
        // The mode is set before this check, so it changes even while the duration is unknown;
        // returning here avoids dividing by a zero duration.
        if (total <= 0) {
            return;
        }
        ArrayList<DubInfo> dubs = viewModel.dubManager.getAllModels();
        // The dub being recorded is added once, unless the manager already lists it.
        if (viewModel.currentDub != null && !dubs.contains(viewModel.currentDub)) {
            dubs.add(viewModel.currentDub);
        }
        ArrayList<ThumbsSeekBar.PeriodModel> periods = new ArrayList<>();
        for (DubInfo dub : dubs) {
            ThumbsSeekBar.PeriodModel model = new ThumbsSeekBar.PeriodModel();
            // Period ends are fractions of the whole: a dub from 5000 to 15000 ms in 60000 ms
            // spans about 0.083 to 0.25.
            model.start = dub.startPosition / (float) total;
            model.end = dub.endPosition / (float) total;
            periods.add(model);
        }
        seekBar.setPeriods(periods);
    }
}
