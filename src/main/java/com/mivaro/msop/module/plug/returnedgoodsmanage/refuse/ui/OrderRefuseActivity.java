/*
 * Lets the user enter a reason (up to about 200 characters) and attach pictures or a video, then
 * submits a return or refund decision for the order. Attachments live in mediaItems as maps drawn
 * by RefuseAdapter in a grid. A trailing placeholder tile, marked by an Integer drawable id under
 * "filePath", opens a bottom popup for gallery or camera. A picked video is uploaded through the
 * UploadManager singleton, and after each upload success its playable URL and cover are polled
 * from the server with retries. The confirm button sends the reason, tiles and any video data
 * through OrderRefuseController. The page title passed in the intent also picks the statistics
 * codes.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnera.editeruisdk.PPVideoEditUISdk;
import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.event.EventBus;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementPictureBrowseActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.adapter.RefuseAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.controller.OrderRefuseController;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.model.RefuseActionResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.VideoUrlResult;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.task.QueryVideoUrlTask;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.MyGridview;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.video.OriginVideoActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.pptvupload.util.UriUtils;
import com.mivaro.openplatform.framework.utils.ThumbnailUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click, grid, tile-delete, popup and upload listener for itself, so all user and
 * upload callbacks land on this instance.
 */
public class OrderRefuseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RefuseAdapter.DelDataOnClickListener, BottomPopupWindow.MyOnItemClickListener, UploadManager.UpLoadManagerListener
{
    private TextView titleView;
    private EditText contentEdit;
    private TextView wordCountView;
    private MyGridview photoGrid;
    /**
     * Each tile map uses "filePath", "picturePath" and "videoUrl"; only video tiles carry a
     * non-null "videoUrl", and the add tile holds only an Integer "filePath".
     */
    private List<Map<String, Object>> mediaItems = new ArrayList<>();
    private RefuseAdapter photoAdapter;
    private BottomPopupWindow bottomPopup;
    private List<String> popupItems;

    /**
     * Static paths, set by createCacheDirs, to the video and audio cache folders under the
     * external cache dir.
     */
    public static String videoCacheDir;
    public static String audioCacheDir;

    /**
     * Upload record for the current video; it is kept from onUploadSuccess until a tile removal or
     * a final failure clears it, and submitRefuse sends video fields only while it is non-null.
     */
    private UploadInfo uploadInfo;
    private final Handler mainHandler = new Handler();
    /**
     * The four runtime permissions that checkPermission checks before initialising the video SDK.
     */
    private String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    private List<String> pendingPermissions = new ArrayList<>();
    private String pageType;
    private RefuseActionEntity refuseEntity;
    /**
     * Server MP4 address filled by queryVideoUrl; together with uploadInfo it decides whether
     * video fields go into the submitted entity.
     */
    private String videoUrl;
    /**
     * Passed to getVideoDetailInfo with each local video path.
     */
    private long taskId;
    /**
     * Receives the image from takePhoto or pickImageFromGallery and appends it as a picture tile.
     */
    private BaseActivity.ActivityResultListener activityResultListener = new BaseActivity.ActivityResultListener()
    {
        @Override
        public void onSuccess(File file, String path)
        {
            // Five entries here means four real tiles plus the add tile, so this image fills the
            // last slot and the chooser popup is closed.
            if (mediaItems.size() == 5)
            {
                dismissPopup();
            }
            addPictureItem(file.getAbsolutePath(), path);
        }

        @Override
        public void onError()
        {

        }
    };
    /**
     * Caps the reason text and keeps the counter view in step with the text length.
     */
    private TextWatcher contentWatcher = new TextWatcher()
    {
        // Holds the text reference seen before the edit; its length drives both the limit check
        // and the counter.
        private CharSequence previousText;
        private int selectionStart, selectionEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            previousText = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        public void afterTextChanged(Editable s)
        {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // Over 200 characters, the character just before the cursor is cut, along with any
            // selected range.
            if (previousText.length() > 200)
            {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                // setText replaces the content and moves the cursor, so the saved cursor position
                // is put back afterwards.
                contentEdit.setText(s);
                contentEdit.setSelection(tempSelection);
            }
            else
            {
                wordCountView.setText(String.valueOf(previousText.length()));
            }
        }
    };

    /**
     * Adds a video tile whose "videoUrl" is the local path; the add tile is taken off first and
     * appended again only if room remains.
     */
    private void addMediaItem(Object picObj, Object filePathObj, String vrUrl)
    {
        if (mediaItems != null && !mediaItems.isEmpty())
        {
            // Clears the current add tile so the new item lands before it rather than after it.
            for (int i = 0; i < mediaItems.size(); i++)
            {
                if (mediaItems.get(i).get("filePath") instanceof Integer)
                {
                    mediaItems.remove(i);
                }
            }
        }
        List<Map<String, Object>> li = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePathObj);
        map.put("picturePath", picObj);
        map.put("videoUrl", vrUrl);
        li.add(map);
        // Size is checked after the add tile was removed: with three real tiles the new one makes
        // four and an add tile follows; with four, the fifth fills the grid and no add tile is
        // appended.
        if (mediaItems.size() < 4)
        {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("filePath", R.drawable.app_ic_add_pic);
            li.add(map2);
        }
        mediaItems.addAll(li);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Reports whether a tile already refers to this local video path, so a finished upload does
     * not add a second tile for a video already shown.
     */
    private boolean hasVideoTile(String localPath)
    {
        for (Map<String, Object> map : mediaItems)
        {
            if (localPath != null && localPath.equals(map.get("videoUrl")))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same placeholder handling as addMediaItem, but the tile has no "videoUrl", so a tap on it
     * opens the picture browser instead of the player.
     */
    private void addPictureItem(String picPath, String filePath)
    {
        if (mediaItems != null && !mediaItems.isEmpty())
        {
            for (int i = 0; i < mediaItems.size(); i++)
            {
                if (mediaItems.get(i).get("filePath") instanceof Integer)
                {
                    mediaItems.remove(i);
                }
            }
        }
        List<Map<String, Object>> li = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        map.put("picturePath", picPath);
        li.add(map);
        if (mediaItems.size() < 4)
        {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("filePath", R.drawable.app_ic_add_pic);
            li.add(map2);
        }
        mediaItems.addAll(li);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the upload pipeline for a local video; an empty path ends the progress dialog at once
     * with a toast, because no upload callback would ever close it.
     */
    private void fetchVideoDetail(String localPath)
    {
        if (StringUtil.isEmpty(localPath))
        {
            stopProgressDialog();
            showGravityToast("路径异常");
        }
        else
        {
            UploadManager.getInstance().getVideoDetailInfo(localPath, taskId);
        }
    }

    private void dismissPopup()
    {
        if (bottomPopup != null && bottomPopup.isShowing())
        {
            bottomPopup.dismiss();
        }
    }

    /**
     * Requires a non-empty reason and shows the hint toast otherwise. It then fills the entity and
     * sends it, with refuseCallback handling the reply and closing the progress dialog.
     */
    private void submitRefuse()
    {
        if (TextUtils.isEmpty(contentEdit.getText().toString()))
        {
            showGravityToast(R.string.order_refuse_hint);
            return;
        }
        refuseEntity.setReason(contentEdit.getText().toString());
        // The whole tile list is handed over as is, add tile included.
        refuseEntity.setImg(mediaItems);
        setProgressDialog(false);
        // Video channel id, cover and MP4 URL are attached only after queryVideoUrl has set
        // videoUrl and while uploadInfo still exists.
        if (uploadInfo != null && !TextUtils.isEmpty(videoUrl))
        {
            refuseEntity.setChannelWebId(uploadInfo.getChannel_web_id());
            refuseEntity.setCoverImage(uploadInfo.getPic_upload_url());
            refuseEntity.setVideoUrl(videoUrl);
        }
        OrderRefuseController.submitRefuseAction(refuseEntity, refuseCallback);
    }

    /**
     * Sets the video SDK root folder, initialises it with the application context, then makes sure
     * its cache folders exist.
     */
    private void initVideoSdk()
    {
        PPVideoEditUISdk.getInstance().setRootPath(asBaseActivity(), "ppvideo-msop");
        PPVideoEditUISdk.getInstance().init(getApplicationContext());
        createCacheDirs(getApplicationContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
    }

    /**
     * Builds a "ppysdk" folder under the external cache dir with log, imagecache, videocache and
     * audiocache subfolders. Each folder is created only when missing, and the mkdirs results are
     * not checked.
     */
    private void createCacheDirs(Context context)
    {
        File tempFile = new File(context.getExternalCacheDir(), "ppysdk");
        if (!tempFile.exists())
        {
            tempFile.mkdirs();
        }
        String logPath = tempFile.getAbsolutePath() + "/log";
        File logFile = new File(logPath);
        if (!logFile.exists())
        {
            logFile.mkdirs();
        }
        String imageCachePath = tempFile.getAbsolutePath() + "/imagecache";
        File imagecachefile = new File(imageCachePath);
        if (!imagecachefile.exists())
        {
            imagecachefile.mkdirs();
        }
        videoCacheDir = tempFile.getAbsolutePath() + "/videocache";
        File videoCacheFile = new File(videoCacheDir);
        if (!videoCacheFile.exists())
        {
            videoCacheFile.mkdirs();
        }
        audioCacheDir = tempFile.getAbsolutePath() + "/audiocache";
        File audioCacheFile = new File(audioCacheDir);
        if (!audioCacheFile.exists())
        {
            audioCacheFile.mkdirs();
        }
    }

    private void initTitleBar()
    {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        ((TextView) findViewById(R.id.rigth_tv_title)).setText(R.string.feedback_confirm_text);
        // The confirm button first records a click event for the current page type, then always
        // calls submitRefuse.
        findViewById(R.id.rigth_tv_title).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // pageType is never null here because initData falls back to an empty string; an
                // unknown title skips tracking but still submits.
                if (pageType.equals("拒绝退货"))
                {
                    // Each tracking call is wrapped so an analytics error cannot stop the
                    // submission below.
                    try
                    {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP005009), getString(R.string.click_code_MSOP005009A), getString(R.string.click_code_MSOP005009A001));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (pageType.equals("同意退货"))
                {
                    try
                    {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP005010), getString(R.string.click_code_MSOP005010A), getString(R.string.click_code_MSOP005010A001));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (pageType.equals("拒绝退款"))
                {
                    try
                    {
                        StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP005011), getString(R.string.click_code_MSOP005011A), getString(R.string.click_code_MSOP005011A001));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                submitRefuse();
            }
        });
    }

    /**
     * A new popup is built on every tap, with this activity as the item listener, so picks arrive
     * in myOnItemClick.
     */
    private void showBottomPopup(View view)
    {
        bottomPopup = new BottomPopupWindow(this, this);
        bottomPopup.setItems(popupItems);
        bottomPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * For a video tile the URL is the local file path stored in "videoUrl"; any failure to launch
     * the player is turned into a toast.
     */
    private void playVideo(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            showGravityToast("播放地址异常");
            return;
        }
        try
        {
            Intent intent = new Intent(this, OriginVideoActivity.class);
            intent.putExtra("video_url", url);
            startActivity(intent);
        }
        catch (Exception e)
        {
            showGravityToast("打开播放器失败");
        }
    }

    /**
     * Collects only picture tiles (no add tile, no video) and finds where the tapped tile falls
     * among them. For example, with tiles [video, picA, picB, add], tapping position 2 gives
     * imageIndex 1.
     */
    private void browsePictures(int index)
    {
        ArrayList<PictureBrowseModel> imageUrls = new ArrayList<>();
        int imageIndex = 0;
        for (Map<String, Object> map : mediaItems)
        {
            if (!(map.get("filePath") instanceof Integer))
            {
                if (EmptyUtil.isNull(map.get("videoUrl")))
                {
                    // Identity comparison against the tapped map finds its position in the
                    // filtered list, not in the grid.
                    if (map == mediaItems.get(index))
                    {
                        imageIndex = imageUrls.size();
                    }
                    PictureBrowseModel model = new PictureBrowseModel();
                    String filePath = map.get("picturePath").toString();
                    model.setLocal(true);
                    model.setPicUrl(filePath);
                    imageUrls.add(model);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictureBrowse", imageUrls);
        bundle.putInt("mImageIndex", imageIndex);
        openActivity(ComplaintManagementPictureBrowseActivity.class, bundle);
    }

    /**
     * Asks the server for the playable address of the uploaded channel; failures and non-"Y"
     * replies go to handleUploadFailure with retry enabled.
     */
    private void queryVideoUrl()
    {
        YunTaiNetTask task = new QueryVideoUrlTask(uploadInfo.getChannel_web_id());
        task.setOnCallback(new AjaxCallBack<VideoUrlResult>()
        {
            @Override
            public void onFailure(VolleyNetError error)
            {
                super.onFailure(error);
                handleUploadFailure(true);
            }

            @Override
            public void onSuccess(VideoUrlResult result)
            {
                super.onSuccess(result);
                if (result != null && "Y".equalsIgnoreCase(result.getReturnFlag()))
                {
                    videoUrl = result.getMp4Url();
                    // The server screenshot replaces the cover URL on the upload record, and
                    // submitRefuse later sends it as the cover image.
                    uploadInfo.setPic_upload_url(result.getScreenShot());
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            stopProgressDialog();
                            showGravityToast("上传成功");
                            // The local-path tile added in onActivityResult normally still exists,
                            // so a new tile using the server screenshot appears only if that one
                            // was deleted meanwhile.
                            if (!hasVideoTile(uploadInfo.getLocalPath()))
                            {
                                addMediaItem(uploadInfo.getPic_upload_url(), uploadInfo.getPic_upload_url(), uploadInfo.getLocalPath());
                            }
                        }
                    });
                }
                else
                {
                    handleUploadFailure(true);
                }
            }
        });
        task.start();
    }

    /**
     * Deleting a video tile drops uploadInfo, which keeps submitRefuse from sending video fields.
     * After the removal, an add tile is restored if none is left and fewer than five tiles remain.
     */
    private void removeMediaItem(int index)
    {
        if (mediaItems != null && !mediaItems.isEmpty())
        {
            if (!EmptyUtil.isNull(mediaItems.get(index).get("videoUrl")))
            {
                uploadInfo = null;
            }
            mediaItems.remove(index);
            boolean havePlaceholder = false;
            for (int i = 0; i < mediaItems.size(); i++)
            {
                if (mediaItems.get(i).get("filePath") instanceof Integer)
                {
                    havePlaceholder = true;
                }
            }
            if (!havePlaceholder)
            {
                if (mediaItems.size() < 5)
                {
                    List<Map<String, Object>> li = new ArrayList<>();
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("filePath", R.drawable.app_ic_add_pic);
                    li.add(map2);
                    mediaItems.addAll(li);
                }
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the camera capture only after the camera permission callback confirms access.
     */
    private void takePhoto()
    {
        requestCameraPermission(new HasPermissionCallBack()
        {
            @Override
            public void hasPermission()
            {
                takePhoto(activityResultListener);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void pickImage()
    {
        requestImagePermission(new HasPermissionCallBack()
        {
            @Override
            public void hasPermission()
            {
                pickImageFromGallery(activityResultListener);
            }
        });
    }

    /**
     * The counter goes up when the query is scheduled, not when it runs. The 3000 ms delay gives
     * the server time after the upload before the URL is requested.
     */
    private void scheduleVideoQuery()
    {
        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                queryVideoUrl();
            }
        }, 3000);
        queryRetryCount++;
    }

    // Re-queries the video URL a limited number of times before reporting the upload as failed
    private void handleUploadFailure(boolean retry)
    {
        // After onUploadSuccess resets the count to 0, the first query raises it to 1, and each
        // failure at 1 or 2 schedules another. At 3 the attempt stops, for three queries in all;
        // calls with retry false skip straight to failure.
        if (queryRetryCount <= 2 && retry)
        {
            scheduleVideoQuery();
        }
        else
        {
            // Both video fields are cleared so a failed upload cannot be attached to the
            // submission.
            uploadInfo = null;
            videoUrl = null;
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    stopProgressDialog();
                    showGravityToast("上传失败");
                }
            });
        }
    }

    /**
     * Handles the submit reply and closes the progress dialog opened in submitRefuse.
     */
    private AjaxCallBack<RefuseActionResult> refuseCallback = new AjaxCallBack<RefuseActionResult>()
    {
        @Override
        public void onFailure(VolleyNetError error)
        {
            super.onFailure(error);
            if (asBaseActivity() == null)
            {
                return;
            }
            stopProgressDialog();
            // Error type 3 routes to the base logout flow instead of showing a failure toast.
            if (error.errorType == 3)
            {
                logoutLegacy();
            }
            else
            {
                showGravityToast(R.string.fail_description);
            }
        }

        @Override
        public void onSuccess(RefuseActionResult result)
        {
            super.onSuccess(result);
            if (asBaseActivity() == null)
            {
                return;
            }
            stopProgressDialog();
            if (result == null)
            {
                showGravityToast(R.string.fail_description);
                return;
            }
            String errorCode = result.getButtonErrorCode();
            // The button error code is checked before the result flag, so its message wins even
            // when the result is "Y".
            if (!EmptyUtil.isEmpty(errorCode) && errorCode.equals(getResources().getString(R.string.button_error_code)))
            {
                showGravityToast(result.getButtonErrorMsg());
            }
            else if (result != null && "Y".equals(result.getResult()))
            {
                showGravityToast(R.string.operation_success);
                // Posts an event on EventBus before closing, so subscribers elsewhere can react to
                // the completed action.
                EventBus.getDefault().post(new SuningOpenplatFormEvent());
                defaultFinish();
            }
            else
            {
                if (!EmptyUtil.isEmpty(result.getErrorMsg()))
                {
                    showGravityToast(result.getErrorMsg());
                }
                else
                {
                    showGravityToast(R.string.fail_description);
                }
            }
        }
    };
    /**
     * Counts video URL queries for the current upload; it is reset in onUploadSuccess and raised
     * in scheduleVideoQuery.
     */
    private int queryRetryCount = 0;

    @Override
    public void onAddUploadTask(UploadInfo info, int resultCode)
    {
        // Result 0 with a record in state 2 moves it to state 1, starts the upload and saves the
        // record. Results 1 and 2 only close the dialog with a toast.
        switch (resultCode)
        {
            case 0:
                if (info.getState() == 2)
                {
                    info.setState(1);
                    UploadManager.getInstance().uploadFile(info);
                    UploadManager.getInstance().updateUpload(info);
                }
                break;
            case 1:
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stopProgressDialog();
                        showGravityToast("上传失败");
                    }
                });
                break;
            case 2:
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stopProgressDialog();
                        showGravityToast("该视频已经上传");
                    }
                });
                return;
            default:
                break;
        }
    }

    @Override
    public void onStateChange(UploadInfo info)
    {

    }

    @Override
    public void onUploadSuccess(UploadInfo info)
    {
        // A non-null record starts a fresh polling cycle. A null one fails at once without
        // retries.
        if (info != null)
        {
            uploadInfo = info;
            queryRetryCount = 0;
            scheduleVideoQuery();
        }
        else
        {
            handleUploadFailure(false);
        }
    }

    @Override
    public void onUploadError(UploadInfo info)
    {
        // Upload errors end the process without polling.
        handleUploadFailure(false);
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_order_refuse;
    }

    @Override
    protected void initView()
    {
        initTitleBar();
        titleView = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.et_refuse_content);
        wordCountView = (TextView) findViewById(R.id.numberView);
        wordCountView.setText("0");
        photoGrid = (MyGridview) findViewById(R.id.grid_view_photo);
        photoGrid.setOnItemClickListener(this);
        contentEdit.addTextChangedListener(contentWatcher);
    }

    @Override
    protected void initData()
    {
        Bundle bundle = getIntent().getExtras();
        pageType = bundle != null ? bundle.getString("title", "") : "";
        if (bundle != null)
        {
            titleView.setText(pageType);
            refuseEntity = (RefuseActionEntity) bundle.getSerializable("RefuseActionEntity");
        }
        if (refuseEntity == null)
        {
            refuseEntity = new RefuseActionEntity();
        }
        // The order here must match the positions handled in myOnItemClick: 0 gallery, 1 camera, 2
        // cancel.
        popupItems = new ArrayList<>();
        popupItems.add("相册");
        popupItems.add("拍照");
        popupItems.add("取消");
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", R.drawable.app_ic_add_pic);
        mediaItems.add(map);
        photoAdapter = new RefuseAdapter(this, mediaItems, this);
        photoGrid.setAdapter(photoAdapter);
        checkPermission();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity()
    {
        return asBaseActivity();
    }

    protected BaseActivity asBaseActivity()
    {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            if (uploadInfo != null)
            {
                // States 1 and 11 are stored as 11 before the record is saved.
                if (uploadInfo.getState() == 1 || uploadInfo.getState() == 11)
                {
                    uploadInfo.setState(11);
                }
                UploadManager.getInstance().updateUpload(uploadInfo);
            }
            UploadManager.getInstance().onDestory();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void DelDataOnClick(int i)
    {
        removeMediaItem(i);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void myOnItemClick(View view, int position, Object obj)
    {
        switch (position)
        {
            case 0:
                pickImage();
                break;
            case 1:
                takePhoto();
                break;
            case 2:
                if (bottomPopup != null)
                {
                    bottomPopup.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (mediaItems.get(position).get("filePath") instanceof Integer)
        {
            if (mediaItems.size() <= 5)
            {
                showBottomPopup(view);
            }
            else
            {
                showShortToast("亲，不能超过5个文件");
            }
        }
        else
        {
            Object obj = mediaItems.get(position).get("videoUrl");
            if (EmptyUtil.isNull(obj))
            {
                browsePictures(position);
            }
            else
            {
                playVideo(obj.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 0 that carry data are handled here, as a chosen video.
        // Its first frame becomes the tile image and its local path becomes the "videoUrl", before
        // the upload starts.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null)
        {
            Uri videoUri = data.getData();
            if (EmptyUtil.isNull(videoUri))
            {
                return;
            }
            String localPath = UriUtils.getPath(this, videoUri);
            Bitmap videoFrame = ThumbnailUtil.getVideoFrame(localPath, 0);
            addMediaItem(videoFrame, videoFrame, localPath);
            startUpload(localPath);
        }
    }

    /**
     * Opens the progress dialog, configures the upload manager with this activity as listener and
     * 30 for each of its three timeouts, then requests the video details that begin the upload.
     */
    private void startUpload(String path)
    {
        setProgressDialog("正在上传...");
        UploadManager.getInstance().init(this, this, Constant.videoUploadTokenUrl, "video-paramas");
        UploadManager.getInstance().setTimeout(30, 30, 30);
        fetchVideoDetail(path);
    }

    @Override
    public String getStatisticsPageId()
    {
        String returnStr = null;
        switch (pageType)
        {
            case "拒绝退货":
                returnStr = getString(R.string.click_code_MSOP005009);
                break;
            case "同意退货":
                returnStr = getString(R.string.click_code_MSOP005010);
                break;
            case "拒绝退款":
                returnStr = getString(R.string.click_code_MSOP005011);
                break;
            default:
                returnStr = getString(R.string.click_code_MSOP005009);
                break;
        }
        return returnStr;
    }

    @Override
    public String getStatisticsProcessor()
    {
        String returnStr = null;
        switch (pageType)
        {
            case "拒绝退货":
                returnStr = getString(R.string.page_refuse_event);
                break;
            case "同意退货":
                returnStr = getString(R.string.page_agree_event);
                break;
            case "拒绝退款":
                returnStr = getString(R.string.page_refuse_money);
                break;
            default:
                returnStr = getString(R.string.page_refuse_event);
                break;
        }
        return returnStr;
    }

    /**
     * Collects the missing permissions again on each call, so the request lists only those still
     * denied.
     */
    public void checkPermission()
    {
        // Permissions are checked only above Lollipop; older versions initialise the video SDK
        // directly. Above Lollipop it is initialised here only when all four permissions are
        // already granted; otherwise they are requested with code 1533.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            pendingPermissions.clear();
            for (int i = 0; i < storagePermissions.length; i++)
            {
                if (ContextCompat.checkSelfPermission(this, storagePermissions[i]) != PackageManager.PERMISSION_GRANTED)
                {
                    pendingPermissions.add(storagePermissions[i]);
                }
            }
            if (pendingPermissions.isEmpty())
            {
                initVideoSdk();
            }
            else
            {
                ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1533);
            }
        }
        else
        {
            initVideoSdk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1533 is handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1533)
        {
            // The SDK is initialised only if the result is non-empty and every permission was
            // granted; a partial grant leaves it uninitialised with no message.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
            {
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    granted = false;
                }
            }
            if (granted)
            {
                initVideoSdk();
            }
        }
    }
}
