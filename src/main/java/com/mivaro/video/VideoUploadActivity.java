/*
 * Uploads one local video file and then registers it with the server. The upload button first runs
 * a volume check through queryVideoVolume. If the check passes, the UploadManager is started with
 * this activity as its listener and given the file. onAddUploadTask then schedules GetDataTask,
 * which reloads the upload list and starts the entries in state 2. onUploadSuccess records the
 * finished upload and calls uploadVideo. uploadCallback deletes the local file and closes the
 * screen. finishedUpload is shared across attempts, so a retry after a successful file transfer
 * only repeats the registration request.
 */
package com.mivaro.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.ApplogManager;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.pptvupload.util.FileUtils;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.video.controller.VideoContants;
import com.mivaro.video.controller.VideoController;
import com.mivaro.video.entity.ResultBean;
import com.mivaro.video.entity.UploadVideoBean;
import com.mivaro.folder.shop.shortvideo.entity.UploadVideoInfoBean;
import com.mivaro.folder.shop.shortvideo.entity.VdeoVolumeBean;
import com.mivaro.video.entity.VideoVolumeBean;
import com.mivaro.video.utils.CommonUtils;
import com.mivaro.video.widgit.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadActivity extends OpenplatFormBaseActivity implements UploadManager.UpLoadManagerListener {
    /**
     * currentUpload is created empty in initData and replaced in onUploadSuccess. finishedUpload
     * stays null until a file transfer succeeds; once set, the volume callback skips straight to
     * registration.
     */
    private UploadInfo currentUpload, finishedUpload;

    /**
     * The snapshot loaded by GetDataTask. It is used for the duplicate-upload check and updated in
     * place by the error and success callbacks.
     */
    private List<UploadInfo> uploadInfos = new ArrayList<>();
    /**
     * Paths whose add-task succeeded. onUploadError removes a path, so that file can be added
     * again.
     */
    private List<String> localPaths = new ArrayList<>();
    RoundImageView videoPicView;
    ImageView playButton;
    String videoPath;
    /**
     * Read in initData and passed with the path to getVideoDetailInfo.
     */
    private long fileSize;  //文件大小
    /**
     * Holds the file size in MB from getFileSizeMb as a string. It is sent as the argument of the
     * volume query.
     */
    String videoId;     //文件大小Mb
    private String localPath;

    /**
     * onAddUploadTask sends 4097, which equals 0x1001, so that delayed message is the one that
     * starts GetDataTask here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1001) {
                new GetDataTask().execute();
            }
        }
    };

    /**
     * Raw AsyncTask: doInBackground reads every stored upload off the main thread, and
     * onPostExecute applies the result on the main thread.
     */
    class GetDataTask extends AsyncTask {

        @Override
        protected void onPostExecute(Object o) {
            List<UploadInfo> uploads = (List<UploadInfo>) o;
            super.onPostExecute(uploads);
            uploadInfos = uploads;
            // A null or empty result just replaces the list. Each entry in state 2 is moved to
            // state 1, handed to uploadFile, and saved with updateUpload.
            if (uploadInfos != null && uploadInfos.size() > 0) {
                for (UploadInfo info : uploadInfos) {
                    if (info.getState() == 2) {
                        info.setState(1);
                        UploadManager.getInstance().uploadFile(info);
                        UploadManager.getInstance().updateUpload(info);
                    }
                }
            }
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            return UploadManager.getInstance().searchAllUploads();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final void initView() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(R.string.video_master_graph);
        header.setRightButton(getString(R.string.video_upload), Gravity.CENTER,
                getResources().getColor(R.color.video_color_519ffe), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //上传视频
                        if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
                            //视频文件
                          showLoadingDialog("正在上传...");
                            //请求用量
                            VideoController.getInstance();
                            VideoController.queryVideoVolume(volumeCallback, videoId);
                        } else {
                            //文件已删除
                            showToast(R.string.video_is_not_exit);
                            // The file is gone, so the thumbnail and play button are hidden.
                            videoPicView.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                        }
                    }
                });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        videoPicView = (RoundImageView) findViewById(R.id.iv_video_pic);
        playButton = (ImageView) findViewById(R.id.iv_video_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String filePath = videoPath;
                if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
                    File file = new File(filePath);
                    String type = "video/*";
                    // A content URI plus the read-permission flag lets an external player open the
                    // file.
                    Uri uri = YTUtility.getUriForFile(VideoUploadActivity.this.context, file);
                    intent.setDataAndType(uri, type);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else {
                    showToast(R.string.video_is_not_exit);
                    videoPicView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Only a "Y" flag with isOK other than "N" moves on. isOK may be any other value, including
     * null. An empty flag shows the network warning, and any other flag shows the server's error
     * message, each after hiding the dialog.
     */
    AjaxCallBackWrapper volumeCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object p1) {
            VideoVolumeBean volumeBean = (VideoVolumeBean) p1;

            if (volumeBean == null) {
                hideLoadingDialog();
                showToast(R.string.network_warn);
                return;
            }
            VdeoVolumeBean vdeoVolume = volumeBean.getVdeoVolume();

            String returnFlag = vdeoVolume.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                hideLoadingDialog();
                showToast(R.string.network_warn);
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                //是否通过用量校验
                ResultBean result = vdeoVolume.getResult();
                if ("N".equalsIgnoreCase(result.getIsOK())) {
                    hideLoadingDialog();
                    showToast(result.getReason()); //toast提示
                } else {
                    //先上传文件
                    if (finishedUpload == null) {

                        UploadManager.getInstance().init(VideoUploadActivity.this, VideoUploadActivity.this, VideoContants.upTokenUrl, "video-paramas");
                        UploadManager.getInstance().setTimeout(30, 30, 30);

                        if (!CommonUtils.isVideoFile(videoPath)) {
                            hideLoadingDialog();
                            showToast(R.string.video_is_error);
                            return;
                        }
                        if (StringUtil.isEmpty(videoPath)) {
                            hideLoadingDialog();
                            showToast(R.string.video_path_null);
                            return;
                        }

                        // A path that was added before blocks a new task while any entry for it is
                        // in a state other than 4. For example, an entry in state 1 blocks the
                        // task, while entries that are all in state 4 let it through.
                        if (localPaths.contains(videoPath)) {
                            boolean hasTask = false;
                            for (UploadInfo upload : uploadInfos) {
                                if (upload.getLocalPath().equals(videoPath) && upload.getState() != 4) {
                                    hasTask = true;
                                    break;
                                }
                            }
                            if (hasTask) {
                                hideLoadingDialog();
                                showToast(R.string.video_is_uploading);
                                return;
                            }
                        }
                        // The dialog is left showing. A listener callback or uploadCallback hides
                        // it later.
                        UploadManager.getInstance().getVideoDetailInfo(videoPath, fileSize);

                    } else if (finishedUpload != null) {
                        VideoController.getInstance();
                        // Sends the size converted with modes 2 and 3, the file id, the channel
                        // web id (twice), the channel id, and the name without its extension (""
                        // when blank).
                        VideoController.uploadVideo(uploadCallback, "云台助手", CommonUtils
                                        .convertFileSize(finishedUpload.getSize(), 2) + "", finishedUpload.getFid(),
                                finishedUpload.getChannel_web_id(),
                                "" + finishedUpload.getChannelId(),
                                CommonUtils.removeFileExtension((TextUtils.isEmpty(finishedUpload.getName()) ? "" : finishedUpload.getName())),
                                "A", finishedUpload.getChannel_web_id() ,
                                "" + CommonUtils.convertFileSize(finishedUpload.getSize(), 3));
                    }

                }
            } else {
                hideLoadingDialog();
                showToast(vdeoVolume.getErrorMsg()); //toast提示
            }
        }

        @Override
        public final void onFailure() {
            hideLoadingDialog();
            showToast(R.string.network_warn);
        }
    };

    private AjaxCallBackWrapper uploadCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object p1) {
            UploadVideoBean volumeBean = (UploadVideoBean) p1;
            hideLoadingDialog();
            if (volumeBean == null) {
                showToast(R.string.network_warn);
                return;
            }
            UploadVideoInfoBean uploadVideoInfo = volumeBean.getUploadVideoInfo();

            // Any result other than "Y" leaves finishedUpload set, so the next tap repeats only
            // the registration.
            String returnFlag = uploadVideoInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(R.string.network_warn);
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                // On success the local file is deleted, the preview is hidden and videoPath is
                // cleared before the screen finishes.
                FileUtils.deleteFile(videoPath);
                videoPicView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                videoPath = "";
                showToast(R.string.video_upload_complete);
                finish();
            } else {
                showToast(uploadVideoInfo.getErrorMsg()); //toast提示
            }
        }

        @Override
        public final void onFailure() {
            hideLoadingDialog();
            showToast(R.string.network_warn);
        }
    };

    @Override
    protected final void initData() {
        // If the "videoUrl" path is empty or the file is missing, initData returns early. fileSize
        // then stays 0 and videoId stays null, and the upload button takes its missing-file
        // branch.
        videoPath = getIntent().getStringExtra("videoUrl");
        if (!StringUtil.isEmpty(videoPath) && CommonUtils.fileExists(videoPath)) {
            //视频文件
            Bitmap videoThumb = CommonUtils.getVideoFrame(videoPath);
            videoPicView.setImageBitmap(videoThumb);
            fileSize = FileUtils.getFileSize(videoPath);
            videoId = "" + CommonUtils.getFileSizeMb(videoPath);
            currentUpload = new UploadInfo();
        } else {
            //文件已删除
            showToast(R.string.video_is_not_exit);
            return;
        }
    }

    @Override
    public void onStateChange(UploadInfo upload) {

    }

    @Override
    public void onUploadError(final UploadInfo upload) {
        // Only state 3 is handled here. The matching entry in uploadInfos is marked with state 3
        // before the UI work is posted.
        if (upload.getState() == 3) {
            for (UploadInfo uploadInfo : uploadInfos) {
                if (upload.getId() == uploadInfo.getId()) {
                    uploadInfo.setState(3);
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    localPath = upload.getLocalPath();
                    // Removing the path lets the duplicate check in volumeCallback pass when the
                    // user retries.
                    if (localPaths.contains(localPath)) {
                        localPaths.remove(localPath);
                    }

                    showToast(R.string.pptv_upload_uploaded_failed);
                }
            });

        }
    }

    @Override
    public void onUploadSuccess(final UploadInfo upload) {
        // Only state 4 is handled. The matching list entry is marked first, so the duplicate check
        // no longer blocks this path.
        if (upload.getState() == 4) {
            for (UploadInfo uploadInfo : uploadInfos) {
                if (upload.getId() == uploadInfo.getId()) {
                    uploadInfo.setState(4);
                    break;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting finishedUpload means a failed registration can be retried without
                    // uploading the file again.
                    currentUpload = upload;
                    if (currentUpload != null) {
                        localPath = upload.getLocalPath();
                        finishedUpload = upload;
                        if (finishedUpload != null) {
                            VideoController.getInstance();
                            VideoController.uploadVideo(uploadCallback, "云台助手", CommonUtils
                                            .convertFileSize(finishedUpload.getSize(), 2) + "", finishedUpload.getFid(),
                                    finishedUpload.getChannel_web_id(),
                                    "" + finishedUpload.getChannelId(),
                                    CommonUtils.removeFileExtension((TextUtils.isEmpty(finishedUpload.getName()) ? "" : finishedUpload.getName())),
                                    "A", finishedUpload.getChannel_web_id() ,
                                    "" + CommonUtils.convertFileSize(finishedUpload.getSize(), 3));
                        }
                    }
                }
            });
        }


    }

    @Override
    public void onAddUploadTask(final UploadInfo upload, int state) {
        switch (state) { //0 成功，1，失败，2已经在上传列表中
            case 0: // 添加成功
                // GetDataTask runs 2000 ms after the task is added, once the handler receives this
                // message.
                Message msg = handler.obtainMessage();
                msg.what = 4097;
                handler.sendMessageDelayed(msg, 2000);

                // The path is recorded for the duplicate check in volumeCallback.
                if (!localPaths.contains(upload.getLocalPath())) {
                    localPaths.add(upload.getLocalPath());
                }
                // The loading dialog is left showing here, because the upload continues and later
                // callbacks hide it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.video_add_success);
                    }
                });
                break;
            case 1: //添加失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showToast(R.string.video_add_fail);
                    }
                });
                break;
            case 2: //已在上传队列
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showToast(R.string.video_upload_ago);
                    }
                });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message, so GetDataTask is not started after the activity is
        // destroyed.
        handler.removeMessages(0x1001);
        for (UploadInfo uploadInfo : uploadInfos) {
            // States 1 and 11 both become 11. Every entry, changed or not, is saved with
            // updateUpload.
            if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11) {
                uploadInfo.setState(11);
            }
            UploadManager.getInstance().updateUpload(uploadInfo);
        }
        // Failures in the log calls are swallowed, so they cannot stop onDestory from running.
        try {
            ApplogManager.getInstance().init(this, "msop_upload_video");
            ApplogManager.getInstance().uploadErrorLog("msop_upload_video");
        } catch (Exception e) {
        }
        UploadManager.getInstance().onDestory();
    }

}
