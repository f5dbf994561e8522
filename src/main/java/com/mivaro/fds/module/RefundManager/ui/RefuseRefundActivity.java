/*
 * Lets the user refuse a refund with a required written reason and an optional short video
 * recorded on the spot. Once permissions are granted, the video editor SDK and a global image
 * loader are set up. A recording returned to onActivityResult is uploaded through the upload
 * manager. A successful upload starts a delayed, retried query for the playable MP4 URL and cover
 * image. The shared fields uploadInfo, videoUrl and retryCount carry that state to the preview and
 * to submitRefund. submitRefund adds the video fields to the rejection post only when both
 * uploadInfo and videoUrl are set.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalnera.editeruisdk.EditOptions;
import com.zalnera.editeruisdk.EditResult;
import com.zalnera.editeruisdk.PPVideoEditUISdk;
import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.FileUtil;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.model.VideoUrlResult;
import com.mivaro.fds.module.RefundManager.task.QueryVideoUrlTask;
import com.mivaro.fds.module.RefundManager.utils.StringUtils;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝退款
 */

public class RefuseRefundActivity extends FDSBaseActivity implements UploadManager.UpLoadManagerListener {

    /**
     * Holds the refusal reason; after every edit its character count is written to countText, and
     * submitRefund rejects it when empty.
     */
    private EditText remarkInput;
    private TextView countText;
    private ImageView deleteView;
    private ImageView recordVideoView;
    private ImageView playView;


    /**
     * Read from the "data" intent extra in initData; submitRefund stops with a toast when it is
     * null and otherwise takes the order item number for the request URL from it.
     */
    private ReturnOrder returnOrder;

    /**
     * Set only by onUploadSuccess, and cleared by the delete button or a final upload failure; its
     * local path is used for playback and its channel web id and cover URL are sent on submit.
     */
    private UploadInfo uploadInfo;

    private HeaderBuilder headerBuilder;

    /**
     * Becomes true only right after initEditorSdk has run, so openRecorder never starts recording
     * on an uninitialised SDK.
     */
    private boolean permissionsGranted = false;

    /**
     * Decoded once in initView so the delete button can restore the add icon without decoding it
     * again.
     */
    private Bitmap addPicBitmap;

    /**
     * Measured from the recorded file before the upload starts, because fetchVideoDetail passes it
     * on to getVideoDetailInfo.
     */
    private long videoSize;
    /**
     * The MP4 URL from the video URL query; if it is empty, submit sends no video fields even when
     * uploadInfo is set.
     */
    private String videoUrl;

    /**
     * Every one of these must be granted before the editor SDK is initialised.
     */
    private String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Rebuilt on each checkPermission call with only the permissions not yet granted; these are
     * the ones actually requested.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * These static fields are written when the editor SDK is initialised, so each permitted launch
     * of this screen overwrites them for the whole process.
     */
    public static HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
    public static String imageCacheDir;
    public static String videoCacheDir;
    public static String audioCacheDir;
    public static DisplayImageOptions imageOptions;
    /**
     * Runs the delayed URL queries; onDestroy clears its queue so no query fires after the screen
     * is gone.
     */
    private final Handler handler = new Handler();


    @Override
    protected int getContentView() {
        return R.layout.activity_refuse_refund;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop031005);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_refuse_refund);
    }

    @Override
    protected void initData() {
        returnOrder = (ReturnOrder) getIntent().getSerializableExtra("data");

        // If everything is already granted, the SDK is initialised here; otherwise that happens in
        // onRequestPermissionsResult once the user grants all permissions.
        if (!permissionsGranted) {
            checkPermission();
        }

    }

    @Override
    protected void initView() {
        initHeader();
        remarkInput = findViewById(R.id.et_remark);
        countText = findViewById(R.id.tv_num);
        recordVideoView = findViewById(R.id.iv_record_videos);
        recordVideoView.setVisibility(View.GONE);
        deleteView = findViewById(R.id.iv_dels);
        playView = findViewById(R.id.iv_play);
        remarkInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                countText.setText(String.valueOf(s.length()));
            }
        });

        deleteView.setOnClickListener(clickListener);
        recordVideoView.setOnClickListener(clickListener);
        // Kept as the empty-slot image that updateVideoPreview(false) puts back.
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_pic_icon);

    }


    /**
     * 调用系统编辑器
     */
    private void openRecorder() {

        // With permissions still missing, only a toast asking the user to enable them in settings
        // is shown.
        if (permissionsGranted) {
            // The options singleton is configured before startRecord, limiting the recorder to
            // short videos with filters turned off.
            EditOptions mEditOptions = EditOptions.getInstance();

            mEditOptions.setShortVideoOnly(true);
            mEditOptions.setFilterDisabled(true);

            // Request code 1516 is the one onActivityResult checks to pick up the recording.
            PPVideoEditUISdk.getInstance().startRecord(this, 1516);
        } else {
            showGravityToast("请在设置中打开权限");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the recorder request are handled; a result without data starts no
        // upload.
        if (requestCode == 1516) {
            if (null != data) {
                EditResult mEditResult = (EditResult) data.getSerializableExtra("RecordResult");
                String path = mEditResult.getVideo_path();
                // The size is read before startUpload because the upload manager receives it
                // together with the path.
                videoSize = FileUtil.getVideoFileSize(path);
                startUpload(path);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.refuse_refund);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.submit);
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.orange_ff6f00));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The click statistic is sent after submitRefund returns, so it is recorded even when
        // validation stops the submit.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031005), getString(R.string.fds_block_code_msop031005a), getString(R.string.fds_click_code_msop031005a001));
            }
        });
    }


    /**
     * A tap on the video slot plays the uploaded video when one exists and otherwise opens the
     * recorder; the delete button drops the video.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.iv_record_videos) {
                // The delete button is visible only after updateVideoPreview(true), so its
                // visibility marks a finished upload.
                if (deleteView.getVisibility() == View.VISIBLE) {
                    if (uploadInfo == null || TextUtils.isEmpty(uploadInfo.getLocalPath())) {
                        showGravityToast("播放地址异常");
                        return;
                    }
                    playVideo(uploadInfo.getLocalPath());
                } else {
                    openRecorder();
                }

            } else if (v.getId() == R.id.iv_dels) {
                // Both fields are cleared so that submit no longer attaches the removed video.
                updateVideoPreview(false);
                uploadInfo = null;
                videoUrl = null;
            }
        }
    };

    /**
     * Callback from the upload manager after getVideoDetailInfo. For state 0, an info in state 2
     * is switched to state 1, uploaded and saved. State 1 is a failure with no retry. State 2
     * closes the dialog without setting uploadInfo, so no video is attached.
     */
    @Override
    public void onAddUploadTask(UploadInfo info, int state) {

        switch (state) {
            case 0:

                if (info.getState() == 2) {
                    info.setState(1);
                    UploadManager.getInstance().uploadFile(info);
                    UploadManager.getInstance().updateUpload(info);
                }
                break;
            case 1:

                handleUploadFailure(false);
                break;
            case 2:
                // "该文件已经上传"

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast("该视频已经上传");
                    }
                });
                break;
        }
    }

    @Override
    public void onUploadSuccess(final UploadInfo uploadInfo) {
        // A null info counts as a failure with no retry, which clears any earlier video state.
        if (uploadInfo == null) {
            handleUploadFailure(false);
            return;
        }
        this.uploadInfo = uploadInfo;
        // Resetting the counter gives each new upload its full set of URL queries.
        retryCount = 0;
        retryUpload();

    }

    private int retryCount = 0;

    /**
     * Schedules requestVideoUrl 3 seconds later and counts the attempt. Trace: success sets 0,
     * first schedule makes 1, each failed query reschedules (2, then 3), and the third failure
     * sees 3 > 2 and gives up, so at most three queries run.
     */
    private void retryUpload() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestVideoUrl();
            }
        }, 3000);
        retryCount++;
    }

    private void requestVideoUrl() {


        // The query looks up the uploaded video by the channel web id that the upload manager
        // returned.
        YunTaiNetTask task = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());
        task.setOnCallback(new AjaxCallBack<VideoUrlResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                handleUploadFailure(true);
            }

            @Override
            public void onSuccess(VideoUrlResult result) {
                super.onSuccess(result);
                // Only a non-null result with flag "Y" (any case) counts; anything else, like a
                // network error, goes through the retry path.
                if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag())) {
                    videoUrl = result.getMp4Url();
                    // The server screenshot becomes the cover that is shown in the preview and
                    // sent as coverImage on submit.
                    uploadInfo.setPic_upload_url(result.getScreenShot());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog();
                            showGravityToast("上传成功");
                            updateVideoPreview(true);
                        }
                    });
                } else {
                    handleUploadFailure(true);
                }
            }
        });
        task.start();
    }

    /**
     * true shows the cover with play and delete icons; false restores the add icon and hides both
     * overlays.
     */
    private void updateVideoPreview(boolean isUploadSuccess) {
        if (isUploadSuccess) {   //上传成功
            deleteView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
            ImageLoadUtils.getInstance(getSelfActivity());
            ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(), recordVideoView, uploadInfo.getPic_upload_url(), R.drawable.default_small);

        } else {
            // INVISIBLE keeps the icons' layout space, and a later tap on the slot opens the
            // recorder again because delete is no longer VISIBLE.
            deleteView.setVisibility(View.INVISIBLE);
            playView.setVisibility(View.INVISIBLE);
            recordVideoView.setImageBitmap(addPicBitmap);
        }
    }


    /**
     * @param isNeedRetry 是否需要进行重试
     */
    private void handleUploadFailure(boolean isNeedRetry) {

        // The screen gives up when retries are not wanted or more than two attempts have been
        // made. It then clears the video state, closes the dialog and shows a failure toast.
        if (retryCount > 2 || !isNeedRetry) {
            uploadInfo = null;
            videoUrl = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    showGravityToast("上传失败");
                }
            });
        } else {
            retryUpload();
        }

    }


    /**
     * The progress dialog opened here stays up until a success, failure or already-uploaded
     * callback closes it. The manager is re-initialised on every upload with this activity as
     * listener.
     */
    private void startUpload(String path) {
        setProgressDialog("正在上传...");
        UploadManager.getInstance().init(this, this, Constant.upTokenUrl, "video-paramas");
        UploadManager.getInstance().setTimeout(30, 30, 30);
        fetchVideoDetail(path);

    }

    private void fetchVideoDetail(String path) {
        // An empty path ends the flow at once, closing the dialog that startUpload opened.
        if (StringUtil.isEmpty(path)) {
            stopProgressDialog();
            showGravityToast("路径异常");
            return;
        }
        UploadManager.getInstance().getVideoDetailInfo(path, videoSize);
    }


    /**
     * 初始化SDK
     */
    private void initEditorSdk() {
        // The root path is set before the SDK is initialised. The cache directories must exist
        // before initImageLoader, whose disk cache is built from imageCacheDir.
        PPVideoEditUISdk.getInstance().setRootPath(this, "ppvideo-msop");

        PPVideoEditUISdk.getInstance().init(getApplicationContext());
        createCacheDirs(getApplicationContext());
        initImageLoader(getApplicationContext());

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
    }

    /**
     * Creates ppysdk under the external cache directory, with log, imagecache, videocache and
     * audiocache folders inside it. Each folder is created only when missing, and the three cache
     * paths are published through the static fields.
     */
    private void createCacheDirs(Context context) {
        File rootFile = new File(context.getExternalCacheDir(), "ppysdk");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        String path = rootFile.getAbsolutePath() + "/log";
        File logFile = new File(path);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }

        imageCacheDir = rootFile.getAbsolutePath() + "/imagecache";
        File imageCacheFile = new File(imageCacheDir);
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }

        videoCacheDir = rootFile.getAbsolutePath() + "/videocache";
        File videoCacheFile = new File(videoCacheDir);
        if (!videoCacheFile.exists()) {
            videoCacheFile.mkdirs();
        }

        audioCacheDir = rootFile.getAbsolutePath() + "/audiocache";
        File audioCacheFile = new File(audioCacheDir);
        if (!audioCacheFile.exists()) {
            audioCacheFile.mkdirs();
        }

    }


    /**
     * Configures the global image loader: memory and disk caching, EXIF-aware decoding, stretched
     * exact scaling and ARGB_8888 bitmaps. The disk cache lives in imageCacheDir with hash-code
     * file names.
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptions = builder.build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        configBuilder.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        configBuilder.threadPoolSize(4);
        configBuilder.threadPriority(4);
        configBuilder.diskCacheFileNameGenerator(fileNameGenerator);
        // 200 * 1024 * 1024 = 209,715,200 bytes, which is 200 MB.
        configBuilder.diskCacheSize(200 * 1024 * 1024);
        configBuilder.memoryCacheSizePercentage(15);
        configBuilder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        configBuilder.defaultDisplayImageOptions(imageOptions);
        // LIFO makes the most recently requested images load first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = configBuilder.build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }


    @Override
    public void onStateChange(UploadInfo info) {

    }

    @Override
    public void onUploadError(UploadInfo info) {
        handleUploadFailure(false);
    }

    /**
     * Pending queries are cancelled first. An upload in state 1 or 11 is saved as state 11 before
     * the manager is released. Any exception during this cleanup is ignored, so destruction still
     * completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        try{

            if (uploadInfo != null) {

                if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                    uploadInfo.setState(11);
                }
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            //要释放资源
            UploadManager.getInstance().onDestory();
        }catch (Exception e){}

    }

    public void checkPermission() {

        // Runtime checks run only above API 21. On older versions the SDK is set up directly.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            // Clearing first keeps repeated checks from requesting the same permission twice.
            pendingPermissions.clear();
            for (int i = 0; i < requiredPermissions.length; i++) {
                int permission = ContextCompat.checkSelfPermission(this,
                        requiredPermissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(requiredPermissions[i]);
                }
            }

            // An empty list means every required permission is already held, so the SDK can be
            // initialised right away.
            if (pendingPermissions.isEmpty()) {
                initEditorSdk();
                permissionsGranted = true;
            } else {
                // Request code 1001 is what onRequestPermissionsResult matches; only the missing
                // permissions are asked for.
                ActivityCompat.requestPermissions(this,
                        pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        1001);
            }
        } else {
            initEditorSdk();
            permissionsGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied permission leaves the flag false and the SDK uninitialised; the SDK is
        // initialised only when every result is a grant.
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    showGravityToast("请在设置中打开权限");
                    return;
                }
            }

            initEditorSdk();
            permissionsGranted = true;
        }
    }

    /**
     * 提交拒绝退货
     */
    private void submitRefund() {

        // The checks run in order: first a non-empty reason, then a loaded order, and only after
        // that is any network work done.
        String remark = remarkInput.getText().toString();
        if (StringUtils.isEmpty(remark)) {
            showShortToast("请填写拒绝原因");
            return;
        }

        if (returnOrder == null) {
            showShortToast(getString(R.string.order_detail_fench_failed));
            return;
        }

        // The order item number and the encoded reason are appended after the base URL, joined by
        // an underscore. For example, item A1 with reason "no stock" gives base + "A1_no%20stock".
        String totalUrl = Constant.rejectRefundUrl + "{0}_{1}";

        // Uri.encode percent-encodes the free-text reason so spaces and reserved characters cannot
        // break the URL path.
        String url = MessageFormat.format(totalUrl, returnOrder.getOmsOrderItemNo(), Uri.encode(remark));

        AjaxParams params = new AjaxParams();

        // The three video fields are sent together or not at all, so the server never gets a cover
        // without its video.
        if (uploadInfo != null && !TextUtils.isEmpty(videoUrl)) {
            params.put("coverImage", uploadInfo.getPic_upload_url());
            params.put("videoUrl", videoUrl);
            params.put("channelWebId", uploadInfo.getChannel_web_id());
        }

        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, params, new AjaxCallBack<RefundListResponse>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                showShortToast("接口错误");
            }

            @Override
            public void onSuccess(RefundListResponse response) {
                // A null response is ignored with no toast.
                if (response == null) {
                    return;
                }
                // On "Y" a refresh event is posted so listening screens reload the refund list
                // before this screen closes; on "N" the server's message is shown. Other values do
                // nothing.
                if (response.getRet().equals("Y")) {
                    showShortToast("提交成功");
                    EventBus.getDefault().post(new FdsRefundRefresh());
                    finish();
                } else if (response.getRet().equals("N")) {
                    showShortToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 播放视频
     *
     * @param path
     */
    private void playVideo(String path) {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The local file goes to any app that can view video as a content URI, with a read
            // grant. If no app can handle it, the exception is caught and a toast is shown.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(YTUtility.getUriForFile(this, new File(path)), "video/*");
            startActivity(intent);
        } catch (Exception e) {
            showGravityToast("打开播放器失败");
        }

    }


    /**
     * Hands this activity to the image loading helper used by the preview.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


}
