/*
 * Lets the user attach background music to an edited video and balance it against the video's own
 * sound, then returns the updated EditParam. onCreate reads "editparam", shows any audio already
 * stored in it, and wires two volume bars that are kept at complementary values (p and 100-p). The
 * add and edit buttons launch AudioListActivity with request code 3, and onActivityResult passes
 * the chosen AudioInfo to the preview. The complete button writes the audio and volume back into
 * editParam. Closing or going back after picking new audio first asks for confirmation and then
 * returns no data.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.utils.ConstInfo;

public class VideoVoiceActivity extends Activity {
    SeekBar    orgVolumeSeekBar;
    TextView   orgVolumeText;
    SeekBar    bgVolumeSeekBar;
    TextView   bgVolumeText;
    TextView   audioNameText;
    TextView   audioDurationText;
    MyVideoView videoView;
    private ImageButton completeButton;
    ImageButton closeButton;
    LinearLayout noMusicContainer;
    LinearLayout hasMusicContainer;

    /**
     * Audio currently chosen, or null; written into editParam on completion.
     */
    AudioInfo audioInfo;

    /**
     * True only after a picker result arrives in this session; audio restored from editParam does
     * not set it, and deleting audio clears it.
     */
    private boolean audioSelected = false;

    /**
     * 本视频编辑的核心数据对象
     */
    EditParam editParam = null;

    public VideoVoiceActivity() {
        new Handler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the code 3 used by the add and edit buttons. resultCode is not checked: any
        // non-null data marks audio as selected, but the views change only if it carries an
        // "audio" extra.
        if (requestCode == 3) {
            if (data != null) {
                audioSelected = true;
                audioInfo = (AudioInfo) data.getSerializableExtra("audio");
                if (audioInfo != null) {
                    audioNameText.setText(audioInfo.getAudio_name());
                    // The span end minus start is multiplied by 1000 before formatting; onCreate
                    // uses the same formula when it restores audio.
                    audioDurationText.setText(ConstInfo.formatDuration((audioInfo.getEnd_pos() - audioInfo.getStart_pos()) * 1000, false, false));
                    noMusicContainer.setVisibility(View.GONE);
                    hasMusicContainer.setVisibility(View.VISIBLE);
                    videoView.setAudioInfo(audioInfo);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a selection made in this session triggers the confirmation; confirming finishes
        // without setResult, so the caller receives RESULT_CANCELED.
        if(audioSelected){
            CommonAlert.showAlert(this, getString(R.string.exit_video_edit_tip), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {
                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cannel() {
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_video_music);

        editParam = (EditParam) getIntent().getSerializableExtra("editparam");

        completeButton = (ImageButton)findViewById(R.id.lsq_completeButton);
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Always overwrites editParam's audio, so a deleted audio is stored as null.
                editParam.setAudioInfo(audioInfo);
                if (audioInfo != null) {
                    // 100 minus the background bar equals the original-sound bar's progress
                    // because the two bars mirror each other; the volume is stored only when audio
                    // is present.
                    editParam.setAudioVolume(100-bgVolumeSeekBar.getProgress());
                }
                intent.putExtra("editparam", editParam);
                // RESULT_FIRST_USER + 1 is result code 2. Without a chosen audio, editParam goes
                // back with no audio set.
                setResult(Activity.RESULT_FIRST_USER + 1, intent);
                finish();
            }
        });

        closeButton = (ImageButton)findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(audioSelected){
                    CommonAlert.showAlert(VideoVoiceActivity.this, getString(R.string.exit_video_edit_tip), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {
                        @Override
                        public void ok() {
                            finish();
                        }

                        @Override
                        public void cannel() {
                        }
                    });
                }else{
                    finish();
                }
            }
        });

        videoView = (MyVideoView) findViewById(R.id.video_view);
        // The preview starts from the state already held in editParam.
        videoView.applyEditParam(editParam);

        orgVolumeSeekBar = (SeekBar) findViewById(R.id.video_org_volume_seekbar);
        orgVolumeText = (TextView) findViewById(R.id.video_org_volume_text);
        noMusicContainer = (LinearLayout) findViewById(R.id.nomusic_container);
        hasMusicContainer = (LinearLayout) findViewById(R.id.hasmusic_container);
        bgVolumeSeekBar = (SeekBar) findViewById(R.id.audio_bg_volume_seekbar);
        bgVolumeText = (TextView) findViewById(R.id.audio_bg_volume_text);
        audioNameText = (TextView) findViewById(R.id.audio_name);
        audioDurationText = (TextView) findViewById(R.id.audio_duration);


        // Each bar sets the other to its complement; the other listener then sets this bar back to
        // the same value, and setProgress with an unchanged value does not notify again, so the
        // exchange stops after one round.
        orgVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {// 停止拖动时触发
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {// 开始拖动时触发
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {// fromUser表示是否是人为触发
                orgVolumeText.setText(progress+"%");
                bgVolumeSeekBar.setProgress(100-progress);
                // Both listeners pass the original-sound percentage here, so the preview volume
                // follows that bar.
                videoView.setVolume(progress);
            }
        });

        bgVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {// 停止拖动时触发
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {// 开始拖动时触发
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {// fromUser表示是否是人为触发
                bgVolumeText.setText(progress + "%");
                orgVolumeSeekBar.setProgress(100-progress);
                videoView.setVolume(100-progress);
            }
        });

        ((ImageView) findViewById(R.id.audio_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add and edit buttons both open the picker and pass the current audio, if
                // any, under "audio".
                Intent intent = new Intent(VideoVoiceActivity.this, AudioListActivity.class);
                if (audioInfo != null) {
                    intent.putExtra("audio", audioInfo);
                }
                startActivityForResult(intent, 3);
            }
        });
        ((ImageView) findViewById(R.id.audio_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对本地缓存内容的清理---没做
                audioInfo = null;
                // Clears the preview's audio and shows the empty panel; resetting audioSelected
                // means leaving no longer asks for confirmation.
                videoView.setAudioInfo(null);
                audioSelected = false;
                noMusicContainer.setVisibility(View.VISIBLE);
                hasMusicContainer.setVisibility(View.GONE);
            }
        });
        ((ImageView) findViewById(R.id.audio_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoVoiceActivity.this, AudioListActivity.class);
                if (audioInfo != null) {
                    intent.putExtra("audio", audioInfo);
                }
                startActivityForResult(intent, 3);
            }
        });

        //首先display param中的内容--进一步优化！
        if (editParam.getAudioInfo() == null) {
            noMusicContainer.setVisibility(View.VISIBLE);
            hasMusicContainer.setVisibility(View.GONE);
        } else {
            audioInfo = editParam.getAudioInfo();
            audioNameText.setText(audioInfo.getAudio_name());
            audioDurationText.setText(ConstInfo.formatDuration((audioInfo.getEnd_pos() - audioInfo.getStart_pos()) * 1000, false, false));
            noMusicContainer.setVisibility(View.GONE);
            hasMusicContainer.setVisibility(View.VISIBLE);
            orgVolumeSeekBar.setProgress(editParam.getAudioVolume());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused in onPause and resumed in onResume; here the preview is released for
        // good.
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
