/*
 * Runs the screen where an anchor sets up a live session: store room, title, orientation, cover
 * image and one-key goods, then starting the live. The choices sit in fields and are read only
 * when start is tapped, where startLive packs them into a LiveSettingRequest for
 * StartLiveTaskManager, which onDestroy cancels. The cover goes through a document picker, a size
 * check, a local preview and an upload whose URL fills coverUrl. On the first onResume a static
 * status query checks whether the anchor is already live and shows a resume or other-platform
 * dialog. Shared static values in SopConstant are both read and written here.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.StringUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorLiveStatusData;
import com.mivaro.xiaopai.sop.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.FileUploadUseCase;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryAnchorLiveStatusUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.util.BitmapHelper;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.sop.livesetting.view.OneKeyConfirmDialog;
import com.mivaro.xiaopai.sop.livesetting.view.SelectRoomDialogFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

public class LiveSettingActivity extends BaseActivity {
    /**
     * 横竖屏
     */
    private int orientation = 1;
    /**
     * 封面图片的uri
     */
    private Uri coverUri = null;
    /**
     * 封面图片上传后的地址
     */
    private String coverUrl = "";

    /**
     * True until the first onResume, which clears it after starting the live-status query, so
     * coming back to this screen later does not query or show the dialog again.
     */
    private boolean pendingStatusCheck = true;

    /**
     * Null until a room is picked in the dialog; while null, startLive falls back to -1 and empty
     * strings, and adding goods is refused.
     */
    private QueryStoreRoomInfoData.RoomInfo selectedRoom;

    /**
     * 一键收品商品id
     */
    private String oneKeyGoodsId = "";

    private ImageView backButton;
    private EditText titleEdit; // 标题编辑框
    private TextView roomNameView; // 显示选择直播间内容
    private LinearLayout selectRoomLayout; // 选择直播间组件
    private TextView changeCoverView; // 更换封面
    private LinearLayout coverLayout;   //封面展示区
    private RadioGroup orientationGroup; // 直播方向选择组件，横屏、竖屏
    private TextView addGoodsView; // 添加商品
    private TextView startLiveView; // 开启直播
    /**
     * Created once in initData and reused for every tap on the room row.
     */
    private SelectRoomDialogFragment roomDialog;
    /**
     * Cleared by the start button before startLive and set back only by the request callback's
     * success or fail, so until a callback arrives every further tap just shows the wait toast.
     */
    private boolean liveRequestIdle = true; // 开启直播接口是否空闲可用

    /**
     * Static so any FragmentActivity can run the check; the activity serves as the use case's
     * ResControlOwner when it implements that interface, otherwise an UnUseResControlOwner is
     * supplied. A failed query does nothing.
     */
    public static void checkAnchorLiveStatus(FragmentActivity activity) {
        QueryAnchorLiveStatusUseCase useCase = activity instanceof ResControlOwner ? new QueryAnchorLiveStatusUseCase((ResControlOwner) activity) : new QueryAnchorLiveStatusUseCase(new UnUseResControlOwner());
        useCase.execute(new QueryAnchorLiveStatusUseCase.Req(), new QueryAnchorLiveStatusUseCase.Callback() {
            @Override
            public void onSuccess(AnchorLiveStatusData data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only playStatus "1" leads to a dialog; null data or any other status is
                        // ignored.
                        if (data != null && TextUtils.equals(data.playStatus, "1")) {
                            // Live on the current business line: offer to resume, with
                            // livingStoreRoomId parsed through parseIntSafe.
                            if (TextUtils.equals(data.livingLineId, SopConstant.bizId)) {
                                StartLiveUtil.showResumeDialog(activity, StringUtil.parseIntSafe(data.livingStoreRoomId));
                            } else {
                                OneKeyConfirmDialog dialog = new OneKeyConfirmDialog(activity);
                                dialog.setButtonText("确认");
                                String otherPlatform = activity.getString(R.string.other_line_live_notice);
                                // Live on another line: the notice names that line, falls back to
                                // the fixed text when getBizName gives an empty name, and uses the
                                // same name for both format slots.
                                String platformName = SopConstant.getBizName(data.livingLineId);
                                if (TextUtils.isEmpty(platformName)) {
                                    platformName = "其他平台";
                                }
                                dialog.setMessage(String.format(otherPlatform, platformName, platformName));
                                dialog.show();

                            }
                        }
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 拉起文件选择框
     */
    private void pickCoverImage() {
        // The picker opens only when the Permission delivered to the subscriber is granted.
        new RxPermissions(this)
                .n(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已授权存储权限
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            // 3074 is the request code onActivityResult matches to read the picked
                            // image.
                            startActivityForResult(intent, 3074);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ShowToastUtil.showToast(getBaseContext(), "请允许存储权限");
                        } else {
                            ShowToastUtil.showToast(getBaseContext(), "请前往应用设置中开启存储权限");
                        }
                    }
                });
    }

    /**
     * Posts the toast to the UI thread so the upload callbacks can call it whatever thread they
     * run on; result picks the success or failure string.
     */
    private void showUploadResult(final boolean result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowToastUtil.showToast(getBaseContext(),
                        getResources().getString(result
                                ? R.string.live_error_msg_upload_success : R.string.live_error_msg_upload_fail));
            }
        });
    }

    /**
     * Every setting is read at tap time, so the title is trimmed from the edit box now. With no
     * room selected, roomId becomes "-1", storeRoomId -1, and the store code and name empty
     * strings.
     */
    private void startLive() {
        LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder();
        builder.setActivity(this);
        builder.setPlatformCode(SopConstant.platformCode);
        builder.setRoomId(String.valueOf(selectedRoom == null ? -1 : selectedRoom.storeRoomId));
        builder.setStoreRoomId(selectedRoom != null ? selectedRoom.storeRoomId : -1);
        builder.setStoreCode(selectedRoom == null ? "" : selectedRoom.storeCode);
        builder.setStoreName(selectedRoom != null ? selectedRoom.storeName : "");
        builder.setTitle(titleEdit.getText().toString().trim());
        builder.setOrientation(orientation);
        builder.setCoverUrl(coverUrl);
        builder.setOneKeyGoodsId(oneKeyGoodsId);
        builder.setResControlOwner(this);
        builder.setCallback(new LiveSettingRequest.Callback() {
            @Override
            public void fail(LiveSettingResponse response) {
                // Both outcomes re-enable the start button; a failure shows a toast only when the
                // response carries a non-empty error message.
                liveRequestIdle = true;
                if (response == null) {
                    return;
                }
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ShowToastUtil.showToast(getBaseContext(), response.getError().getMessage());
                }
            }

            @Override
            public void success() {
                liveRequestIdle = true;
            }
        });

        // The request holds this activity, which is why onDestroy cancels the manager.
        StartLiveTaskManager.start(builder.build(), 1);
    }

    /**
     * 上传图片
     */
    private void uploadCover(File compressedFile) {
        // The upload uses an UnUseResControlOwner rather than this activity as its owner.
        FileUploadUseCase fileUploadUseCase = new FileUploadUseCase(new UnUseResControlOwner());
        FileUploadUseCase.Req req = new FileUploadUseCase.Req(compressedFile);
        fileUploadUseCase.execute(req, new FileUploadUseCase.Callback() {
            @Override
            public void fail() {
                // A failed upload keeps the previous coverUrl, although the preview in coverLayout
                // already shows the new image.
                showUploadResult(false);
            }

            @Override
            public void success(String url) {
                // Only a non-empty URL counts as success. An empty one is reported as a failure
                // and, like fail(), leaves the previous coverUrl unchanged.
                if (TextUtils.isEmpty(url)) {
                    showUploadResult(false);
                } else {
                    coverUrl = url;
                    showUploadResult(true);
                }

            }
        });
    }

    @Override
    public String[] requiredPermissions() {
        // No permissions are declared here; storage is requested on demand in pickCoverImage.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.sop_activity_live_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener stores the room, shows its store name and copies storeRoomId into the
        // shared SopConstant.sourceType; a null selection changes nothing.
        roomDialog = new SelectRoomDialogFragment();
        roomDialog.setOnSelectedListener(new SelectRoomDialogFragment.OnSelectedListener() {
            @Override
            public void onSelected(QueryStoreRoomInfoData.RoomInfo storeRoomInfo) {
                if (storeRoomInfo != null) {
                    if (roomNameView != null) {
                        roomNameView.setText(storeRoomInfo.storeName);
                    }
                    selectedRoom = storeRoomInfo;
                    SopConstant.sourceType = storeRoomInfo.storeRoomId;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 选择直播间
        selectRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The added check keeps a quick second tap from showing the dialog twice.
                if (roomDialog != null && !roomDialog.isAdded()) {
                    roomDialog.show(getFragmentManager(), "SelectRoomDialogFragment");
                    // Running pending transactions commits the show at once, so isAdded is already
                    // true when a second tap arrives.
                    getFragmentManager().executePendingTransactions();
                }
            }
        });
        // 更换封面
        changeCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCoverImage();
            }
        });
        // 选择横竖屏
        orientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_horizontal) {
                    orientation = 0;
                } else {
                    orientation = 1;
                }
            }
        });
        // 开始直播
        startLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before startLive, so a callback that fires during startLive
                // still leaves it set back to true.
                if (!liveRequestIdle) {
                    ToastUtil.showToast(getBaseContext(), "前一次进行开播的结果未返回，请稍等");
                    return;
                }
                liveRequestIdle = false;
                startLive();
            }
        });
        // 添加商品
        addGoodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-goods screen receives the room's store code, so a room must be chosen
                // first.
                if (selectedRoom == null) {
                    ToastUtil.showToast(getBaseContext(), "请选择直播间");
                    return;
                }
                Intent intent = new Intent(LiveSettingActivity.this, LiveAddGoodsActivity.class);
                intent.putExtra("storeCode", selectedRoom.storeCode);
                intent.putExtra("custNo", AnchorInfoUtil.getCustNo());
                // The whole room goes over as Gson JSON with the current oneKeyGoodsId; the answer
                // comes back under request code 3075.
                intent.putExtra("store", new Gson().toJson(selectedRoom));
                intent.putExtra("oneKeyGoodsId", oneKeyGoodsId);
                startActivityForResult(intent, 3075);
            }
        });
    }

    @Override
    protected void initView() {
        // Binds every view the listeners touch; onCreate calls it after super.onCreate.
        backButton = findViewById(R.id.iv_live_back);

        titleEdit = findViewById(R.id.et_live_title);
        coverLayout = findViewById(R.id.ll_cover);
        startLiveView = findViewById(R.id.tv_live_start);
        selectRoomLayout = findViewById(R.id.ll_select_room);
        orientationGroup = findViewById(R.id.rg_orientation);
        addGoodsView = findViewById(R.id.tv_add_goods);
        changeCoverView = findViewById(R.id.tv_change_cover);
        roomNameView = findViewById(R.id.tv_room_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3074 is the cover picker; a cancelled pick or a result without a URI is ignored.
        if (requestCode == 3074) {
            if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                coverUri = data.getData();
                File compressedFile = BitmapHelper.getFile(getBaseContext(), coverUri);
                if (compressedFile == null) {
                    ShowToastUtil.showToast(getBaseContext(), "获取文件失败");
                    return;
                }
                // Files over 500 * 1024 = 512000 bytes are rejected before any preview or upload,
                // so a 600 KB image leaves the old preview and coverUrl unchanged.
                if (compressedFile.length() > 500 * 1024) {
                    ShowToastUtil.showToast(getBaseContext(), getString(R.string.live_error_msg_cover_size));
                    return;
                }
                // The preview is decoded from the uri on its own, while the file from getFile is
                // what gets uploaded.
                Bitmap decodeCover = BitmapHelper.decodeSampledBitmap(this, coverUri, 686, 320);
                // setBackground exists from API 16 (Jelly Bean); older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    coverLayout.setBackground(new BitmapDrawable(getResources(), decodeCover));
                } else {
                    coverLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), decodeCover));
                }
                uploadCover(compressedFile);
            }
        } else if (3075 == requestCode) {
            if (data != null && resultCode == RESULT_OK) {
                // Only a non-empty id replaces the current one, so a result without an id keeps
                // the previous choice.
                if (!TextUtils.isEmpty(data.getStringExtra("oneKeyGoodsId"))) {
                    oneKeyGoodsId = data.getStringExtra("oneKeyGoodsId");
                }
            }
        }
    }

    /**
     * The no-title feature is requested before super.onCreate because Android accepts window
     * features only before content is added; setStatusBarColor exists from API 21, hence the
     * version check.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 去除Activity标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 状态栏设为白色
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the start-live task manager that startLive fed a request holding this activity.
        StartLiveTaskManager.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the static bizId is empty on restore, lineId and tenantId are reloaded from the
        // disk cache entry user_choose_platform_info. A missing or malformed entry throws, is
        // caught and printed, and leaves both values unchanged.
        if (TextUtils.isEmpty(SopConstant.bizId)) {
            String choosePlatformInfo = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
            try {
                JSONObject choosePlatformJson = new JSONObject(choosePlatformInfo);
                SopConstant.bizId = choosePlatformJson.optString("lineId");
                SopConstant.channelId = choosePlatformJson.optString("tenantId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingStatusCheck) {
            // This activity is passed in, so the query uses it as its ResControlOwner if it is
            // one.
            checkAnchorLiveStatus(LiveSettingActivity.this);
            pendingStatusCheck = false;
        }
    }
}
