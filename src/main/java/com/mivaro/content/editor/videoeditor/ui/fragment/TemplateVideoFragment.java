/*
 * Lists local videos in a grid and lets the user pick them as template material. initView calls
 * getLocalVideoList, which either loads on a worker thread or rebinds the cached list. A load
 * hands the list through VideoHandler to handleMessage. A click toggles a VideoModel in
 * mSelVideoList, adding it only if IMediaSelectController accepts both the count and the video's
 * duration, then refreshes the adapter and reports the path through VideoSelectCallback.
 * onUnSelect lets the host remove a selection by path without triggering the callback.
 */
package com.mivaro.content.editor.videoeditor.ui.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MusicVideoSelectAdapter;
import com.mivaro.content.editor.videoeditor.interfaces.IMediaSelectController;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragment;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.videoselect.LocalVideoHelper;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TemplateVideoFragment extends BaseSupportFragment {

    private static final String TAG = "VideoFragment";
    /**
     * The only what value handleMessage acts on; messages sent through sendMessage with other
     * values are ignored.
     */
    private static final int GET_VIDEO_SUCCESS = 0;
    private GridView mGvVideo;
    /**
     * Built with the fragment, so it posts to the Looper of the constructing thread; the worker
     * thread uses it to hand the list back.
     */
    private VideoHandler mHandler = new VideoHandler(this);
    /**
     * Null until the first load; getLocalVideoList reuses a non-empty list as a cache.
     */
    private List<VideoModel> mVideoList;
    /**
     * Selected models in click order, created on the first click and kept across view rebuilds.
     */
    private ArrayList<VideoModel> mSelVideoList;
    MusicVideoSelectAdapter mVideoAdapter;
    private LinearLayout llMakeVideo;
    public long[] comboClick = new long[2];
    private String mPath = "";
    private RelativeLayout mLayoutEmpty;
    private VideoSelectCallback mCallback;
    private boolean hideMakeVideoTab = true;
    private IMediaSelectController mMediaSelectController;



    public static TemplateVideoFragment newInstance() {
        return new TemplateVideoFragment();
    }

    /**
     * A quarter of the screen width less 21dp, in pixels, with integer division.
     */
    private int getItemSize() {
        return (DisplayUtil.getScreenWidth(getBaseActivity()) - DisplayUtil.dp2px(getBaseActivity(), 21.0F)) / 4;
    }

    /**
     * Loads only when nothing is cached. A non-empty cached list is not reloaded; it is bound to
     * the current grid with a new adapter.
     */
    private void getLocalVideoList() {
        if (null == mVideoList || mVideoList.isEmpty()) {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the handler's thread and touches no views; the result travels only
                    // through the message.
                    List<VideoModel> videoList = LocalVideoHelper.getLocalVideoList(1000, 30000);
                    Message msg = Message.obtain();
                    msg.what = GET_VIDEO_SUCCESS;
                    msg.obj = videoList;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            showVideoList();
            // Needed because showVideoList gives the new adapter no selection; this restores the
            // checked marks on a rebuilt view.
            refreshVideoAdapter();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.az_fragment_video_select;
    }

    @Override
    protected void initView(View view) {
        mGvVideo =  view.findViewById(R.id.gv_video);
        mLayoutEmpty = (RelativeLayout) view.findViewById(R.id.rl_layout_empty);
        llMakeVideo = view.findViewById(R.id.layout_make_video);
        llMakeVideo.setVisibility(View.GONE);
        getLocalVideoList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }

    public void setMediaSelectController(  IMediaSelectController mediaSelectController) {
        this.mMediaSelectController = mediaSelectController;
    }

    private boolean checkSelVideoDuration() {
        long duration = getRecordTime(mSelVideoList);
        if (duration < 5000 || duration >= 301000) {
            return false;
        }
        return true;
    }

    /**
     * Adds up getDuration over the list into an int; a null or empty list gives 0. For example,
     * durations 3000 and 4500 give 7500.
     */
    public static int getRecordTime(List<VideoModel> list) {
        int time = 0;
        if (null != list && !list.isEmpty()) {
            for (VideoModel m : list) {
                time += m.getDuration();
            }
        }
        return time;
    }


    private void onVideoItemClick(int nPos) {
        // Clicks before a list is shown or at an out-of-range position do nothing.
        if (null != mVideoAdapter && null != mVideoList && nPos < mVideoList.size()) {
            if (null == mSelVideoList) {
                mSelVideoList = new ArrayList<>();
            }
            boolean nIsDelete = false;
            VideoModel videoModel = mVideoList.get(nPos);
            // contains and remove compare with VideoModel's equals, so clicking an already
            // selected entry deselects it without any checks.
            if (mSelVideoList.contains(videoModel)) {
                mSelVideoList.remove(videoModel);
                nIsDelete = true;
            } else {
                //限制时再选择：选择素材时判断是否已经超过模板规定的素材个数，如果有超过不予选择并toast提示最多可选择多少个
                if (null != mMediaSelectController && !mMediaSelectController.canSelectMediaSource()) {
                    Toaster.showMessage(getBaseActivity(), "最多选择" + mMediaSelectController.getTemplateSourceCount() + "段素材");
                    // The count limit is checked before the duration, so an over-limit click shows
                    // only the count message.
                    return;
                }
                //限制素材时长 ：选择素材时判断选中视频时长是否已经超过当前模板要求可接受的时长区间范围，如果超过了，则toast提示并不准许选择
                if (null != mMediaSelectController && !mMediaSelectController.checkVideoDuration(videoModel)) {
                    Toaster.showMessage(getContext(), "当前选中视频长度不能小于素材要求时长");
                    // Rejected like the count case: nothing is added, the adapter is not refreshed
                    // and no callback fires.
                    return;
                }
                mSelVideoList.add(videoModel);
            }
            // The refresh comes before the callback so the grid shows the new state when the host
            // reacts.
            refreshVideoAdapter();
            showSelVideos(nIsDelete, videoModel);
        }
    }

    private void refreshVideoAdapter() {
        if (mVideoAdapter != null) {
            mVideoAdapter.setSelVideoList(mSelVideoList);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports the video path, not the model; onUnSelect later finds entries by that same path.
     */
    private void showSelVideos(boolean nIsDelete, VideoModel videoModel) {
        if (null != mCallback) {
            if (nIsDelete) {
                mCallback.onVideoDelete(videoModel.getVideoPath());
            } else {
                mCallback.onVideoSelect(videoModel.getVideoPath());
            }
        }
    }


    /**
     * Creates an adapter without a selection and attaches the click listener here, so clicks are
     * handled only once a list has been shown; callers that need the selection marks follow with
     * refreshVideoAdapter.
     */
    private void showVideoList() {
        mVideoAdapter = new MusicVideoSelectAdapter(getActivity(), getItemSize());
        mVideoAdapter.setData(mVideoList);
        mGvVideo.setAdapter(mVideoAdapter);
        mGvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {

                    onVideoItemClick(position);
            }
        });
    }



    /**
     * Lets other code post to the fragment's handler; only GET_VIDEO_SUCCESS has an effect in
     * handleMessage.
     */
    public void sendMessage(Message msg) {
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    /**
     * A null or empty result shows the empty layout and leaves no cache, so the next load runs
     * again. Exceptions are caught and logged only when logging is enabled.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_VIDEO_SUCCESS:
                try {
                    hideLoadingView();
                    mVideoList = (List<VideoModel>) msg.obj;
                    if (null != mVideoList && !mVideoList.isEmpty()) {
                        if (LogUtil.logEnabled) {
                            LogUtil.e("video >>>>>>");
                        }
                        mLayoutEmpty.setVisibility(View.GONE);
                        showVideoList();

                    } else {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    }

                } catch (
                        Exception e) {
                    if (LogUtil.logEnabled) {
                        LogUtil.e(e.getMessage());
                    }
                }

                break;
        }
    }


    //回调
    public interface VideoSelectCallback {

        void onVideoSelect(String path);

        void onVideoDelete(String path);

    }

    public void setCallback(VideoSelectCallback callback) {
        mCallback = callback;
    }

    /**
     * Forwards the cover flag to the adapter; it has no effect before a list is shown.
     */
    public void showCover(boolean nShow) {
        if (null != mVideoAdapter) {
            mVideoAdapter.showCover(nShow);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the fragment weakly and forwards messages on the handler's thread; once the reference
     * is cleared, messages are dropped.
     */
    private class VideoHandler extends Handler {
        WeakReference<TemplateVideoFragment> mReference;

        VideoHandler(TemplateVideoFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TemplateVideoFragment fragment = mReference.get();
            if (null != fragment) {
                fragment.handleMessage(msg);
            }
        }
    }


    /**
     * Removes the first model whose path matches, using TextUtils.equals, which treats two nulls
     * as equal. The break is required because removing from the list inside a for-each would throw
     * ConcurrentModificationException on the next step. The callback is not called, and the
     * adapter is refreshed only when the list had entries.
     */
    public void onUnSelect(String path) {
        if (null != mSelVideoList && mSelVideoList.size() >= 1) {
            for (VideoModel videoModel : mSelVideoList) {
                if (null != videoModel) {
                    if (TextUtils.equals(path, videoModel.getVideoPath())) {
                        mSelVideoList.remove(videoModel);
                        break;
                    }
                }
            }
            refreshVideoAdapter();
        }
    }
}
