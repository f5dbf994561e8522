/*
 * Hosts the multi-segment video editor: a DragGridView lists the segments, a MyVideoView plays
 * them, and buttons open the cut, split and speed screens or duplicate the selected segment. The
 * segments list is the shared working copy. After each edit path shown here changes it, the player
 * is rebuilt (release, then applyEditParam with editParam's segments replaced by the filtered
 * list) and the grid is refreshed. Child screens report back through onActivityResult by request
 * code and set one-shot flags, which the player's sourceChange callback consumes to seek to the
 * selected segment. finishWithResult returns the edited EditParam with result code 10.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyProgressView;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.draggridview.DragGridView;
import com.zalnera.editeruisdk.activity.view.draggridview.DragGridViewAdapter;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoEditActivity extends Activity {

    private DragGridView gridView = null;
    /**
     * Holds the selected position, which copy, cut, split and speed all act on. It is created in
     * onCreate after the player listener is registered.
     */
    private DragGridViewAdapter gridAdapter = null;
    private LinearLayout cutContainer, copyContainer, splitContainer, speedContainer;
    ImageButton closeButton;
    private ImageButton completeButton;
    MyVideoView videoView;

    /**
     * Working list shown in the grid. When it holds fewer than four entries after loading or
     * reloading, a VideoSegmentInfo(-1) entry is appended, and copy and split require the last
     * entry to have type -1. Up to five entries can exist, which is why grid refreshes treat size
     * 5 separately.
     */
    ArrayList<VideoSegmentInfo> segments = new ArrayList<>();
    /**
     * Set by any returned edit or grid change, and decides whether closeEditor and onBackPressed
     * ask for confirmation before leaving.
     */
    boolean modified = false;
    Handler handler = new Handler();

    EditParam editParam = null;
    /**
     * copied, splitDone, speedChanged and resultCancelled are one-shot markers cleared by
     * sourceChange, and each makes it seek to the grid's selected segment. reloaded makes the next
     * sourceChange do nothing else. isAllCheck is passed to the speed screen, read back from it
     * and returned to the caller.
     */
    private boolean copied = false, splitDone = false, speedChanged = false, resultCancelled = false, reloaded = false, isAllCheck = false;
    /**
     * Set after a cut result and consumed by sourceChange in the same way as the flags above.
     */
    private boolean pendingSeek;

    /**
     * One listener serves all six controls, dispatched by view identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cutContainer) {
                openCutActivity();
            } else if (v == copyContainer) {
                copySegment();
            } else if (v == splitContainer) {
                openSplitActivity();
            } else if (v == speedContainer) {
                openSpeedActivity();
            } else if (v == closeButton) {
                closeEditor();
            } else if (v == completeButton) {
                finishWithResult();
            }
        }
    };

    /**
     * Duplicates the selected segment right after itself and selects the copy. This is allowed
     * only while the list has at most four entries and ends in a type -1 entry. For example, [A,
     * B, slot] with A selected becomes [A, A', B, slot], and the selection moves to 1. Otherwise a
     * toast is shown and nothing changes.
     */
    private void copySegment() {
        if (segments.size() <= 4 && segments.get(segments.size() - 1).getType() == -1) {
            copied = true;
            int index = gridAdapter.getSelectPosition() + 1;
            segments.add(index, ConstInfo.copySegment(segments.get(gridAdapter.getSelectPosition())));
            gridAdapter.setSelectPosition(index);

            String info = "start:" + segments.get(index).getStart_pos() + ",end:" + segments.get(index).getEnd_pos();

            // The player is released and rebuilt from the filtered list so playback follows the
            // new order. The copied flag then makes sourceChange seek to the copy.
            videoView.release();
            editParam.setSegmentInfos(ConstInfo.filterSegments(segments, false));
            videoView.applyEditParam(editParam);

            // Copying from [A, B, C, slot] gives five entries. In that case the grid receives the
            // filtered list rather than the raw one.
            if (segments.size() <= 4) {
                gridAdapter.setData(segments);
            } else if (segments.size() == 5) {
                gridAdapter.setData(ConstInfo.filterSegments(segments, false));
            }
        } else {
            ConstInfo.showToast(VideoEditActivity.this, "最大视频个数为4,请先删减视频");
        }
    }

    /**
     * Binds the controls and routes their clicks to clickListener. The grid is only looked up
     * here; its adapter is created in onCreate.
     */
    private void initViews() {
        cutContainer = findViewById(R.id.frame_cut_container);
        cutContainer.setOnClickListener(clickListener);
        copyContainer = findViewById(R.id.frame_copy_container);
        copyContainer.setOnClickListener(clickListener);
        splitContainer = findViewById(R.id.frame_split_container);
        splitContainer.setOnClickListener(clickListener);
        speedContainer = findViewById(R.id.frame_speed_container);
        speedContainer.setOnClickListener(clickListener);

        closeButton = findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(clickListener);

        completeButton = findViewById(R.id.lsq_completeButton);
        completeButton.setOnClickListener(clickListener);

        MyProgressView progressView = findViewById(R.id.upload_progress);
        videoView = findViewById(R.id.video_view);
        videoView.setProgressBarVisible(false);
        videoView.setSeekBarVisible(true);

        gridView = findViewById(R.id.video_gridview);
    }

    /**
     * Sends the selected segment and its index with request code 1. onActivityResult copies the
     * returned start, end and image path back onto that index.
     */
    private void openCutActivity() {
        Intent intent = new Intent(VideoEditActivity.this, VideoCutActivity.class);
        String s = segments.get(gridAdapter.getSelectPosition()).toString();
        intent.putExtra("video", segments.get(gridAdapter.getSelectPosition()));
        intent.putExtra("index", gridAdapter.getSelectPosition());
        startActivityForResult(intent, 1);
    }

    /**
     * Serializable bundle carried under the "speedBean" extra. VideoSpeedActivity reads these
     * package-private fields directly, so renaming them affects both classes.
     */
    static class SpeedBean implements Serializable {
        VideoSegmentInfo videoSegmentInfo;
        float speed;
        int selectPosition;
        boolean isAllCheck;

        public SpeedBean(VideoSegmentInfo videoSegmentInfo, int selectPosition, boolean isAllCheck, float speed) {
            this.videoSegmentInfo = videoSegmentInfo;
            this.selectPosition = selectPosition;
            this.isAllCheck = isAllCheck;
            this.speed = speed;
        }
    }

    /**
     * Uses request code 9. It passes the segment's current speed so the speed screen can place its
     * seek bar there and tell whether the speed changed.
     */
    private void openSpeedActivity() {
        VideoSegmentInfo segmentInfo = segments.get(gridAdapter.getSelectPosition());
        Intent intent = new Intent(VideoEditActivity.this, VideoSpeedActivity.class);
        SpeedBean speedBean = new SpeedBean(segmentInfo, gridAdapter.getSelectPosition(), isAllCheck, segmentInfo.getSpeed());
        intent.putExtra("speedBean", speedBean);
        startActivityForResult(intent, 9);
    }

    private void openSplitActivity() {
        // Rejects a segment whose length, converted by ConstInfo.intMillisToSeconds and multiplied
        // by 1000, is below 3999. This check runs before the entry-limit check.
        if (ConstInfo.intMillisToSeconds(segments.get(gridAdapter.getSelectPosition()).getEnd_pos() - segments.get(gridAdapter.getSelectPosition()).getStart_pos()) * 1000 < 3999) {
            ConstInfo.showToast(VideoEditActivity.this, "视频最短分割时间应大于3秒,请重新选择视频");
            return;
        }
        // Same entry limit as copySegment, since a split adds one entry.
        if (segments.size() <= 4 && segments.get(segments.size() - 1).getType() == -1) {
            Intent intent = new Intent(VideoEditActivity.this, VideoSplitActivity.class);
            intent.putExtra("video", segments.get(gridAdapter.getSelectPosition()));
            intent.putExtra("index", gridAdapter.getSelectPosition());
            startActivityForResult(intent, 8);
        } else {
            ConstInfo.showToast(VideoEditActivity.this, "最大视频个数为4,请先删减视频");
        }
    }

    /**
     * Asks for confirmation only when modified is set. Either way the activity finishes without
     * calling setResult, so the caller gets Android's default canceled result and none of the
     * edits.
     */
    private void closeEditor() {
        if (modified) {
            CommonAlert.showAlert(VideoEditActivity.this, getString(R.string.exit_video_edit_tip), "",
                    getString(R.string.cannel),
                    getString(R.string.ok), new AlertDialogResultCallack() {
                        @Override
                        public void ok() {
                            VideoEditActivity.this.finish();
                        }

                        @Override
                        public void cannel() {
                        }
                    });
        } else {
            VideoEditActivity.this.finish();
        }
    }

    /**
     * Writes the segments into editParam, filtered the same way as for the player. It then returns
     * editParam and isAllCheck under result code 10.
     */
    private void finishWithResult() {
        editParam.setSegmentInfos(ConstInfo.filterSegments(segments, false));
        Intent intent = new Intent();
        intent.putExtra("editparam", editParam);
        intent.putExtra("isAllCheck", isAllCheck);
        setResult(10, intent);
        finish();
    }

    /**
     * Dispatches on requestCode alone and never checks resultCode. A child that returns data is
     * treated as an edit, and null data sets resultCancelled. After the branch, a player rebuild
     * is posted to the handler and the grid is refreshed with the same four-or-five rule as
     * copySegment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String logTag = ConstInfo.tag;
        String logMessage = "requestCode:" + requestCode;
        if (requestCode == 1 && data != null) {
            modified = true;
            pendingSeek = true;
            // Updates start, end and image path in place, so other fields such as speed are kept.
            // An index of -1 or one past the end appends the returned segment instead.
            VideoSegmentInfo mVideoSegmentInfo = (VideoSegmentInfo) data.getSerializableExtra("video");
            int index = data.getIntExtra("index", -1);
            if (mVideoSegmentInfo != null) {
                if (index != -1 && index < segments.size()) {
                    segments.get(index).setEnd_pos(mVideoSegmentInfo.getEnd_pos());
                    segments.get(index).setStart_pos(mVideoSegmentInfo.getStart_pos());
                    segments.get(index).setImgpath(mVideoSegmentInfo.getImgpath());
                } else {
                    segments.add(mVideoSegmentInfo);
                }
                String s = "start:" + segments.get(index).getStart_pos() + ",end:" + segments.get(index).getEnd_pos();
            }
        } else if (requestCode == 2 && data != null) {
            modified = true;
            reloaded = true;
            // Replaces the whole working list with the returned EditParam's segments and pads it
            // to four with a type -1 entry. reloaded makes the next sourceChange leave the
            // selection and time label as they are.
            EditParam mEditParam = (EditParam) data.getSerializableExtra("editparam");
            if (mEditParam != null)
            {
                segments = new ArrayList<>(mEditParam.getSegmentInfos());
                //自动添加下只有四段,或者五段的逻辑
                if (segments.size() < 4) {
                    segments.add(new VideoSegmentInfo(-1));
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.release();
                        editParam.setSegmentInfos(ConstInfo.filterSegments(segments, false));
                        videoView.applyEditParam(editParam);
                    }
                });
            }
        } else if (requestCode == 8 && data != null) {
            modified = true;
            splitDone = true;
            // The right half is inserted after the original index. The original entry's end_pos is
            // set from leftVideo's start_pos, and its start_pos from the currently selected entry.
            // The selection then moves to index + 1, the inserted right half, and splitDone makes
            // sourceChange seek there.
            VideoSegmentInfo leftVideo = (VideoSegmentInfo) data.getSerializableExtra("leftVideo");
            VideoSegmentInfo rightVideo = (VideoSegmentInfo) data.getSerializableExtra("rightVideo");
            String text = "leftVideo start:" + leftVideo.getStart_pos() + ",leftVideo end:" + leftVideo.getEnd_pos();
            int index = data.getIntExtra("index", -1);
            if (leftVideo != null)
            {
                if (index != -1 && index < segments.size()) {
                    segments.add(index + 1, rightVideo);
                    segments.get(index).setEnd_pos(leftVideo.getStart_pos());
                    segments.get(index).setStart_pos(segments.get(gridAdapter.getSelectPosition()).getStart_pos());
                } else {
                    segments.add(leftVideo);
                }
                gridAdapter.setSelectPosition(index + 1);

            }
        } else if (requestCode == 9 && data != null) {
            modified = true;
            speedChanged = true;
            // A missing speed defaults to 1. With isAllCheck set, every entry in segments gets the
            // speed, including any type -1 entry; otherwise only the returned index does.
            // isAllCheck is kept so the next speed screen starts with the same choice and
            // finishWithResult returns it.
            float playbackSpeed = data.getFloatExtra("playbackSpeed", 1);
            isAllCheck = data.getBooleanExtra("isAllCheck", false);
            int index = data.getIntExtra("index", -1);
            String speedTag = ConstInfo.tag;
            String speedLog = "playbackSpeed:" + playbackSpeed;

            if (isAllCheck) {
                for (VideoSegmentInfo vs : segments) {
                    vs.setSpeed(playbackSpeed);
                }
            } else {
                segments.get(index).setSpeed(playbackSpeed);
            }
        } else if (data==null){
            resultCancelled = true;
        }

        // Posted rather than run inline, so the rebuild happens after this callback returns.
        // onDestroy removes pending posts before releasing the player.
        handler.post(new Runnable() {
            @Override
            public void run() {
                videoView.release();
                editParam.setSegmentInfos(ConstInfo.filterSegments(segments, false));
                videoView.applyEditParam(editParam);
            }
        });

        //自动添加下只有四段,或者五段的逻辑
        if (segments.size() <= 4) {
            // Four or fewer entries go to the grid as they are, and exactly five go through
            // filterSegments. Any other size leaves the grid's data unchanged.
            gridAdapter.setData(segments);
        } else if (segments.size() == 5) {
            gridAdapter.setData(ConstInfo.filterSegments(segments, false));
        }
    }

    /**
     * Mirrors closeEditor: when unmodified it uses the default back behavior, and when modified it
     * asks first. Neither path sets a result.
     */
    @Override
    public void onBackPressed() {
        String logTag = ConstInfo.tag;
        if (modified) {
            CommonAlert.showAlert(VideoEditActivity.this, getString(R.string.exit_video_edit_tip), "",
                    getString(R.string.cannel),
                    getString(R.string.ok), new AlertDialogResultCallack() {
                        @Override
                        public void ok() {
                            VideoEditActivity.this.finish();
                        }

                        @Override
                        public void cannel() {
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_video_edit);

        // Requires an "editparam" extra. segments is a separate list holding the same elements, so
        // reordering in the grid reaches editParam only through setSegmentInfos.
        editParam = (EditParam) getIntent().getSerializableExtra("editparam");
        segments = new ArrayList<>(editParam.getSegmentInfos());
        isAllCheck = getIntent().getBooleanExtra("isAllCheck", false);

        initViews();
        // The player is built before the type -1 padding below is added, so it sees only the
        // loaded segments.
        videoView.applyEditParam(editParam);
        // setup callbacks
        videoView.setOnVideoListener(new MyVideoView.OnVideoListener() {

            // source changed callback
            public void sourceChange(int seg_index) {
                // Runs when playback moves to segment seg_index and applies that segment's speed
                // first. The flags are tested in a fixed order and only the first one set is
                // cleared, so a second pending flag is handled on a later call. Each flag seeks to
                // the start of the grid's selected segment, except reloaded, which only clears
                // itself.
                videoView.setPlayRate(segments.get(seg_index).getSpeed());
                String logTag = ConstInfo.tag;
                String logMessage = "sourceChange position,copy:" + copied + ",delete:"
                        + gridAdapter.isDeleted() + ",mIsSplite:" + splitDone;
                if (copied) {
                    copied = false;
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (pendingSeek) {
                    pendingSeek = false;
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (gridAdapter.isDeleted()) {
                    gridAdapter.setDeleted(false);
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (splitDone) {
                    splitDone=false;
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (speedChanged) {
                    speedChanged = false;
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (resultCancelled) {
                    resultCancelled = false;
                    videoView.seekToSegment(0, gridAdapter.getSelectPosition());
                } else if (reloaded) {
                    reloaded = false;
                } else {
                    // Normal playback: the grid selection follows the playing segment and the time
                    // label is recomputed.
                    gridAdapter.setSelectPosition(seg_index);

                    String selectLog = ">> sourceChange >> selectPos:" + gridAdapter.getSelectPosition()
                            + ",speed:" + segments.get(seg_index).getSpeed();

                    //时间轴也随之更新
                    int validStart = 0;
                    int validDuration = 0;
                    // Adds the converted lengths of type 0 entries into validDuration, and those
                    // before seg_index into validStart. For example, lengths 2000, 3000 and 5000
                    // with seg_index 2 give validStart 5000 and validDuration 10000. Entries of
                    // other types count toward neither.
                    for (int i = 0; i < segments.size(); i++) {
                        VideoSegmentInfo info = segments.get(i);
                        if (info.getType() == 0) {
                            validDuration += ConstInfo.intMillisToSeconds(info.getEnd_pos() - info.getStart_pos())
                                    * 1000;
                            if (i < seg_index) {
                                validStart += ConstInfo.intMillisToSeconds(info.getEnd_pos() - info.getStart_pos()) * 1000;
                            }
                        }
                    }
                    String durationLog = ">> sourceChange >> validDuration:" + validDuration +
                            ",currentPosition:" + validStart;
                    videoView.setDurationText(validStart, validDuration);
                }
            }
        });

        // Pads with a type -1 entry for the grid; copy and split look for this trailing entry.
        if (null != segments && segments.size() < 4) {
            segments.add(new VideoSegmentInfo(-1));
        }
        gridAdapter = new DragGridViewAdapter(VideoEditActivity.this, true);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setOnDataListener(new DragGridViewAdapter.OnDataListener() {
            @Override
            public void onDataChange() {
                // Takes the adapter's list as the new working list. It re-adds a type -1 entry
                // when the list does not already contain an equal one and has fewer than four
                // entries, then rebuilds the player after 200 ms.
                modified = true;
                segments = gridAdapter.getData();
                VideoSegmentInfo info = new VideoSegmentInfo(-1);
                if (!segments.contains(info) && segments.size() < 4) {
                    segments.add(info);
                }
                gridAdapter.setData(segments);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.release();
                        editParam.setSegmentInfos(ConstInfo.filterSegments(segments, false));
                        videoView.applyEditParam(editParam);
                    }
                }, 200);
            }

            @Override
            public void onItemSelect(int position) {
                String logTag = ConstInfo.tag;
                String logMessage = "info:" + segments.get(position).toString();

                // Tapping a segment seeks the player to that segment's start.
                videoView.seekToSegment(0, position);
            }
        });
        gridAdapter.setData(segments);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        String logTag = ConstInfo.tag;

        // Pending rebuild runnables are removed before release, so none of them reaches the
        // released player.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        String logTag = ConstInfo.tag;

        // Playback pauses while the screen is in the background and resumes in onResume.
        videoView.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        String logTag = ConstInfo.tag;

        videoView.resumePlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();

        String logTag = ConstInfo.tag;

    }

    @Override
    protected void onStop() {
        super.onStop();

        String logTag = ConstInfo.tag;

    }
}
