/*
 * Lets the user refuse a return (type 0) or a refund (type 1) on one return order, with a chosen
 * reason, a typed explanation and one uploaded photo as evidence. Intent extras give the type, the
 * refuse action and the order. The reason list is fetched from the server into two index-aligned
 * lists that feed a bottom popup. A photo taken or picked comes back through onActivityResult, is
 * resampled and saved off the main thread by ImageAsyncTask, then shown and uploaded, and
 * submitting requires the returned objectId. A successful refusal posts a refresh event and closes
 * the screen.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.fds.module.RefundManager.model.RefuseReasonModule;
import com.mivaro.fds.module.RefundManager.model.RefuseReasonWrapperModule;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.model.UpdatePictureModule;
import com.mivaro.fds.module.RefundManager.task.QueryRefuseReasonsTask;
import com.mivaro.fds.module.RefundManager.task.TikTokRefuseTask;
import com.mivaro.fds.module.RefundManager.task.UpdatePictureTask;
import com.mivaro.fds.module.RefundManager.utils.FileUtils;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.popupwindow.BottomPopupWindow;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the item listener for every bottom popup it
 * opens; popupMode tells the two popup kinds apart.
 */
public class FdsTikTokOrderRefuseActivity extends FDSBaseActivity implements View.OnClickListener,
        BottomPopupWindow.MyOnItemClickListener {
    /**
     * 0 refuses a return and 1 a refund; it picks the title and the statistics codes, and is sent
     * with the refusal. setTitleByType closes the screen for any other value.
     */
    private int refuseType;
    private ReturnOrder returnOrder;
    private RelativeLayout refuseReasonLayout;
    /**
     * Filled together with reasonTexts, so popup position i maps to reasonModules.get(i) when a
     * reason is picked.
     */
    private List<RefuseReasonModule> reasonModules = new ArrayList<>();
    private List<String> reasonTexts = new ArrayList<>();

    /**
     * Shows the picked reason text, which submitRefuse checks against the placeholder string.
     */
    private TextView refuseReasonView;
    /**
     * Holds the typed explanation, which must be non-empty and is sent as reasonInfo.
     */
    private TextView rejectReasonView;

    private BottomPopupWindow popupWindow;
    /**
     * 选择图片Voew
     */
    private ImageView updatePhotoView;
    /**
     * 删除按钮
     */
    private ImageView delButton;
    /**
     * 列表数据对应的reasoncode服务调用要用
     */
    private String reasonCode;

    /**
     * Passed unchanged to the reason query, together with refuseType as a string.
     */
    private RefuseActionEntity refuseAction;
    /**
     * 0 while the reason popup is open, 1 while the photo-source popup is open; it is set just
     * before showPopup.
     */
    private int popupMode;
    /**
     * 添加照片类型
     */
    private ArrayList<String> photoOptions;
    /**拍照或相册选取得到的本地图片路径*/
    private String photoFilePath = "";
    /**用户选择图片上来的图片地址*/
    private String photoPath;
    /**用户是否选择了图片*/
    private boolean hasPhoto;
    /**上传图片返回的ID*/
    private String objectId;
    /**上传图片返回的图片地址*/
    private String imgUrl;

    /**
     * Type 1 maps to the refund-refusal page code; 0 and any other value fall back to the
     * return-refusal code. getStatisticsProcessor uses the same mapping.
     */
    @Override
    public String getStatisticsPageId() {
        switch (refuseType) {
            case 0:
                return getString(R.string.fds_page_code_msop031006);
            case 1:
                return getString(R.string.fds_page_code_msop031005);
            default:
                return getString(R.string.fds_page_code_msop031006);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        switch (refuseType) {
            case 0:
                return getString(R.string.fds_page_refuse_goods);
            case 1:
                return getString(R.string.fds_page_refuse_refund);
            default:
                return getString(R.string.fds_page_refuse_goods);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_tiktok_refuse;
    }

    /**
     * refuseType must be read from the intent before the title is set and before the reason query,
     * which sends it.
     */
    @Override
    protected void initData() {
        parseIntentData();
        setTitleByType();
        loadRefuseReasons();
    }

    /**
     * Back closes the screen. The orange submit text first logs a click event for the current
     * type, each inside its own try so a logging failure cannot stop submitRefuse from running.
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addRightText(getString(R.string.submit),15
                ,getResources().getColor(R.color.orange_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuseType == 0) {
                    try {
                        StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031006),
                                getString(R.string.fds_block_code_msop031006a),
                                getString(R.string.fds_click_code_msop031006a001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (1 == refuseType) {
                    try {
                        StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031005),
                                getString(R.string.fds_block_code_msop031005a),
                                getString(R.string.fds_click_code_msop031005a001));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                submitRefuse();
            }
        });
    }

    /**
     * Wires the reason row, photo slot and delete button to onClick, then asks for any storage and
     * camera permissions not yet granted.
     */
    @Override
    protected void initView() {
        initHeader();
        refuseReasonLayout = findViewById(R.id.rl_refuse_reason);
        refuseReasonLayout.setOnClickListener(this);
        refuseReasonView = findViewById(R.id.tv_refuse_reason);
        rejectReasonView = findViewById(R.id.reject_reason);
        updatePhotoView = findViewById(R.id.iv_update_photo);
        updatePhotoView.setOnClickListener(this);
        delButton = findViewById(R.id.delBtn);
        delButton.setOnClickListener(this);

        checkPermission();

    }

    /**
     * A new popup is built on each call and kept in popupWindow so dismissPopup can close it.
     */
    private void showPopup(View view, List<String> items) {
        popupWindow = new BottomPopupWindow(this, this);
        popupWindow.setItems(items);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击图片之后，查看图片
     */
    private void openPictureBrowse() {
        // Shows the local file at photoFilePath in the picture browser: a one-item list holding
        // the model as JSON, opened at index 0 through the router path.
        ArrayList<String> browseList = new ArrayList<>();
        PictureBrowseModel pictureBrowseModel = new PictureBrowseModel();
        pictureBrowseModel.setLocal(true);
        pictureBrowseModel.setPicUrl(photoFilePath);
        browseList.add(new Gson().toJson(pictureBrowseModel));
        Bundle bundle = new Bundle();
        bundle.putSerializable("pictureBrowse", browseList);
        bundle.putInt("mImageIndex", 0);
        Router.getInstance().navigation(this, "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", bundle);
    }

    /**
     * In reason mode the clicked text is shown and the code is taken from the same index in
     * reasonModules. In photo mode, position 0 is the album and 1 the camera, matching the order
     * of photoOptions; position 2, cancel, only closes the popup.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void myOnItemClick(View view, int position, Object data) {
        if (popupMode == 0) {
            refuseReasonView.setText(data.toString());
            reasonCode = reasonModules.get(position).getRejectReasonCode();
        }

        if (1 == popupMode) {
            if (position == 0) {
                pickPhotoWithPermission();
            } else if (position == 1) {
                takePhotoWithPermission();
            }
        }
        dismissPopup();

    }

    /**
     * 带有权限的拍照.
     */
    private void takePhotoWithPermission() {
        // The capture starts only from the callback, once requestCameraPermission reports that the
        // permission is held.
        requestCameraPermission(new HasPermissionCallBack() {

            @Override
            public void hasPermission() {
                startCapture(resultListener2);
            }
        });
    }

    /**
     * 带有权限的相册图片选择.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void pickPhotoWithPermission() {
        // Same pattern for the album: pickImage runs only once image permission is held, and it
        // hands back through the same resultListener2.
        requestImagePermission(new HasPermissionCallBack() {

            @Override
            public void hasPermission() {
                pickImage(resultListener2);
            }

        });
    }

    /**
     * 拍照
     */
    public void startCapture(ActivityResultListener listener) {
        // createCaptureIntent also sets photoFilePath to the target file, which ImageAsyncTask
        // later reads. Request code 12289 routes the answer to processImage, and the stored
        // listener receives the saved file.
        startActivityForResult(createCaptureIntent(), 12289);
        this.resultListener = listener;
    }


    /**
     * 图片捕捉Listener
     */
    private ActivityResultListener resultListener2 = new ActivityResultListener() {
        @Override
        public void onSuccess(File file, String photoPath) {
            if (!EmptyUtil.isEmptyText(photoPath)) {
                FdsTikTokOrderRefuseActivity.this.photoPath=photoPath;
                //选择完图片后修改View
                Glide.with(FdsTikTokOrderRefuseActivity.this).load(photoPath).into(updatePhotoView);
                hasPhoto = true;
                delButton.setVisibility(View.VISIBLE);
                // Cleared so submitRefuse rejects until the new upload returns its id; an id from
                // the earlier photo must not be sent with this one.
                objectId = null;
                //上传图片
                uploadPicture(file);
                setProgressDialog();
            }
        }

        @Override
        public void onError() {

        }
    };

    /**上传图片*/
    private void uploadPicture(final File photoFilePath) {
        // The parameter is the saved File and shadows the String field of the same name.
        YunTaiNetTask<UpdatePictureModule> myTask = new UpdatePictureTask(photoFilePath);
        myTask.setOnCallback(new AjaxCallBackWrapper<UpdatePictureModule>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.fds_network_warn);
                stopProgressDialog();
            }

            @Override
            public void handleResult(UpdatePictureModule updatePictureModule) {
                // Checks run in order: no response, then a server error message, then a ret flag
                // other than Y (case ignored). Each ends the dialog with a toast.
                if (EmptyUtil.isNull(updatePictureModule)){
                    showGravityToast(R.string.fds_network_warn);
                    stopProgressDialog();
                }else if (!EmptyUtil.isEmptyText(updatePictureModule.getError_msg())){
                    showGravityToast(updatePictureModule.getError_msg());
                    stopProgressDialog();
                }else if (!"Y".equalsIgnoreCase(updatePictureModule.getRet())){
                    showGravityToast(R.string.fds_network_warn);
                    stopProgressDialog();
                }else {
                    // Results are kept only if the photo was neither deleted nor replaced
                    // meanwhile. The uploaded file's path must still equal photoPath, which
                    // onSuccess set from this same file, so a late reply for an older photo is
                    // dropped.
                    if (hasPhoto && photoFilePath.getPath().equals(photoPath)) {
                        objectId=updatePictureModule.getObjectId();
                        imgUrl=updatePictureModule.getImgUrl();
                    }
                    stopProgressDialog();
                }
            }
        });
        myTask.start();
    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12289 is the camera request from startCapture. Its file path was already set in
        // createCaptureIntent, so only the result code is passed on.
        if (requestCode == 12289) {
            processImage(resultCode);
        } else if (requestCode == 12290) {
            try {
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumn[0]);
                        photoFilePath = c.getString(columnIndex);
                    } finally {
                        // The cursor is closed even when reading the column throws.
                        if (c != null) {
                            c.close();
                        }
                    }
                }

                if (!TextUtils.isEmpty(photoFilePath)) {
                    processImage(resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the resampling task after a 200 ms delay on a Handler bound to the calling thread's
     * looper; the task uses the result code to choose between success and error.
     */
    private void processImage(final int resultCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ImageAsyncTask(resultCode).execute();
            }
        }, 200);
    }

    /**
     * Loads a sampled bitmap from photoFilePath, saves it under a new name and hands the saved
     * file to resultListener on the UI thread through publishProgress. doInBackground returns
     * either null or a string resource id, and onPostExecute shows a returned id as a toast.
     */
    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {
        private int action;
        ImageAsyncTask(int action) {
            this.action = action;
        }

        @Override
        protected Object doInBackground(Object... params) {
            Bitmap b = null;
            try {
                // Any result code other than RESULT_OK, such as a cancelled camera or picker,
                // reports an error to the listener.
                if (action == RESULT_OK) {
                    if (!FileUtils.getInstance(FdsTikTokOrderRefuseActivity.this.getApplicationContext()).isSdCardMounted()) {
                        return R.string.not_sdcard_txt;
                    }
                    // The current time in milliseconds names the saved copy, so each photo gets a
                    // new file name.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    b = FileUtils.getInstance(FdsTikTokOrderRefuseActivity.this.getApplicationContext()).loadSampledBitmap(photoFilePath);
                    if (EmptyUtil.isNull(b)) {
                        return R.string.fds_photo_failure;
                    }
                    File file = FileUtils.getInstance(FdsTikTokOrderRefuseActivity.this.getApplicationContext()).saveBitmap(b, fileName);
                    // Recycled right after saving; b is nulled so the finally block does not
                    // recycle it a second time.
                    if (!EmptyUtil.isNull(b) && !b.isRecycled()) {
                        b.recycle();
                        b = null;
                    }
                    if (!EmptyUtil.isNull(resultListener)) {
                        // 12291 and 12292 are success and error markers read back in
                        // onProgressUpdate; the file and path travel in the same array.
                        publishProgress(12291, file, photoFilePath);
                    }
                } else {
                    if (!EmptyUtil.isNull(resultListener)) {
                        publishProgress(12292);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!EmptyUtil.isNull(resultListener)) {
                    publishProgress(12292);
                }
            } finally {
                // Covers the early return and any exception thrown after the bitmap was loaded.
                if (!EmptyUtil.isNull(b) && !b.isRecycled()) {
                    b.recycle();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Ends the dialog started in onPreExecute.
            stopProgressDialog();
            // A message returned by doInBackground is shown here, on the UI thread.
            if (o != null) {
                showGravityToast((Integer) o);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgressDialog(false);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // values[0] arrives as a boxed Integer typed as Object; the String.valueOf round trip
            // turns it back into an int for the switch.
            switch (Integer.valueOf(String.valueOf(values[0]))) {
                case 12291:
                    // The path passed on comes from values[1], the saved File, made into its path
                    // string by concatenation. So photoPath in resultListener2 equals that file's
                    // getPath(), which uploadPicture compares later.
                    resultListener.onSuccess((File) values[1], values[1] + "");
                    break;
                case 12292:
                    resultListener.onError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in order: a reason must be chosen (empty text or the placeholder text counts as
     * none), then an explanation typed, then a photo whose upload has returned an objectId. Only
     * then are the order item number, reason code, photo id, type and explanation sent.
     */
    private void submitRefuse() {
        if (TextUtils.isEmpty(refuseReasonView.getText().toString()) || getResources().getString(R.string.fds_dy_refuse_reason).contentEquals(refuseReasonView.getText())) {
            showGravityToast(R.string.fds_order_refuse_hint);
            return;
        }
        if (TextUtils.isEmpty(rejectReasonView.getText().toString())) {
            showGravityToast(R.string.fds_order_refuse_reason_tip);
            return;
        }
        if (!hasPhoto || EmptyUtil.isEmptyText(objectId)){
            showGravityToast("请选择一张图片");
            return;
        }
        setProgressDialog();
        String reasonInfo = rejectReasonView.getText().toString();
        YunTaiNetTask<RefundListResponse> task = new TikTokRefuseTask(returnOrder.getOmsOrderItemNo(),
                reasonCode, objectId, refuseType, reasonInfo);
        task.setOnCallback(new AjaxCallBackWrapper<RefundListResponse>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.fds_network_warn);
                stopProgressDialog();
            }

            @Override
            public void handleResult(RefundListResponse refundListModule) {
                if (EmptyUtil.isNull(refundListModule)) {
                    showGravityToast(R.string.fds_network_warn);
                    stopProgressDialog();
                    return;
                }
                if (!EmptyUtil.isEmptyText(refundListModule.getErrorMsg())) {
                    showGravityToast(refundListModule.getErrorMsg());
                    stopProgressDialog();
                } else if (!"Y".equalsIgnoreCase(refundListModule.getRet())) {
                    showGravityToast(R.string.fds_network_warn);
                    stopProgressDialog();
                } else {
                    stopProgressDialog();
                    // Posts FdsRefundRefresh on the default bus so listening screens can reload,
                    // then closes this one.
                    EventBus.getDefault().post(new FdsRefundRefresh());
                    finish();
                }
            }
        });
        task.start();
    }

    /**
     * Builds the camera intent with EXTRA_OUTPUT set to a new .jpg under the app's external DCIM
     * folder, and leaves that path in photoFilePath for ImageAsyncTask. For example, folder
     * /x/DCIM and time 1234 give /x/DCIM/1234.jpg.
     */
    private Intent createCaptureIntent() {
        try {
            File target = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (target.isDirectory()) {
                photoFilePath = target.getPath();
                File file = new File(photoFilePath);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        photoFilePath = photoFilePath + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(context, new File(photoFilePath)));
        return intent;
    }

    /**
     * Requests the reasons for this action and type, then appends each reason to reasonModules and
     * its text to reasonTexts at the same index. A flag other than Y shows a warning but, unlike
     * an error message, does not stop the list from being filled. Tapping the reason row does
     * nothing until the list has arrived.
     */
    private void loadRefuseReasons() {
        YunTaiNetTask<RefuseReasonWrapperModule> myTask = new QueryRefuseReasonsTask(refuseAction, String.valueOf(refuseType));
        myTask.setOnCallback(new AjaxCallBackWrapper<RefuseReasonWrapperModule>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(RefuseReasonWrapperModule result) {
                if (result == null) {
                    showGravityToast(R.string.network_warn);
                    return;
                }
                if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                    return;
                } else if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    showGravityToast(R.string.network_warn);
                }

                if (!EmptyUtil.isEmptyList(result.getRejectReasonList())) {
                    for (RefuseReasonModule reasons : result.getRejectReasonList()) {
                        reasonModules.add(reasons);
                        reasonTexts.add(reasons.getRejectReason());
                    }

                }
            }
        });
        myTask.start();
    }

    /**
     * Type 0 titles the screen as a return refusal and type 1 as a refund refusal; any other value
     * closes the screen.
     */
    private void setTitleByType() {
        switch (refuseType) {
            case 0:
                new HeaderBuilder(this).setTitle("拒绝退货");
                break;
            case 1:
                new HeaderBuilder(this).setTitle("拒绝退款");
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Without extras, refuseType stays 0 and refuseAction and returnOrder stay null. The order
     * comes from the intent's "data" extra. photoOptions is built in the fixed order album,
     * camera, cancel, and myOnItemClick relies on those positions.
     */
    private void parseIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refuseType = bundle.getInt("TIKTOK_ORDER_REFUSE_TYPE", 0);
            refuseAction = (RefuseActionEntity) bundle.getSerializable("RefuseActionEntity");
            returnOrder = (ReturnOrder) getIntent().getSerializableExtra("data");
        }

        photoOptions = new ArrayList<>();
        photoOptions.add("相册");
        photoOptions.add("拍照");
        photoOptions.add("取消");
    }

    /**
     * 待允许申请使用的权限组
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * 还未被允许的权限集合
     */
    private List<String> missingPermissions = new ArrayList<>();

    /**
     * 检查权限
     */
    public void checkPermission() {
        // Runs only when SDK_INT is above LOLLIPOP, that is from API 22 on. missingPermissions is
        // rebuilt on each call, and only permissions not yet granted are requested, under request
        // code 1533. When all are granted, nothing happens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            missingPermissions.clear();
            // 判断权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(
                        this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    // 不允许则加入待申请的集合
                    missingPermissions.add(permissions[i]);
                }
            }

            if (missingPermissions.isEmpty()) {
                // 所有权限已授权
            } else {
                // 这里申请权限
                ActivityCompat.requestPermissions(this,
                        missingPermissions.toArray(new String[missingPermissions.size()]), 1533);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent ifs on the clicked view; the reason popup opens only
        // once the server list has arrived.
        if (refuseReasonLayout == v && !EmptyUtil.isEmptyList(reasonTexts)) {
            popupMode = 0;
            showPopup(v, reasonTexts);
        }
        if (updatePhotoView == v) {
            // With no photo, a tap offers album, camera or cancel; once a photo is set, it opens
            // the picture browser instead.
            if (!hasPhoto){
                popupMode = 1;
                showPopup(v, photoOptions);
            }else {
                openPictureBrowse();
            }
        }
        if (delButton==v){
            // Deleting restores the placeholder and clears hasPhoto and objectId, so submitting
            // again requires a new upload, and uploadPicture ignores a late reply for the deleted
            // photo.
            updatePhotoView.setImageDrawable(getResources().getDrawable(R.drawable.app_update_photo));
            hasPhoto = false;
            objectId = null;
            delButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
