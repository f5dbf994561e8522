/*
 * Final screen of the video editor: it previews the edited clip with subtitles and dubbing laid
 * over it, and offers a strip of tools. Each tool opens a sub-editor that is handed the current
 * EditParam. When the sub-editor finishes, onActivityResult merges its returned EditParam back and
 * reloads the player. Publishing gathers segments, audio, dubs and subtitles into MergeParams and
 * hands them to PPVideoEditSdk.mergeVideo, then returns an EditResult holding the merged file
 * path. While a merge runs, the merging flag blocks the tool strip, the close button and the back
 * key.
 */
package com.zalnera.editeruisdk.activity.editer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.commonsdk.AlertDialogResultCallack;
import com.zalnera.commonsdk.CommonAlert;
import com.zalnera.editersdk.MergeParams;
import com.zalnera.editersdk.PPVideoEditSdk;
import com.zalnera.editersdk.ProcessResultCallack;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditOptions;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.EditResult;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.dub.DubManagerModel;
import com.zalnera.editeruisdk.activity.dub.DubViewModel;
import com.zalnera.editeruisdk.activity.dub.DubbingActivity;
import com.zalnera.editeruisdk.activity.filter.VideoFilterActivity;
import com.zalnera.editeruisdk.activity.subtitle.CreateTimeComparator;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleManageModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleModifyActivity;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewsStatus;
import com.zalnera.editeruisdk.activity.view.MyProgressView;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.activity.view.horizontalscrollview.HorizontalScrollViewAdapter;
import com.zalnera.editeruisdk.activity.view.horizontalscrollview.MyHorizontalScrollView;
import com.zalnera.editeruisdk.activity.view.subtitles.VideoSubtitlesRevealView;
import com.zalnera.editeruisdk.utils.ConstInfo;
import com.zalnera.editeruisdk.utils.DubPlayController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeSet;

public class FinalEditerActivity extends Activity{

    TextView msgTip;
    ImageButton closeButton;
    MyVideoView videoView;
    private VideoSubtitlesRevealView subtitleView;
    private TextView publishButton;
    MyHorizontalScrollView toolScrollView;
    HorizontalScrollViewAdapter scrollViewAdapter;

    Handler handler = new Handler();
    String mergedVideoPath;
    /**
     * Set in startMerge and cleared in the merge result callback. While it is true, onBackPressed,
     * the close button and tool clicks all return early.
     */
    boolean merging = false;
    private MyProgressView uploadProgress;

    /**
     * The shared edit state, read from the "editparam" extra in onCreate. It is passed to every
     * sub-editor, replaced or partly updated in onActivityResult, and read to build MergeParams.
     */
    EditParam editParam = null;
    /**
     * Only round-tripped: it is sent to VideoEditActivity as "isAllCheck" and read back from that
     * activity's result.
     */
    private boolean allChecked;

    private SubtitleViewModel subtitleViewModel;
    private DubViewModel dubViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_final_editer);

        msgTip = findViewById(R.id.msg_tip);
        // Every later step in onCreate dereferences editParam, so the launching Intent must carry
        // a non-null "editparam".
        editParam = (EditParam) getIntent().getSerializableExtra("editparam");
        updateDurationTip();

        uploadProgress = (MyProgressView)findViewById(R.id.upload_progress);
        uploadProgress.setProgressTip("视频上传中...");
        publishButton = (TextView) findViewById(R.id.lsq_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 5 * 60 * 1000 = 300000, the same limit that updateDurationTip uses to show
                // msgTip. Above it, publishing only shows a one-button alert whose callbacks do
                // nothing, and no merge starts.
                if(ConstInfo.totalDuration(editParam.getSegmentInfos()) > 5 * 60 * 1000){ //超过5分钟
                    CommonAlert.showOneButtonAlert(FinalEditerActivity.this, getString(R.string.max_upload_video_duration), "", "", new AlertDialogResultCallack() {
                        @Override
                        public void ok() {

                        }

                        @Override
                        public void cannel() {

                        }
                    });
                }else {
                    startMerge();
                }

            }
        });

        toolScrollView = (MyHorizontalScrollView)findViewById(R.id.video_editer);  //文字条
        // 数据
        final ArrayList<Pair<Integer,String>> items = new ArrayList<>();

        // The strip holds only the tools enabled in EditOptions, in this fixed order. A click's
        // position therefore depends on which flags are on, so the click handler matches tools by
        // drawable id instead of by position.
        if (EditOptions.getInstance().isFilterEnabled()) {
            items.add(new Pair(R.drawable.video_filter, "滤镜"));
        }
        if (EditOptions.getInstance().isClipEditEnabled()) {
            items.add(new Pair(R.drawable.video_edit, "镜头编辑"));
        }
        if (EditOptions.getInstance().isEffectEnabled()) {
            items.add(new Pair(R.drawable.video_effect, "特效"));
        }
        if (EditOptions.getInstance().isSubtitleEnabled()) {
            items.add(new Pair(R.drawable.video_subtext, "字幕"));
        }
        if (EditOptions.getInstance().isTransitionEnabled()) {
            items.add(new Pair(R.drawable.video_translation, "转场"));
        }
        if (EditOptions.getInstance().isMusicEnabled()) {
            items.add(new Pair(R.drawable.video_audio, "配乐"));
        }
        if (EditOptions.getInstance().isDubEnabled()) {
            items.add(new Pair(R.drawable.video_voice, "配音"));
        }

        scrollViewAdapter = new HorizontalScrollViewAdapter(this,items);



        toolScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Rejects positions outside 0..items.size()-1, so items.get cannot go out of
                // range.
                if(position < 0 || position > items.size() - 1){
                    return;
                }

                if(merging){
                    return;
                }
                Pair<Integer,String> item = items.get(position);
                // item.first is an Integer, and comparing it with an int resource id unboxes it.
                // Request codes are 10 for clip edit, 3 for music, 4 for subtitles, 5 for filter
                // and 6 for dubbing. The effect and transition entries reach the final branch and
                // only show a toast.
                if(item.first == R.drawable.video_edit){
                    Intent intent = new Intent(FinalEditerActivity.this, VideoEditActivity.class);
                    intent.putExtra("editparam",editParam);
                    intent.putExtra("isAllCheck",allChecked);
                    startActivityForResult(intent, 10);//镜头编辑界面得到的是新的EditParam
                }else if(item.first == R.drawable.video_audio){
                    Intent intent = new Intent(FinalEditerActivity.this, VideoVoiceActivity.class);
                    intent.putExtra("editparam",editParam);
                    startActivityForResult(intent, 3);
                }else if(item.first == R.drawable.video_subtext){
                    Intent intent = new Intent(FinalEditerActivity.this, SubtitleModifyActivity.class);
                    intent.putExtra("editparam",editParam);
                    startActivityForResult(intent, 4);
                }else if(item.first == R.drawable.video_filter){
                    Intent intent = new Intent(FinalEditerActivity.this, VideoFilterActivity.class);
                    intent.putExtra("editparam",editParam);
                    startActivityForResult(intent, 5);
                }else if(item.first == R.drawable.video_voice){
                    Intent intent = new Intent(FinalEditerActivity.this, DubbingActivity.class);
                    intent.putExtra("editparam",editParam);
                    startActivityForResult(intent, 6);
                }else {
                    Toast.makeText(getApplicationContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                }
            }
        });

        toolScrollView.setAdapter(scrollViewAdapter);


        closeButton = (ImageButton) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(merging){
                    return;
                }
                finish();
            }
        });

        videoView = (MyVideoView)findViewById(R.id.video_view);
        videoView.setProgressBarVisible(false);
        videoView.setSeekBarVisible(true);
        videoView.applyEditParam(editParam);
        videoView.setOnVideoListener(new MyVideoView.OnVideoListener() {
            @Override
            public void sourceChange(int playPosition) {
                // Matches the playback rate to the speed of the segment that has started playing.
                videoView.setPlayRate(editParam.getSegmentInfos().get(playPosition).getSpeed());
                // Only segments of type 0 count. Each length (end_pos - start_pos) goes through
                // ConstInfo.intMillisToSeconds and is multiplied by 1000. With segments of types
                // [0, 1, 0] and playPosition 2, validDuration sums segments 0 and 2,
                // currentPosition gets only segment 0, and segment 1 adds to neither.
                int validDuration = 0;
                int currentPosition = 0;
                for (int i = 0; i < editParam.getSegmentInfos().size(); i++) {
                    VideoSegmentInfo segmentInfo = editParam.getSegmentInfos().get(i);
                    if (segmentInfo.getType() == 0) {
                        validDuration += ConstInfo.intMillisToSeconds(segmentInfo.getEnd_pos() - segmentInfo.getStart_pos()) * 1000;
                        if (i < playPosition) {
                            currentPosition += ConstInfo.intMillisToSeconds(segmentInfo.getEnd_pos() - segmentInfo.getStart_pos()) * 1000;
                        }
                    }
                }
                videoView.setDurationText(currentPosition, validDuration);
            }
        });

        subtitleViewModel = new SubtitleViewModel();
        subtitleViewModel.initHandler(this);
        // Uses the subtitle manager from editParam, or creates one and stores it back. Either way
        // the view model and editParam share the same object, and startMerge relies on
        // getSubtitleManager() being non-null.
        subtitleViewModel.subtitleModel =  editParam.getSubtitleManager();
        if(subtitleViewModel.subtitleModel == null){
            subtitleViewModel.subtitleModel = new SubtitleManageModel();
            editParam.setSubtitleManager(subtitleViewModel.subtitleModel);
        }

        subtitleView = (VideoSubtitlesRevealView)findViewById(R.id.subtitle_view);
        subtitleViewModel.revealViewRef = new WeakReference<>(subtitleView);
        subtitleViewModel.videoViewRef = new WeakReference<>(videoView);
        subtitleView.setViewControllerModel(subtitleViewModel);
        subtitleViewModel.setStatus(SubtitleViewsStatus.DisplayOnly);

        // Before layout the view reports a width and height of 0. The size is read after 300 ms,
        // once layout has normally run.
        subtitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                subtitleViewModel.setViewSize(subtitleView.getWidth(),subtitleView.getHeight());
            }
        },300);


        dubViewModel = new DubViewModel();
        dubViewModel.videoViewRef = new WeakReference<>(videoView);
        // Dubs are loaded into both the manager and the play controller from editParam's dub
        // manager, which must be non-null here.
        dubViewModel.dubManager = new DubManagerModel();
        dubViewModel.dubManager.setDubModels(editParam.getDubManager().getAllModels());

        dubViewModel.initHandler(this);
        dubViewModel.playController = new DubPlayController();
        dubViewModel.playController.setDubs(editParam.getDubManager().getAllModels());

    }

    private void startMerge(){
        // The publish button is disabled and playback of video and dubs is stopped before the
        // merge starts.
        publishButton.setEnabled(false);
        videoView.pausePlayback();
        dubViewModel.stopPlayback();
        videoView.setPlayButtonShown(false);

        uploadProgress.setProgressTip(getString(R.string.merge_video_process));
        uploadProgress.setVisibility(View.VISIBLE);
        long duration = videoView.getDuration();
        // Called with the player's current duration before the subtitle list is copied into
        // mergeParams.
        editParam.getSubtitleManager().removeTimePeriodSubtitles(duration);
        new TreeSet<>(new CreateTimeComparator()).addAll(editParam.getSubtitleManager().getSubtitles());
        merging = true;

        MergeParams mergeParams = new MergeParams();
        mergeParams.segments = editParam.getSegmentInfos();

        // The second argument is 100 minus the stored audio volume, so a stored value of 30 is
        // passed as 70.
        mergeParams.setAudio(editParam.getAudioInfo(),100 - editParam.getAudioVolume());
        mergeParams.setVideoSize(640,640,3000);
        mergeParams.dubs = editParam.getDubManager().getAllModels();
        mergeParams.subtitles = new ArrayList<>(editParam.getSubtitleManager().getSubtitles());
        // Passes the filter cache directory from PPVideoEditUISdkImpl as backgroundUrl.
        mergeParams.backgroundUrl = PPVideoEditUISdkImpl.filterCacheDir;

        PPVideoEditSdk.getInstance().mergeVideo(mergeParams, new ProcessResultCallack() {
            @Override
            public void progress(int data) {
                // Each progress value from the SDK is sent straight to uploadProgress.
                uploadProgress.setProgress(data);

            }

            @Override
            public void result(int data, String path) {

                // The overlay is hidden and merging is cleared before the result code is checked,
                // so navigation is unblocked on both success and failure.
                uploadProgress.setVisibility(View.GONE);
                merging = false;
                // A result of 0 counts as success. The path is kept in mergedVideoPath and, after
                // 1000 ms on the Handler created with this activity, returned as an EditResult
                // under "RecordResult" with ConstInfo.channelConfig as the result code.
                if(data == 0){
                    mergedVideoPath = path;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("RecordResult",new EditResult(mergedVideoPath));
                            setResult(ConstInfo.channelConfig,intent);
                            finish();
                        }
                    },1000);

                }else{
                    // On failure, the retry button calls startMerge again, which rebuilds
                    // MergeParams from the current editParam. Cancel does nothing.
                    CommonAlert.showAlert(FinalEditerActivity.this, getString(R.string.merge_shortvideo_failed), "", getString(R.string.cannel), getString(R.string.retry), new AlertDialogResultCallack() {
                        @Override
                        public void ok() {
                            startMerge();
                        }

                        @Override
                        public void cannel() {

                        }
                    });
                }

            }
        });
    }


    /**
     * Shows msgTip only while the total segment duration is over 300000, which is the same limit
     * that stops publishing.
     */
    private void updateDurationTip(){
        if(ConstInfo.totalDuration(editParam.getSegmentInfos()) > 5 * 60 * 1000){ //超过5分钟
            msgTip.setVisibility(View.VISIBLE);
        }else {
            msgTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked first, so any request returning result code 2 replaces editParam entirely and
        // reloads the player. Such a result never reaches the request-specific branches below. The
        // branches below instead copy one part of the returned EditParam into the existing one.
        if(resultCode == 2 && data != null) {
            editParam = (EditParam) data.getSerializableExtra("editparam");
            if(videoView != null && editParam != null){
                videoView.release();
                videoView.applyEditParam(editParam);
            }
            updateDurationTip();
        }else if(requestCode == 4 && resultCode == RESULT_OK && data != null){//保存字幕
            // Only the subtitle manager is taken over. It is set on both editParam and the view
            // model so that preview and merge use the same object.
            EditParam editParam1 = (EditParam) data.getSerializableExtra("editparam");
            editParam.setSubtitleManager(editParam1.getSubtitleManager());
            subtitleViewModel.subtitleModel = editParam1.getSubtitleManager();

        }else if(requestCode == 10 && data != null){ //镜头编辑
            // Runs for request 10 whatever the result code. Only the segment list and the
            // all-checked flag are taken. The player is paused and released before the updated
            // editParam is applied.
            videoView.pausePlayback();
            EditParam param = (EditParam) data.getSerializableExtra("editparam");
            ArrayList<VideoSegmentInfo> segmentInfos = param.getSegmentInfos();
            editParam.setSegmentInfos(segmentInfos);
            allChecked = data.getBooleanExtra("isAllCheck", false);

            videoView.release();
            videoView.applyEditParam(editParam);
        }else if(requestCode == 5 && resultCode == RESULT_OK && data != null){ //滤镜效果
            EditParam editParam1 = (EditParam) data.getSerializableExtra("editparam");
            // Only the segment list is copied back from the filter editor, and the player is
            // reapplied without a release.
            editParam.setSegmentInfos(editParam1.getSegmentInfos());
            videoView.applyEditParam(editParam);

        }else if(requestCode == 6 && resultCode == RESULT_OK && data != null) { //配音
            EditParam param = (EditParam) data.getSerializableExtra("editparam");
            // The dub manager is replaced in editParam and the view model, and the play controller
            // gets the new dub list.
            editParam.setDubManager(param.getDubManager());
            dubViewModel.dubManager = param.getDubManager();
            dubViewModel.playController.setDubs(param.getDubManager().getAllModels());
        }

        // Runs after every result, including ones that match no branch. Dub playback is restarted
        // from a stop so that playing dubs begin again.
        dubViewModel.stopPlayback();
        dubViewModel.startPlayback();

    }


    @Override
    public void onBackPressed() {
        // While a merge is running, the back key is ignored.
        if(merging){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            int measuredHeight = videoView.getMeasuredHeight();
            int measuredWidth = videoView.getMeasuredWidth();
            int height = videoView.getHeight();
            int width = videoView.getWidth();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The video player and subtitle view model are released when the activity is destroyed.
        super.onDestroy();
        videoView.release();
        subtitleViewModel.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video and dub playback and subtitle polling stop when the screen leaves the foreground,
        // and onResume restarts them.
        videoView.pausePlayback();
        dubViewModel.stopPlayback();
        subtitleViewModel.stopPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resumePlayback();
        dubViewModel.startPlayback();
        // Polling is stopped before it is started, so resuming always passes through stopPolling
        // first, the same call onPause makes.
        subtitleViewModel.stopPolling();
        subtitleViewModel.startPolling();
    }
}
