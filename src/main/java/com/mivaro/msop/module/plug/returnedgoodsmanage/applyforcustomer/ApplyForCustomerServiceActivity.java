/*
 * Lets the user apply for customer service on a return, or confirm evidence for one, depending on
 * the PAGE_TYPE extra. Photos come from the camera or the gallery. onActivityResult resolves a
 * file path into imagePath, and ImageAsyncTask scales the image and saves it off the UI thread.
 * photoResultListener then uploads the image, and each successful upload is added to the photos
 * list, which the reason widget shares and displays. Submitting joins the uploaded image ids with
 * semicolons and sends them with the reason, plus name and phone in apply mode. On success it
 * posts an event and finishes. The progress dialog opened before each step is closed by whichever
 * callback ends that step.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer;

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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.ApplyCustomerServiceModel;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePhotoBean;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePictureModule;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks.ApplyForCustomerServiceTask;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks.ConfirmEvidenceTask;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks.UpdatePictureTask;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.widget.CustomReasonWidget;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.FileUtils;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描    述: 退货申请客保界面.
 */

public class ApplyForCustomerServiceActivity extends OpenplatFormBaseActivity {

    // 申请
    private static final int PAGE_TYPE_APPLY = 0;
    // 确认凭证
    private static final int PAGE_TYPE_CONFIRM = 1;

    private static final int CAMERA_REQUEST_CODE = 12289;
    private static final int GALLERY_REQUEST_CODE = 12290;
    /**
     * These two values are not activity request codes: ImageAsyncTask passes them as the first
     * publishProgress value to choose between onSuccess and onError.
     */
    private static final int REQUEST_PHOTO_SUCCESS = 12291;
    private static final int REQUEST_PHOTO_ERROR = 12292;
    private static final int REQUEST_PERMISSION_CODE = 1533;

    /**
     * Stays 0, i.e. PAGE_TYPE_APPLY, when the intent has no extras.
     */
    private int pageType;

    private CustomReasonWidget reasonWidget;

    /**
     * Null when the intent has no extras; it is passed unchanged to both submit tasks.
     */
    private String returnApplyId;

    private LinearLayout nameInputLayout;
    private EditText nameEditText;

    private LinearLayout phoneInputLayout;
    private EditText phoneEditText;

    /**
     * Holds only the listener from the latest startCamera or startGallery call; ImageAsyncTask
     * reads it when reporting a result.
     */
    private BaseActivity.ActivityResultListener activityResultListener;

    //相机及存储权限
    private String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Cleared and rebuilt on every checkPermission call.
     */
    private List<String> missingPermissions = new ArrayList<String>();

    /**
     * Shared by three steps: createCameraIntent sets it to the camera output file, the gallery
     * branch of onActivityResult overwrites it with the picked file's path, and ImageAsyncTask
     * loads the bitmap from it.
     */
    private String imagePath = "";

    /**
     * The same list instance is handed to reasonWidget, so adding to it and calling refreshPhotos
     * updates the display; only photos that received a server id are added.
     */
    private List<UpdatePhotoBean> photos = new ArrayList<>();

    private BaseActivity.ActivityResultListener photoResultListener = new BaseActivity.ActivityResultListener() {

        @Override
        public void onSuccess(File file, String imageId) {
            if (!EmptyUtil.isEmpty(imageId)) {
                UpdatePhotoBean bean = new UpdatePhotoBean();
                // The same id string fills both path fields of the bean; the upload itself sends
                // the saved file.
                bean.setFilePath(imageId);
                bean.setFileCompressedPath(imageId);
                uploadPhoto(file, bean);
            }
        }

        @Override
        public void onError() {
            stopProgressDialog();
        }
    };

    private void openCamera() {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                startCamera(photoResultListener);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void openGallery() {
        requestImagePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                startGallery(photoResultListener);
            }
        });
    }

    // 上传照片
    private void uploadPhoto(File file, final UpdatePhotoBean photo) {
        // A photo is kept only when the result is non-null, has no error message and returns flag
        // Y; that is when it gets its server id and url. Every branch, including network errors,
        // stops the progress dialog.
        YunTaiNetTask<UpdatePictureModule> netTask = new UpdatePictureTask(file);
        netTask.setOnCallback(new AjaxCallBackWrapper<UpdatePictureModule>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);

                stopProgressDialog();
            }

            @Override
            public void handleResult(UpdatePictureModule result) {
                if (EmptyUtil.isNull(result)) {
                    showGravityToast(R.string.network_warn);

                    stopProgressDialog();
                } else {
                    if (!EmptyUtil.isEmpty(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());

                        stopProgressDialog();
                    } else {
                        // The flag is compared ignoring case, so "y" also counts as success.
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            photo.setId(result.getImgId());
                            photo.setUrl(result.getImgUrl());
                            photos.add(photo);
                            // The widget already holds this list, so it only needs a refresh after
                            // the add.
                            reasonWidget.refreshPhotos();

                            stopProgressDialog();
                        } else {
                            showGravityToast(R.string.network_warn);

                            stopProgressDialog();
                        }
                    }
                }
            }
        });
        netTask.start();
    }

    // 提交申请
    private void submitApply() {
        // Checks run in order name/phone, reason, photos; the first failure shows a toast and
        // returns before any dialog opens.
        if (EmptyUtil.isEmpty(nameEditText.getText().toString())
                || EmptyUtil.isEmpty(phoneEditText.getText().toString())) {
            showGravityToast(getString(R.string.app_nonull_name_or_phone));
            return;
        }
        if (EmptyUtil.isEmpty(reasonWidget.getReasonString())) {
            showGravityToast(R.string.app_input_apply_reason);
            return;
        }
        if (EmptyUtil.isEmptyList(photos)) {
            showGravityToast(R.string.app_please_choose_photo);
            return;
        }
        setProgressDialog();

        // Joins ids with ";" and no trailing separator, e.g. ids a, b, c give "a;b;c", and a
        // single id gives just "a".
        StringBuilder imageIds = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            imageIds.append(photos.get(i).getId());
            if (i < photos.size() - 1) {
                imageIds.append(";");
            }
        }

        YunTaiNetTask<ApplyCustomerServiceModel> netTask = new ApplyForCustomerServiceTask(this, returnApplyId,
                reasonWidget.getReasonString(), nameEditText.getText().toString(), phoneEditText.getText().toString(),
                imageIds.toString());
        netTask.setOnCallback(new AjaxCallBackWrapper<ApplyCustomerServiceModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);

                stopProgressDialog();
            }

            @Override
            public void handleResult(ApplyCustomerServiceModel result) {
                if (EmptyUtil.isNull(result)) {
                    showGravityToast(R.string.network_warn);

                    stopProgressDialog();
                } else {
                    if (!EmptyUtil.isEmpty(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());

                        stopProgressDialog();
                    } else {
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            // On success the dialog is stopped before the event, toast and finish,
                            // so it is closed before the activity goes away.
                            stopProgressDialog();

                            EventBus.getDefault().post(new SuningOpenplatFormEvent());
                            showGravityToast(R.string.operation_success);
                            finish();
                        } else {
                            showGravityToast(R.string.network_warn);

                            stopProgressDialog();
                        }
                    }
                }
            }
        });
        netTask.start();
    }

    // 照片处理
    private void processImage(final int mode) {
        // The Handler is bound to the calling thread's looper, here the main thread from
        // onActivityResult, so the task starts there 200 ms later; mode is the activity
        // resultCode.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ImageAsyncTask(mode).execute();
            }
        }, 200);
    }

    // 确认凭证
    private void submitEvidence() {
        // Evidence mode skips the name and phone checks, because initData hides those inputs for
        // this page type.
        if (EmptyUtil.isEmpty(reasonWidget.getReasonString())) {
            showGravityToast(R.string.app_please_input_evidence);
            return;
        }
        if (EmptyUtil.isEmptyList(photos)) {
            showGravityToast(R.string.app_please_choose_photo);
            return;
        }
        setProgressDialog();

        StringBuilder imageIds = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            imageIds.append(photos.get(i).getId());
            if (i < photos.size() - 1) {
                imageIds.append(";");
            }
        }

        // The image ids are joined the same way as in submitApply, e.g. "a;b".
        YunTaiNetTask<ApplyCustomerServiceModel> netTask = new ConfirmEvidenceTask(this, returnApplyId,
                reasonWidget.getReasonString(), imageIds.toString());
        netTask.setOnCallback(new AjaxCallBackWrapper<ApplyCustomerServiceModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);

                stopProgressDialog();
            }

            @Override
            public void handleResult(ApplyCustomerServiceModel result) {
                if (EmptyUtil.isNull(result)) {
                    showGravityToast(R.string.network_warn);

                    stopProgressDialog();
                } else {
                    if (!EmptyUtil.isEmpty(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());

                        stopProgressDialog();
                    } else {
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            stopProgressDialog();

                            EventBus.getDefault().post(new SuningOpenplatFormEvent());
                            showGravityToast(R.string.operation_success);
                            finish();
                        } else {
                            showGravityToast(R.string.network_warn);

                            stopProgressDialog();
                        }
                    }
                }
            }
        });
        netTask.start();
    }

    private Intent createCameraIntent() {
        try {
            // If this lookup or the checks throw, for example on a null directory, the exception
            // is logged and imagePath keeps its previous value before the file name is appended.
            File file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (file.isDirectory()) {
                imagePath = file.getPath();
                file = new File(imagePath);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appends a timestamped file name, e.g. ".../DCIM" becomes ".../DCIM/123.jpg" for a time
        // value of 123.
        imagePath += File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera writes the picture to this file; ImageAsyncTask later reads it back through
        // imagePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(getApplicationContext(), new File(imagePath)));
        return intent;
    }

    private void hideInputs() {
        nameInputLayout.setVisibility(View.GONE);
        phoneInputLayout.setVisibility(View.GONE);
    }

    private void initReasonWidget() {
        reasonWidget = (CustomReasonWidget) findViewById(R.id.widget_reason);
        reasonWidget.setPhotos(photos);
        // The list holds the gallery handler first and the camera handler second;
        // CustomReasonWidget decides which one each click invokes.
        List<CustomReasonWidget.OnItemClickListener> listeners = new ArrayList<>();
        listeners.add((view, position, item) -> onGalleryItemClick(view, position, item));
        listeners.add((view, position, item) -> onCameraItemClick(view, position, item));
        reasonWidget.setOnItemClickListener(listeners);
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setBackClickListener(view -> onBackClick(view));

        // The title and the submit action depend on pageType; an unknown type gets only the back
        // handler.
        switch (pageType) {
            case PAGE_TYPE_APPLY:
                builder.setTitle(getString(R.string.app_apply_for_customer_service));
                builder.addRightText(getString(R.string.submit_text), 15,
                        getResources().getColor(R.color.app_color_007eef),
                        view -> onSubmitClick(view));
                break;

            case PAGE_TYPE_CONFIRM:
                builder.setTitle(getString(R.string.app_confirm_evidence));
                builder.addRightText(getString(R.string.submit_text), 15,
                        getResources().getColor(R.color.app_color_007eef),
                        view -> onConfirmClick(view));
                break;

            default:
                break;
        }
    }

    private void onGalleryItemClick(View view, int position, Object item) {
        // API 16 is JELLY_BEAN, matching the RequiresApi on openGallery; on older versions the
        // click does nothing.
        if (Build.VERSION.SDK_INT >= 16) {
            openGallery();
        }
    }

    private void onCameraItemClick(View view, int position, Object item) {
        openCamera();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        submitApply();
    }

    private void onConfirmClick(View view) {
        submitEvidence();
    }

    public void startCamera(BaseActivity.ActivityResultListener activityResultListener) {
        // The listener is stored only after launching, but the result arrives later through
        // onActivityResult, so ImageAsyncTask still sees it.
        startActivityForResult(createCameraIntent(), CAMERA_REQUEST_CODE);
        this.activityResultListener = activityResultListener;
    }

    public void checkPermission() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only checks on API levels above LOLLIPOP; it collects the permissions that are not yet
        // granted and requests them all in one call.
        if (sdkVersion > Build.VERSION_CODES.LOLLIPOP) {
            this.missingPermissions.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    this.missingPermissions.add(permissions[i]);
                }
            }

            if (this.missingPermissions.isEmpty()) {
                return;
            } else {
                // Request the missing permissions.
                final String[] permission = missingPermissions.toArray(new String[missingPermissions.size()]);
                ActivityCompat.requestPermissions(this, permission, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.app_activity_apply_customer_service;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to PAGE_TYPE_APPLY when the key is absent.
            pageType = bundle.getInt("PAGE_TYPE", PAGE_TYPE_APPLY);
            returnApplyId = bundle.getString("returnApplyId");
        }
        // initHeader must run after the extras are read, because it switches on pageType.
        initHeader();

        if (PAGE_TYPE_CONFIRM == pageType) {
            // Relies on initView having already found the input layouts and reasonWidget.
            hideInputs();
            reasonWidget.setReasonHint(getString(R.string.app_please_input_evidence));
        }
    }

    @Override
    protected void initView() {
        nameInputLayout = (LinearLayout) findViewById(R.id.ll_name_input);
        nameEditText = (EditText) findViewById(R.id.et_input_name);
        phoneInputLayout = (LinearLayout) findViewById(R.id.ll_phone_input);
        phoneEditText = (EditText) findViewById(R.id.et_input_phone);
        initReasonWidget();

        // Permissions are requested up front when the view is set up, not when the camera or
        // gallery is opened.
        checkPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // The resultCode becomes the task mode; ImageAsyncTask only processes RESULT_OK
                // and reports an error for anything else.
                processImage(resultCode);
                break;

            case GALLERY_REQUEST_CODE:
                try {
                    // When data or its Uri is missing, imagePath keeps its earlier value, and
                    // processing still runs if that value is non-empty; resultCode then decides
                    // the outcome inside ImageAsyncTask.
                    if (data != null && data.getData() != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null,
                                null, null);
                        // Any exception from the query or the cursor is caught below and logged,
                        // and then no image is processed.
                        cursor.moveToFirst();
                        // imagePath为图片路径
                        imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        processImage(resultCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    public void startGallery(BaseActivity.ActivityResultListener activityResultListener) {
        // Picks from external images; the result comes back in the GALLERY_REQUEST_CODE branch of
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                GALLERY_REQUEST_CODE);
        this.activityResultListener = activityResultListener;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {
        /**
         * The activity resultCode; only RESULT_OK leads to loading and saving the image.
         */
        private int mode;

        ImageAsyncTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected Object doInBackground(Object... params) {
            Bitmap bitmap = null;
            try {
                // Any other mode skips this block and falls through to the error report below.
                if (mode == RESULT_OK) {
                    if (!FileUtils.getInstance(getApplicationContext()).isSdCardMounted()) {
                        // Returns a string resource id, which onPostExecute shows as a toast
                        // before closing the dialog.
                        return R.string.not_sdcard_txt;
                    }
                    // Uses the current time in milliseconds as the saved file's name, so each save
                    // gets a new name.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    bitmap = FileUtils.getInstance(getApplicationContext()).loadScaledBitmap(imagePath);

                    if (EmptyUtil.isNull(bitmap)) {
                        return R.string.photo_failure;
                    }

                    File file = FileUtils.getInstance(getApplicationContext()).saveBitmapToFile(bitmap, fileName);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        // Nulled after recycling so the finally block does not recycle the bitmap
                        // a second time.
                        bitmap = null;
                    }

                    // With no listener, the task ends without reporting anything.
                    if (EmptyUtil.isNull(activityResultListener)) {
                        return null;
                    }
                    // Published values are the success flag, the saved file and the source path,
                    // read by index in onProgressUpdate.
                    publishProgress(REQUEST_PHOTO_SUCCESS, file, imagePath);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycles a bitmap left over when an exception was thrown between loading and
                // saving.
                if (!EmptyUtil.isNull(bitmap) && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            // Cancelled or failed: report the error to the listener
            if (!EmptyUtil.isNull(activityResultListener)) {
                publishProgress(REQUEST_PHOTO_ERROR);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed by the listener: onError stops it, and on success
            // the upload callbacks stop it. A failure that returns its message closes it in
            // onPostExecute.
            setProgressDialog(false);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // values[0] is always one of the two Integer flags; it is converted through String
            // before parsing.
            int flag = Integer.valueOf(String.valueOf(values[0]));
            switch (flag) {
                case REQUEST_PHOTO_SUCCESS:
                    // The image id passed on is the saved file's string form, which
                    // photoResultListener stores as both paths of the photo bean.
                    activityResultListener.onSuccess((File) values[1], "" + values[1]);
                    break;
                case REQUEST_PHOTO_ERROR:
                    activityResultListener.onError();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A message returned by doInBackground is shown here, on the UI thread.
            if (o != null) {
                // A non-null result is always a string resource id returned by doInBackground, so
                // the cast holds.
                showGravityToast((Integer) o);
                stopProgressDialog();
            }
        }
    }
}
