/*
 * Lets the user record voice-over dubs on top of the edited video and hands them back inside the
 * edit param. Holding the bottom button records a dub from the current playhead through
 * AudioRecorder. updateForPosition matches the button, the volume panel and the status to whatever
 * dub lies under the playhead, and it ends a recording that runs into an existing dub. Every dub
 * edit goes to a working DubManagerModel in the view model, and after each change the
 * DubPlayController is given the full dub list again. Confirm copies the working list into the
 * edit param and returns it, while close discards it after a prompt.
 */
package com.zalnera.editeruisdk.activity.dub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.DubInfo;
import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editersdk.ThumbResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.dub.DubSeekbarArea;
import com.zalnera.editeruisdk.utils.AudioRecorder;
import com.zalnera.editeruisdk.utils.DubPlayController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DubbingActivity extends Activity implements View.OnClickListener {
    private MyVideoView videoView;

    private ImageView bottomButton;
    private DubSeekbarArea seekbarArea;

    private EditParam editParam;

    /**
     * Shared with the seekbar area through setViewControllerModel; it holds the status, the dub
     * being recorded, the working dub list and the play controller, and its status decides how the
     * bottom button reacts.
     */
    private DubViewModel viewModel;

    private View volumeArea;
    private TextView volumePercentage;
    private SeekBar volumeSeekBar;

    /**
     * Asks before deleting the dub under the current playhead. On OK the dub leaves the working
     * list and the play controller gets the shortened list. updateForPosition then re-checks the
     * same position, so the button and volume panel leave the delete state.
     */
    private void confirmDelete() {
        CommonAlert.showAlert(DubbingActivity.this, getString(R.string.sure_delete_dub), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {
            @Override
            public void ok() {
                long posi = videoView.getCurrentPosition();
                DubInfo dubInfo = viewModel.dubManager.getModelByTime(posi);
                viewModel.dubManager.deleteModel(dubInfo);
                viewModel.playController.setDubs(viewModel.dubManager.getAllModels());
                viewModel.currentDub = null;
                seekbarArea.refresh();

                viewModel.status = DubViewModel.Status.Normal;
                updateForPosition(posi);
            }

            @Override
            public void cannel() {

            }
        });

    }

    /**
     * Requests thumbnails for every segment at once and builds the strip only after all have
     * answered. Each segment gets a share of about 20 thumbnails in proportion to its length: a
     * 5000 ms segment of a 20000 ms video gives 5000*20/20000 = 5.
     */
    private void loadThumbnails() {
        final ArrayList<VideoSegmentInfo> segments = editParam.getSegmentInfos();
        final HashMap<Integer, ArrayList<String>> thumbsByPath = new HashMap<>();
        final long videoDuration = videoView.getDuration();
        for (int s = 0; s < segments.size(); s++) {
            final VideoSegmentInfo segment = segments.get(s);
            final int segmentIndex = s;
            String videoPath = segment.getVideopath();

            // A 400 ms segment of that video gives 0.4, which truncates to 0, so one thumbnail is
            // requested but count stays 0 and the loop below keeps none of it.
            final int count = (int) ((double) (segment.getEnd_pos() - segment.getStart_pos()) * 20.0 / videoDuration);

            // At least one thumbnail is requested; the result is trimmed to count
            PPVideoEditSdk.getInstance().extractThumbnails(videoPath, 100, 100, count == 0 ? 1 : count, new ThumbResultCallack() {

                @Override
                public void result(int resultCode, ArrayList<String> paths) {
                    // A failed or empty result shows the code in a toast and disables the seekbar
                    // area; this segment is never stored, so the strip is not built.
                    if (paths == null || paths.size() == 0) {
                        Toast.makeText(DubbingActivity.this, "截图出错: " + resultCode, Toast.LENGTH_LONG).show();
                        if (!isFinishing()) {
                            seekbarArea.setEnabled(false);
                        }
                        return;
                    }

                    // Results that arrive while the activity is finishing are ignored.
                    if (isFinishing()) {
                        return;
                    }

                    ArrayList<String> matchedPaths = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        if (i >= count) {
                            break;
                        }
                        matchedPaths.add(paths.get(i));
                    }
                    // Completion is counted by segment index, so segments sharing a video path
                    // are each counted.
                    thumbsByPath.put(segmentIndex, matchedPaths);
                    // Only the callback that fills the map builds the strip, joining thumbnails in
                    // segment order rather than arrival order.
                    if (thumbsByPath.size() == segments.size()) {
                        ArrayList<String> allThumbs = new ArrayList<>();
                        for (int i = 0; i < segments.size(); i++) {
                            allThumbs.addAll(thumbsByPath.get(i));
                        }
                        seekbarArea.setThumbnails(allThumbs);
                    }
                }

                @Override
                public void progress(ArrayList<String> filenames) {

                }
            });
        }
    }

    /**
     * Starts a new dub at the current playhead. The dub joins the working list with only its start
     * set, playback starts, and the recorder starts last. The done icon set here is swapped for
     * the stop icon by updateForPosition while recording.
     */
    private void startRecording() {
        viewModel.status = DubViewModel.Status.Recording;
        volumeArea.setVisibility(View.VISIBLE);
        bottomButton.setImageResource(R.drawable.subtitle_round_done);
        viewModel.currentDub = new DubInfo();
        viewModel.currentDub.startPosition = videoView.getCurrentPosition();
        viewModel.dubManager.addOrSaveDubModels(viewModel.currentDub);
        seekbarArea.refresh();
        seekbarArea.setPlayPause(true);
        audioRecorder.startRecord();
    }

    /**
     * Ends the recording begun by startRecording; fromChecking is true when updateForPosition
     * stops it because the playhead reached another dub.
     */
    private void stopRecording(boolean fromChecking) {
        viewModel.status = DubViewModel.Status.Normal;
        volumeArea.setVisibility(View.GONE);
        seekbarArea.setPlayPause(false);

        bottomButton.setImageResource(R.drawable.button_dub);

        if (viewModel.currentDub == null) {
            return;
        }

        long startPosi = viewModel.currentDub.startPosition;
        long currentPosi = videoView.getCurrentPosition();
        if (fromChecking) {
            // Stopped on reaching an existing dub: end the new one 100 ms earlier
            currentPosi -= 100;
        }

        // Dubs of 200 ms or less are dropped. Start 1000 and stop 1150 gives 150, so the dub is
        // deleted. A check stop at 1350 becomes 1250, giving 250, so the dub is kept with end
        // 1250.
        if (currentPosi - startPosi > 200) {
            viewModel.currentDub.endPosition = currentPosi;
            viewModel.dubManager.addOrSaveDubModels(viewModel.currentDub);
        } else {
            viewModel.dubManager.deleteModel(viewModel.currentDub);
        }

        viewModel.playController.setDubs(viewModel.dubManager.getAllModels());

        // The dub is captured because currentDub is cleared before the recorder returns its file.
        // stopRecord runs off the UI thread, and its path is attached to the dub, with a seekbar
        // refresh, back on the UI thread.
        final DubInfo recordedDub = viewModel.currentDub;
        viewModel.currentDub = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = audioRecorder.stopRecord();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordedDub.path = path;
                        seekbarArea.refresh();
                    }
                });
            }
        });
        thread.start();
    }

    private AudioRecorder audioRecorder;

    /**
     * Matches the UI to the dub at posi, if any. With no dub there, any status but Recording falls
     * back to Normal. With a dub there, a recording is stopped; otherwise the status becomes
     * InRecordPeriod and the volume panel shows that dub's volume, which arms the button for
     * deletion.
     */
    public void updateForPosition(long posi) {
        if (viewModel.status == DubViewModel.Status.Recording) {
            bottomButton.setImageResource(R.drawable.button_dub_stop);
        }
        DubInfo dubInfo = viewModel.dubManager.getModelByTime(posi);
        if (dubInfo == null) {
            if (viewModel.status != DubViewModel.Status.Recording) {
                viewModel.status = DubViewModel.Status.Normal;
                bottomButton.setImageResource(R.drawable.button_dub);
            }
            volumeArea.setVisibility(View.GONE);
        } else {
            bottomButton.setImageResource(R.drawable.button_dub_delete);
            if (viewModel.status == DubViewModel.Status.Recording) {
                stopRecording(true);
            } else {
                volumeArea.setVisibility(View.VISIBLE);
                // setProgress also fires onProgressChanged below, which passes this same volume to
                // viewModel.setVolume.
                volumeSeekBar.setProgress(dubInfo.volume);
                volumePercentage.setText(dubInfo.volume + "%");
                viewModel.status = DubViewModel.Status.InRecordPeriod;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            CommonAlert.showAlert(DubbingActivity.this, getString(R.string.dubbing_cancel), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {
                @Override
                public void ok() {
                    finish();
                }

                @Override
                public void cannel() {

                }
            });
        } else if (view.getId() == R.id.confirm) {
            // Only here do the working dubs replace the edit param's dubs; the same intent carries
            // the edit param back with RESULT_OK. Close finishes without setting a result.
            editParam.getDubManager().setDubModels(viewModel.dubManager.getAllModels());
            Intent intent = getIntent();
            intent.putExtra("editparam", editParam);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dubbing);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        videoView = findViewById(R.id.video_view);
        bottomButton = findViewById(R.id.bottom_button);
        seekbarArea = findViewById(R.id.seekbar_thumbnail);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        volumePercentage = findViewById(R.id.dub_volume_percentage);
        volumeArea = findViewById(R.id.dub_volume_area);

        // The caller must pass the edit param under this key; it drives the video view and
        // supplies the starting dubs.
        editParam = (EditParam) getIntent().getSerializableExtra("editparam");
        videoView.applyEditParam(editParam);
        videoView.setEnabled(false);
        videoView.setOnVideoListener(new MyVideoView.OnVideoListener() {
            @Override
            public void sourceChange(int position) {
            }
        });

        viewModel = new DubViewModel();
        viewModel.activityRef = new WeakReference<>(this);
        viewModel.seekbarRef = new WeakReference<>(seekbarArea);
        viewModel.videoViewRef = new WeakReference<>(videoView);
        // Work on a separate manager; the edit param's dubs are only replaced on confirm
        viewModel.dubManager = new DubManagerModel();
        viewModel.dubManager.setDubModels(editParam.getDubManager().getAllModels());
        viewModel.initHandler(this);

        // Starts with the same dubs as the working list; later changes are pushed in with setDubs.
        viewModel.playController = new DubPlayController();
        viewModel.playController.setDubs(editParam.getDubManager().getAllModels());

        audioRecorder = new AudioRecorder();

        seekbarArea.setViewControllerModel(viewModel);
        seekbarArea.refresh();

        // In InRecordPeriod this listener returns false, so the view handles the event and the
        // click listener below runs. In any other status the touch is consumed: press starts and
        // release stops a recording, and no click is delivered.
        bottomButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (viewModel.status == DubViewModel.Status.InRecordPeriod) {
                    return false;
                }
                int actionMasked = MotionEventCompat.getActionMasked(motionEvent);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording(false);
                        break;
                }
                return true;
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewModel.status == DubViewModel.Status.InRecordPeriod) {
                    //点的位置在配音段里面则显示删除页面
                    confirmDelete();
                    // Status is reset as soon as the dialog opens, so cancelling leaves Normal
                    // until updateForPosition runs again.
                    viewModel.status = DubViewModel.Status.Normal;
                }
            }
        });

        // After 300 ms on the view model's handler, playback starts and thumbnails are requested.
        viewModel.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbarArea.setPlayPause(true);
                loadThumbnails();
            }
        }, 300);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                viewModel.setVolume(i);
                volumePercentage.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The video view is released before the base class teardown.
        videoView.release();
        super.onDestroy();
    }
}
