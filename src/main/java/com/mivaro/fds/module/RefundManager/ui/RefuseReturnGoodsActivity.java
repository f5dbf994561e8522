/*
 * Lets the user enter a reason for refusing a return, optionally record a short video, upload it,
 * and then post the rejection with the video links attached. initData reads the return order and
 * checks permissions; once they are granted, initVideoSdk prepares the video SDK, the cache
 * folders and the image loader. Tapping the record tile opens the recorder (request 1516), and
 * onActivityResult measures the file and starts the upload. UploadManager reports back through the
 * listener methods, and a successful upload triggers delayed queries for the playable URL.
 * uploadInfo and videoUrl are set together and cleared together, and the header's submit button
 * sends the reason plus those two values when both exist.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 * 拒绝退货页面
 */
public class RefuseReturnGoodsActivity extends FDSBaseActivity implements UploadManager.UpLoadManagerListener {

    /**
     * Read from the "data" intent extra in initData; while it is null, submitRefund refuses to
     * send.
     */
    private ReturnOrder returnOrder;//退货单

    private HeaderBuilder headerBuilder;
    private TextView wordCountView;
    private EditText remarkEditText;//拒绝原因
    /**
     * recordVideoView is both the record button and the uploaded video's thumbnail; whether
     * deleteView is visible is how the click listener tells that a video is attached.
     */
    private ImageView recordVideoView,deleteView,playView;//上传/播放视频，删除视频
    private Bitmap addPicBitmap;//添加图片
    /**
     * Set to true only right after initVideoSdk runs, so startVideoRecord cannot open the recorder
     * before the SDK, the cache folders and the image loader are ready.
     */
    private boolean permissionGranted = false;//授权
    private String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    };
    /**
     * Cleared and rebuilt on each checkPermission call, so it holds only the permissions missing
     * at the last check.
     */
    private List<String> missingPermissions = new ArrayList<>();
    /**
     * Static paths filled by createCacheDirs; imageCacheDir must be set before initImageLoader
     * builds its disk cache from it.
     */
    public static String imageCacheDir;
    public static String videoCacheDir;
    public static String audioCacheDir;
    public static HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
    public static DisplayImageOptions imageDisplayOptions;
    private UploadInfo uploadInfo;//上传对象
    private String videoUrl;//视频地址
    /**
     * Runs the delayed URL queries; onDestroy removes its pending callbacks so no query fires
     * after the screen is gone.
     */
    private final Handler handler = new Handler();
    /**
     * Measured in onActivityResult from the recorded file and passed to getVideoDetailInfo when
     * the upload starts.
     */
    private long videoFileSize;
    /**
     * Shared by the record tile and the delete icon; it tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.iv_record_video){//录制/播放视频
                // A visible delete icon means updateVideoPreview(true) ran after a successful
                // upload, so a tap plays the local file instead of recording again.
                if(deleteView.getVisibility() == View.VISIBLE){
                    if(uploadInfo == null || TextUtils.isEmpty(uploadInfo.getLocalPath())){
                        showGravityToast("播放地址异常");
                    }else{
                        playVideo(uploadInfo.getLocalPath());
                    }

                }else{
                    startVideoRecord();
                }
            } else if(view.getId() == R.id.iv_del){//删除视频
                // Resets the tile to the add icon and drops both video values, so a later submit
                // sends no video fields; no request is made here.
                updateVideoPreview(false);
                uploadInfo = null;
                videoUrl = null;
            }

        }
    };

    /**
     * 查询视频链接
     */
    private void queryVideoUrl(){
        // The channel web id comes from the finished upload and identifies the video whose
        // playable URL is requested.
        YunTaiNetTask task = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());
        task.setOnCallback(new AjaxCallBack<VideoUrlResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                handleUploadFailure(true);
            }

            @Override
            public void onSuccess(VideoUrlResult response) {
                super.onSuccess(response);
                // Only a return flag of "Y" (any case) counts as ready; a null response or any
                // other flag goes to handleUploadFailure(true), which may schedule another query.
                if(response != null && "Y".equalsIgnoreCase(response.getReturnFlag())){
                    videoUrl = response.getMp4Url();
                    uploadInfo.setPic_upload_url(response.getScreenShot());
                    // The UI changes are posted to the main thread because the code does not
                    // assume which thread runs the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopProgressDialog();
                            showGravityToast("上传成功");
                            updateVideoPreview(true);
                        }
                    });

                }else{
                    handleUploadFailure(true);
                }
            }
        });
        task.start();
    }

    /**
     * 录制视频
     */
    private void startVideoRecord(){
        // 1516 is the request code that onActivityResult matches to pick up the recording.
        if(permissionGranted){//判断权限是否开启
            EditOptions options = EditOptions.getInstance();
            options.setShortVideoOnly(true);
            options.setFilterDisabled(true);
            PPVideoEditUISdk.getInstance().startRecord(this,1516);
        }else{
            showGravityToast("请在设置中打开权限");
        }
    }

    /**
     * 查询视频链接重试
     */
    private int queryRetryCount = 0;
    /**
     * Each call schedules one URL query 3 s later and counts it, so the counter counts scheduled
     * queries. Trace: onUploadSuccess resets it to 0 and schedules query 1. Failures at counts 1
     * and 2 schedule queries 2 and 3, and a failure at count 3 gives up, for at most three
     * queries.
     */
    private void retryQueryVideoUrl(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryVideoUrl();
            }
        },3000);
        // The count rises when the query is scheduled, not when it runs, which is what
        // handleUploadFailure compares against.
        queryRetryCount ++;
    }

    /**
     * 刷新视频预览
     * @param flag 是否显示已上传的视频
     */
    private void updateVideoPreview(boolean flag){
        // The true branch reads the cover URL from uploadInfo, so it is only called after
        // uploadInfo has been set.
        if(flag){
            deleteView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadBitmapWithPlaceholder(getSelfActivity(),recordVideoView,uploadInfo.getPic_upload_url(),R.drawable.default_small);
        }else{
            deleteView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            // addPicBitmap is decoded in initView and restores the empty "add" state.
            recordVideoView.setImageBitmap(addPicBitmap);
        }
    }

    /**
     *  多做几次重试，如果还不行，就算了
     * @param isPositive 是否是查询视频url出现问题
     */
    private void handleUploadFailure(boolean isPositive){
        // isPositive false means the upload itself failed, which gives up at once; true means the
        // URL query failed, which retries until more than 2 queries have been scheduled.
        if(queryRetryCount > 2 || !isPositive){//多做几次重试，如果还不行，就算了
            // Clearing both together keeps submitRefund from sending a cover image or channel id
            // without a video URL.
            uploadInfo = null;
            videoUrl = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    showGravityToast("上传失败");
                }
            });
        }else{
            retryQueryVideoUrl();
        }
    }

    @Override
    public void onUploadSuccess(UploadInfo info) {
        // A null result is treated as an upload failure, with no retry.
        if(info != null){
            uploadInfo = info;
            queryRetryCount = 0;
            // Even the first URL query goes through the retry path, so it runs 3 s after the
            // upload and leaves the count at 1.
            retryQueryVideoUrl();
        }else{
            handleUploadFailure(false);
        }
    }

    @Override
    public void onUploadError(UploadInfo info) {
        handleUploadFailure(false);
    }

    @Override
    public void onAddUploadTask(UploadInfo info, int errorCode) {
        // Code 0 means the task was added, 2 means the video was already uploaded, and 1 means the
        // add failed; any other code does nothing here.
        switch(errorCode){
            case 0:
                //添加上传任务成功
                if (info.getState() == 2){
                    info.setState(1);
                    UploadManager.getInstance().uploadFile(info);
                    UploadManager.getInstance().updateUpload(info);
                }
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast("该视频已经上传");
                    }
                });
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast("上传失败");
                    }
                });
                break;
        }

    }

    @Override
    public void onStateChange(UploadInfo info) {
    }

    /**
     * 开始上传(重新初始化UploadManager管理器)
     */
    private void startUpload(String videoPath){
        setProgressDialog("正在上传...");
        // Re-initialised on each upload with this activity as the listener, so the callbacks reach
        // the current screen.
        UploadManager.getInstance().init(this, this, Constant.upTokenUrl, "video-paramas");
        // 设置上传超时时间
        UploadManager.getInstance().setTimeout(30L, 30L, 30L);
        requestVideoDetail(videoPath);
    }

    /**
     * 查询视频详情信息
     */
    private void requestVideoDetail(String filePath) {
        // An empty path closes the progress dialog opened in startUpload and stops; otherwise the
        // detail query uses the size measured before the upload.
        if(StringUtil.isEmpty(filePath)){
            stopProgressDialog();
            showGravityToast("路径异常");
            return;
        }
        UploadManager.getInstance().getVideoDetailInfo(filePath, videoFileSize);
    }

    /**
     * 初始化sdk
     */
    private void initVideoSdk() {
        // The order matters: the cache folders must exist before initImageLoader points its disk
        // cache at imageCacheDir.
        PPVideoEditUISdk.getInstance().setRootPath(this,"ppvideo-msop");
        PPVideoEditUISdk.getInstance().init(getApplicationContext());
        createCacheDirs(getApplicationContext());
        initImageLoader(getApplicationContext());
        final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;  //屏幕宽度
        int screenHeight = displayMetrics.heightPixels;//屏幕高度
    }

    /**
     * 创建缓存目录
     * @param context
     */
    private void createCacheDirs(Context context) {
        // Everything sits under "ppysdk" in the app's external cache folder; mkdirs creates
        // missing parents, and its result is not checked.
        File cacheDir = new File(context.getExternalCacheDir(), "ppysdk");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String cacheDirPath = cacheDir.getAbsolutePath();

        //存放sdk日志
        String logPath = cacheDirPath + "/log";
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // Stored in the static fields so the image loader setup can reach the same folders.
        imageCacheDir = cacheDir.getAbsolutePath() + "/imagecache";
        File imageCacheDirFile = new File(imageCacheDir);
        if (!imageCacheDirFile.exists()) {
            imageCacheDirFile.mkdirs();
        }
        videoCacheDir = cacheDir.getAbsolutePath() + "/videocache";
        File videoCacheDirFile = new File(videoCacheDir);
        if (!videoCacheDirFile.exists()) {
            videoCacheDirFile.mkdirs();
        }

        audioCacheDir = cacheDir.getAbsolutePath() + "/audiocache";
        File audioCacheDirFile = new File(audioCacheDir);
        if (!audioCacheDirFile.exists()) {
            audioCacheDirFile.mkdirs();
        }
    }

    /**
     * 设置标题栏
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.refuse_return_good);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.submit);
        headerBuilder.setRightTextSize(15);

        headerBuilder.setRightTextColor(ContextCompat.getColor(this,R.color.orange_ff6f00));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The click event is sent after submitRefund returns, whether or not its checks let the
        // request go out.
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();

                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031006),getString(R.string.fds_block_code_msop031006a),getString(R.string.fds_click_code_msop031006a001));
            }
        });
    }

    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.considerExifParams(true);
        options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        options.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageDisplayOptions = options.build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // The disk cache lives in the imageCacheDir folder; the size limit on the next lines works
        // out to 200 × 1024 × 1024 = 209,715,200 bytes.
        config.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        config.threadPoolSize(4);
        config.threadPriority(4);
        config.diskCacheFileNameGenerator(fileNameGenerator);
        config.diskCacheSize(200 * 1024 * 1024);
        config.memoryCacheSizePercentage(15);
        config.memoryCache(new WeakMemoryCache());
        config.defaultDisplayImageOptions(imageDisplayOptions);
        // LIFO loads the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration configuration = config.build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 提交拒绝指令
     */
    private void submitRefund() {
        String reason = remarkEditText.getText().toString();
        // A blank reason stops the submit before any request is built.
        if(StringUtils.isEmpty(reason)){
            showShortToast("请填写拒绝原因");
            return;
        }

        if(returnOrder == null){
            showShortToast(getString(R.string.order_detail_fench_failed));
            return;
        }

        // The item number and the URL-encoded reason are joined by "_" after the base URL; for a
        // string item "A1" and reason "x y", the path ends in "A1_x%20y".
        String url = MessageFormat.format(Constant.rejectReturnGoodsUrl + "{0}_{1}", returnOrder.getOmsOrderItemNo(), Uri.encode(reason));
        AjaxParams params = new AjaxParams();
        // Video fields are added only when both the upload result and the queried URL are present.
        if(uploadInfo != null && !TextUtils.isEmpty(videoUrl)){
            params.put("coverImage", uploadInfo.getPic_upload_url());
            params.put("videoUrl",videoUrl);
            params.put("channelWebId",uploadInfo.getChannel_web_id());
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
                // A null response is ignored silently and the screen stays open.
                if (response == null) {
                    return;
                }
                // "Y" posts FdsRefundRefresh so listeners can reload, then closes the screen; "N"
                // shows the server's message; any other value does nothing.
                if (response.getRet().equals("Y")) {
                    showShortToast("提交成功");
                    EventBus.getDefault().post(new FdsRefundRefresh());
                    RefuseReturnGoodsActivity.this.finish();
                } else if (response.getRet().equals("N")) {
                    showShortToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_refuse_return_goods;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop031006);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_refuse_goods);
    }

    @Override
    protected void initData() {
        returnOrder = (ReturnOrder) getIntent().getSerializableExtra("data");
        // permissionGranted starts false, so the first initData always runs checkPermission, which
        // also initialises the SDK once everything is granted.
        if(!permissionGranted){
            checkPermission();//检查权限（这里实际是会启动sdk的）
        }
    }

    @Override
    protected void initView() {
        initHeader();
        remarkEditText  = (EditText) findViewById(R.id.et_remark);
        wordCountView = (TextView) findViewById(R.id.tv_num);
        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the character count of the reason after each edit.
                wordCountView.setText(String.valueOf(editable.length()));
            }
        });
        recordVideoView = (ImageView) findViewById(R.id.iv_record_video);
        deleteView = (ImageView) findViewById(R.id.iv_del);
        playView = (ImageView) findViewById(R.id.iv_play);
        recordVideoView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);

        recordVideoView.setVisibility(View.GONE);
        // Kept so updateVideoPreview(false) can restore the add icon without decoding it again.
        addPicBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.add_pic_icon);//第一个按钮的图标
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        // At API 21 and below, the SDK is initialised at once without runtime checks.
        if(Build.VERSION.SDK_INT > 21){
            missingPermissions.clear();
            for(int i=0;i<requiredPermissions.length;i++){
                if(ContextCompat.checkSelfPermission(this,requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED){
                    missingPermissions.add(requiredPermissions[i]);
                }
            }
            if(missingPermissions.isEmpty()){
                initVideoSdk();
                permissionGranted = true;
            }else{
                // Only the missing permissions are requested; 1001 is matched in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,missingPermissions.toArray(new String[missingPermissions.size()]),1001);
            }
        }else{
            initVideoSdk();
            permissionGranted = true;
        }
    }

    //播放视频
    private void playVideo(String videoPath){
        try {
            Intent it = new Intent();
            it.setAction(android.content.Intent.ACTION_VIEW);
            // The read grant lets the external player open the URI returned by
            // YTUtility.getUriForFile; any exception, such as no player being installed, shows a
            // toast instead.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.setDataAndType(YTUtility.getUriForFile(this, new File(videoPath)), "video/*");
            startActivity(it);
        }catch (Exception e){
            showGravityToast("打开播放器失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recorder's request code is handled, and only when a result intent comes back.
        if (requestCode == 1516 && data != null) {
            final EditResult result = (EditResult) data.getSerializableExtra("RecordResult");
            String originPath = result.getVideo_path();
            // The size is taken before the upload starts and is passed on later by
            // requestVideoDetail.
            videoFileSize = FileUtil.getVideoFileSize(originPath);//获取文件大小
            startUpload(originPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1001){
            // One denied permission leaves recording disabled; an empty grantResults array skips
            // the loop and leads to SDK initialisation.
            for(int i=0;i< grantResults.length;i++){
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    permissionGranted = false;
                    showGravityToast("请在设置中打开权限");
                    return;
                }
            }
            initVideoSdk();
            permissionGranted = true;
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnables stops a scheduled queryVideoUrl from running after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // Any exception during the upload manager teardown is swallowed so destroy always
        // finishes.
        try {
            if(uploadInfo != null){
                // A task in state 1 or 11 is set to 11 before being saved with updateUpload; other
                // states are saved unchanged.
                if(uploadInfo.getState() == 1 || uploadInfo.getState() == 11){
                    uploadInfo.setState(11);
                }
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            UploadManager.getInstance().onDestory();
        }catch (Exception e){}
    }
}
