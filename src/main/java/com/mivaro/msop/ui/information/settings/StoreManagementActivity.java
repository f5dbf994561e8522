/*
 * Shows and edits a store's profile: on start it queries the store's logo, name, phone and
 * business hours, and a successful result fills the screen. Tapping the name, phone or hours row
 * opens an editor screen with the current StoreEntity, and the value it returns is copied into the
 * entity and the view. Tapping the avatar offers a default avatar, a gallery pick or a camera
 * shot. Picked photos are scaled and saved off the UI thread by ImageAsyncTask, then passed to
 * photoResultListener. Each choice uploads a file, then sends the returned URL as the new store
 * logo and shows it once that succeeds.
 */
package com.mivaro.msop.ui.information.settings;

import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePhotoBean;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.information.complete.model.results.BaseResult;
import com.mivaro.msop.ui.information.settings.holders.DefaultAvatarSelectedBottomPopupWindowHolder;
import com.mivaro.msop.ui.information.settings.holders.SettingBottomPopupWindowHolder;
import com.mivaro.msop.ui.information.settings.mode.DefaultAvatarBean;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.ui.information.settings.mode.results.QueryStoreInformationResult;
import com.mivaro.msop.ui.information.settings.mode.results.UpdatePictureResult;
import com.mivaro.msop.ui.information.settings.tasks.ModifyStoreInfoHttp;
import com.mivaro.msop.ui.information.settings.tasks.QueryStoreInformationHttp;
import com.mivaro.msop.ui.information.settings.tasks.UpdatePictureHttp;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.FileUtils;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.ImageTools;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.popupwindow.SimplePopupWindow;
import com.mivaro.openplatform.component.popupwindow.adapters.SimpleListPopupWindowAdapter;
import com.mivaro.openplatform.component.popupwindow.adapters.holders.BaseSimpleListPopupWindowHolder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request codes handled in onActivityResult are 1 for name, 2 for phone, 3 for hours, 12289 for
 * camera and 12290 for gallery. 12291 and 12292 are only progress codes that ImageAsyncTask passes
 * to its own onProgressUpdate.
 */
public class StoreManagementActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private RelativeLayout avatarLayout;
    private RelativeLayout storeNameLayout;
    private RelativeLayout contactNumberLayout;
    private RelativeLayout businessHoursLayout;
    /**
     * Built by fillStoreInfo after a successful query and null until then. It is passed to the
     * editor screens and updated one field at a time when they return RESULT_OK.
     */
    private StoreEntity storeEntity;
    private RoundImageView avatarView;
    private TextView storeNameView;
    private TextView phoneView;
    private TextView businessHoursView;
    /**
     * Holds the saved file path from photoResultListener and, after a successful upload, the image
     * id and URL that updateStoreLogo sends.
     */
    private UpdatePhotoBean updatePhoto = new UpdatePhotoBean();
    /**
     * Path shared between steps: createCaptureIntent sets it to the camera's target file, and the
     * gallery branch of onActivityResult sets it to the picked file. ImageAsyncTask loads the
     * bitmap from it.
     */
    private String imagePath = "";
    private SimplePopupWindow<String> avatarMenuPopup;
    private SimplePopupWindow<DefaultAvatarBean> defaultAvatarPopup;
    /**
     * Set by takePhoto and pickFromGallery. ImageAsyncTask publishes its outcome only when this is
     * non-null, and onProgressUpdate calls it on the UI thread.
     */
    private BaseActivity.ActivityResultListener pendingResultListener;
    // 默认头像集合
    private List<DefaultAvatarBean> defaultAvatars = new ArrayList<>(Arrays.asList(
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_0),
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_1),
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_2),
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_3),
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_4),
            new DefaultAvatarBean().setResourceId(R.drawable.default_avatar_5)));
    // 头像菜单点击响应
    private SimpleListPopupWindowAdapter.ChooseItemClickListener<String> avatarMenuListener = this::onAvatarMenuItemClick;
    /**
     * Serves both camera and gallery. onSuccess receives the scaled copy that ImageAsyncTask
     * saved, not the original picture.
     */
    private BaseActivity.ActivityResultListener photoResultListener = new BaseActivity.ActivityResultListener() {

        @Override
        public void onError() { stopProgressDialog(); }

        @Override
        public void onSuccess(File file, String filePath) {
            // Both paths get the same saved file because ImageAsyncTask has already scaled it. The
            // upload reads the compressed path, and an empty path skips the upload.
            if (!EmptyUtil.isEmptyString(filePath)) {

                //设置文件路径
                updatePhoto.setFilePath(filePath);

                //设置压缩路径
                updatePhoto.setFileCompressedPath(filePath);

                //上传头像
                uploadAvatar(new File(updatePhoto.getFileCompressedPath()));
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_store_management;
    }

    /**
     * Starts the store query. The fields stay empty until fillStoreInfo runs in its callback.
     */
    @Override
    protected void initData() {
        //获取门店信息
        loadStoreInfo();
    }

    /**
     * All four rows share onClick, which tells them apart by comparing the clicked view with the
     * layouts stored here.
     */
    @Override
    protected void initView() {
        //标题
        initHeader();

        //门店头像
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setType(0);

        //门店名称
        storeNameView = findViewById(R.id.tv_store_name);

        // 门店电话
        phoneView = findViewById(R.id.tv_phone);

        //营业时间
        businessHoursView = findViewById(R.id.tv_business_hours);

        // 门店头像
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
        avatarLayout.setOnClickListener(this);

        // 门店名称设置
        storeNameLayout = (RelativeLayout) findViewById(R.id.rl_store_name);
        storeNameLayout.setOnClickListener(this);

        //门店联系电话
        contactNumberLayout = (RelativeLayout) findViewById(R.id.rl_store_contact_number);
        contactNumberLayout.setOnClickListener(this);

        //门店营业时间
        businessHoursLayout = (RelativeLayout) findViewById(R.id.rl_store_business_hours);
        businessHoursLayout.setOnClickListener(this);
    }

    /**
     *  门店标题初始化
     */
    private void initHeader() {

        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle("门店管理");

        // Header 返回事件
        builder.setBackClickListener(this::onHeaderBack);
    }

    /**
     * Header 返回事件
     * @param v 被点击的返回按钮
     */
    private void onHeaderBack(View v) { finish(); }

    /**
     * Camera and gallery results both end in processPickedImageDelayed. Editor results 1 to 3 copy
     * the returned extra into storeEntity and the matching text view.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {

            // The camera wrote its photo to imagePath through EXTRA_OUTPUT, so only the result
            // code is passed on. A cancel reaches the default branch of ImageAsyncTask, which
            // calls onError.
            case 12289: //通过拍照选取照片
                processPickedImageDelayed(resultCode);
                break;

            case 12290: //照片库选取照片

                try {

                    if (data != null && data.getData() != null) {

                        //取得图片的路径
                        Uri uri = data.getData();
                        // Asks the media provider for the DATA column, the file path behind the
                        // content URI, because ImageAsyncTask loads the bitmap by path.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        try {
                            // Only the first row is read, since the query targets a single URI.
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        } finally {
                            // The finally block closes the cursor even when reading the column
                            // throws.
                            cursor.close();
                        }
                    }

                    // 图片文件路径不为空
                    if (!TextUtils.isEmpty(imagePath)) {
                        // When no path is found, no task runs and no progress dialog is opened.
                        processPickedImageDelayed(resultCode);
                    }
                } catch (Exception e) {

                    // A failure while reading the path is only logged. The screen shows nothing
                    // and no dialog opens.
                    e.printStackTrace();
                }

                break;

            // 设置门店名称
            case 1:
                // Each editor returns its new value in the result extras. A cancel leaves the
                // stored value and the text unchanged.
                if (resultCode == RESULT_OK) {

                    storeEntity.setStoreName(data.getStringExtra("STORE_NAME"));
                    storeNameView.setText(data.getStringExtra("STORE_NAME"));
                }

                break;

            // 门店设置联系方式
            case 2:
                if (resultCode == RESULT_OK) {

                    storeEntity.setStoreTel(data.getStringExtra("STORE_TEL"));
                    phoneView.setText(data.getStringExtra("STORE_TEL"));
                }

                break;

            // 门店营业时间
            case 3:
                if (resultCode == RESULT_OK) {

                    storeEntity.setWorkHours(data.getStringExtra("STORE_BUSINESS_HOURS"));
                    businessHoursView.setText(data.getStringExtra("STORE_BUSINESS_HOURS"));
                }

                break;
        }
    }

    /**
     * 填充门店信息
     * @param result 门店结果
     */
    private void fillStoreInfo(QueryStoreInformationResult result) {

        // A fresh entity replaces any previous one. The store code comes from AppOfflineUtil, not
        // from the result, and operate type is fixed to "1", the same value updateStoreLogo sends.
        storeEntity = new StoreEntity();
        storeEntity.setStoreLogo(result.getStoreLogo());
        storeEntity.setStoreName(result.getStoreName());
        storeEntity.setStoreTel(result.getStoreTel());
        storeEntity.setWorkHours(result.getWorkHours());
        storeEntity.setStoreCode(AppOfflineUtil.getInstance().getStoreCode9(context));
        storeEntity.setNonBusinessHours(result.getNonBusinessHours());
        storeEntity.setOperateType("1");
        //门店头像
        ImageLoadUtils.getInstance(context).loadCircleImage(avatarView, storeEntity.getStoreLogo(), 0);
        //门店名称
        storeNameView.setText(storeEntity.getStoreName());
        //门店电话
        phoneView.setText(storeEntity.getStoreTel());
        //营业时间
        businessHoursView.setText(storeEntity.getWorkHours());
    }

    /**
     * The bundle is built on every click, including the avatar row. That row matches none of the
     * later checks, so it opens no editor.
     */
    @Override
    public void onClick(View v) {

        // 门店头像点击
        if (avatarLayout == v) {
            showAvatarMenu();
        }

        //门店信息传递
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSettled", true);
        // The editors get the same storeEntity instance that onActivityResult later updates with
        // their returned values.
        bundle.putSerializable("StoreEntity", storeEntity);

        //门店名称管理
        if (storeNameLayout == v) {
            openForResultActivity(SetStoreNameActivity.class,bundle, 1);
        }

        //门店电话管理
        if (contactNumberLayout == v) {
            openForResultActivity(StoreContactNumberActivity.class,bundle, 2);
        }

        // 门店营业时间
        if (businessHoursLayout == v) {
            openForResultActivity(BusinessHoursActivity.class,bundle, 3);
        }

    }

    /**
     *  选择头像弹出
     */
    private void showAvatarMenu() {

        // The menu is built once and reused. Its item order fixes the positions
        // onAvatarMenuItemClick switches on: 0 default avatar, 1 gallery, 2 camera.
        if (avatarMenuPopup == null) {

            avatarMenuPopup = new SimplePopupWindow<String>(this,
                    Arrays.asList("默认头像", "从照片库选择", "拍照"),
                    avatarMenuListener,
                    this::createAvatarMenuHolder);
        }

        avatarMenuPopup.showAtBottom(avatarLayout);
    }

    /**
     *  显示默认头像弹窗
     */
    private void showDefaultAvatarPopup() {

        // A new listener is made on each call, but only the one passed on first creation of the
        // popup is kept.
        SimpleListPopupWindowAdapter.ChooseItemClickListener<DefaultAvatarBean> defaultAvatarListener = this::onDefaultAvatarSelected;
        // The popup is created once, so the check marks set in onDefaultAvatarSelected stay
        // between openings.
        if (defaultAvatarPopup == null) {

            defaultAvatarPopup = new SimplePopupWindow<DefaultAvatarBean>(this,
                    defaultAvatars,
                    defaultAvatarListener,
                    this::createDefaultAvatarHolder);
            // Three columns put the six default avatars in two rows.
            defaultAvatarPopup.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            defaultAvatarPopup.setTitle("选择默认头像");
            defaultAvatarPopup.showCloseButton();
        }
        defaultAvatarPopup.showAtBottom(avatarView);
    }

    /**
     *  创建默认头像holder
     * @param parent 父容器
     * @return 返回结果
     */
    private BaseSimpleListPopupWindowHolder createDefaultAvatarHolder(ViewGroup parent) {

        return new DefaultAvatarSelectedBottomPopupWindowHolder(LayoutInflater.from(this)
                .inflate(R.layout.item_layout_default_avatar, parent, false));
    }

    /**
     *  选择默认头像
     * @param avatarBean 头像bean
     * @param position 点击的位置
     */
    private void onDefaultAvatarSelected(DefaultAvatarBean avatarBean, int position) {

        // Tapping the avatar that is already checked does nothing, so the same picture is not
        // uploaded twice in a row.
        if (avatarBean.isChecked()) {

            return;
        }

        // Clearing every mark before setting the new one keeps at most one avatar checked.
        for (DefaultAvatarBean bean: defaultAvatars) {

            bean.setChecked(false);
        }

        // 获取当前选择头像的file
        File avatarFile = ImageTools.rawResourceToFile(this, avatarBean.getResourceId());
        // 上传头像
        uploadAvatar(avatarFile);
        // The mark moves as soon as the upload starts. updateStoreLogo closes the popup later,
        // after the logo change succeeds.
        avatarBean.setChecked(true);
        defaultAvatarPopup.notifyDataChanged();
    }

    /**
     * 创建头像holder
     * @param parent 父容器
     * @return 返回结果
     */
    private BaseSimpleListPopupWindowHolder createAvatarMenuHolder(ViewGroup parent) {

        return new SettingBottomPopupWindowHolder(LayoutInflater.from(this)
                .inflate(R.layout.item_simple_text, parent, false));
    }

    /**
     * 选取头像点击
     * @param text 菜单文字
     * @param position 点击的位置
     */
    private void onAvatarMenuItemClick(String text, int position) {
        int currentApiVersion =  Build.VERSION.SDK_INT;
        // pickId is the reverse of the position. Position 0 (default avatar) maps to pickId 1, and
        // position 1 (gallery) maps to pickId 0.
        switch (position) {

            // 默认头像
            case 0:
                // Below API 16 (JELLY_BEAN), the level requestImageSource is marked for, the
                // request is skipped, but the menu still closes.
                if (currentApiVersion >= 16) { requestImageSource(1); }
                avatarMenuPopup.dismiss();
                break;

            // 从照片库选择
            case 1:
                if (currentApiVersion >= 16) { requestImageSource(0); }
                avatarMenuPopup.dismiss();
                break;

            // 拍照
            case 2:
                // The camera has no API level check and goes straight to the camera permission
                // request.
                openCamera();
                avatarMenuPopup.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        // takePhoto runs only from this callback, once the base activity reports the permission as
        // granted.
        requestCameraPermission(new HasPermissionCallBack() {

            @Override
            public void hasPermission() { takePhoto(photoResultListener); }
        });
    }

    /**
     * 请求头像
     * @param pickId 0：相册 1：默认头像
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestImageSource(int pickId) {

        // The gallery pick and the default avatar popup both wait for the image permission.
        requestImagePermission(new HasPermissionCallBack() {

            @Override
            public void hasPermission() {

                switch (pickId) {

                    case 0:
                        pickFromGallery(photoResultListener);
                        break;

                    case 1:
                        showDefaultAvatarPopup();
                        break;
                }
            }
        });
    }

    /**
     * 拍照
     * @param listener 事件
     */
    public void takePhoto(BaseActivity.ActivityResultListener listener) {

        // The listener is stored after the launch. This works because the result only arrives
        // later, through onActivityResult.
        startActivityForResult(createCaptureIntent(), 12289);
        pendingResultListener = listener;
    }

    /**
     * Builds the capture intent and also sets imagePath to the target file that ImageAsyncTask
     * reads later. For example, a DCIM directory /x/DCIM with the current time 123 gives
     * /x/DCIM/123.jpg.
     */
    private Intent createCaptureIntent() {

        try {

            File pictureRoot = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (pictureRoot.isDirectory()) {

                imagePath = pictureRoot.getPath();
                File dirFile = new File(imagePath);

                if (!dirFile.isDirectory()) {

                    dirFile.mkdirs();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        imagePath += File.separator + System.currentTimeMillis() + ".jpg";
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes to this URI, so the photo is found at imagePath rather than read
        // from the result intent.
        capture.putExtra(MediaStore.EXTRA_OUTPUT,
                YTUtility.getUriForFile(getApplicationContext(), new File(imagePath)));

        return capture;
    }

    /**
     * 图库选照片
     * @param listener 事件
     */
    public void pickFromGallery(BaseActivity.ActivityResultListener listener) {

        // The picked item's content URI comes back as the result data under 12290.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                12290);
        pendingResultListener = listener;
    }

    /**
     * 上传头像
     * @param fileAvatar 头像文件
     */
    private void uploadAvatar(File fileAvatar) {
        // First of two requests. It uploads the file and stores the returned id and URL in
        // updatePhoto, and on success updateStoreLogo saves that URL as the store logo.
        YunTaiNetTask<UpdatePictureResult> updatePictureTask = new UpdatePictureHttp(fileAvatar);
        updatePictureTask.setOnCallback(new AjaxCallBackWrapper<UpdatePictureResult>(this) {

            @Override
            public void handleResult(UpdatePictureResult result) {

                // Results are checked in this order: a null result stops silently, a non-empty
                // error message is shown as it is, and a flag other than "Y" shows the generic
                // failure text. Each of them closes the progress dialog.
                if (EmptyUtil.isNull(result)) {
                    stopProgressDialog();
                    return;
                }

                if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {

                    stopProgressDialog();
                    showGravityToast(result.getErrorMsg());
                    return;
                }

                if (!"Y".equals(result.getReturnFlag())) {

                    stopProgressDialog();
                    showGravityToast(R.string.fail_description);
                    return;
                }
                // updateStoreLogo reads these values right after this.
                updatePhoto.setId(result.getImgId());
                updatePhoto.setUrl(result.getImgUrl());

                //修改门店头像
                updateStoreLogo();

            }

            @Override
            public void handleErrorType(int type) {

                // A network-level error also closes the dialog and shows the generic failure text.
                stopProgressDialog();
                showGravityToast(R.string.fail_description);
            }
        });

        updatePictureTask.start();
    }

    /**
     *  修改门店头像
     */
    private void updateStoreLogo(){

        //设置STORE参数
        StoreEntity store = new StoreEntity();
        // Only code, logo and operate type are set. Name, phone and hours are not sent, and the
        // storeEntity field is left untouched.
        store.setStoreCode(AppOfflineUtil.getInstance().getStoreCode9(context));
        store.setStoreLogo(updatePhoto.getUrl());
        store.setOperateType("1");
        YunTaiNetTask<BaseResult> modifyTask = new ModifyStoreInfoHttp(store);
        modifyTask.setOnCallback(new AjaxCallBackWrapper<BaseResult>(this) {

            @Override
            public void handleErrorType(int type) {

                stopProgressDialog();
                showGravityToast(R.string.fail_description);
            }

            @Override
            public void handleResult(BaseResult result) {

                // The dialog is closed before the checks, so every outcome below leaves it closed.
                stopProgressDialog();

                if (EmptyUtil.isNull(result)) return;

                if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {

                    showGravityToast(result.getErrorMsg());
                    return;
                }

                if (!"Y".equals(result.getReturnFlag())) {

                    showGravityToast(R.string.fail_description);
                    return;
                };

                //设置头像以及关闭popWindow（拍照、相册选取时未建默认头像弹窗）
                ImageLoadUtils.getInstance(context).loadCircleImage(avatarView, updatePhoto.getUrl(), 0);
                if (defaultAvatarPopup != null) {
                    defaultAvatarPopup.dismiss();
                }


            }
        });


        modifyTask.start();


    }

    /**
     *  加载门店信息
     */
    private void loadStoreInfo() {

        // The store is identified by the same AppOfflineUtil code that fillStoreInfo and
        // updateStoreLogo use.
        YunTaiNetTask<QueryStoreInformationResult> QueryStoreInformationTask = new QueryStoreInformationHttp(AppOfflineUtil.getInstance().getStoreCode9(context));
        QueryStoreInformationTask.setOnCallback(new AjaxCallBackWrapper<QueryStoreInformationResult>(this) {

            @Override
            public void handleResult(QueryStoreInformationResult result) {

                // A null result returns without a message. On any failure storeEntity stays null
                // and the views stay empty.
                if (EmptyUtil.isNull(result)) {
                    return;
                }

                if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {

                    showGravityToast(result.getErrorMsg());
                    return;
                }

                if (!"Y".equals(result.getReturnFlag())) {

                    showGravityToast(R.string.fail_description);
                    return;
                }

                //填充门店信息
                fillStoreInfo(result);
            }

            @Override
            public void handleErrorType(int type) {

                // Network errors show only the generic failure text. This request opens no dialog
                // here, so none is closed.
                showGravityToast(R.string.fail_description);
            }
        });

        QueryStoreInformationTask.start();
    }

    /**
     * 处理选择照片
     * @param resultCode 选择结果码
     */
    private void processPickedImageDelayed(final int resultCode) {

        // new Handler() binds to the looper of the calling thread, the main one since
        // onActivityResult runs there. The task therefore starts 200 ms later on the UI thread, as
        // AsyncTask.execute requires.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new ImageAsyncTask(resultCode).execute();
            }
        }, 200);
    }

    /**
     * 头像异步处理
     */
    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {

        /**
         * Holds the activity result code. RESULT_OK (-1) runs the load, and any other code, such
         * as RESULT_CANCELED, reports failure.
         */
        private int action;

        ImageAsyncTask(int action) {

            this.action = action;
        }

        @Override
        protected Object doInBackground(Object... params) {
            Bitmap bitmap = null;

            try {

                switch(action) {

                    case RESULT_OK:

                        // Returning a string resource id makes onPostExecute show it as a toast
                        // and close the dialog.
                        if (!FileUtils.getInstance(getApplicationContext()).isSdCardMounted()) {

                            return R.string.not_sdcard_txt;
                        }

                        // Saved copies are named by the current time in milliseconds, so each run
                        // writes a new file.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // The picture is loaded scaled down from imagePath, and the smaller bitmap
                        // is what gets saved and uploaded.
                        bitmap = FileUtils.getInstance(getApplicationContext()).loadScaledBitmap(imagePath);

                        if (EmptyUtil.isNull(bitmap)) {

                            return R.string.photo_failure;
                        }

                        File newFile = FileUtils.getInstance(getApplicationContext()).saveBitmapToFile(bitmap, fileName);

                        // The bitmap is recycled and nulled once it is written, so the finally
                        // block does not recycle it a second time.
                        if (!bitmap.isRecycled()) {

                            bitmap.recycle();
                            bitmap = null;
                        }

                        // publishProgress hands the saved file to onProgressUpdate on the UI
                        // thread, where the listener is called.
                        if (!EmptyUtil.isNull(pendingResultListener)) {

                            //调用主线程
                            publishProgress(12291, newFile, imagePath);
                        }

                        break;
                    default:

                        if (!EmptyUtil.isNull(pendingResultListener)) {

                            publishProgress(12292);
                        }

                        break;
                }

            } catch (Exception e) {

                // Any exception reports failure through the listener. The method then returns
                // null, so onPostExecute shows no toast.
                e.printStackTrace();

                if (!EmptyUtil.isNull(pendingResultListener)) {

                    publishProgress(12292);
                }
            } finally {

                // Recycles a bitmap that an early return or an exception left behind.
                if (!EmptyUtil.isNull(bitmap)) {

                    if (!bitmap.isRecycled()) { bitmap.recycle(); }
                }
            }

            // null means either success or a failure already reported through the listener.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            // A message returned by doInBackground is shown here, on the UI thread.
            if (result != null) {

                showGravityToast((Integer) result);
                stopProgressDialog();
            }
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Opens the progress dialog. It is closed by onError, by the upload and save
            // callbacks, or by onPostExecute when a failure returns its message.
            setProgressDialog(false);
        }

        @Override
        protected void onProgressUpdate(Object... values) {

            super.onProgressUpdate(values);

            // The first value is the code. It is parsed from its text form, so any boxed number
            // works.
            int request = Integer.valueOf(String.valueOf(values[0]));
            switch (request) {

                case 12291: //头像成功
                    // values[1] is the saved File, and "" + values[1] gives its path string, which
                    // onSuccess uses for both paths. The imagePath in values[2] is not read.
                    pendingResultListener.onSuccess(((File)values[1]), "" + values[1]);
                    break;

                case 12292: //头像失败
                    pendingResultListener.onError();
                    break;
            }
        }
    }

    /**
     * Lets the base activity reach this instance.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() { return this; }

    /**
     * Returns null, so no statistics processor name is given.
     */
    @Override
    public String getStatisticsProcessor() { return null; }
}
