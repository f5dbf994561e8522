/*
 * Runs the "My" settings tab. The user's square-supplier status decides which title, header and
 * order or printer rows show, and that same status decides whether logout unregisters the device.
 * initData starts a silent version check, fills in the cache size, loads shop info and reserves a
 * request code, and it needs initView to have bound the views first. Every row click goes through
 * onClick, which opens another screen, the quit or clear-cache dialog, or a user-started version
 * check whose results pass through versionUpdateListener into handleVersionResult and
 * showUpdateAlert. A picked image comes back through onTabActivityResult and is resolved to a file
 * path, then downsampled, rotated upright, saved as a PNG under cachePath and uploaded; a
 * successful upload reloads shop info.
 */
package com.mivaro.msop.my;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.entity.mine.UploadImageResult;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.module.offlinestore.util.DeviceRegister;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.my.mode.SettingGroup;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.shopinfo.BrandInfo;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoController;
import com.mivaro.msop.patch.shopinfo.O2OShopInfoResult;
import com.mivaro.msop.patch.shopinfo.ShopInformation;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.UploadHeadImageTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.ui.AboutActivity;
import com.mivaro.msop.ui.AppSecurityAcivity;
import com.mivaro.msop.ui.FeedbackTypeActivity;
import com.mivaro.msop.ui.IdentifyAuthActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.MessageNotificationActivity;
import com.mivaro.msop.ui.MyPermissionActivity;
import com.mivaro.msop.ui.PersonalInfoActivity;
import com.mivaro.msop.ui.SecurityCenterActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.newoffline.FrontPrintSettingActivity;
import com.mivaro.msop.ui.newoffline.OrderSettingActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.DataCleanManager;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msop.widget.YunChatQuitDialog;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.login.provider.AccountDBManager;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GetShopInfoEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Several interface callbacks here (the two switch toggles, onMessageReceived, onResumeCallback)
 * have empty bodies; the working ones are onClick and onTabActivityResult.
 */
public class MyActivity extends IMBaseActivity implements View.OnClickListener, OnTabActivityResultListener,
        SwitchNView.OnStateChangedListener, MainActivity.OnResumeCallbackListener {

    private static final String TAG = MyActivity.class.getName();
    /**
     * Static, so one sequence of request codes is shared by every instance; it starts at 1 and
     * nextRequestCode wraps it back to 1 after 0xffffff, so codes stay between 1 and 16777215.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);

    /**
     * Picks the branch in onTabActivityResult: 1 reads a Uri from the result Intent, 2 uploads the
     * file at pendingImagePath.
     */
    private int pickMode = 1;
    /**
     * Only read when pickMode is 2; it is handed straight to uploadPickedImage.
     */
    private String pendingImagePath = null;
    /**
     * Stays -1 until initData runs; onTabActivityResult ignores any result whose request code does
     * not match this value.
     */
    private int activityRequestCode = -1;
    /**
     * Stays null when the app has no external cache dir; compressImage then returns "" and the
     * upload stops at the missing-file check.
     */
    private String cachePath = null;

    private TextView normalTitleText;
    private LinearLayout plazaTitleContainer;
    private TextView plazaStoreNameText;
    private LinearLayout headerContainer;
    private ImageView logoImage;
    private TextView storeNameText;
    private TextView storeDescText;
    private RelativeLayout orderSettingLayout;
    private RelativeLayout printerSettingLayout;
    private RelativeLayout permissionSetLayout;
    private YunChatQuitDialog quitDialog;
    /**
     * Replaced only when shop info returns a non-empty brand list; a null BrandInfo entry leaves a
     * null slot at that index.
     */
    private String[] brandNames;
    private String shopLogoUrl;
    private String shopName;
    private String shopQrcodeUrl;
    private RelativeLayout feedbackLayout;
    private RelativeLayout msgNotificationLayout;
    private RelativeLayout workBenchLayout;
    private RelativeLayout yunxinSettingsLayout;
    private RelativeLayout privacySetLayout;
    private RelativeLayout aboutMsopLayout;
    private RelativeLayout accountSecurityLayout;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    private RelativeLayout updateVersionLayout;
    private TextView logoutText;
    private ImageView updateIconImage;
    private TextView updateVersionText;
    private RelativeLayout contactServiceLayout;
    private RelativeLayout securityLayout;
    /**
     * Set from LoginUtils.isPsUser; when true, initView puts the brand drawable in logoImage.
     */
    private boolean isEdaoBrand;
    /**
     * Read by each init helper to choose between the plaza title layout (true) and the normal
     * header (false), so it must be set before they run.
     */
    private boolean isStoreMode = false;
    private RelativeLayout aboutJbLayout;
    private RelativeLayout identityAuthLayout;

    /**
     * Attached to the "only quit" button in showQuitDialog; logs out with the flag false.
     */
    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            logout2(false);
        }
    };
    /**
     * Attached to the "all quit" button, which exists only when the PC side is online; logs out
     * with the flag true.
     */
    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            logout2(true);
        }
    };

    private final VersionUpdateTask.VersionUpdateListener versionUpdateListener = new VersionUpdateTask.VersionUpdateListener() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void success(UpDataBody result, boolean isShowTip) {
            // Closes the dialog opened in start() before any result is handled.
            stopProgressDialog();
            // isShowTip is passed on as hasUpdate, so only a check started with tips on ever shows
            // the update dialog; a silent check just refreshes the icon and version text.
            handleVersionResult(result, isShowTip);
        }

        @Override
        public void error(int errorCode, String msg, VolleyNetError error, boolean isShowTip) {
            // Each error path closes the progress dialog first. Codes not listed below do nothing
            // more.
            stopProgressDialog();
            switch (errorCode) {
                case 24580:
                    if (isShowTip) {
                        showGravityToast(msg);
                    }
                    break;
                // For this code the version text and icon are reset even on a silent check; only
                // the toast depends on isShowTip.
                case 24578:
                    updateVersionText.setText(getString(R.string.setting_text_new_version));
                    if (isShowTip) {
                        showGravityToast(R.string.setting_text_new_version_tip);
                    }
                    updateIconImage.setVisibility(View.GONE);
                    break;
                case 24579:
                    if (isShowTip) {
                        stopProgressDialog();
                        // Reached only when tips are shown. errorType 3 triggers logoutLegacy; any
                        // other type shows the network warning.
                        if (error.errorType == 3) {
                            logoutLegacy();
                        } else {
                            showGravityToast(R.string.network_warn);
                        }
                    }
                    break;
            }
        }

        @Override
        public void start() {
            setProgressDialog(getString(R.string.setting_text_updat_ver));
        }
    };

    /**
     * Lock-free increment: read the counter, work out the next value (wrapping above 0xffffff to
     * 1) and retry if another thread changed the counter in between. It returns the value read,
     * not the new one. Example: counter 1 returns 1 and leaves 2; counter 16777215 returns
     * 16777215 and leaves 1.
     */
    private int nextRequestCode() {
        AtomicInteger counter;
        int current;
        int uniqueId;
        do {
            counter = requestCodeCounter;
            current = counter.get();
            uniqueId = current + 1;
            if (uniqueId > 0xffffff) uniqueId = 1;
        } while (!counter.compareAndSet(current, uniqueId));
        return current;
    }

    private void logout2(boolean longPressShutdown) {
        // The logout flag is set and the saved password blanked before anything else, so the
        // stored credentials are cleared even if a later step fails.
        PreferenceUtil.putBoolean(this, Constant.preferenceNode, Constant.logOutFlagKey, true);
        PreferenceUtil.putString(this, Constant.preferenceNode, Constant.passwordKey, "");  // 清除密码
        AccountDBManager.getInstance().deleteByAccountName(this, YTLoginInfoUtils.getUserName(this));
        
        // This check has to come before saveSquareSupplier(this, "") below; clearing the flag
        // first would make isSquareSupplier skip the device unregistration. The callback ignores
        // its result, and logout continues without looking at it.
        if (YTLoginInfoUtils.isSquareSupplier(this)) {  // 网点反注册
            DeviceRegister.unRegisterDevice(this, new DeviceRegister.UnRegisterCallback() {
                @Override
                public void success(boolean success, String errorMessage) {
                }
            });
        }
        
        AppOfflineUtil.getInstance().clearCache(this);
        YTLoginInfoUtils.saveSquareSupplier(this, "");
        // The flag from the quit dialog (false for "only quit", true for "all quit") is passed
        // through unchanged.
        logoutWithFlag(longPressShutdown);
    }

    private void loadShopInfo() {
        // Called from initData, onNewIntent, after a successful head-image upload and on
        // GetShopInfoEvent. Each call fires a fresh query and overwrites the cached shop fields on
        // success.
        O2OShopInfoController.queryShopInfo(this, new AjaxCallBackWrapper<O2OShopInfoResult>(this) {

            @Override
            public void handleErrorType(int reason) {
                // A network failure shows only a toast; the fields and views keep their previous
                // values.
                showGravityToast("网络出错！");
            }

            @Override
            public void handleResult(O2OShopInfoResult result) {
                // The result string is compared ignoring case, so "success" also counts.
                if ("SUCCESS".equalsIgnoreCase(result.getResult())) {
                    ShopInformation shopInfo = result.getShopInfo();
                    shopLogoUrl = shopInfo.getLogo();
                    shopName = shopInfo.getShopName();
                    shopQrcodeUrl = shopInfo.getQrcode();
                    List<BrandInfo> brandInfo = shopInfo.getBrandInfo();
                    //获取品牌信息
                    if (!EmptyUtil.isEmptyList(brandInfo)) {
                        int size = brandInfo.size();
                        brandNames = new String[size];
                        for (int i = 0; i < size; i++) {
                            BrandInfo brandInfoI = brandInfo.get(i);
                            if (!EmptyUtil.isNull(brandInfoI)) {
                                brandNames[i] = brandInfoI.getBrandName();
                            }
                        }
                    }
                    String userName = shopInfo.getUserName();
                    // The header's name line shows the account user name from the shop info, not
                    // the shop name.
                    storeNameText.setText(userName);

                    // Falls back to the company name when the shop name is empty. If both are
                    // empty, the description line is hidden but the plaza title is still set,
                    // possibly to an empty or null string.
                    String storeName = TextUtils.isEmpty(shopName) ? shopInfo.getCompanyName() : shopName;
                    if (TextUtils.isEmpty(storeName)) {
                        storeDescText.setVisibility(View.GONE);
                    } else {
                        storeDescText.setVisibility(View.VISIBLE);
                        storeDescText.setText(storeName);
                    }
                    
                    AppOfflineUtil appOfflineUtil = AppOfflineUtil.getInstance();
                    // When an offline store code exists and its store name is non-empty, that name
                    // replaces storeName for the plaza title only; storeDescText has already been
                    // set from the online value.
                    if (!TextUtils.isEmpty(appOfflineUtil.getStoreCode9(MyActivity.this))) {
                        String offlineStoreName = appOfflineUtil.getStoreName4(MyActivity.this);  // 线下小店名称
                        if (!TextUtils.isEmpty(offlineStoreName)) {
                            storeName = offlineStoreName;
                        }
                    }
                    plazaStoreNameText.setText(storeName);
                    // Loads the shop logo URL into logoImage with the small default drawable as
                    // placeholder, in the same view where initView may have set the brand
                    // drawable.
                    ImageLoadUtils.loadBitmapWithPlaceholder(MyActivity.this, logoImage, shopLogoUrl,
                            R.drawable.app_img_default_small);
                } else {
                    // Any non-SUCCESS result shows the server's message, or nothing when the
                    // message is empty.
                    String errorMessage = result.getErrorMessage();
                    if (!EmptyUtil.isEmptyString(errorMessage)) {
                        showGravityToast(errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Decodes in two passes so a large photo is never fully loaded: the first pass reads only the
     * bounds, the second decodes at a power-of-two sample size. BitmapFactory returns null when
     * the stream cannot be decoded, and open or close errors are thrown to compressImage.
     */
    private Bitmap decodeSampledBitmap(String path) throws IOException {
        int sampleSize;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Finds the smallest shift that brings both dimensions to 1000 or less. Example: 4000x3000
        // gives 4000 at shift 0, 2000 at 1 and 1000 at 2; 1000 is not above the limit and 750 is
        // not either, so the loop stops at 2.
        sampleSize = 0;
        while (options.outWidth >> sampleSize > 1000 || options.outHeight >> sampleSize >
                1000) {
            sampleSize++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // A new stream was opened just above because the first one was closed after the bounds
        // pass. The shift becomes the sample factor 2^shift; the 4000x3000 example uses 4 and
        // decodes to about 1000x750.
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Returns 0 when the file's EXIF cannot be read. Otherwise it maps EXIF orientation 3, 6 and 8
     * to 180, 90 and 270 degrees; any other value, including the mirrored ones, gives 0.
     */
    private int getExifRotation(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        int result = 0;
        int orientation = exifInterface.getAttributeInt("Orientation",
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case 3:
                result = 180;
                break;
            case 6:
                result = 90;
                break;
            case 8:
                result = 270;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the input unchanged when the rotation is 0 or the bitmap is null.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, String path) {
        // 获取图片的旋转角度
        int degree = getExifRotation(path);
        if (degree != 0 && null != bitmap) {
            // 旋转图片 动作
            Matrix matrix = new Matrix();
            // 根据旋转角度，生成旋转矩阵
            matrix.setRotate(degree, bitmap.getWidth() / 2,
                    bitmap.getHeight() /
                            2);
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The source bitmap is recycled once the rotated copy exists, so callers must use only
            // the returned bitmap; compressImage reassigns its variable for this reason.
            bitmap.recycle();
            bitmap = newBitmap;
        }
        return bitmap;
    }

    /**
     * Creates the directory if needed and writes filename plus ".PNG" there. The returned path is
     * built by plain string concatenation, so directory must end with a separator, as cachePath
     * does with "/msop/". Returns "" when an IOException occurs, after deleting the partial file.
     */
    private String saveBitmapToFile(Bitmap bitmap, String directory, String filename) {
        OutputStream out = null;
        String newFileName = "";

        File tempFile = new File(directory);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        File file = new File(directory, filename + ".PNG");
        try {
            boolean isCreated = file.createNewFile();
            Log.d(TAG, "Create File " + isCreated);
            out = new FileOutputStream(file);
            if (null != bitmap) { // 把位图输出到指定的文件中
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                boolean isSuccessful = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                if (isSuccessful) {
                    out.flush();
                }
            }
            newFileName = directory + filename + ".PNG";
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return newFileName;
    }

    /**
     * An empty path from compressImage reaches uploadHeadImage, whose existence check then shows
     * the "image not found" toast and stops the upload.
     */
    public void uploadPickedImage(String imagePath) {
        String filePath = compressImage(imagePath);
        uploadHeadImage(filePath);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_my;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_my_activity);
    }

    @Override
    protected void initData() {
        new VersionUpdateTask(this, false, false, versionUpdateListener);

        String totalCacheSize;
        try {
            // Also computed in onNewIntent and after clearing; all three fall back to "0MB" if the
            // size lookup throws.
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            totalCacheSize = "0MB";
        }
        // Uses cacheSizeText, so initView must already have bound it.
        cacheSizeText.setText(totalCacheSize);
        loadShopInfo();
        if (getExternalCacheDir() != null) {
            // Without external storage, cachePath stays null and image saving is skipped.
            cachePath = getExternalCacheDir().getAbsolutePath() + "/msop/";
        }

        // Reserved once per instance; onTabActivityResult accepts results only with this code.
        activityRequestCode = nextRequestCode();
    }

    @Override
    protected void initView() {
        getBaseActivity();
        // Must be set before the init helpers below, which all read it to pick visibility.
        isStoreMode = YTLoginInfoUtils.isSquareSupplier(this);

        logoutText = (TextView) findViewById(R.id.tv_logout);
        quitDialog = new YunChatQuitDialog(this);
        // Read below, after the views are bound, to put the brand drawable in the logo.
        isEdaoBrand = LoginUtils.getInstance().isPsUser(this);
        initTitleViews();
        initHeaderViews();
        initOrderSettingLayouts();
        initFeedbackLayout();
        initPermissionSetLayout();
        initMsgNotificationLayout();
        initWorkBenchLayout();
        initYunxinSettingsLayout();
        initPrivacySetLayout();
        initAboutMsopLayout();
        initAccountSecurityLayout();
        initClearCacheLayout();
        initUpdateViews();
        initContactServiceLayout();
        initSecurityLayout();
        initAboutJbLayout();
        initIdentityAuthLayout();

        // Runs after every init helper because it calls setOnClickListener on each bound field.
        setClickListeners();
        if (isEdaoBrand) {
            logoImage.setImageResource(R.drawable.app_ic_edao_brand);
        }

        TextView statusBarView = (TextView) findViewById(R.id.status_bar_view);
        // Store mode uses the light grey status bar colour to match its plaza title; otherwise
        // white.
        int color = isStoreMode ? R.color.base_color_f2f2f2 : R.color.white;
        statusBarView.setBackgroundColor(getResources().getColor(color));
        // From Lollipop on, the placeholder view is sized to the system status bar height so
        // content starts below it; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            int statusBarHeight = YTTranslucentBarUtil.getStatusBarHeight(this);
            statusBarView.getLayoutParams().height = statusBarHeight;
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    private void initTitleViews() {
        normalTitleText = (TextView) findViewById(R.id.tv_normal_title);
        plazaTitleContainer = (LinearLayout) findViewById(R.id.ll_plaza_title_container);
        plazaStoreNameText = (TextView) findViewById(R.id.tv_plaza_store_name);
        ImageView storeStatusIcon = (ImageView) findViewById(R.id.iv_store_status);
        TextView storeStatusText = (TextView) findViewById(R.id.tv_store_status);

        // Exactly one of the two title variants is visible, chosen by isStoreMode.
        normalTitleText.setVisibility(isStoreMode ? View.GONE : View.VISIBLE);
        plazaTitleContainer.setVisibility(isStoreMode ? View.VISIBLE : View.GONE);
    }

    private void initHeaderViews() {
        headerContainer = (LinearLayout) findViewById(R.id.header_container);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        storeNameText = (TextView) findViewById(R.id.header_store_name);
        storeDescText = (TextView) findViewById(R.id.header_store_desc);

        // The tappable header is hidden in store mode; there the plaza store name opens the same
        // PersonalInfoActivity.
        headerContainer.setVisibility(isStoreMode ? View.GONE : View.VISIBLE);
    }

    private void initOrderSettingLayouts() {
        orderSettingLayout = (RelativeLayout) findViewById(R.id.layout_order_setting);
        printerSettingLayout = (RelativeLayout) findViewById(R.id.layout_printer_setting);

        // The order and printer rows are shown only in store mode.
        if (isStoreMode) {
            orderSettingLayout.setVisibility(View.VISIBLE);
            printerSettingLayout.setVisibility(View.VISIBLE);
        } else {
            orderSettingLayout.setVisibility(View.GONE);
            printerSettingLayout.setVisibility(View.GONE);
        }
    }

    private void initFeedbackLayout() {
        feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
    }

    private void initPermissionSetLayout() {
        permissionSetLayout = (RelativeLayout) findViewById(R.id.layout_my_permission_set);
    }

    private void initMsgNotificationLayout() {
        msgNotificationLayout = (RelativeLayout) findViewById(R.id.layout_msg_notification);
    }

    private void initWorkBenchLayout() {
        workBenchLayout = (RelativeLayout) findViewById(R.id.layout_work_bench);
    }

    private void initYunxinSettingsLayout() {
        yunxinSettingsLayout = (RelativeLayout) findViewById(R.id.layout_yunxin_settings);
    }

    private void initPrivacySetLayout() {
        privacySetLayout = (RelativeLayout) findViewById(R.id.layout_privacy_set);
    }

    private void initAboutMsopLayout() {
        aboutMsopLayout = (RelativeLayout) findViewById(R.id.layout_about_msop);
    }

    private void initAccountSecurityLayout() {
        accountSecurityLayout = (RelativeLayout) findViewById(R.id.layout_account_security);
    }

    private void initClearCacheLayout() {
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
    }

    private void initUpdateViews() {
        updateVersionLayout = (RelativeLayout) findViewById(R.id.layout_update_version);
        updateIconImage = (ImageView) findViewById(R.id.iv_update_icon);
        updateVersionText = (TextView) findViewById(R.id.tv_update_v);
    }

    private void initContactServiceLayout() {
        contactServiceLayout = (RelativeLayout) findViewById(R.id.layout_contact_cus_ser);
    }

    private void initSecurityLayout() {
        securityLayout = (RelativeLayout) findViewById(R.id.layout_security);
    }

    private void initAboutJbLayout() {
        aboutJbLayout = (RelativeLayout) findViewById(R.id.layout_about_jb);
    }

    private void initIdentityAuthLayout() {
        identityAuthLayout = (RelativeLayout) findViewById(R.id.layout_identity_auth);
    }

    private void setClickListeners() {
        // Every listed view routes to onClick in this activity, which branches on the view id.
        headerContainer.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        orderSettingLayout.setOnClickListener(this);
        printerSettingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        msgNotificationLayout.setOnClickListener(this);
        workBenchLayout.setOnClickListener(this);
        yunxinSettingsLayout.setOnClickListener(this);
        privacySetLayout.setOnClickListener(this);
        aboutMsopLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        updateVersionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        contactServiceLayout.setOnClickListener(this);
        permissionSetLayout.setOnClickListener(this);
        plazaStoreNameText.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        aboutJbLayout.setOnClickListener(this);
        identityAuthLayout.setOnClickListener(this);
    }

    @Override
    public void toggleToOn(SwitchNView view) {
    }

    @Override
    public void toggleToOff(SwitchNView view) {
    }

    /**
     * Downsamples, rotates upright, then saves to cachePath under a millisecond timestamp name.
     * Returns "" on a decode failure (with a toast), when there is no bitmap, or when cachePath is
     * null.
     */
    public String compressImage(String imagePath) {
        Bitmap bitmap;
        try {
            bitmap = decodeSampledBitmap(imagePath);
        } catch (Exception e) {
            Log.e(TAG, "Bitmap compress error!");
            showGravityToast("图片保存失败");
            return "";
        }
        bitmap = rotateBitmap(bitmap, imagePath);
        if (null == bitmap || null == cachePath) {
            return "";
        }
        String newFileName = saveBitmapToFile(bitmap, cachePath, String.valueOf(System.currentTimeMillis()));
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newFileName;
    }

    @Override
    public void onMessageReceived(String receivedSubject, Object... extraObjects) {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_logo) {
        } else if (viewId == R.id.layout_security_center) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop003001),
                    getString(R.string.click_code_msop003001A), getString(R.string.click_code_003001A002));
            openActivity(SecurityCenterActivity.class);
        } else if (viewId == R.id.layout_feedback) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_msop003001),
                    getString(R.string.click_code_msop003001A), getString(R.string.click_code_003001A003));
            openActivity(FeedbackTypeActivity.class);
        } else if (viewId == R.id.layout_printer_setting) {
            openActivity(FrontPrintSettingActivity.class);
        } else if (viewId == R.id.layout_msg_notification) {
            openActivity(MessageNotificationActivity.class);
            StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a008));
        } else if (viewId == R.id.layout_work_bench) {
            openActivity(AppHomePageSettingActivity.class);
            StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a009));
        } else if (viewId == R.id.layout_yunxin_settings) {
            openActivity(SettingActivity.class);
            StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a010));
        } else if (viewId == R.id.layout_privacy_set) {
            Bundle bundle = new Bundle();
            // Privacy and account security open the same SettingGroupActivity; only the
            // "page_type" extra differs.
            bundle.putSerializable("page_type", SettingGroup.PRIVACY);
            openActivity(SettingGroupActivity.class, bundle);
        } else if (viewId == R.id.layout_about_msop) {
            openActivity(AboutActivity.class);
            StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a012));
        } else if (viewId == R.id.layout_about_jb) {
            // Passes the page address as a plain "url" extra with startActivity, while the
            // customer-service row passes its url in a Bundle through openActivity.
            Intent intent = new Intent(this, AppWebViewActivity.class);
            intent.putExtra("url", "http://reports.example/mobile/giftsReport/reportIndex.htm?system=MSOP");
            startActivity(intent);
        } else if (viewId == R.id.layout_identity_auth) {
            openActivity(IdentifyAuthActivity.class);
        } else if (viewId == R.id.layout_account_security) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("page_type", SettingGroup.SECURITY);
            openActivity(SettingGroupActivity.class, bundle);
        } else if (viewId == R.id.layout_clear_cache) {
            // The tracking call is wrapped so that an exception there still lets the dialog open.
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001),
                        getString(R.string.click_code_MSOP019001A),
                        getString(R.string.click_code_MSOP019001A002));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showClearCacheDialog();
        } else if (viewId == R.id.layout_update_version) {
            // A user-started check, with both flags true; results reach versionUpdateListener and
            // can show toasts and the update dialog.
            new VersionUpdateTask(getBaseActivity(), true, true, versionUpdateListener);
        } else if (viewId == R.id.tv_logout) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001),
                        getString(R.string.click_code_MSOP019001A),
                        getString(R.string.click_code_MSOP019001A003));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showQuitDialog();
        } else if (viewId == R.id.layout_contact_cus_ser) {
            StatisticsUtil.trackEvent(getString(R.string.click_code_023001), getString(R.string.click_code_023001a),
                    getString(R.string.click_code_023001a001));
            Bundle bundle = new Bundle();
            bundle.putCharSequence("url", Constant.sopHelpUrl);
            openActivity(AppWebViewActivity.class, bundle);
        } else if (viewId == R.id.header_container) {
            openActivity(PersonalInfoActivity.class);
        } else if (viewId == R.id.layout_my_permission_set) {
            openActivity(MyPermissionActivity.class);
        } else if (viewId == R.id.layout_order_setting) {
            openActivity(OrderSettingActivity.class);
        } else if (viewId == R.id.tv_plaza_store_name) {
            // 广场供应商进入小店页面
            openActivity(PersonalInfoActivity.class);
        } else if (viewId == R.id.layout_security) {
            openActivity(AppSecurityAcivity.class);
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive status bar is requested before super.onCreate runs.
        setImmersiveStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: moveMenu runs and true is returned, so the default back
        // handling never reaches this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            moveMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String totalCacheSize;
        try {
            // Reused instance: the cache size and shop info are refreshed here because initData is
            // not called again.
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
            totalCacheSize = "0MB";
        }
        cacheSizeText.setText(totalCacheSize);
        super.onNewIntent(intent);
        loadShopInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleVersionResult(UpDataBody upDataBody, boolean hasUpdate) {
        // A non-null body means a newer version was reported: the icon and version text are shown
        // and the dialog appears only when hasUpdate is true. A null body clears both.
        if (upDataBody != null) {
            String title = upDataBody.getTitle();
            String desc = upDataBody.getDesc();
            String isForceupdate = upDataBody.getIsForceupdate();
            String version = upDataBody.getVersion();
            final String updateurl = upDataBody.getUpdateurl();

            updateIconImage.setVisibility(View.VISIBLE);
            updateVersionText.setText(version);

            // 再次确认升级，初始化时无需再次确认
            if (hasUpdate) {
                showUpdateAlert(isForceupdate, title, desc, updateurl);
            }
        } else {
            updateIconImage.setVisibility(View.GONE);
            updateVersionText.setText("");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showUpdateAlert(final String forceUpdate, final String title, final String desc, final String updateUrl) {
        // The dialog is shown only once file permission is granted. "0" gives a cancellable
        // two-button dialog whose cancel does nothing. "1" gives a single-button dialog with false
        // passed as its last argument. Any other value shows nothing.
        requestFilePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                if ("0".equals(forceUpdate)) {  // 非强制更新
                    AlertUtil.showTwoButtonDialog(getBaseActivity(), title, desc, getString(R.string.pub_cancel),
                            getString(R.string.pub_confirm), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestWriteSettingsOnce(updateUrl);
                                }
                            });
                } else if ("1".equals(forceUpdate)) {   // 强制更新
                    AlertUtil.showOneButtonDialog(getBaseActivity(), title, desc,
                            getString(R.string.pub_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestWriteSettingsOnce(updateUrl);
                                    // On a forced update, every activity is finished right after
                                    // the update request, so the user cannot keep using the
                                    // current version.
                                    MyApplication.getInstance2().finishAllActivities();
                                }
                            }, false);
                }
            }
        });
    }

    /**
     * Reloads shop info whenever a GetShopInfoEvent is passed in.
     */
    public void onSuningEvent(GetShopInfoEvent event) {
        loadShopInfo();
    }

    private void uploadHeadImage(String filePath) {
        // Each path below, including the early return, closes this dialog again.
        setProgressDialog(false);
        File file = new File(filePath);
        // Catches the "" path that compressImage returns on failure, as well as files removed in
        // the meantime.
        if (!file.exists()) {
            stopProgressDialog();
            showGravityToast("图片不存在，请重试");
            return;
        }
        YunTaiNetTask task = new UploadHeadImageTask(file, "");
        task.setOnCallback(new AjaxCallBack<UploadImageResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                stopProgressDialog();
                showGravityToast("上传失败");
            }

            @Override
            public void onSuccess(UploadImageResult network) {
                super.onSuccess(network);
                stopProgressDialog();
                if (network != null
                        && "Y".equalsIgnoreCase(network.getReturnFlag())) {
                    showGravityToast("上传成功");
                    loadShopInfo();
                } else {
                    showGravityToast("上传失败");
                }
            }
        });
        task.start();
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless they are RESULT_OK and carry the request code reserved in
        // initData.
        if (resultCode == Activity.RESULT_OK && requestCode == activityRequestCode) {
            if (pickMode == 1) {
                // A missing Uri stops here with a toast; the cursor lookups below also stop on a
                // null cursor.
                Uri uri = data.getData();
                if (uri == null) {
                    showGravityToast("获取图片失败");
                    return;
                }
                String path = "";
                // When isMiui() is true, only content and file schemes are handled; any other
                // scheme leaves path as "". The other branch queries every Uri through MediaStore.
                if (MiuiSystemUtils.isMiui()) {
                    String scheme = uri.getScheme();
                    if ("content".equals(scheme)) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
                        if (actualImageCursor == null) {
                            showGravityToast("获取图片失败");
                            return;
                        }
                        int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
                        // The path stays "" when the cursor has no row or no DATA column; the
                        // upload then fails at the file-existence check.
                        if (actualImageCursor.moveToFirst() && columnIndex >= 0) {
                            path = actualImageCursor.getString(columnIndex);
                        }
                        actualImageCursor.close();
                    } else if ("file".equals(scheme)) {
                        path = uri.getPath();
                    }
                } else {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
                    if (actualImageCursor == null) {
                        showGravityToast("获取图片失败");
                        return;
                    }
                    int columnIndex = actualImageCursor.getColumnIndex(proj[0]);
                    if (actualImageCursor.moveToFirst() && columnIndex >= 0) {
                        path = actualImageCursor.getString(columnIndex);
                    }
                    actualImageCursor.close();
                }
                // The cursor is closed before this call, so the upload never holds it open.
                uploadPickedImage(path);
            } else if (pickMode == 2) {
                // Mode 2 skips the Uri lookup and uploads the file already recorded in
                // pendingImagePath.
                uploadPickedImage(pendingImagePath);
            }
        }
    }

    private void showQuitDialog() {
        // When the PC side is online, the dialog offers "only quit" (logout2 with false) and "all
        // quit" (logout2 with true); otherwise it switches to single-button mode with only the
        // "only quit" choice.
        if (YunTaiChatConfig.getInstance(this).isPcOnline()) {
            quitDialog.show();
            quitDialog.setTitle(R.string.prompt_message);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit)
                            + getString(R.string.app_name),
                    cancelClickListener);
            quitDialog.setAllQuitButton(getString(R.string.all_quit), confirmClickListener);
        } else {
            quitDialog.show();
            quitDialog.setTitle(R.string.prompt_quit_mobile_title);
            quitDialog.setSingleButtonMode(true);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit)
                            + getString(R.string.app_name),
                    cancelClickListener);
        }
    }

    private void showClearCacheDialog() {
        String message = getString(R.string.clear_info_txt);
        // Passes TRUE for the same flag slot that showUpdateAlert fills with true. Cancel does
        // nothing, and confirm starts the background clear.
        AlertUtil.showTwoButtonDialog(this, getString(R.string.pub_prompt), message, getString(R.string.pub_cancel), getString(R.string.pub_confirm),
                Boolean.TRUE, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ClearAllCacheAsyncTask().execute();
                    }
                });
    }

    /**
     * Returns this activity; the cache task and dialogs use it wherever a BaseActivity is needed.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Inner class, so it reaches the activity's views and progress dialog directly. The progress
     * dialog opens in onPreExecute, the clear runs off the main thread, and onPostExecute closes
     * the dialog and refreshes the size.
     */
    private class ClearAllCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception from the clear is logged and turned into false, which onPostExecute
            // reports as the failure toast.
            try {
                DataCleanManager.clearAllCache(getBaseActivity());
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            stopProgressDialog();
            String totalCacheSize;
            // The size is recomputed after a failure too, so the label matches whatever the
            // partial clear left; a lookup error shows "0MB".
            try {
                totalCacheSize = DataCleanManager.getTotalCacheSize(getBaseActivity());
            } catch (Exception e) {
                e.printStackTrace();
                totalCacheSize = "0MB";
            }
            cacheSizeText.setText(totalCacheSize);
            if (Boolean.TRUE.equals(aBoolean)) {
                showGravityToast(R.string.clear_sucess);
            } else {
                showGravityToast("清除缓存失败");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgressDialog(getString(R.string.clearing_txt));
        }
    }

    @Override
    public void onResumeCallback() {
    }

}
