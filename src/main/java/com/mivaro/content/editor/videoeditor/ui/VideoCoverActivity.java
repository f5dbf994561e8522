/*
 * Lets the user pick a cover frame for a video, then reports the chosen image path and index back
 * to the editor. onCreate builds the view, and the view setup reads the intent and starts frame
 * loading. Network paths fetch image files through VideoUtil, while local paths extract frames
 * into a per-launch directory. Either loader posts MSG_GET_VIDEO_FRAME_SUCCESS with the frame
 * count to a weakly held handler, which fills the chooser and highlights the incoming position.
 * Confirming a frame resolves it to an image path, hands it to MagicEditorInitHelper and closes
 * the activity.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;
import com.mivaro.content.editor.videoeditor.util.VideoFrameTools;
import com.mivaro.content.editor.videoeditor.util.VideoUtil;
import com.mivaro.content.editor.videoeditor.view.VideoCoverChooseView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 选择封面页面
 */
public class VideoCoverActivity extends BaseSupportFragmentActivity {
    /**
     * The only message code the handler reacts to; its obj must be an Integer frame count, because
     * handleMessage casts it to int.
     */
    private static final int MSG_GET_VIDEO_FRAME_SUCCESS = 1;

    private VideoCoverChooseView mCoverChooseView;
    private String mVideoPath;

    /**
     * Index of the highlighted frame. It is read from the intent, kept at zero or above, and
     * overwritten when the user confirms a choice.
     */
    private int mCurSelCoverPosition;
    /**
     * Directory prefix ending in a slash, built in initData under the app's movies directory with
     * a timestamp folder so each launch writes to a new folder; frame i is stored as this prefix
     * plus i plus .bmp.
     */
    private String mPicDir;
    /**
     * Created along with the activity on the main thread, so loader threads and callbacks post
     * results here before touching views.
     */
    private Handler mHandler = new PublishHandler(this);

    private int frameCount = 0;
    private List<String> mPicList = new ArrayList<>();
    /**
     * True means frames are shown straight from the video by count alone; false means each frame
     * is an image file listed in mPicList. Both loading routes in initData set it to false.
     */
    private boolean isDynamicLoading = true;

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive; if
     * the activity has been collected, the message is dropped.
     */
    private static class PublishHandler extends Handler {
        WeakReference<VideoCoverActivity> mReference;

        PublishHandler(VideoCoverActivity editActivity) {
            mReference = new WeakReference<>(editActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoCoverActivity editActivity = mReference.get();
            if (editActivity != null) {
                editActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread. For example, with frameCount 10 and a stored position of 12, the
     * list is shown but nothing is highlighted, because only positions below the count exist.
     */
    public void handleMessage(Message msg) {
        int messageWhat = msg.what;
        switch (messageWhat) {
            case MSG_GET_VIDEO_FRAME_SUCCESS:
                hideLoadingView();
                frameCount = (int) msg.obj;
                if (isDynamicLoading) {
                    mCoverChooseView.showCoverList(mVideoPath, frameCount);
                } else {
                    mCoverChooseView.showCoverList(mVideoPath, mPicList, frameCount);
                }
                if (mCurSelCoverPosition < frameCount) {
                    mCoverChooseView.showSelectCover(mCurSelCoverPosition);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.az_activity_video_cover);
        initView();
        ARVideoManager.getInstance().addActivity(this);
    }


    /**
     * 获取网络视频帧
     */
    private void getInternetVideoFrame() {
        showLoadingView();
        // Callbacks may arrive off the main thread, so failure returns to the main thread through
        // runOnUiThread and success goes through the handler.
        VideoUtil.getInternetFrameList(this, mVideoPath, new VideoUtil.GetInternetVideoCallback() {
            @Override
            public void getFrameFail(String error) {
                Log.e("VideoCoverActivity", "get frame fail, " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
            }

            @Override
            public void getFrameSuccess(List<String> imageList) {
                // A null or empty result posts nothing, so the chooser is not filled.
                if (imageList == null || imageList.size() <= 0) {
                    return;
                }
                frameCount = imageList.size();
                mPicList.clear();
                // Filled before the message is sent, so handleMessage and onSelectCover see the
                // whole list.
                mPicList.addAll(imageList);
                Message msg = Message.obtain();
                msg.obj = frameCount;
                msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取视频帧
     */
    private void getVideoFrameList() {
        showLoadingView();
        if (isDynamicLoading) {
            // Dynamic mode needs only the total count, which is read on a worker thread and
            // delivered through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取视频总帧数,该耗时操作应该在线程中运行
                    Message msg = Message.obtain();
                    msg.obj = VideoUtil.getVideoFrameCount(mVideoPath);
                    msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            // 保存视频帧数据至sd卡中
            if (mPicList == null) {
                mPicList = new ArrayList<>();
            } else {
                mPicList.clear();
            }
            // Counted on the calling thread and passed to the extractor; the listener compares
            // against it to spot the last frame.
            final int frameCount = VideoUtil.getVideoFrameCount(mVideoPath);
            VideoFrameTools.getInstance().getFrames(mVideoPath,
                    mPicDir,
                    0,
                    -1,
                    frameCount,
                    new VideoFrameTools.VideoFrameToolListener() {
                        @Override
                        public void videoFrame(final int i, int returnCode) {
                            // For example, with frameCount 3, the callbacks for i = 0, 1 and 2 add
                            // the paths ending 0.bmp, 1.bmp and 2.bmp, and the callback for i = 2
                            // posts the message.
                            if (i < frameCount) {
                                mPicList.add(mPicDir + i + ".bmp");
                            }
                            if (i == frameCount - 1) {
                                Message msg = Message.obtain();
                                msg.obj = frameCount;
                                msg.what = MSG_GET_VIDEO_FRAME_SUCCESS;
                                if (mHandler != null) {
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        VideoFileUtil.copyTemplateToSdCard(this);
        // 解析传入数据
        mVideoPath = getIntent().getStringExtra("video_path");
        // 当前选中的封面位置
        mCurSelCoverPosition = getIntent().getIntExtra("video_cover_position", 0);
        // A negative index becomes 0, so -3 turns into 0. An index past the end is filtered later
        // in handleMessage.
        mCurSelCoverPosition = mCurSelCoverPosition < 0 ? 0 : mCurSelCoverPosition;
        // 拼接图片保存路径
        mPicDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator + "content_ar_cover" + File.separator + System.currentTimeMillis() + "/";
        // 获取视频帧
        if (!TextUtils.isEmpty(mVideoPath)) {
            // Any path containing http takes the network route; every other non-empty path is
            // extracted locally.
            if (mVideoPath.contains("http")) {
                isDynamicLoading = false;
                getInternetVideoFrame();
            } else {
                isDynamicLoading = false;
                getVideoFrameList();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mCoverChooseView = findViewById(R.id.video_cover_choose);
        mCoverChooseView.setOnCoverChooseListener(new VideoCoverChooseView.OnCoverChooseListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onComplete(int position) {
                // Stored so the index reported together with the cover matches the confirmed
                // choice.
                mCurSelCoverPosition = position;
                onSelectCover(mCurSelCoverPosition);
            }
        });
        // Runs only after the view and listener are bound, because the loaders post results that
        // call mCoverChooseView.
        initData();
    }

    /**
     * 选择封面
     *
     * @param position 位置
     */
    private void onSelectCover(int position) {
        String cover = null;
        // Dynamic mode has no files, so the cached bitmap for this position is written to an image
        // file named by the current time.
        if (isDynamicLoading) {
            cover = CommonUtils.getImgFile(this,
                    VideoFrameCache.getInstance().getVideoFrameAt(mVideoPath, position),
                    System.currentTimeMillis() + "");
        } else {
            // For example, with 3 paths, a position of 3 or more closes the activity without
            // reporting a cover.
            if (mPicList == null || mPicList.size() <= position) {
                finish();
                return;
            }
            cover = mPicList.get(position);
        }
        // The path and index go to the editor helper before finishing, so the caller receives the
        // choice before this screen closes.
        MagicEditorInitHelper.getInstance().onVideoCoverSelect(cover, mCurSelCoverPosition);
        finish();
    }

    /**
     * 显示当前选中的封面
     */
    private void selectCover() {
        // Re-highlights the stored position in the chooser.
        mCoverChooseView.showSelectCover(mCurSelCoverPosition);
    }

}
