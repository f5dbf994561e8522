/*
 * Shows an order passed in the launching intent and collects an ID card number, ticket, tracing
 * and bottle codes and an uploaded photo, then submits them for verification. Each field's text
 * watcher, the photo upload and the photo delete all call updateConfirmEnabled, which is the only
 * place in the class that enables the confirm button. The section below the ID card stays disabled
 * until the ID card passes a server check when the field loses focus, or until an OCR scan fills
 * the field. A photo goes through these steps: camera intent to photoPath, onActivityResult, a
 * delayed ImageAsyncTask that rescales and saves it, then the stored listener uploads it and keeps
 * the returned URL. Server replies with error code "302" go to RedirectUtils with a callback that
 * repeats the same request.
 */
package com.mivaro.alcohol.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.mivaro.alcohol.R;
import com.mivaro.alcohol.entity.bean.QueryOrderDetailData;
import com.mivaro.alcohol.entity.bean.UploadOSSImageBean;
import com.mivaro.alcohol.entity.bean.VerificationBean;
import com.mivaro.alcohol.entity.param.IdCardverificationHttp;
import com.mivaro.alcohol.entity.param.UploadOSSImageHttp;
import com.mivaro.alcohol.entity.param.VerificationHttp;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.FileUtils;
import com.mivaro.alcohol.utils.HostUrlUtil;
import com.mivaro.alcohol.utils.RedirectUtils;
import com.mivaro.alcohol.view.CommonDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.File;

public class AlcoholDetailActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private HeaderBuilder headerBuilder;

    /**
     * Read-only order fields, filled once from orderDetail in initData.
     */
    private TextView orderNoView;
    private TextView cmmdtyNameView;
    private TextView numView;
    private TextView customerNameView;
    private TextView customerTelView;
    private TextView storeNameView;
    private TextView verificationCodeView;

    /**
     * The four input fields; an empty one keeps confirm disabled.
     */
    private EditText idCardEdit;
    private EditText ticketCodeEdit;
    private EditText tracingCodeEdit;
    private EditText bottleCodeEdit;

    private TextView confirmButton;

    /**
     * While this is VISIBLE, updateConfirmEnabled keeps confirm disabled even when every field is
     * filled.
     */
    private View idCardErrorView;

    private ImageView cameraPhotoView;
    private RelativeLayout cameraLayout;
    private ImageView photoDeleteView;

    /**
     * Order from the intent extra; also supplies verificationCode for verifyTicket and userCode
     * for the ID card check and OCR screen.
     */
    private QueryOrderDetailData orderDetail;
    /**
     * URL returned by the image upload; sent as organicCode. Null or empty keeps confirm disabled,
     * and deleting the photo sets it back to null.
     */
    private String photoUrl;

    /**
     * Starts empty and is rebuilt by buildCaptureIntent as DCIM directory plus "<millis>.jpg";
     * ImageAsyncTask later reads the camera output from this same path.
     */
    private String photoPath = "";

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press starts the keyboard check; a tap inside the focused EditText keeps the
        // keyboard, and a tap anywhere else hides it before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first and fall back to the activity's onTouchEvent when
        // no view consumes them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected int getContentView() {
        return R.layout.alcohol_detail_activity_layout;
    }

    @Override
    protected void initData() {

        // Relies on initView having already looked up the view fields. Without the extra, it
        // returns before setting any text and orderDetail stays null.
        orderDetail = (QueryOrderDetailData) getIntent().getSerializableExtra("QueryOrderDetailData");
        if (orderDetail == null) {
            return;
        }

        orderNoView.setText(orderDetail.orderNo);
        cmmdtyNameView.setText(orderDetail.cmmdtyName);
        numView.setText(orderDetail.num);
        customerNameView.setText(orderDetail.customerName);
        customerTelView.setText(orderDetail.customerTel);
        storeNameView.setText(orderDetail.storeName);
        verificationCodeView.setText(orderDetail.verificationCode);

    }

    @Override
    protected void initView() {
        // Nine clickable icons are wired here: scan and delete icons for the ID card and tracing
        // code, delete icons for the ticket and bottle code, then the camera area, the photo
        // delete icon and confirm.
        initHeader();
        ImageView idCardScanView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_id_card_scan);
        idCardScanView.setOnClickListener(this);
        ImageView tracingCodeDeleteView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_tracing_code_delete);
        ImageView idCardDeleteView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_id_card_delete);
        ImageView ticketCodeDeleteView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_ticket_code_delete);
        ImageView bottleCodeDeleteView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_bottle_code_delete);
        tracingCodeDeleteView.setOnClickListener(this);
        idCardDeleteView.setOnClickListener(this);
        ticketCodeDeleteView.setOnClickListener(this);
        bottleCodeDeleteView.setOnClickListener(this);
        ImageView tracingCodeScanView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_tracing_code_scan);
        tracingCodeScanView.setOnClickListener(this);

        orderNoView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_order_no);
        cmmdtyNameView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_cmmdty_name);
        numView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_num);
        customerNameView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_customer_name);
        customerTelView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_customer_customer_tel);
        storeNameView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_store_name);
        verificationCodeView = (TextView) findViewById(R.id.alcohol_detail_activity_layout_verification_code);

        idCardEdit = (EditText) findViewById(R.id.alcohol_detail_activity_layout_id_card);
        idCardErrorView = findViewById(R.id.alcohol_detail_activity_layout_id_card_err);
        // Every watcher swaps its delete and scan icons by emptiness and recomputes the confirm
        // state, so clearing a field with setText("") elsewhere also refreshes the button.
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                idCardDeleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                idCardScanView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                updateConfirmEnabled();
            }
        });
        // Losing focus here triggers the server check of the ID card (see onIdCardFocusChanged).
        idCardEdit.setOnFocusChangeListener((v, hasFocus) -> onIdCardFocusChanged(v, hasFocus));
        ticketCodeEdit = (EditText) findViewById(R.id.alcohol_detail_activity_layout_ticket_code);
        ticketCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ticketCodeDeleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                updateConfirmEnabled();
            }
        });
        tracingCodeEdit = (EditText) findViewById(R.id.alcohol_detail_activity_layout_tracing_code);
        tracingCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tracingCodeDeleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                tracingCodeScanView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
                updateConfirmEnabled();
            }
        });
        bottleCodeEdit = (EditText) findViewById(R.id.alcohol_detail_activity_layout_bottle_code);
        bottleCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bottleCodeDeleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                updateConfirmEnabled();
            }
        });

        cameraLayout = (RelativeLayout) findViewById(R.id.alcohol_detail_activity_layout_to_camera_rl);
        cameraLayout.setOnClickListener(this);
        cameraPhotoView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_to_camera_photo_iv);
        photoDeleteView = (ImageView) findViewById(R.id.alcohol_detail_activity_layout_delete);
        photoDeleteView.setOnClickListener(this);
        // Starts with the placeholder shown and the camera area clickable.
        setPhotoVisible(false);

        confirmButton = (TextView) findViewById(R.id.alcohol_detail_activity_layout_confirm);
        confirmButton.setOnClickListener(this);
        // Starts disabled because every field is empty and photoUrl is null.
        confirmButton.setEnabled(false);

        // The section below the ID card stays disabled until an ID card is accepted.
        setIdCardLayoutEnabled(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the fields keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_CAMERA:
                    // resultCode is RESULT_OK here, which is -1, and ImageAsyncTask only processes
                    // the photo when its type is -1.
                    scheduleCapture(resultCode);
                    break;
                case 1:
                    String result = AlcoholVerificationScanActivity.getScanResult(data);
                    ticketCodeEdit.setText(result);
                    break;
                case 2:
                    String tracingCode = AlcoholVerificationScanActivity.getScanResult(data);
                    tracingCodeEdit.setText(tracingCode);
                    break;
                // An OCR result enables the section directly, without the server check that typed
                // input goes through.
                case 3:
                    String idCard = IDCardCameraActivity.getOcrResult(data);
                    idCardEdit.setText(idCard);
                    setIdCardLayoutEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alcohol_detail_activity_layout_to_camera_rl) {
            // When permission is missing, checkCameraPermission requests it and returns false; the
            // capture does not start, and the user has to tap again after granting.
            if (checkCameraPermission()) {
                startCameraCapture(new ActivityResultListener() {

                    @Override
                    public void onError() {
                        showGravityToast("图片压缩失败");
                    }

                    @Override
                    public void onSuccess(File photoFile,String photoPath) {
                        // The compressed file is uploaded; the preview and photoUrl are only set
                        // once the upload succeeds.
                        uploadImage(photoFile);
                    }
                });
            }
        } else if (id == R.id.alcohol_detail_activity_layout_delete) {
            // Restores the placeholder and the camera click, and clearing photoUrl disables
            // confirm.
            setPhotoVisible(false);
            photoUrl = null;
            updateConfirmEnabled();
        } else if (id == R.id.alcohol_detail_activity_layout_confirm) {
            verifyTicket();
        } else if (id == R.id.alcohol_detail_activity_layout_id_card_scan) {
            if (checkCameraPermission()) {
                Intent intent = new Intent(this, IDCardCameraActivity.class);
                intent.putExtra("userCode", orderDetail.userCode);
                startActivityForResult(intent, 3);
            }
        } else if (id == R.id.alcohol_detail_activity_layout_tracing_code_scan) {
            if (checkCameraPermission()) {
                startActivityForResult(new Intent(this, AlcoholVerificationScanActivity.class)
                        .putExtra("code_type", "code_type_tracing"), 2);
            }
        } else if (id == R.id.alcohol_detail_activity_layout_tracing_code_delete) {
            tracingCodeEdit.setText("");
        } else if (id == R.id.alcohol_detail_activity_layout_id_card_delete) {
            idCardEdit.setText("");
            setIdCardErrorVisible(false);
            setIdCardLayoutEnabled(false);
        } else if (id == R.id.alcohol_detail_activity_layout_ticket_code_delete) {
            ticketCodeEdit.setText("");
        } else if (id == R.id.alcohol_detail_activity_layout_bottle_code_delete) {
            bottleCodeEdit.setText("");
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: a field at (40, 300) sized 600x120 gives left 40, right 640, top 300,
     * bottom 420. A tap at (100, 350) returns false; a tap at (100, 500) returns true. Edges count
     * as outside because the comparisons are strict.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 保留点击EditText的事件
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                // Turning focusable off drops the current focus, which fires the ID card focus
                // listener when that field was focused; turning touch-mode focus back on lets the
                // field be tapped again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Uploads the compressed photo; the callback runs against this activity through
     * AjaxCallBackWrapper.
     */
    private void uploadImage(File photoFile) {
        UploadOSSImageHttp http = new UploadOSSImageHttp();
        http.imageFile = photoFile;
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.setOnCallback(new AjaxCallBackWrapper<UploadOSSImageBean>(this) {
            @Override
            public void handleErrorType(int type) {
                showGravityToast("上传图片失败");
            }

            @Override
            public void handleResult(UploadOSSImageBean result) {
                if (result.success) {
                    // The preview is decoded from the local file, not downloaded from the returned
                    // URL.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    cameraPhotoView.setImageBitmap(bitmap);
                    photoUrl = result.data.imageUrl;
                    setPhotoVisible(true);
                    updateConfirmEnabled();
                } else {
                    if ("302".equals(result.errorCode)) {
                        // Repeats the same upload with the same file once RedirectUtils finishes
                        // handling the redirect.
                        RedirectUtils.handleRedirect(AlcoholDetailActivity.this, result.data.authStatusUrl, () -> uploadImage(photoFile));
                    } else {
                        showGravityToast(result.errorMsg);
                    }
                }
            }
        });
        http.start();
    }

    /**
     * Recursively applies the enabled state to the view and every descendant, because setEnabled
     * on a ViewGroup alone does not change its children.
     */
    private void setViewTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                setViewTreeEnabled(container.getChildAt(i), enabled);
            }
        }
    }

    private void setIdCardLayoutEnabled(boolean enabled) {
        View idCardLayout = findViewById(R.id.alcohol_detail_activity_layout_below_id_ll);
        setViewTreeEnabled(idCardLayout, enabled);
    }

    /**
     * Only switches between VISIBLE and GONE; a view in any other state is left as it is.
     */
    private void setIdCardErrorVisible(boolean visible) {
        if (visible) {
            if (idCardErrorView.getVisibility() == View.GONE) {
                idCardErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (idCardErrorView.getVisibility() == View.VISIBLE) {
                idCardErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows either the preview with its delete icon, or the placeholder image and text. The camera
     * area's click listener is removed while a photo is shown, so a new capture requires deleting
     * the current one first.
     */
    private void setPhotoVisible(boolean visible) {
        photoDeleteView.setVisibility(visible ? View.VISIBLE : View.GONE);
        cameraPhotoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.alcohol_detail_activity_layout_page_iv).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.alcohol_detail_activity_layout_page).setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            cameraLayout.setOnClickListener(null);
        } else {
            cameraLayout.setOnClickListener(this);
        }
    }

    /**
     * Enabled only when all four fields are non-empty, photoUrl is set and the ID card error is
     * not VISIBLE. Example: four filled fields with photoUrl null gives false; after a successful
     * upload it gives true, unless verifyIdCard has shown the error.
     */
    private void updateConfirmEnabled() {
        boolean enabled = !(StringUtils.isNullOrEmpty(idCardEdit.getText().toString())
                || StringUtils.isNullOrEmpty(ticketCodeEdit.getText().toString())
                || StringUtils.isNullOrEmpty(tracingCodeEdit.getText().toString())
                || StringUtils.isNullOrEmpty(bottleCodeEdit.getText().toString())
                || StringUtils.isNullOrEmpty(photoUrl))
                && idCardErrorView.getVisibility() != View.VISIBLE;
        confirmButton.setEnabled(enabled);
    }

    private void verifyTicket() {
        // The progress dialog is stopped in both the error and the result callbacks.
        setProgressDialog();
        VerificationHttp http = new VerificationHttp();
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.appVer = HostUrlUtil.getAppInfo(this);
        http.supplierCode = YTLoginInfoUtils.getSupplierCode(this);
        http.guideCustnum = YTLoginInfoUtils.getUserCustomInfo(this);
        http.verificationCode = orderDetail.verificationCode;
        // The code type and server version are sent as fixed values; the codes are read from the
        // fields at call time.
        http.verificationCodeType = "1";
        http.ticketCode = ticketCodeEdit.getText().toString();
        http.organicCode = photoUrl;
        http.tracingCode = tracingCodeEdit.getText().toString();
        http.idCard = idCardEdit.getText().toString();
        http.bottleCode = bottleCodeEdit.getText().toString();
        http.serverVer = "1.0";
        http.setOnCallback(new AjaxCallBackWrapper<VerificationBean>(this) {
            @Override
            public void handleErrorType(int type) {
                stopProgressDialog();
                showGravityToast("系统异常");
            }

            @Override
            public void handleResult(VerificationBean result) {
                stopProgressDialog();
                if (result.success) {
                    showSuccessToast("核验成功");
                    // Waits 1000 ms so the success toast is visible, then returns RESULT_OK to the
                    // caller and closes.
                    new Handler().postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000L);
                } else {
                    if ("302".equals(result.errorCode)) {
                        // The retry reads the fields again, so edits made during the redirect are
                        // sent.
                        RedirectUtils.handleRedirect(AlcoholDetailActivity.this, result.data.authStatusUrl, () -> verifyTicket());
                    } else {
                        // Any other failure shows the server message in a dialog and leaves the
                        // inputs for correction.
                        CommonDialog dialog = new CommonDialog(AlcoholDetailActivity.this);
                        dialog.setMessage(result.errorMsg);
                        dialog.show();
                    }
                }
            }
        });
        http.start();
    }

    /**
     * Checks the typed ID card against orderDetail.userCode. Success only enables the section; a
     * rejection disables it and shows the error, which also disables confirm.
     */
    private void verifyIdCard() {
        IdCardverificationHttp http = new IdCardverificationHttp();
        http.baseUrl = HostUrlUtil.getServiceHost(this);
        http.appVer = HostUrlUtil.getAppInfo(this);
        http.idCard = idCardEdit.getText().toString();
        http.userCode = orderDetail.userCode;
        http.serverVer = "1.0";
        http.setOnCallback(new AjaxCallBackWrapper<VerificationBean>(this) {
            @Override
            public void handleErrorType(int type) {
                showGravityToast("系统异常");
                // A transport failure disables the section without showing the inline error.
                setIdCardLayoutEnabled(false);
            }

            @Override
            public void handleResult(VerificationBean result) {
                if (result.success) {
                    setIdCardLayoutEnabled(true);
                } else {
                    if ("302".equals(result.errorCode)) {
                        RedirectUtils.handleRedirect(AlcoholDetailActivity.this, result.data.authStatusUrl, () -> verifyIdCard());
                    } else {
                        setIdCardLayoutEnabled(false);
                        setIdCardErrorVisible(true);
                        updateConfirmEnabled();
                    }
                }
            }
        });
        http.start();
    }

    /**
     * Checks only CAMERA but requests CAMERA and WRITE_EXTERNAL_STORAGE together with request code
     * 1; the result is whether the permission was already granted at call time.
     */
    private boolean checkCameraPermission() {
        int permissionCheckResult = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA, Process.myPid(), Process.myUid(), getPackageName());
        boolean permissionGranted = permissionCheckResult == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return permissionGranted;
    }

    /**
     * On losing focus, exactly 18 characters trigger the server check and any other length
     * disables the section. For example, 17 characters skip the request entirely. Gaining focus
     * hides the error, and the next text change re-evaluates confirm.
     */
    private void onIdCardFocusChanged(View v, boolean hasFocus) {
        String idCard = idCardEdit.getText().toString();
        if (!hasFocus) {
            if (idCard.length() == 18) {
                verifyIdCard();
            } else {
                setIdCardLayoutEnabled(false);
            }
        }
        if (hasFocus) {
            setIdCardErrorVisible(false);
        }
    }

    private void onHeaderBack(View v) {
        finish();
    }

    /**
     * Builds the header title "订单详情" with a bold span covering the whole string.
     */
    private void initHeader() {
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        SpannableString item = new SpannableString("订单详情");
        item.setSpan(new StyleSpan(Typeface.BOLD), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBuilder.append(item);
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(titleBuilder);
        headerBuilder.setBackClickListener((v) -> onHeaderBack(v));
    }

    private void startImageTask(int type) {
        new ImageAsyncTask(type).execute();
    }

    /**
     * Receives the rescaled, saved photo from ImageAsyncTask on the UI thread, or onError when
     * processing fails.
     */
    public interface ActivityResultListener {
        void onSuccess(File photoFile,String photoPath);

        void onError();
    }

    /**
     * Request code for the camera intent, handled in onActivityResult.
     */
    static final int TO_CAMERA = 12289;
    /**
     * Progress tags published by ImageAsyncTask and dispatched in onProgressUpdate.
     */
    static final int EVENT_CAMERA_IMAGE_DONE = 12291;
    static final int EVENT_CAMERA_IMAGE_FAILED = 12292;

    /**
     * Does nothing when no capture intent can be built. The listener is stored here and read later
     * by ImageAsyncTask once the camera returns.
     */
    private void startCameraCapture(ActivityResultListener listener) {
        Intent captureIntent = buildCaptureIntent();
        if (captureIntent == null) {
            return;
        }
        startActivityForResult(captureIntent, TO_CAMERA);
        resultListener = listener;
    }

    public ActivityResultListener resultListener;

    private Intent buildCaptureIntent() {
        try {
            // Without mounted external storage it shows a toast and returns null, so no camera is
            // launched.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showGravityToast(R.string.not_sdcard_txt);
                return null;
            }
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (file != null) {
                photoPath = file.getPath();
                File temp = new File(photoPath);
                if (!temp.isDirectory()) {
                    temp.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appends the current millis plus ".jpg" so each capture targets a new file; the camera
        // writes to the URI built from this path by YTUtility.getUriForFile.
        photoPath = photoPath + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(getApplicationContext(),
                new File(photoPath)));
        return intent;
    }

    private void scheduleCapture(int type) {
        // Runs the image task 200 ms later through a Handler created on the thread calling
        // onActivityResult.
        new Handler().postDelayed(() -> startImageTask(type), 200L);
    }

    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {

        private int captureType;

        ImageAsyncTask(int captureType) {
            this.captureType = captureType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog, which onPostExecute stops once the task ends, whichever
            // branch returned.
            setProgressDialog(false);
        }

        @Override
        protected Object doInBackground(Object... o) {
            Bitmap bitmap = null;
            // Only type -1 (RESULT_OK) processes the photo. Any other type, or an exception during
            // processing, falls through to publish EVENT_CAMERA_IMAGE_FAILED.
            if (captureType == -1) {
                try {
                    if (!FileUtils.getInstance(getApplicationContext()).isSdCardMounted()) {
                        showGravityToast(R.string.not_sdcard_txt);
                        // Returning here ends the task without calling the listener, so only the
                        // toast reports the problem.
                        return null;
                    }
                    String nameWithoutExtension = String.valueOf(System.currentTimeMillis());
                    // Loads a scaled bitmap from photoPath and saves it under a new millis-based
                    // name, so the upload uses the saved copy, not the camera file.
                    bitmap = FileUtils.getInstance(getApplicationContext()).loadScaledBitmap(photoPath);
                    if (EmptyUtil.isNull(bitmap)) {
                        showGravityToast("失败");
                        return null;
                    }
                    File photoFile = FileUtils.getInstance(getApplicationContext()).saveBitmapToFile(bitmap, nameWithoutExtension);
                    // Recycles the bitmap as soon as it is saved and clears the reference, so the
                    // finally block does not recycle it again.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    if (EmptyUtil.isNull(resultListener)) {
                        return null;
                    }
                    // The result goes through publishProgress so the listener runs on the UI
                    // thread.
                    publishProgress(EVENT_CAMERA_IMAGE_DONE, photoFile, photoPath);
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Recycles the bitmap when an exception left it loaded.
                    if (!EmptyUtil.isNull(bitmap) && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            if (EmptyUtil.isNull(resultListener)) {
                return null;
            }
            publishProgress(EVENT_CAMERA_IMAGE_FAILED);
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // The boxed event tag is turned back into an int through its string form. On success,
            // the listener receives the file and the file's string form.
            switch (Integer.valueOf(String.valueOf(values[0]))) {
                case EVENT_CAMERA_IMAGE_DONE:
                    resultListener.onSuccess((File) values[1], values[1] + "");
                    break;
                case EVENT_CAMERA_IMAGE_FAILED:
                    resultListener.onError();
                    break;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            stopProgressDialog();
        }
    }

    /**
     * The text only decides whether a toast is shown; the view comes from
     * toast_success_long_layout, centred and shown for the long duration.
     */
    private void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            View mToastView = LayoutInflater.from(this).inflate(R.layout.toast_success_long_layout, null);
            Toast toast = new Toast(this);
            toast.setView(mToastView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Delegates straight to verifyTicket with the current field values.
     */
    private void onIdCardVerified() {
        verifyTicket();
    }
}
