/*
 * Runs the subtitle editing screen. onCreate reads the "editparam" extra, copies its subtitle
 * manager into a SubtitleViewModel, and hands that one model to the video, seek bar, reveal and
 * edit-panel views. Clicks and back presses move the model between statuses, and
 * SubtitleViewModel.setStatus calls back onStatusChanged to swap the edit panel, time area and
 * button icon. Confirming from Normal or SingleSelected writes the working subtitles into
 * EditParam and returns it as the result. Closing asks first and then finishes without setting a
 * result. Seek-bar thumbnails are requested per segment after a 300 ms delay and shown once every
 * segment has answered.
 */
package com.zalnera.editeruisdk.activity.subtitle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editersdk.ThumbResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.subtitles.SubtitleEditPanel;
import com.zalnera.editeruisdk.activity.view.subtitles.SubtitlesSeekBarArea;
import com.zalnera.editeruisdk.activity.view.subtitles.VideoSubtitlesRevealView;
import com.zalnera.editeruisdk.utils.SubtitleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class SubtitleModifyActivity extends Activity implements View.OnClickListener {

    private MyVideoView videoView;
    private ImageView actionButton;
    private SubtitlesSeekBarArea seekBarArea;
    private VideoSubtitlesRevealView revealView;
    private SubtitleEditPanel editPanel;
    private View timeArea;

    private SubtitleViewModel viewModel;
    private EditParam editParam;

    private View textEditArea;
    private EditText subtitleEditText;

    /**
     * Normal and SingleSelected both create a subtitle at the playback position, store it as
     * current, show it and enter SingleNew. In SingleScrolling the first press starts recording
     * and the second press ends it through onConfirm.
     */
    private void onBottomButtonClick() {
        SubtitleViewsStatus status = viewModel.getStatus();
        switch (status) {
            case Normal: {
                SubtitleInfo subtitle = SubtitleUtils.createSubtitleInfo(this, videoView.getCurrentPosition());
                viewModel.currentSubtitle = subtitle;
                viewModel.subtitleModel.addOrSaveSubtitle(subtitle);
                // Refreshes the overlay with what is visible at the current position, which now
                // includes the new subtitle if its times span that position.
                ArrayList<SubtitleInfo> al = viewModel.subtitleModel.getSubtitlesAtTime(videoView.getCurrentPosition());
                revealView.updateSubtitles(al);
                viewModel.setStatus(SubtitleViewsStatus.SingleNew);
            }
            break;
            case SingleSelected: {
                SubtitleInfo subtitle = SubtitleUtils.createSubtitleInfo(this, videoView.getCurrentPosition());
                viewModel.currentSubtitle = subtitle;
                viewModel.subtitleModel.addOrSaveSubtitle(subtitle);
                ArrayList<SubtitleInfo> al = viewModel.subtitleModel.getSubtitlesAtTime(videoView.getCurrentPosition());
                revealView.updateSubtitles(al);
                viewModel.setStatus(SubtitleViewsStatus.SingleNew);
            }
            break;
            case SingleScrolling: {
                if (viewModel.recording) {
                    // recording is cleared before onConfirm. If onConfirm then rejects a subtitle
                    // shorter than one second, the status stays SingleScrolling, so the next press
                    // starts recording again and overwrites the start time.
                    viewModel.recording = false;
                    onConfirm();
                } else {
                    actionButton.setImageResource(R.drawable.subtitle_round_done);
                    viewModel.recording = true;
                    // Only the start time is captured here. The end time is taken from the
                    // subtitle as it stands when onConfirm checks the duration.
                    viewModel.currentSubtitle.startTimeMilliSeconds = videoView.getCurrentPosition();
                    viewModel.seekBarAreaRef.get().setPlayPause(true);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Chooses the prompt by status. Cancelling an edit restores the backup, cancelling a new or
     * moving subtitle deletes it, and any other status asks whether to leave the screen.
     */
    private void onCloseRequested() {
        if (viewModel.getStatus() == SubtitleViewsStatus.SingleEdit) {
            CommonAlert.showAlert(this, getString(R.string.subtitle_cancel), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {

                @Override
                public void ok() {
                    // This must run before setStatus(Normal), because Normal clears
                    // backupSubtitle.
                    if (null != viewModel.backupSubtitle) {
                        // Re-adds the copy saved before editing, so the model holds the subtitle
                        // as it was when editing began.
                        viewModel.subtitleModel.addOrSaveSubtitle(viewModel.backupSubtitle);
                    }
                    viewModel.setStatus(SubtitleViewsStatus.Normal);
                }

                @Override
                public void cannel() {
                    // NoOp
                }
            });
        } else if (viewModel.getStatus() == SubtitleViewsStatus.SingleNew || viewModel.getStatus() == SubtitleViewsStatus.SingleScrolling) {
            CommonAlert.showAlert(this, getString(R.string.subtitle_cancel), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {

                @Override
                public void ok() {
                    // Removal comes before setStatus(Normal), because Normal sets currentSubtitle
                    // to null.
                    viewModel.subtitleModel.removeSubtitle(viewModel.currentSubtitle);
                    viewModel.setStatus(SubtitleViewsStatus.Normal);
                    // Redraws the overlay so the discarded subtitle disappears at the current
                    // position.
                    revealView.updateSubtitles(viewModel.subtitleModel.getSubtitlesAtTime(videoView.getCurrentPosition()));
                }

                @Override
                public void cannel() {
                    // NoOp
                }
            });
        } else {
            CommonAlert.showAlert(this, getString(R.string.subtitle_back), "", getString(R.string.cannel), getString(R.string.ok), new AlertDialogResultCallack() {

                @Override
                public void ok() {
                    // Finishing without setResult returns RESULT_CANCELED, so the caller's
                    // EditParam is not replaced.
                    finish();
                }

                @Override
                public void cannel() {
                    // NoOp
                }
            });
        }

    }

    // 确定，可能是提交整个编辑，也可能是结束一个字幕的编辑/录制
    private void onConfirm() {
        SubtitleViewsStatus status = viewModel.getStatus();
        switch (status) {
            // A freshly created subtitle moves on to the timing step instead of being committed.
            case SingleNew:
                viewModel.setStatus(SubtitleViewsStatus.SingleScrolling);
                break;
            case SingleEdit:
            case SingleScrolling: {
                SubtitleInfo subtitleInfo = viewModel.currentSubtitle;
                // Example: start 2000 and end 2800 give 800 ms, which is below 1000, so a toast is
                // shown and the status is unchanged.
                long subtitletime = (subtitleInfo.endTimeMilliSeconds - subtitleInfo.startTimeMilliSeconds);
                if (subtitletime < 1000 * 1) {
                    Toast.makeText(this, "时长太短，不能添加字幕", Toast.LENGTH_LONG).show();
                    return;
                }
                viewModel.currentSubtitle = null;
                viewModel.backupSubtitle = null;
                viewModel.setStatus(SubtitleViewsStatus.Normal);
            }
            break;
            default:
                // Reached for Normal, SingleSelected and DisplayOnly. The working model, which was
                // copied in onCreate, replaces EditParam's manager only here.
                editParam.setSubtitleManager(viewModel.subtitleModel);
                Intent intent = getIntent();
                // The launching intent is reused as the result carrier, with EditParam under the
                // same "editparam" key it was read from.
                intent.putExtra("editparam", editParam);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Called from SubtitleViewModel.setStatus on every status change, so the text editor is always
     * closed first. SingleEdit and SingleNew show the edit panel. Every other status shows the
     * time area with a status-specific button icon.
     */
    public void onStatusChanged(SubtitleViewsStatus status) {
        setTextEditVisible(false);
        switch (status) {
            case SingleEdit:
            case SingleNew: {
                editPanel.setVisibility(View.VISIBLE);
                editPanel.refreshAdapters();
                timeArea.setVisibility(View.GONE);
            }
            break;
            case SingleScrolling: {
                editPanel.setVisibility(View.GONE);
                timeArea.setVisibility(View.VISIBLE);
                // In SingleScrolling the bottom button starts recording, and onBottomButtonClick
                // later swaps this icon for the done icon.
                actionButton.setImageResource(R.drawable.subtitle_round_start);
            }
            break;
            default: {
                editPanel.setVisibility(View.GONE);
                timeArea.setVisibility(View.VISIBLE);
                actionButton.setImageResource(R.drawable.subtitle_round_add_text);
            }
            break;
        }
    }

    /**
     * Applies the typed text only when a current subtitle exists and the text is non-empty. Empty
     * input keeps the old text, and the editor closes either way.
     */
    private void onTextDone() {
        if (null != viewModel.currentSubtitle && !TextUtils.isEmpty(subtitleEditText.getText().toString())) {
            viewModel.currentSubtitle.text = subtitleEditText.getText().toString();
            WeakReference<VideoSubtitlesRevealView> vsrvRef = viewModel.revealViewRef;
            if (null != vsrvRef && null != vsrvRef.get()) {
                // The reveal view is reached through the model's weak reference and is skipped if
                // it has been collected.
                viewModel.revealViewRef.get().refreshViews();
            }
        }
        setTextEditVisible(false);
    }

    /**
     * Showing pre-fills the field from the current subtitle, or leaves it empty when there is
     * none, then focuses it and opens the soft keyboard. Hiding clears the text and focus and
     * closes the keyboard.
     */
    public void setTextEditVisible(boolean visible) {
        if (visible) {
            textEditArea.setVisibility(View.VISIBLE);
            subtitleEditText.requestFocus();
            SubtitleInfo subtitle = viewModel.currentSubtitle;
            if (null != subtitle) {
                subtitleEditText.setText(subtitle.text);
            } else {
                subtitleEditText.setText("");
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested after requestFocus so that it targets subtitleEditText.
            imm.showSoftInput(subtitleEditText, 0);
        } else {
            subtitleEditText.setText("");
            subtitleEditText.clearFocus();// 记得取消焦点，否则下次设置可见的时候不会获取焦点
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The window token comes from the edit text, so the keyboard opened for it is the one
            // dismissed.
            imm.hideSoftInputFromWindow(subtitleEditText.getWindowToken(), 0);
            textEditArea.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // A visible text editor is dismissed first. Only when it is hidden does back lead to the
        // close confirmation.
        if (textEditArea.getVisibility() == View.VISIBLE) {
            textEditArea.setVisibility(View.GONE);
        } else {
            onCloseRequested();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            onCloseRequested();
        } else if (v.getId() == R.id.confirm) {
            onConfirm();
        } else if (v.getId() == R.id.bottom_button) {
            onBottomButtonClick();
        } else if (v.getId() == R.id.subtitle_text_done) {
            onTextDone();
        }
    }

    /**
     * Stores the reveal view's laid-out size in the model, then requests thumbnails for each
     * segment. The callbacks fill clipThumbs keyed by segment id, and the seek bar receives one
     * list in segment order once every segment has reported.
     */
    private void loadThumbnails() {
        float vw = revealView.getWidth();
        float vh = revealView.getHeight();
        viewModel.setViewSize(vw, vh);

        final ArrayList<VideoSegmentInfo> segments = editParam.getSegmentInfos();
        final long totalDuration = videoView.getDuration();
        int clipCount = segments.size();
        final HashMap<String, ArrayList<String>> clipThumbs = new HashMap<String, ArrayList<String>>();
        for (VideoSegmentInfo segment : segments) {
            final String segmentId = segment.generatedId;
            double durationClip = 0.0;
            durationClip = segment.getEnd_pos() - segment.getStart_pos();

            // 按片段时长占比分配缩略图数量，总计约20张，每段至少1张
            final int frameCount = ((int) ((durationClip * 20) / totalDuration)) == 0 ? 1 : ((int) ((durationClip * 20) / totalDuration));

            PPVideoEditSdk.getInstance().extractThumbnails(segment.getVideopath(), 100, 100, frameCount, new ThumbResultCallack() {

                @Override
                public void result(int errorCode, ArrayList<String> thumbs) {
                    // The callback can arrive after the screen started finishing, and then the
                    // result is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    // On an empty result the seek bar is disabled and this segment never enters
                    // clipThumbs. The size check then never matches clipCount, so no thumbnails
                    // are set.
                    if (null == thumbs || thumbs.size() == 0) {
                        Toast.makeText(SubtitleModifyActivity.this, "截图出错: " + errorCode, Toast.LENGTH_LONG).show();
                        if (!isFinishing()) {
                            seekBarArea.setEnabled(false);
                        }
                        return;
                    }
                    if (isFinishing()) {
                        return;
                    }
                    ArrayList<String> truncatedThumbs = new ArrayList<String>();
                    // Keeps at most frameCount paths even if more were returned.
                    for (int i = 0; i < thumbs.size() && i < frameCount; i++) {
                        truncatedThumbs.add(thumbs.get(i));
                    }
                    clipThumbs.put(segmentId, truncatedThumbs);
                    // Every segment has reported. The list is rebuilt by walking segments, so
                    // thumbnails follow segment order, not callback arrival order.
                    if ((clipThumbs.size() == clipCount)) {
                        ArrayList<String> thumbList = new ArrayList<String>();
                        for (VideoSegmentInfo segment : segments) {
                            thumbList.addAll(clipThumbs.get(segment.generatedId));
                        }
                        seekBarArea.setThumbnails(thumbList);
                    }
                }

                @Override
                public void progress(ArrayList<String> arg0) {

                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subtitle_modify);
        videoView = (MyVideoView) findViewById(R.id.video_view);
        actionButton = (ImageView) findViewById(R.id.bottom_button);
        seekBarArea = (SubtitlesSeekBarArea) findViewById(R.id.seekbar_thumbnail);
        revealView = (VideoSubtitlesRevealView) findViewById(R.id.subtitle_reveal_view);
        editPanel = (SubtitleEditPanel) findViewById(R.id.subtitle_panel);
        timeArea = findViewById(R.id.subtitle_time_area);
        // The EditParam read here is the same object that onConfirm puts back into the result
        // intent.
        editParam = (EditParam) getIntent().getSerializableExtra("editparam");

        viewModel = new SubtitleViewModel();
        // The weak references must be set before setStatus is first called, since setStatus
        // dereferences videoViewRef unchecked.
        viewModel.initHandler(this);
        viewModel.seekBarAreaRef = new WeakReference<SubtitlesSeekBarArea>(seekBarArea);
        viewModel.revealViewRef = new WeakReference<VideoSubtitlesRevealView>(revealView);
        viewModel.activityRef = new WeakReference<SubtitleModifyActivity>(this);
        viewModel.videoViewRef = new WeakReference<MyVideoView>(videoView);
        // The model works on a copy of EditParam's subtitle manager, so a cancelled session leaves
        // the caller's set of subtitles unchanged.
        viewModel.subtitleModel = new SubtitleManageModel(editParam.getSubtitleManager());

        videoView.applyEditParam(editParam);
        videoView.setEnabled(false);

        // All three views share this view model, so status and subtitle changes made by any of
        // them are seen by the others.
        revealView.setViewControllerModel(viewModel);
        seekBarArea.setViewControllerModel(viewModel);
        editPanel.setViewControllerModel(viewModel);

        // These must be found before the first setStatus, because onStatusChanged calls
        // setTextEditVisible(false), which uses both views.
        textEditArea = findViewById(R.id.subtitle_text_edit_area);
        subtitleEditText = (EditText) findViewById(R.id.subtitle_edit_text);

        actionButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.subtitle_text_done).setOnClickListener(this);

        // Sets the starting status, which also clears current and backup subtitles and lays out
        // the Normal controls through onStatusChanged.
        viewModel.setStatus(SubtitleViewsStatus.Normal);

        // loadThumbnails reads revealView's width and height. This defers the read by 300 ms
        // instead of doing it in onCreate, before layout has given the view a size.
        viewModel.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                seekBarArea.setPlayPause(true);
                loadThumbnails();
            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model detaches from its views and stops polling before the video view itself is
        // released.
        viewModel.release();
        videoView.release();
    }
}
