/*
 * Parses the JSON string extra "shareData" into a ShareDataModel, shows its share list in a
 * five-column grid through ShareAdapter, and acts on each tapped item according to its shareType.
 * Types 0, 1 and 4 first download the logo image and types 6 and 7 the picture, through
 * UrlImageAsyncTask, whose UrlImageAsync listener shows the progress dialog and then calls
 * shareByModel or shareByType with the bitmap. Type 8 saves the picture locally, after a storage
 * permission request if needed, and any other type is shared at once without a bitmap. Every share
 * goes through a new ShareFactoryImp, and its success, failure and cancel callbacks each finish
 * the activity.
 */
package com.mivaro.openplatform.share.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.openplatform.share.R;
import com.mivaro.openplatform.share.callback.OnShareResultCallback;
import com.mivaro.openplatform.share.factory.IShareFactory;
import com.mivaro.openplatform.share.factory.ShareFactoryImp;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;
import com.mivaro.openplatform.share.model.ShareModelImp;
import com.mivaro.openplatform.share.ui.adapter.ShareAdapter;
import com.mivaro.openplatform.share.utils.SaveLocationPictureUtils;
import com.mivaro.openplatform.share.utils.UrlImageAsyncTask;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取到shareData数据，然后解析进行分享
 */
public class ShareActivity extends Activity {

    private RecyclerView shareRecycler;

    private ProgressDialog progressDialog;

    /**
     * Starts empty but is replaced in onCreate by the parsed model's own list, which may be null.
     */
    private List<ShareDataModel.ShareListModel> shareList = new ArrayList<ShareDataModel.ShareListModel>();

    private RelativeLayout closeLayout;

    /**
     * When the intent has no "shareData" extra this is null, Gson then returns a null model, and
     * onCreate stops before building the grid.
     */
    private String shareDataJson;

    private LinearLayout contentLayout;

    private Button cancelButton;

    private ShareAdapter shareAdapter;

    private ShareDataModel shareData;

    /**
     * Set on every tap so that onRequestPermissionsResult, which gets no item, knows whose picture
     * to save.
     */
    private ShareDataModel.ShareListModel selectedModel;

    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Reused across requests and cleared before each one, so it only ever holds the permissions
     * still missing.
     */
    private List<String> pendingPermissions = new ArrayList<String>();

    private ShareAdapter.ShareOnClickListener itemClickListener = new ShareAdapter.ShareOnClickListener() {
        @Override
        public void onClick(ShareDataModel.ShareListModel shareListModel) {
            ShareActivity.this.selectedModel = shareListModel;
            int shareType = shareListModel.getShareType();
            String logoUrl = shareListModel.getLogoUrl();
            // Sent on every tap before any branch runs, including the save-to-local type 8.
            Intent intent = new Intent("com.msop.share");
            intent.putExtra("shareType", shareType);
            sendBroadcast(intent);
            // These types need the logo as a bitmap, so sharing continues asynchronously in
            // UrlImageAsync.sucess once the download returns.
            if (shareType == 0 || shareType == 1 || shareType == 4) {
                new UrlImageAsyncTask(new UrlImageAsync(shareListModel)).execute(logoUrl);
            } else if (shareType == 6 || shareType == 7) {
                // Types 6 and 7 download pictureUrl instead, and the download callback later
                // routes them to shareByType.
                new UrlImageAsyncTask(new UrlImageAsync(shareListModel)).execute(shareListModel.getPictureUrl());
            } else if (8 == shareType) {
                // On a grant the picture is saved at once; otherwise only the missing permissions
                // are requested under code 10001, and the save resumes in
                // onRequestPermissionsResult.
                if (checkPermissions(storagePermissions)) {
                    SaveLocationPictureUtils.savePictureFromUrl(ShareActivity.this, shareListModel.getPictureUrl());
                } else {
                    pendingPermissions.clear();
                    for (String permission : storagePermissions) {
                        if (ContextCompat.checkSelfPermission(ShareActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                            pendingPermissions.add(permission);
                        }
                    }
                    String[] permissions = pendingPermissions
                            .toArray(new String[pendingPermissions.size()]);
                    ActivityCompat.requestPermissions(ShareActivity.this, permissions, 10001);
                }
            } else {
                // The remaining types (2, 3 and 5 among the adapter's labels, plus any unknown
                // value) are shared right away with a null bitmap.
                shareByModel(shareListModel, null);
            }
        }
    };

    /**
     * 权限是否通过
     */
    private boolean allPermissionsGranted(@NonNull String... permissions) {
        // Returns false at the first permission not granted; an empty argument list yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ShareActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通过shareListModel进行分享
     * @param shareListModel
     */
    private void shareByModel(ShareDataModel.ShareListModel shareListModel, Bitmap bitmap) {
        // Copies every field of the list item into a fresh ShareModelImp; shareType goes both to
        // setWixinFlag and to the factory as its type argument.
        String title = shareListModel.getTitle();
        String logoUrl = shareListModel.getLogoUrl();
        String content = shareListModel.getContent();
        String pageUrl = shareListModel.getShareUrl();
        String userName = shareListModel.getUserName();
        String path = shareListModel.getPath();
        int isWithShareTicket = shareListModel.getWithShareTicket();
        int miniprogramType = shareListModel.getMiniprogramType();
        String copyString = shareListModel.getCopyString();
        int shareType = shareListModel.getShareType();
        IShareFactory shareFactory = new ShareFactoryImp();
        ShareModelImp shareModel = new ShareModelImp();
        shareModel.setTitle(title);
        shareModel.setLogoUrl(logoUrl);
        shareModel.setContent(content);
        shareModel.setShareUrl(pageUrl);
        shareModel.setBitmap(bitmap);
        shareModel.setWixinFlag(shareType);
        shareModel.setUserName(userName);
        shareModel.setPath(path);
        shareModel.setWithShareTicket(isWithShareTicket);
        shareModel.setMiniprogramType(miniprogramType);
        shareModel.setCopyString(copyString);
        // Every outcome closes the activity. On success only type 5, labelled copy-link by the
        // adapter, shows a toast; on failure, "" + failedDesc prints "null" when no description is
        // given.
        shareFactory.shareFactory(ShareActivity.this, shareType, shareModel, new OnShareResultCallback() {
            @Override
            public void onShareSuccess(int type) {
                finish();
                if (type == 5) {
                    Toast.makeText(ShareActivity.this, getString(R.string.share_copy_sucess), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onShareFailed(int type, int errorCode, String failedDesc) {
                Toast.makeText(ShareActivity.this, "" + failedDesc, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onShareCancel(int type) {
                finish();
            }
        });

    }

    //直接通过shareType进行分享
    private void shareByType(int shareType,Bitmap bitmap){
        // Only the bitmap is set, leaving title, URLs and text unset, so this path fits the
        // picture-only types 6 and 7; every success shows the send-success toast.
        IShareFactory shareFactory = new ShareFactoryImp();
        ShareModelImp shareModel = new ShareModelImp();
        shareModel.setBitmap(bitmap);
        shareFactory.shareFactory(ShareActivity.this, shareType, shareModel, new OnShareResultCallback() {
            @Override
            public void onShareSuccess(int type) {
                finish();
                Toast.makeText(ShareActivity.this,getString(R.string.share_send_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailed(int type, int errorCode, String failedDesc) {
                Toast.makeText(ShareActivity.this,""+failedDesc, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onShareCancel(int type) {
                finish();
            }
        });

    }


    protected boolean checkPermissions(@NonNull String... permissions) {
        try {
            // Below API 23 permissions are granted at install time, so true is returned without
            // checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return allPermissionsGranted(permissions);
            }
            return true;
        } catch (Exception e) {
            // An exception while checking is also treated as granted, so type 8 then saves
            // directly without a request.
            return true;
        }
    }

    /**
     * 结果回调，（主要是QQ分享根据需要，进行处理）
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Tencent SDK with a listener whose methods do nothing, so
        // the outcome of that flow never changes this activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TencentShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new TencentShareListener());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_share);
        // May be null or malformed; both cases are handled after the views are wired.
        shareDataJson = getIntent().getStringExtra("shareData");
        closeLayout = findViewById(R.id.btn_cone);
        contentLayout = findViewById(R.id.ll_c);
        shareRecycler = findViewById(R.id.rv_share);
        cancelButton = findViewById(R.id.btn_cancel_share);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The empty listener makes the content panel clickable, so taps on it are consumed by it
        // rather than by views behind it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // finish() does not end onCreate, so after a parse failure the code still runs on with
        // shareData null and leaves at the check below.
        try {
            shareData = new Gson().fromJson(shareDataJson, ShareDataModel.class);
        }catch (Exception e){
            Toast.makeText(ShareActivity.this, getString(R.string.share_parse_data_failed), Toast.LENGTH_SHORT).show();
            finish();
        }

        if (shareData == null){
            return;
        }
        shareList =  shareData.getShareList();
        // The adapter and progress dialog are only created for a non-empty list; otherwise
        // progressDialog stays null, which UrlImageAsync checks before using it.
        if (shareList != null && !shareList.isEmpty()){
            shareAdapter = new ShareAdapter(this, shareList,itemClickListener);
            shareRecycler.setAdapter(shareAdapter);
            shareAdapter.notifyDataSetChanged();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog still on screen from outliving the destroyed activity's
        // window.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Bridges a finished image download back to the share call for the one item it was built with.
     */
    private class UrlImageAsync implements UrlImageAsyncTask.ReturnShareBitmapLister {
        private ShareDataModel.ShareListModel shareListModel;

        public UrlImageAsync(ShareDataModel.ShareListModel shareListModel) {
            this.shareListModel = shareListModel;
        }

        @Override
        public void start() {
            // The isShowing check keeps a second tap during a download from calling show again.
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        @Override
        public void sucess(Bitmap parameter) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Picture types go through shareByType with only the bitmap; types 0, 1 and 4 go
            // through shareByModel, which also sends the item's text and links.
            if (6 == shareListModel.getShareType()||7 == shareListModel.getShareType()) {
                //图片
                shareByType(shareListModel.getShareType(), parameter);
            } else {
                shareByModel(shareListModel, parameter);
            }
        }
    }

    /**
     * All three callbacks are empty; it only satisfies the listener parameter of the Tencent
     * calls.
     */
    private class TencentShareListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == 10001){
            // Any denied permission shows one toast and stops the loop; if grantResults is empty
            // the flag stays true and the save runs.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    Toast.makeText(this,R.string.permissions_tip_sdcard_setting_open,Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (isAllGranted){
                // Uses the item remembered at tap time, since the result carries only permission
                // names.
                SaveLocationPictureUtils.savePictureFromUrl(ShareActivity.this, selectedModel.getPictureUrl());
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager wm = this.getWindowManager();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both dimensions are set to MATCH_PARENT on every start, and they only take effect once
        // passed back through setAttributes.
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}
