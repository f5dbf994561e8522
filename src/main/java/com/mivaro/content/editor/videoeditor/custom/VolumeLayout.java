/*
 * A frame layout that inflates a volume panel with two seek bars, one for the original audio and
 * one for music. Both bars run from 0 to 1000, start at 500, and show their value as a percentage
 * label. Bar changes and taps on the outside area go to the single listener set through
 * setOnVolumeChangeListener. Until that listener is set, changes are not reported and the labels
 * do not refresh. The two enable setters switch a bar on or off and dim or restore its title and
 * value texts.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;

public class VolumeLayout extends FrameLayout {

    /**
     * Starting position on the 0..MAX_VOLUME scale; updateProgressText shows it as "50%".
     */
    public static final int DEFAULT_VOLUME = 500;
    /**
     * 表示seekbar最大值1000
     */
    private static final int MAX_VOLUME = 1000;
    private Context mContext;
    private SeekBar mSeekBarOriginal;
    private SeekBar mSeekBarMusic;
    private OnVolumeChangeListener mListener;
    private View mViewOutTouch;
    private TextView mTvVolumeVal;
    private TextView mTvMusicVal;
    private TextView mTvVolumeTitle;
    private TextView mTvMusicTitle;

    /**
     * Sends the original-audio bar's raw progress (0..1000) to the listener. The label update sits
     * inside the null check, so with no listener the text keeps its old value.
     */
    SeekBar.OnSeekBarChangeListener mOriginalChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (mListener != null) {
                mListener.onOriginalVolumeChanged(i);
                updateProgressText(mTvVolumeVal, i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Same as the original-audio listener, but for the music bar and its label.
     */
    SeekBar.OnSeekBarChangeListener mMusicChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (mListener != null) {
                mListener.onMusicVolumeChanged(i);
                updateProgressText(mTvMusicVal, i);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public VolumeLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VolumeLayout(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VolumeLayout(@NonNull Context context,
                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Enabled text is opaque white; disabled text is the same white with a 0x4D alpha, which
     * leaves it mostly transparent.
     */
    private int getTextEnableColor(boolean enable) {
        return Color.parseColor(enable ? "#FFFFFFFF" : "#4DFFFFFF");
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the children to this layout, so the
        // findViewById calls below can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.az_layout_volume_judge, this);
        mSeekBarOriginal = findViewById(R.id.seek_bar_judge_volume_original);
        mSeekBarMusic = findViewById(R.id.seek_bar_judge_volume_music);
        mViewOutTouch = findViewById(R.id.view_touch_out_close);
        mSeekBarOriginal.setMax(MAX_VOLUME);
        mSeekBarMusic.setMax(MAX_VOLUME);
        // Progress is set before the change listeners are attached, so these initial values do not
        // call the listener; the labels are filled by hand at the end of init instead.
        mSeekBarOriginal.setProgress(DEFAULT_VOLUME);
        mSeekBarMusic.setProgress(DEFAULT_VOLUME);
        mSeekBarOriginal.setOnSeekBarChangeListener(mOriginalChangeListener);
        mSeekBarMusic.setOnSeekBarChangeListener(mMusicChangeListener);
        mViewOutTouch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        mTvVolumeVal = findViewById(R.id.tv_volume_val);
        mTvMusicVal = findViewById(R.id.tv_music_val);
        mTvVolumeTitle = findViewById(R.id.tv_volume_title);
        mTvMusicTitle = findViewById(R.id.tv_music_title);
        updateProgressText(mTvVolumeVal, DEFAULT_VOLUME);
        updateProgressText(mTvMusicVal, DEFAULT_VOLUME);
    }

    /**
     * Integer division maps the 0..1000 progress to whole percent: 500 becomes "50%", 1000 becomes
     * "100%" and 7 becomes "0%". A null view or a negative progress is ignored.
     */
    private void updateProgressText(TextView tvVolume, int progress) {
        if (tvVolume != null && progress >= 0) {
            tvVolume.setText(progress / 10 + "%");
        }
    }

    /**
     * Uses views found in init, so it is valid from construction on; one flag drives both the bar
     * and the colour of its two texts.
     */
    public void setMusicVolumeEnabled(boolean enable) {
        mSeekBarMusic.setEnabled(enable);
        mTvMusicVal.setTextColor(getTextEnableColor(enable));
        mTvMusicTitle.setTextColor(getTextEnableColor(enable));
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        mListener = listener;
    }

    public void setOrignVolumeEnabled(boolean enable) {
        mSeekBarOriginal.setEnabled(enable);
        mTvVolumeVal.setTextColor(getTextEnableColor(enable));
        mTvVolumeTitle.setTextColor(getTextEnableColor(enable));
    }

    /**
     * Volume values are raw seek bar progress in 0..MAX_VOLUME, not percentages.
     */
    public interface OnVolumeChangeListener {
        void onOriginalVolumeChanged(int volume);

        void onMusicVolumeChanged(int volume);

        void onClose();
    }
}
