package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.editeruisdk.activity.view.horizontalscrollview.ObservableHorizontalScrollView;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.ArrayList;

/**
 * The timeline of the dubbing and subtitle screens: the clip's thumbnails (ThumbsSeekBar) scroll
 * under a fixed centre line (indicator), with the time at the line and a play/pause box.
 * Subclasses wire the box and the scrolling to their screen in initViews.
 */
public class ThumbSeekBarWithIndicatorAreaBaseView extends FrameLayout {
    protected CompoundButton playPauseBox;
    protected ObservableHorizontalScrollView scrollView;
    protected ThumbsSeekBar seekBar;
    protected TextView timeText;
    protected View indicator;
    protected ThumbsSeekBar.PeriodModel period = new ThumbsSeekBar.PeriodModel();
    /** True while playback is paused, so scrolling seeks the player. */
    protected boolean suspended = true;

    public ThumbSeekBarWithIndicatorAreaBaseView(Context context) {
        this(context, null);
    }

    public ThumbSeekBarWithIndicatorAreaBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbSeekBarWithIndicatorAreaBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        Context context = getContext();
        scrollView = new ObservableHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        seekBar = new ThumbsSeekBar(context);
        scrollView.addView(seekBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new View(context);
        indicator.setBackgroundColor(Color.WHITE);
        addView(indicator, new LayoutParams(ConstInfo.dpToPx(context, 2), LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setText(formatTime(0));
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        playPauseBox = new CheckBox(context);
        addView(playPauseBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    /** Checks (plays) or unchecks (pauses) the box; its listener does the rest. */
    public void setPlayPause(boolean play) {
        playPauseBox.setChecked(play);
    }

    public void setThumbnails(ArrayList<String> thumbnails) {
        seekBar.setThumbs(thumbnails);
    }

    /** Scrolls the strip so that the given share of the clip (0 to 1) is at the centre line. */
    public void scrollToRatio(float ratio) {
        scrollView.scrollTo((int) (ratio * seekBar.getTotalWidth()), 0);
    }

    protected String formatTime(long millis) {
        return ConstInfo.formatHourTime(millis / 1000, false);
    }
}
