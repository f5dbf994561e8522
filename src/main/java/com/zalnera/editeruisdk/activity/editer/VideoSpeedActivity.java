/*
 * Previews one segment and lets the user choose one of five playback speeds (0.38, 0.5, 1, 2 or 4)
 * on a seek bar that snaps to progress 0, 25, 50, 75 or 100. The user can also choose to apply the
 * speed to all segments. Input arrives as a VideoEditActivity.SpeedBean under "speedBean", and its
 * speed sets both the starting bar position and the preview rate. The complete button returns
 * playbackSpeed, isAllCheck and index with result code 9. Leaving any other way returns no data,
 * which VideoEditActivity handles as a cancel.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.utils.ConstInfo;

public class VideoSpeedActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private VideoSegmentInfo segmentInfo;
    private SeekBar speedSeekBar;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Speed the preview uses and the complete button returns. It is compared with previousSpeed to
     * decide whether leaving needs confirmation.
     */
    private float currentSpeed = 1;
    /**
     * Speed the segment had on entry, taken from the bean.
     */
    private float previousSpeed;
    private MyVideoView videoView;
    private CheckBox allCheckBox, singleCheckBox;
    /**
     * When singleChecked is false, the bar is disabled and a released drag only shows a toast.
     */
    private boolean singleChecked = true, allChecked = false;
    private Button closeButton, completeButton;
    private int selectPosition;
    private LinearLayout bottomContainer;
    private TextView checkAllText;

    private void initViews() {
        speedSeekBar = findViewById(R.id.id_split_bar);
        speedSeekBar.setOnSeekBarChangeListener(this);
        // The bar is positioned from the incoming speed, and currentSpeed is read back from the
        // bar. An incoming speed that is one of the five steps therefore leaves currentSpeed equal
        // to previousSpeed. Any other value maps to progress 0 and makes currentSpeed 0.38.
        speedSeekBar.setProgress(progressForSpeed(previousSpeed));
        currentSpeed = speedForProgress(speedSeekBar.getProgress());

        allCheckBox = findViewById(R.id.id_checkbox_all);
        // Listeners are attached before setChecked, so these calls run onCheckedChanged whenever
        // they change a box's state.
        allCheckBox.setOnCheckedChangeListener(this);
        allCheckBox.setChecked(allChecked);

        singleCheckBox = findViewById(R.id.id_checkbox_single);
        singleCheckBox.setOnCheckedChangeListener(this);
        singleCheckBox.setChecked(true);

        closeButton = findViewById(R.id.id_closeButton);
        closeButton.setOnClickListener(this);
        completeButton = findViewById(R.id.id_completeButton);
        completeButton.setOnClickListener(this);

        videoView = findViewById(R.id.video_view);
        videoView.setSingleSegment(segmentInfo);
        //加载视频
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the entry speed on the preview 500 ms after the segment is given to the
                // view. onDestroy removes this callback if it has not run yet.
                videoView.setPlayRate(previousSpeed);
            }
        }, 500);
        videoView.setProgressBarVisible(false);
        videoView.setSeekBarVisible(false);

        bottomContainer = findViewById(R.id.id_bottom_container);
        checkAllText = findViewById(R.id.id_check_all_text);
        checkAllText.setOnClickListener(this);
    }

    /**
     * Snaps the released position to the nearest of 0, 25, 50, 75 and 100, with boundaries at 13,
     * 38, 63 and 88. For example, 60 snaps to 50 and 1.0x, and 90 snaps to 100 and 4.0x.
     * setPlayRate and setPlaySpeed both receive the new speed.
     */
    private void snapToSpeedStep(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress < 13) {
            progress = 0;
            currentSpeed = 0.38f;
        } else if (progress >= 13 && progress < 38) {
            progress = 25;
            currentSpeed = 0.5f;
        } else if (progress >= 38 && progress < 63) {
            progress = 50;
            currentSpeed = 1.0f;
        } else if (progress >= 63 && progress < 88) {
            progress = 75;
            currentSpeed = 2.0f;
        } else if (progress >= 88) {
            progress = 100;
            currentSpeed = 4.0f;
        }

        //设置有效的progress
        seekBar.setProgress(progress);
        String logMessage = ">> setValidProgress >> mCurrentSpeed:" + currentSpeed;

        videoView.setPlayRate(currentSpeed);
        videoView.setPlaySpeed(currentSpeed);
    }

    /**
     * Inverse of progressForSpeed for the five steps; any other progress returns 0.
     */
    private float speedForProgress(int progress) {
        float playRate = 0;
        if (progress == 0) {
            playRate = 0.38f;
        } else if (progress == 25) {
            playRate = 0.5f;
        } else if (progress == 50) {
            playRate = 1.0f;
        } else if (progress == 75) {
            playRate = 2.0f;
        } else if (progress == 100) {
            playRate = 4.0f;
        }
        return playRate;
    }

    /**
     * Uses exact float comparison, so any speed other than the five constants returns 0, the 0.38x
     * position.
     */
    private int progressForSpeed(float speed) {
        int progress = 0;
        if (speed == 0.38f) {
            progress = 0;
        } else if (speed == 0.5f) {
            progress = 25;
        } else if (speed == 1.0f) {
            progress = 50;
        } else if (speed == 2.0f) {
            progress = 75;
        } else if (speed == 4.0f) {
            progress = 100;
        }
        return progress;
    }

    @Override
    public void onBackPressed() {
        // With no change, result 9 is set without data, which VideoEditActivity handles as a
        // cancel and answers with a seek. With a change, the user is asked first, and on ok the
        // activity finishes without a result, discarding the chosen speed.
        if (currentSpeed == previousSpeed) {
            setResult(9);
            finish();
        } else {
            CommonAlert.showAlert(VideoSpeedActivity.this, getString(R.string.exit_video_edit_tip), "",
                    getString(R.string.cannel),
                    getString(R.string.ok), new AlertDialogResultCallack() {
                        @Override
                        public void ok() {
                            VideoSpeedActivity.this.finish();
                        }

                        @Override
                        public void cannel() {
                        }
                    });
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_video_speed);
        //获取数据
        VideoEditActivity.SpeedBean speedBean = (VideoEditActivity.SpeedBean) getIntent().getSerializableExtra("speedBean");
        segmentInfo = speedBean.videoSegmentInfo;
        allChecked = speedBean.isAllCheck;
        previousSpeed = speedBean.speed;
        selectPosition = speedBean.selectPosition;
        String logMessage = ">> onCreate >> mPreviousSpeed:" + previousSpeed;
        // 加载视频
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending callbacks are removed before release, so the delayed rate change never reaches
        // the released view.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoView.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.resumePlayback();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String logTag = ConstInfo.tag;
        String logMessage = "VideoSpeedActivity checkedChange:" + isChecked + "," + buttonView.getId();
        // Unchecking the single box resets currentSpeed and the preview to 1x and disables the
        // bar. Re-checking only enables the bar again, and the speed stays at 1x until the bar is
        // moved.
        if (buttonView.getId() == R.id.id_checkbox_all) {
            allChecked = isChecked;
        } else if (buttonView.getId() == R.id.id_checkbox_single) {
            singleChecked = isChecked;
            if (!isChecked) {//不使用倍速的时候把状态置为1x
                speedSeekBar.setEnabled(false);
                currentSpeed = 1;
                speedSeekBar.setProgress(progressForSpeed(currentSpeed));
                videoView.setPlayRate(currentSpeed);
                videoView.setPlaySpeed(currentSpeed);
            } else {
                speedSeekBar.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_closeButton) {
            String logTag = ConstInfo.tag;
            String logMessage = "mCurrentSpeed:" + currentSpeed + ",mPreviousSpeed:" + previousSpeed;
            // Same rule as onBackPressed: leave directly when the speed is unchanged, otherwise
            // confirm.
            if (currentSpeed == previousSpeed) {
                setResult(9);
                finish();
            } else {
                CommonAlert.showAlert(VideoSpeedActivity.this, getString(R.string.exit_video_edit_tip), "",
                        getString(R.string.cannel),
                        getString(R.string.ok), new AlertDialogResultCallack() {
                            @Override
                            public void ok() {
                                VideoSpeedActivity.this.finish();
                            }

                            @Override
                            public void cannel() {
                            }
                        });
            }
        } else if (v.getId() == R.id.id_completeButton) {
            // These keys match what VideoEditActivity reads for request code 9. index is the
            // position received in the bean.
            Intent intent = new Intent();
            intent.putExtra("playbackSpeed", currentSpeed);
            intent.putExtra("isAllCheck", allChecked);
            intent.putExtra("index", selectPosition);
            setResult(9, intent);
            finish();
        } else if (v.getId() == R.id.id_check_all_text) {
            // Tapping the text also flips the checkbox, whose listener stores the same value
            // again.
            allChecked = !allChecked;
            allCheckBox.setChecked(allChecked);
        }
    }

    /**
     * Speed is not applied while dragging; only onStopTrackingTouch snaps the bar and applies the
     * speed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String logTag = ConstInfo.tag;
        String logMessage = "VideoSpeedActivity seekBar onProgressChanged,progress:" + progress + ",fromUser:" + fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        String logTag = ConstInfo.tag;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String logTag = ConstInfo.tag;
        // When singleChecked is false, a toast is shown and currentSpeed stays unchanged.
        if (singleChecked) {
            snapToSpeedStep(seekBar);
        } else {
            ConstInfo.showToast(VideoSpeedActivity.this, "先勾选此视频");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only reads the sizes of the close button and bottom container when focus is gained; no
        // state or layout is changed.
        if (hasFocus) {
            String logMessage = "onWindowFocusChanged measuredHeight:" + closeButton.getMeasuredHeight() +
                    ",measuredWidth:" + closeButton.getMeasuredWidth() +
                    ",height:" + bottomContainer.getHeight() +
                    ",width:" + bottomContainer.getWidth();
        }
    }
}
