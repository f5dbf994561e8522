/*
 * Uploads one locally recorded video and registers it with the server. The upload button first
 * asks VideoController.queryVideoVolume whether the file may be uploaded. On approval it either
 * starts the upload SDK, with this activity as listener, or goes straight to submitUploadInfo if
 * an SDK upload already succeeded. SDK callbacks update uploadInfos and uploadingPaths, and an SDK
 * success triggers uploadVideoDetail, whose confirmed reply deletes the local file and closes the
 * screen. A delayed handler message reloads the task list to resume tasks, and onDestroy saves
 * task states and shuts the manager down.
 */
package com.mivaro.folder.shop.shortvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.ApplogManager;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.controller.VideoContants;
import com.mivaro.folder.shop.shortvideo.controller.VideoController;
import com.mivaro.folder.shop.shortvideo.entity.ResultBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VdeoVolumeBean;
import com.mivaro.folder.shop.shortvideo.entity.VideoVolumeBean;
import com.mivaro.folder.shop.shortvideo.utils.CommonUtils;
import com.mivaro.folder.shop.darwinapplets.widget.RoundImageView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.pptvupload.util.FileUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadActivity extends OpenplatFormBaseActivity implements UploadManager.UpLoadManagerListener {

    private RoundImageView picView;
    private ImageView playView;
    private String videoPath;
    private UploadInfo currentInfo;
    /**
     * Holds the value from CommonUtils.getFileSizeMb as text. It is the argument of the volume
     * query in startUpload.
     */
    private String videoId;
    /**
     * Size from FileUtils.getFileSize, handed to getVideoDetailInfo when the upload check passes.
     */
    private long fileSize;
    /**
     * Replaced as a whole by each GetDataTask result. The SDK callbacks match entries by id to
     * record states 3 and 4, and onDestroy saves every entry.
     */
    private List<UploadInfo> uploadInfos = new ArrayList<>();
    /**
     * Paths are added when a task is accepted and removed on upload error. startUploadCheck
     * refuses a path only if it is here and isUploading also finds an unfinished task for it.
     */
    private List<String> uploadingPaths = new ArrayList<>();
    private String uploadedPath;
    /**
     * Set once the SDK reports success. While it is non-null, a new approval from the volume query
     * resubmits this info instead of uploading the file again.
     */
    private UploadInfo uploadedInfo;
    /**
     * Message 0x1001 is posted 2000 ms after a task is accepted and reloads the task list.
     * onDestroy removes any message still pending.
     */
    private android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1001) {
                loadUploadList();
            }
        }
    };
    private AjaxCallBackWrapper volumeCallback = new AjaxCallBackWrapper<VideoVolumeBean>(VideoUploadActivity.this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(VideoVolumeBean videoVolumeBean) {
            // Each rejecting path closes the dialog and shows a toast. The approving path keeps
            // the dialog open, because the upload or submit that follows closes it.
            if (videoVolumeBean == null) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
                return;
            }
            VdeoVolumeBean vdeoVolume = videoVolumeBean.getVdeoVolume();
            String returnFlag = vdeoVolume.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                ResultBean result = vdeoVolume.getResult();
                String isOK = result.getIsOK();
                // Only an explicit "N" in isOK blocks the upload, and the server's reason is
                // shown. Any other value lets the upload continue.
                if ("N".equalsIgnoreCase(isOK)) {
                    stopProgressDialog();
                    showGravityToast(result.getReason());
                    return;
                }
                // 调用sdk上传服务
                if (uploadedInfo == null) {
                    // With no earlier SDK success, the SDK is started with the token URL from
                    // VideoContants.
                    initUploadManager(VideoContants.upTokenUrl);
                } else {
                    submitUploadInfo(uploadedInfo);
                }
            } else {
                stopProgressDialog();
                showGravityToast(vdeoVolume.getErrorMsg());
            }
        }
    };
    private AjaxCallBackWrapper uploadCallback = new AjaxCallBackWrapper<UploadVideoBean>(VideoUploadActivity.this) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(UploadVideoBean uploadVideoBean) {
            stopProgressDialog();
            if (uploadVideoBean == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean uploadVideoInfo = uploadVideoBean.getUploadVideoInfo();
            String returnFlag = uploadVideoInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            // On a "Y" flag the local file is deleted and videoPath is cleared, so later play or
            // upload taps take the not-exist branch. The screen then finishes.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                FileUtils.deleteFile(videoPath);
                picView.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
                videoPath = "";
                showGravityToast(R.string.video_upload_complete);
                finish();
            } else {
                showGravityToast(uploadVideoInfo.getErrorMsg());
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("videoUrl");

        // The thumbnail, both sizes and currentInfo are set only when the file exists. Otherwise
        // only a toast is shown, and the header button repeats this check before any upload.
        if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
            Bitmap videoFrame = CommonUtils.getVideoFrame(videoPath);
            picView.setImageBitmap(videoFrame);
            fileSize = FileUtils.getFileSize(videoPath);
            videoId = CommonUtils.getFileSizeMb(videoPath) + "";
            currentInfo = new UploadInfo();
        } else {
            showGravityToast(R.string.video_is_not_exit);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        picView = (RoundImageView) findViewById(R.id.iv_video_pic);

        playView = (ImageView) findViewById(R.id.iv_video_play);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file in an external player through a content URI from
                // YTUtility.getUriForFile. The read-permission flag lets the receiving app open
                // that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String videoUrl = videoPath;
                if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
                    File file = new File(videoUrl);
                    intent.setDataAndType(YTUtility.getUriForFile(context, file), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    // A missing file also hides the thumbnail and play button, both here and in
                    // the header's upload handler.
                    showGravityToast(R.string.video_is_not_exit);
                    picView.setVisibility(View.GONE);
                    playView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(VideoUploadActivity.this);
        builder.setTitleRes(R.string.video_master_graph);

        builder.addRightText(getString(R.string.video_upload), 0x11, getResources().getColor(R.color.video_color_519ffe), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
                    startUpload();
                } else {
                    showGravityToast(R.string.video_is_not_exit);
                    picView.setVisibility(View.GONE);
                    playView.setVisibility(View.GONE);
                }
            }
        });
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onAddUploadTask(UploadInfo info, int result) {
        // Result 0 schedules a list reload in 2 s, records the path and toasts, and leaves the
        // progress dialog up until the upload errors or succeeds. Results 1 and 2 close the dialog
        // with the add-failed or already-uploaded message. Other values are ignored.
        switch (result) {
            case 0:
                android.os.Message msg = handler.obtainMessage();
                msg.what = 0x1001;
                handler.sendMessageDelayed(msg, 2000);
                if (!uploadingPaths.contains(info.getLocalPath())) {
                    uploadingPaths.add(info.getLocalPath());
                }
                // Toasts and dialog changes are posted with runOnUiThread, so they run on the main
                // thread whichever thread the SDK calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGravityToast(R.string.video_add_success);
                    }
                });
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast(R.string.video_add_fail);
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopProgressDialog();
                        showGravityToast(R.string.video_upload_ago);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChange(UploadInfo info) {

    }

    @Override
    public void onUploadError(UploadInfo info) {
        // Only state 3 is handled. The matching uploadInfos entry, found by id, is also set to 3,
        // so the states saved in onDestroy agree.
        if (info.getState() == 3) {//上传失败
            for (UploadInfo uploadInfo : uploadInfos) {
                if (info.getId() == uploadInfo.getId()) {
                    uploadInfo.setState(3);
                    break;
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopProgressDialog();
                    uploadedPath = info.getLocalPath();
                    // Dropping the path lets the next upload tap pass the duplicate check in
                    // startUploadCheck.
                    if (uploadingPaths.contains(uploadedPath)) {
                        uploadingPaths.remove(uploadedPath);
                    }
                    showGravityToast(R.string.pptv_upload_uploaded_failed);
                }
            });
        }
    }

    @Override
    public void onUploadSuccess(UploadInfo info) {
        // Only state 4 is handled. After the entry is marked, the info becomes uploadedInfo and is
        // submitted. If that submit fails, the next approved tap resubmits it without uploading
        // the file again.
        if (info.getState() == 4) {//上传成功
            for (UploadInfo uploadInfo : uploadInfos) {
                if (info.getId() == uploadInfo.getId()) {
                    uploadInfo.setState(4);
                    break;
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentInfo = info;
                    if (null != currentInfo) {
                        uploadedPath = info.getLocalPath();
                        uploadedInfo = info;
                        submitUploadInfo(uploadedInfo);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reload so GetDataTask does not start after the screen is gone.
        handler.removeMessages(0x1001);
        for (UploadInfo uploadInfo : uploadInfos) {
            // Tasks in state 1 or 11 are stored as 11. Every entry, whatever its state, is saved
            // through updateUpload before the manager is destroyed.
            if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                uploadInfo.setState(11);
            }
            UploadManager.getInstance().updateUpload(uploadInfo);
        }

        // Any exception from the error-log upload is swallowed, so the manager shutdown below
        // still runs.
        try {
            ApplogManager.getInstance().init(getSelfActivity(), "msop_upload_video");
            ApplogManager.getInstance().uploadErrorLog(1000);
        } catch (Exception e) {

        }

        UploadManager.getInstance().onDestory();
    }

    private boolean isUploading(String path) {
        boolean isUploading = false;
        for (UploadInfo uploadInfo : uploadInfos) {
            // Returns true as soon as one task for this exact path is in any state other than 4.
            // An empty list gives false.
            if (uploadInfo.getLocalPath().equals(path) && uploadInfo.getState() != 4) {//找到未完成的任务
                isUploading = true;
                break;
            }
        }

        return isUploading;
    }

    /**
     * 开始上传：①调用接口校验是否可上传 ②调用sdk上传服务
     */
    private void startUpload() {
        // The dialog stays open across the volume query and the SDK steps, and each failure path
        // closes it.
        setProgressDialog("正在上传...");
        VideoController.getInstance().queryVideoVolume(volumeCallback, videoId);
    }

    /**
     * 调用sdk上传服务
     */
    private void initUploadManager(String token) {
        // Registers this activity as the SDK listener, then sets three 30-second timeouts before
        // the file is checked.
        UploadManager.getInstance().init(this, this, token, "video-paramas");
        UploadManager.getInstance().setTimeout(30L, 30L, 30L);
        startUploadCheck(videoPath);
    }

    /**
     * 启动上传检查
     */
    private void startUploadCheck(String path) {
        // The checks run in order: video type, empty path, then duplicate. The first that fails
        // closes the dialog and shows its message.
        if (!CommonUtils.isVideoFile(path)) {
            stopProgressDialog();
            showGravityToast(R.string.video_is_error);
        } else if (StringUtil.isEmpty(path)) {
            stopProgressDialog();
            showGravityToast(R.string.video_path_null);
        } else if (uploadingPaths.contains(path) && isUploading(path)) {
            stopProgressDialog();
            showGravityToast(R.string.video_is_uploading);
        } else {// 启动上传检查
            UploadManager.getInstance().getVideoDetailInfo(path, fileSize);
        }
    }

    private void loadUploadList() {
        new GetDataTask().execute();
    }

    class GetDataTask extends AsyncTask<Object, Integer, List<UploadInfo>> {

        @Override
        protected List<UploadInfo> doInBackground(Object... params) {
            // Runs off the main thread. The list replaces uploadInfos in onPostExecute, on the
            // main thread.
            List<UploadInfo> uploads = UploadManager.getInstance().searchAllUploads();
            return uploads;
        }

        @Override
        protected void onPostExecute(List<UploadInfo> result) {
            super.onPostExecute(result);
            // A null result leaves uploadInfos null and skips the resume loop.
            uploadInfos = result;
            if (uploadInfos != null) {
                if (uploadInfos.size() > 0) {
                    for (UploadInfo uploadInfo : uploadInfos) {
                        // Each task in state 2 is switched to 1, restarted with uploadFile and
                        // saved. Tasks in other states are left as they are.
                        if (uploadInfo.getState() == 2) {
                            uploadInfo.setState(1);
                            UploadManager.getInstance().uploadFile(uploadInfo);
                            UploadManager.getInstance().updateUpload(uploadInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交上传信息
     */
    private void submitUploadInfo(UploadInfo info) {
        if (null != info) {
            // convertFileSize is called with 2 here and with 3 for fileSizeRan below, giving two
            // forms of the same size. This local shadows the fileSize field.
            String fileSize = CommonUtils.convertFileSize(info.getSize(), 2) + "";
            String videoUrl = info.getFid();
            // Both MD5 parameters are filled from getChannel_web_id.
            String videoTdMd5 = info.getChannel_web_id();
            String colums = info.getChannelId() + "";
            // An empty name gives an empty title. Otherwise the name goes through
            // removeFileExtension.
            String videoTitle = "";
            if (!TextUtils.isEmpty(info.getName())) {
                videoTitle = info.getName();
            }
            videoTitle = CommonUtils.removeFileExtension(videoTitle);
            String videoTechMd5 = info.getChannel_web_id();
            String fileSizeRan = CommonUtils.convertFileSize(info.getSize(), 3) + "";
            // Sent with the fixed letter "A" and the same source label as the rename request. The
            // reply is handled by uploadCallback.
            String letter = "A";
            VideoController.getInstance().uploadVideoDetail(uploadCallback, "云台助手", fileSize, videoUrl, videoTdMd5, colums, videoTitle, letter, videoTechMd5, fileSizeRan);
        }
    }

}
