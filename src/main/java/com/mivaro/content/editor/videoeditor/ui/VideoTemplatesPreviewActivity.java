/*
 * Plays a looping preview video in one of two modes, chosen by the "type" extra that the static
 * starters set. In template mode it shows the title, duration and clip count, plays the template's
 * view URL, and fetches the template detail in the background, retrying through TemplateHandler on
 * failure; the next button then opens TemplateVideoSelectActivity with that detail. In compose
 * mode it plays a given video path, and the optional go-next button extracts a cover frame,
 * reports the merged video to MagicEditorInitHelper and clears the registered activities. Playback
 * is set up on window focus changes.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.SNPMUtil;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.task.QueryTemplateDetailUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;

import java.lang.ref.WeakReference;

/**
 * @ClassName VideoTemplatesPreviewActivity
 */
public class VideoTemplatesPreviewActivity extends BaseSupportFragmentActivity {
    private static final int MSG_GET_TEMPLATE_FAIL = 1;
    /**
     * Values stored under the "type" extra. For any other value, including the default -1,
     * initData fills in nothing beyond what initView set.
     */
    private interface Type {
        int TEMPLATE = 0;
        int COMPOSE_VIDEO = 1;
    }

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvDuration;
    private TextView tvDetail;
    private TextView tvNext;
    private VideoView vvPreview;
    private VideoTemplateBean.VideoTemplateCataBean.Template mTemplate;
    private int mType; //类型：模板预览；合成编辑预览
    private VideoTemplateDetailBean mTemplateBean; //合成模板详情
    private String mVideoPath;
    /**
     * Counts retries made from the query callbacks. initData resets it to 0, and requerying stops
     * once it reaches 3.
     */
    private volatile int retryTimes = 0;

    private TemplateHandler mHandler;
    private TextView tvGoNext;
    private boolean showNext = false;

    /**
     * Holds the activity weakly so queued retry messages do not keep a finished activity alive; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class TemplateHandler extends Handler {

        WeakReference<VideoTemplatesPreviewActivity> mReference;

        TemplateHandler(VideoTemplatesPreviewActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoTemplatesPreviewActivity activity = mReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * Takes the frame at time 0 of mVideoPath from VideoFrameCache and passes it to
     * CommonUtils.getImgFile under a name built from the current millis, returning that path.
     * Returns an empty string when there is no video path.
     */
    private String getVideoCoverPath() {
        String path = "";
        if (!TextUtils.isEmpty(mVideoPath)) {
            //url extract cover
            String uriPath = mVideoPath;
            Bitmap bitmap = VideoFrameCache.getInstance().getVideoFrameAt(uriPath, 0);
            path = CommonUtils.getImgFile(this, bitmap, System.currentTimeMillis() + "");
        }
        return path;
    }

    private void goEditWithTemplate() {
        // Needs the detail stored by queryTemplateDetail's success callback. Until that arrives,
        // the user gets a toast saying the detail is still being fetched.
        if (mTemplateBean != null) {
            Intent intent = new Intent(VideoTemplatesPreviewActivity.this, TemplateVideoSelectActivity.class);
            intent.putExtra("template_detail", mTemplateBean);
            intent.putExtra("template_id", mTemplate.getTemplateId());
            // The duration extra falls back to 0 when the template has no total duration.
            intent.putExtra("template_duration", mTemplate.getTotalDuration() != null ? mTemplate.getTotalDuration() : 0);
            startActivity(intent);
        } else {
            Toaster.showMessage(VideoTemplatesPreviewActivity.this, "正在获取模板详情");
        }
    }

    private void initData() {
        retryTimes = 0;
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", -1);
        if (mType == Type.TEMPLATE) {
            mTemplate = (VideoTemplateBean.VideoTemplateCataBean.Template) intent.getSerializableExtra("video_template");
            if (mTemplate != null) {
                String title = mTemplate.getTitle();
                long duration = mTemplate.getTotalDuration() != null ? mTemplate.getTotalDuration() : 0;
                long mMgtCnt = mTemplate.getMaterialCount();
                tvTitle.setText(title);
                tvDuration.setText("总时长：" + CommonUtils.formatTimeStr((int) duration));
                tvDetail.setText("上传" + mMgtCnt + "个片段");
                tvDuration.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.VISIBLE);
                // The detail query starts here, so the next button works only after the success
                // callback has set mTemplateBean.
                queryTemplateDetail(mTemplate.getTemplateId());

                // Playback picks this path up in onWindowFocusChanged, which runs after onCreate.
                mVideoPath = mTemplate.getViewUrl();//换取播放地址
            }
        } else if (mType == Type.COMPOSE_VIDEO) {
            String title = intent.getStringExtra("title");
            int materialCount = intent.getIntExtra("materialCount", 0);
            long duration = intent.getLongExtra("duration", 0);
            showNext = intent.getBooleanExtra("show_next", false);
            if (duration > 1000) {
                long seconds = duration / 1000;
            }
            String videoPath = intent.getStringExtra("videoPath");
            tvTitle.setText("");
            tvDuration.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);

            mVideoPath = videoPath;
            // Compose mode hides the template next button. The go-next button appears only if
            // show_next was true.
            tvNext.setVisibility(View.GONE);
            tvGoNext.setVisibility(showNext ? View.VISIBLE : View.GONE);
            long finalDuration = duration;
            // Go-next passes the cover path, video path and duration to MagicEditorInitHelper,
            // then clears the activities registered with ARVideoManager.
            tvGoNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String coverPath = getVideoCoverPath();
                    MagicEditorInitHelper.getInstance().onPicMergeSuccess(coverPath, mVideoPath, finalDuration);
                    ARVideoManager.getInstance().clearActivity();
                }
            });
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_template_title);
        tvDuration = findViewById(R.id.tv_template_duration);
        tvDetail = findViewById(R.id.tv_template_source_count);
        tvNext = findViewById(R.id.tv_next);
        tvGoNext = findViewById(R.id.tv_go_next);
        // Hidden by default; only compose mode with show_next shows it.
        tvGoNext.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a click event keyed by the template id before opening the editor. This
                // button is only visible in template mode, where mTemplate is set from the intent.
                SNPMUtil.setClickEvent("MSOP054006", "MSOP054006A", "MSOP054006A001_" + mTemplate.getTemplateId());
                goEditWithTemplate();
            }
        });

        vvPreview = findViewById(R.id.vv_video_preview);
    }

    /**
     * Both failure callbacks post a retry message carrying the id while retryTimes is below 3.
     * Counting 0, 1 and 2, that gives at most three requeries after the first call, after which a
     * failure is only logged.
     */
    private void queryTemplateDetail(String templateId) {
        QueryTemplateDetailUseCase useCase = new QueryTemplateDetailUseCase();
        useCase.execute(new QueryTemplateDetailUseCase.Req(templateId), new QueryTemplateDetailUseCase.Callback() {
            @Override
            public void queryTemplateDetailFail(String msg) {
                if (retryTimes < 3) {
                    if (mHandler != null) {
                        // The retry goes through mHandler, which onCreate creates on the main
                        // thread, so the requery starts from that thread's looper.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_TEMPLATE_FAIL, templateId));
                    }
                    retryTimes++;
                } else {
                    Log.e("TemplatesPreview", "getTemplate fail retry 3 times");
                }
            }

            @Override
            public void queryTemplateDetailNetError(String errorMsg) {
                if (retryTimes < 3) {
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_TEMPLATE_FAIL, templateId));
                    }
                    retryTimes++;
                } else {
                    Log.e("TemplatesPreview", "getTemplate fail retry 3 times");
                }
            }

            @Override
            public void queryTemplateDetailSuccess(VideoTemplateDetailBean bean) {
                mTemplateBean = bean;
            }
        });
    }

    /**
     * Each starter fills the extras initData reads for its mode. FLAG_ACTIVITY_NEW_TASK is added
     * when the context is not an Activity, because Android requires it to start an activity from
     * such a context.
     */
    public static void startShowComposeVideo(Context context, String title, int materialCount, long duration, String videoPath, boolean showNext) {
        Intent intent = new Intent(context, VideoTemplatesPreviewActivity.class);
        intent.putExtra("type", Type.COMPOSE_VIDEO);
        intent.putExtra("title", title);
        intent.putExtra("materialCount", materialCount);
        intent.putExtra("duration", duration);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("show_next", showNext);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startShowTemplateVideo(Context context, VideoTemplateBean.VideoTemplateCataBean.Template template) {
        Intent intent = new Intent(context, VideoTemplatesPreviewActivity.class);
        intent.putExtra("type", Type.TEMPLATE);
        intent.putExtra("video_template", template);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Handles only retry messages, rerunning the query with the template id carried in msg.obj.
     */
    public void handleMessage(Message msg) {
        if (msg.what == MSG_GET_TEMPLATE_FAIL) {
            queryTemplateDetail((String) msg.obj);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_video_templates_preview);
        // Created before initData so that query callbacks triggered there can post retries.
        mHandler = new TemplateHandler(this);
        initView();
        initData();
        // add  Activity
        ARVideoManager.getInstance().addActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (vvPreview != null && !TextUtils.isEmpty(mVideoPath)) {
            vvPreview.setVideoURI(Uri.parse(mVideoPath));
            vvPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    vvPreview.start();
                }
            });
            vvPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    vvPreview.start();
                }
            });
        }
    }

}
