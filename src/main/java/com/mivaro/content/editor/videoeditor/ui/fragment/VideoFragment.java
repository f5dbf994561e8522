/*
 * Shows the device's videos in a grid and lets the user build an ordered selection of clips,
 * checked against a total-length cap and a shared width and height. The picked clips appear in a
 * horizontal strip that can be reordered by dragging. The bottom button opens a publish screen
 * when more than one clip is picked; otherwise it merges the clips and opens a preview. Loading
 * and merging run on worker threads and post their results to VideoHandler, which calls
 * handleMessage back on the fragment. mSelVideoList, the reference size and the loaded list are
 * the state these steps share.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MusicVideoSelectAdapter;
import com.mivaro.content.editor.videoeditor.adapter.VideoSelAdapter;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.ui.MaterialGalleryActivity;
import com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoTemplatesPreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoShootUtil;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoFragment extends BaseSupportFragment {

    /**
     * GET_VIDEO_SUCCESS is sent whether or not the query found anything; handleMessage decides
     * between the grid and the empty layout.
     */
    private static final int GET_VIDEO_SUCCESS = 0;
    private static final int MSG_MERGE_VIDEO = 0x1101;
    private static final int MSG_MERGE_VIDEO_FAIL = 0x1102;
    private static final String TAG = "VideoFragment";
    /**
     * Click-time state handed to CommonUtils.isOnDoubleClick by the start button, so the array
     * must stay alive between clicks.
     */
    public long[] comboClick = new long[]{0, 0};

    private TextView mTvStartMake;
    private ImageView mIvIcon;
    private TextView mTvTime;
    private TextView mTvTips;
    private GridView mGvVideo;
    private RecyclerView mRecyclerView;
    private RelativeLayout mLayoutEmpty;

    MusicVideoSelectAdapter mVideoAdapter;
    private List<VideoModel> mVideoList;
    /**
     * Created on the first grid tap. Its order is tap order as changed by drags, and that order
     * drives the timer text, the merge input and the publish materials.
     */
    private ArrayList<VideoModel> mSelVideoList;
    private LinearLayout llMakeVideo;
    /**
     * Reference clip size as raw metadata strings. Both are cleared when an add starts from an
     * empty selection, so the next clip checked becomes the new reference.
     */
    private String mVideoWidth, mVideoHeight;

    private String mPath = "";

    private int mDuration = 0;
    /**
     * When true, a tap replaces the selection, the bottom bar is hidden and every tap starts a
     * merge instead of refreshing the strip.
     */
    private boolean hideMakeVideoTab = false;
    /**
     * makeMovementFlags(flags, 0) gives left and right as drag directions and no swipe directions,
     * so onSwiped has nothing to handle.
     */
    private ItemTouchHelper.Callback mItemTouchHelper = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//设置拖动的方向
            final int flags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(flags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Swapping in mSelVideoList changes the order used later for merging and for the
            // PIC_VIDEO_n placeholders, not only what the strip shows.
            Collections.swap(mSelVideoList, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mVideoSelAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. Worker threads post here so that view updates run on that thread.
     */
    private VideoHandler mHandler = new VideoHandler(this);

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_video_select;
    }


    @Override
    protected void initView(View root) {
        mGvVideo = root.findViewById(R.id.gv_video);
        mLayoutEmpty = root.findViewById(R.id.rl_layout_empty);
        mIvIcon = root.findViewById(R.id.iv_video_time);
        mTvTime = root.findViewById(R.id.tv_select_video_time);
        mTvTips = root.findViewById(R.id.tv_select_video_tips);
        mTvStartMake = root.findViewById(R.id.tv_select_video_next);
        mTvStartMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that CommonUtils.isOnDoubleClick reports as a repeat within the 200 value
                // is dropped, so it can't open two screens or start two merges.
                if (CommonUtils.isOnDoubleClick(comboClick, 200)) {
                    return;
                }
                SNPMUtil.setClickEvent("MSOP054010", "MSOP054010A", "MSOP054010A001");
                // With two or more clips, no merge runs here and the clips go to the publish
                // screen as separate materials. With zero or one clip, startMakeVideo runs and
                // does nothing below 5000.
                if (mSelVideoList != null && mSelVideoList.size() > 1) {
                    goUploadVideo();
                } else {
                    startMakeVideo();
                    handleClickMerge();
                }
            }
        });
        mRecyclerView = root.findViewById(R.id.recycler_view_sel_video_list);
        // The selected-clip strip scrolls horizontally, matching the left and right drag flags of
        // the touch callback.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        llMakeVideo = root.findViewById(R.id.layout_make_video);
        // Called after llMakeVideo and mTvStartMake are found, because showMakeEnable uses both.
        showMakeEnable();
        getLocalVideoList();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {
    }


    /**
     * The list loads only once. A filled list is kept and shown again on a new view, and the
     * device query runs off the main thread with its result posted back through mHandler.
     */
    private void getLocalVideoList() {
        // A list that was loaded but came back empty is queried again on the next call.
        if (mVideoList == null || mVideoList.isEmpty()) {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<VideoModel> videoModelList = LocalVideoHelper.getLocalVideoList();
                    Message msg = Message.obtain();
                    msg.what = GET_VIDEO_SUCCESS;
                    msg.obj = videoModelList;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            showVideoList();
            refreshVideoAdapter();
        }
    }

    /**
     * Holds the fragment only weakly, so a pending message doesn't keep a destroyed fragment
     * alive; messages arriving after it is collected are dropped.
     */
    private static class VideoHandler extends Handler {

        WeakReference<VideoFragment> mReference;

        VideoHandler(VideoFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFragment imageSelectFragment = mReference.get();
            if (imageSelectFragment != null) {
                imageSelectFragment.handleMessage(msg);
            }
        }
    }

    public void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the handler's thread. The merge cases read mSelVideoList as it is when the result
     * arrives, not as it was when the merge started.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_VIDEO_SUCCESS: {
                try {
                    hideLoadingView();
                    // Stored even when null or empty, which makes getLocalVideoList query the
                    // device again next time. A failed cast or view error is only logged.
                    mVideoList = (List<VideoModel>) msg.obj;

                    if (mVideoList != null && !mVideoList.isEmpty()) {
                        if (LogUtil.logEnabled) {
                            LogUtil.e("video >>>>>>");
                        }
                        mLayoutEmpty.setVisibility(View.GONE);
                        showVideoList();
                    } else {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(e.getMessage());
                    }
                }
                break;
            }
            case MSG_MERGE_VIDEO:
                hideLoadingView();
                // Kept in mPath. The duration passed on is the selection's current total.
                mPath = (String) msg.obj;
                confirmSelectVideo(mPath, getRecordTime(mSelVideoList));
                break;
            case MSG_MERGE_VIDEO_FAIL:
                hideLoadingView();
                Toaster.showMessage(getBaseActivity(), "视频合成失败");
                break;
            default:
                break;
        }
    }

    private void showVideoList() {
        // Builds a new grid adapter each time it is called. Cells are sized by getItemSize so four
        // fit across a row.
        mVideoAdapter = new MusicVideoSelectAdapter(getActivity(), getItemSize());
        mVideoAdapter.setData(mVideoList);
        mGvVideo.setAdapter(mVideoAdapter);
        mGvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onVideoItemClick(position);
            }
        });
    }

    private void onVideoItemClick(int position) {
        // Ignores taps that come before an adapter exists or that fall past the end of the loaded
        // list.
        if (mVideoAdapter == null || mVideoList == null || position >= mVideoList.size()) {
            return;
        }
        if (mSelVideoList == null) {
            mSelVideoList = new ArrayList<>();
        }
        VideoModel videoModel = mVideoList.get(position);
        // Tapping a picked clip removes it. contains and remove use VideoModel's equals.
        if (mSelVideoList.contains(videoModel)) {
            mSelVideoList.remove(videoModel);
        } else {
            if (hideMakeVideoTab) {
                mSelVideoList.clear();
            }
            // Only when the add starts from an empty selection is the reference size cleared, so
            // checkVideoValid adopts the new clip's size.
            if (mSelVideoList.isEmpty()) {
                //重置视频的宽高
                mVideoWidth = "";
                mVideoHeight = "";
            }
            // Durations are in milliseconds. With 280000 already picked, a 25000 clip gives
            // 305000, which is over 301000, so the over-length toast shows and nothing is added.
            if (getTotalVideoDuration(mSelVideoList) + videoModel.getDuration() <= 301000) {
                // The size check runs only after the length check passes, so a clip refused for
                // length never sets the reference size.
                if (checkVideoValid(videoModel.getVideoPath())) {
                    mSelVideoList.add(videoModel);
                } else {
                    Toaster.showMessage(getContext(),"选择的视频格式不符合要求");
                }
            } else {
                Toaster.showMessage(getContext(),"最多支持视频总时长5分钟");
            }
        }
        //视频合成
        if (hideMakeVideoTab) {
            startMakeVideo();
        } else {
            refreshVideoAdapter();
            showSelVideos();
        }
    }

    private void refreshVideoAdapter() {
        if (mVideoAdapter != null) {
            mVideoAdapter.setSelVideoList(mSelVideoList);
            showMakeEnable();
        }
    }

    private int getItemSize() {
        // Screen width less 21 dp of spacing, split four ways with integer division. For example,
        // if dp2px gives 63 px on a 1080 px screen, this is (1080 - 63) / 4 = 254.
        return (DisplayUtil.getScreenWidth(getBaseActivity()) - DisplayUtil.dp2px(getBaseActivity(), 21)) / 4;
    }

    private void showMakeEnable() {
        llMakeVideo.setVisibility(hideMakeVideoTab ? View.GONE : View.VISIBLE);
        if (hideMakeVideoTab) {
            return;
        }
        // The button is enabled only for a non-empty selection totalling at least 5000 and under
        // 301000. One 4000 clip leaves it disabled; adding a 3000 clip gives 7000 and enables it.
        boolean enable = mSelVideoList != null && !mSelVideoList.isEmpty() && checkSelVideoDuration();
        mTvStartMake.setEnabled(enable);
        mTvStartMake.setTextColor(enable ? Color.WHITE : getBaseActivity().getResources().getColor(R.color.az_gallery_btn_text_disable));
        showSelTime();
    }

    private boolean checkSelVideoDuration() {
        return getRecordTime(mSelVideoList) >= 5000 && getRecordTime(mSelVideoList) < 301000;
    }

    private void showSelTime() {
        if (mSelVideoList == null || mSelVideoList.isEmpty()) {
            mTvTime.setText("00:00");
            mTvTime.setTextColor(Color.WHITE);
            mTvTips.setText(R.string.az_gallery_hint_video);
        } else {
            int duration = getRecordTime(mSelVideoList);
            // formatTimeStr gets whole seconds, so 65500 becomes 65.
            mTvTime.setText(CommonUtils.formatTimeStr(duration / 1000));
            mTvTips.setText(R.string.az_gallery_tips_only_one);
            // A total of exactly 301000 can be selected, since the add check uses <=, yet it shows
            // the warning here and leaves the button disabled. The icon changes only in this
            // non-empty branch.
            if (duration >= 301000) {
                mTvTips.setText(R.string.az_gallery_tips_length_video);
                mTvTime.setTextColor(getBaseActivity().getResources().getColor(R.color.az_gallery_text_warning));
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time_warning));
            } else {
                mTvTime.setTextColor(Color.WHITE);
                mIvIcon.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.az_ic_gallery_time));
            }
        }
    }

    /**
     * Reads the clip's height and width as metadata strings. The first call after a reset adopts
     * them as the reference size, so the first clip always passes. Later clips pass only if both
     * strings match exactly. A failure while reading, such as a bad path, is logged and returned
     * as false.
     */
    private boolean checkVideoValid(String videoPath) {
        boolean check = false;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(videoPath);
            // Kept as strings and compared with TextUtils.equals, so sizes match only when the
            // text matches exactly.
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
            if (TextUtils.isEmpty(mVideoHeight)) {
                mVideoHeight = height;
            }
            if (TextUtils.isEmpty(mVideoWidth)) {
                mVideoWidth = width;
            }

            if (TextUtils.equals(mVideoHeight, height) && TextUtils.equals(mVideoWidth, width)) {
                check = true;
            }
        } catch (Throwable throwable) {
            if (LogUtil.logEnabled) {
                LogUtil.e(TAG, "checkVideoValid failed: " + throwable.getMessage());
            }
        } finally {
            // Released in finally so the retriever is freed whether the read succeeded or threw.
            if (retr != null) {
                try {
                    retr.release();
                } catch (Throwable ignored) {
                }
            }
        }
        return check;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The adapter is built once per strip view and then refreshed. Delete positions are looked up
     * in mSelVideoList when the delete happens.
     */
    private void showSelVideos() {
        // A new adapter is made when none exists yet or when the RecyclerView has no adapter, as
        // after the view is rebuilt.
        if (mVideoSelAdapter == null || mRecyclerView.getAdapter() == null) {
            mVideoSelAdapter = new VideoSelAdapter(mSelVideoList, getActivity());
            mVideoSelAdapter.setOnDelVideoListener(new VideoSelAdapter.OnDelVideoListener() {

                @Override
                public void onDelVideo(int position) {
                    // The position is looked up in mSelVideoList when the delete is tapped, so it
                    // follows any drags made before.
                    delSelVideo(mSelVideoList.get(position));
                }
            });
            mRecyclerView.setAdapter(mVideoSelAdapter);
        } else {
            refreshSelectVideos();
        }
        if (mSelVideoList == null || mSelVideoList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshSelectVideos() {
        if (mVideoSelAdapter != null) {
            mVideoSelAdapter.setSelVideoList(mSelVideoList);
        }
    }

    private VideoSelAdapter mVideoSelAdapter;

    /**
     * Adds into a long, unlike getRecordTime's int, and is used for the add-time length check.
     */
    private long getTotalVideoDuration(List<VideoModel> selVideoList) {
        long duration = 0;
        if (selVideoList != null && !selVideoList.isEmpty()) {
            for (VideoModel videoModel : selVideoList) {
                duration += videoModel.getDuration();
            }
        }
        return duration;
    }

    /**
     * Public and static so callers outside the fragment can total a list. It returns 0 for a null
     * or empty list.
     */
    public static int getRecordTime(List<VideoModel> list) {
        int duration = 0;
        if (list != null && !list.isEmpty()) {
            for (VideoModel bean : list) {
                duration += bean.getDuration();
            }
        }
        return duration;
    }

    public void startMakeVideo() {

        final int recordTime = getRecordTime(mSelVideoList);
        // Below 5000 nothing happens: no loading view and no message.
        if (recordTime >= 5000) {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(LogUtil.logEnabled){
                        LogUtil.e(TAG, "gallery merge==start:::");
                    }
                    String path = null;
                    try {
                        // The worker thread reads mSelVideoList directly. A throw leaves path
                        // null, which is reported the same way as an empty result.
                        path = VideoShootUtil.mergeVideosFromGallery(mSelVideoList);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    if(LogUtil.logEnabled) {
                        LogUtil.e(TAG, "gallery merge==path:::" + path);
                    }
                    // A null or empty path sends MSG_MERGE_VIDEO_FAIL, which hides the loading
                    // view and shows a merge-failure toast.
                    if (!TextUtils.isEmpty(path)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_MERGE_VIDEO;
                        msg.obj = path;
                        sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_MERGE_VIDEO_FAIL;
                        sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    private void handleClickMerge() {
        SNPMUtil.setClickEvent("Ayud8iAAaa", "3qvt5qy", "3");
    }


    private void delSelVideo(VideoModel videoModel) {
        // Removes the clip only if it is still selected, then refreshes both the strip and the
        // grid's marks and counter.
        if (videoModel != null && mSelVideoList != null && mSelVideoList.contains(videoModel)) {
            mSelVideoList.remove(videoModel);
            showSelVideos();
            refreshVideoAdapter();
        }
    }

    private void confirmSelectVideo(String path, int recordTime) {
        // An empty path opens no preview.
        if (!TextUtils.isEmpty(path)) {
            VideoTemplatesPreviewActivity.startShowComposeVideo(getBaseActivity(), "", 0, recordTime, path, true);
        }
    }

    /**
     * Returns an empty string when the fragment is detached or its host is not a
     * MaterialGalleryActivity; the two methods below follow the same rule.
     */
    private String getTopicId() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getTopicId();
        }
        return "";
    }

    private String getTopicName() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getTopicName();
        }
        return "";
    }

    private String getFromType() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MaterialGalleryActivity) {
            return ((MaterialGalleryActivity) activity).getFromType();
        }
        return "";
    }

    private void goUploadVideo() {
        Intent intent = new Intent(getBaseActivity(), NoteVideoPublishActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if the publish activity is already in the task, the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("templateId", "0000");
        intent.putExtra("templateType", "variable");
        // The cast picks the Serializable overload of putExtra for the list.
        intent.putExtra("materials", (Serializable) getMaterialList());
        // The total is widened to long for the extra.
        intent.putExtra("duration", (long) getRecordTime(mSelVideoList));
        startActivity(intent);
    }
    private List<MergeVideoUseCase.Material> getMaterialList() {
        List<MergeVideoUseCase.Material> list = new ArrayList<>();
        // Placeholders are numbered from 1 in selection order, so three picked clips become
        // PIC_VIDEO_1, PIC_VIDEO_2 and PIC_VIDEO_3, each pointing at its clip path.
        for (int i = 0; i < mSelVideoList.size(); i++) {
            VideoModel bean = mSelVideoList.get(i);
            MergeVideoUseCase.Material material = new MergeVideoUseCase.Material();
            material.placeholder = "PIC_VIDEO_" + (i + 1);
            material.content = bean.getVideoPath();
            material.isSource = true;
            list.add(material);
        }
        Log.e(TAG, "getMaterialList " + list.size());
        return list;
    }
}
