/*
 * Runs the start-broadcast settings screen, where the anchor enters a title, picks a room through
 * a dialog fragment, can crop and upload a cover, picks an orientation and goods, then submits.
 * Selection state lives in fields (selectedRoom, coverUrl, orientation, oneKeyGoodsId), and
 * startLive copies them into a LiveSettingRequest that it hands to StartLiveTaskManager. canSubmit
 * and liveStarted block repeated taps on the start button while a request is pending or after one
 * has succeeded. On the first resume the anchor's current live status is queried. On every resume
 * the chosen platform's line id is restored from disk cache into the shared CommonConstant fields
 * when none is set.
 */
package com.mivaro.xiaopai.deptstore.livesetting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.StringUtil;
import com.mivaro.clipimage.SelectCoverActivity;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorLiveStatusData;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.FileUploadUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryAnchorLiveStatusUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.view.OneKeyConfirmDialog;
import com.mivaro.xiaopai.deptstore.livesetting.view.SelectRoomDialogFragment;
import com.mivaro.xiaopai.deptstore.shop.ShopUtil;
import com.mivaro.xiaopai.deptstore.util.AnchorInfoUtil;
import com.mivaro.xiaopai.deptstore.util.DialogCreator;
import com.mivaro.xiaopai.deptstore.util.RoomUtil;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.despstore.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

/**
 * @Description 开播设置页面
 **/
public class LiveSettingActivity extends BaseActivity{

    private ImageView backButton;
    private EditText titleInput;
    private SimpleImageView coverImage;
    private LinearLayout selectRoomLayout; // 选择直播间
    private TextView roomNameText;
    /**
     * Null until a room is picked in the dialog; startLive and the add-goods button both handle
     * the null case.
     */
    private QueryStoreRoomInfoData.RoomInfo selectedRoom;
    private RelativeLayout orientationLayout; // 横竖屏选择
    private RadioGroup orientationGroup;
    private TextView addGoodsText;
    private TextView goodsDescText;
    private TextView startLiveText; // 发起直播
    private TextView changeCoverText; // 切换封面
    // 直播间选择器
    private SelectRoomDialogFragment roomDialogFragment;
    // 0 横屏, 1 竖屏
    private int orientation = 1;
    /**
     * Stays empty until an upload returns a non-empty URI; startLive sends whatever value is here
     * as the cover.
     */
    private String coverUrl = "";
    /**
     * Makes onResume query the live status once per activity instance rather than on each return
     * to the screen.
     */
    private boolean firstResume = true;
    /**
     * Cleared when a start request is sent and set again by either request callback, so taps
     * during a pending request only show a toast.
     */
    private boolean canSubmit = true;
    /**
     * Set on success and reset in onResume, so coming back to this screen allows another start.
     */
    private boolean liveStarted = false;
    /**
     * Filled only from the add-goods result and passed both to that screen and to the start
     * request.
     */
    private String oneKeyGoodsId = "";

    Dialog progressDialog;

    @Override
    public int getLayout() {
        return R.layout.ds_activity_live_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置直播间选择器回调
        roomDialogFragment = new SelectRoomDialogFragment();
        // A pick of a room whose storeRoomId differs from the earlier pick clears the goods
        // description, since the goods were chosen for the earlier room. A null pick changes
        // nothing.
        roomDialogFragment.setOnSelectedListener(new SelectRoomDialogFragment.OnSelectedListener() {
            @Override
            public void onSelected(QueryStoreRoomInfoData.RoomInfo roomInfo) {
                if (roomInfo != null) {
                    if (selectedRoom != null && roomInfo.storeRoomId != selectedRoom.storeRoomId) {
                        goodsDescText.setText("");
                    }
                    if (roomNameText != null) {
                        roomNameText.setText(roomInfo.storeName);
                    }
                    selectedRoom = roomInfo;
                }
            }
        });
    }
    @Override
    protected void initListener() {
        // 返回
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
                if(roomDialogFragment != null && !roomDialogFragment.isAdded()){
                    // The added check keeps a second tap from showing the fragment again
                    // while it is open.
                    roomDialogFragment.show(getSupportFragmentManager(), "SelectRoomDialogFragment");
                    // Runs the show transaction at once, so isAdded is already true when the next
                    // tap is checked.
                    getSupportFragmentManager().executePendingTransactions();
                }
            }
        });

        // 修改封面
        changeCoverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCover();
            }
        });

        orientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the radio choice to the request value: rb_horizontal gives 0, and any other
                // id gives 1.
                if (checkedId ==  R.id.rb_horizontal) {
                    orientation = 0;
                } else {
                    orientation = 1;
                }
            }
        });

        startLiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!canSubmit) {
                    ToastUtil.showToast(getBaseContext(), "前一次进行开播的结果未返回，请稍等");
                    return;
                }
                if (liveStarted) {
                    ToastUtil.showToast(getBaseContext(), "即将跳转开播页面，请稍等");
                    return;
                }
                // Cleared before startLive runs so a second tap is rejected even before any
                // callback arrives.
                canSubmit = false;
                startLive();
            }
        });

        addGoodsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods screen needs the room's store data, so it can't open until a room is
                // chosen.
                if (selectedRoom == null) {
                    ToastUtil.showToast(getBaseContext(), "请选择直播间");
                    return;
                }
                Intent intent = new Intent(LiveSettingActivity.this, LiveAddGoodsActivity.class);
                intent.putExtra("storeCode", selectedRoom.storeCode);
                intent.putExtra("custNo", AnchorInfoUtil.getCustNo());
                intent.putExtra("store", new Gson().toJson(ShopUtil.normalizeStoreFormat(selectedRoom)));
                intent.putExtra("oneKeyGoodsId", oneKeyGoodsId);
                startActivityForResult(intent, 3075);
            }
        });
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_live_back);
        titleInput = findViewById(R.id.et_live_title);
        coverImage = findViewById(R.id.iv_cover);
        startLiveText=findViewById(R.id.tv_live_start);
        selectRoomLayout = findViewById(R.id.ll_select_room);
        orientationLayout = findViewById(R.id.rl_orientation);
        orientationGroup = findViewById(R.id.rg_orientation);
        addGoodsText = findViewById(R.id.tv_add_goods);
        goodsDescText = findViewById(R.id.tv_goods_des);
        changeCoverText = findViewById(R.id.tv_change_cover);
        roomNameText = findViewById(R.id.tv_room_name);
        // For line id 40000038 the orientation choice is hidden and portrait (1) is forced,
        // whatever the default was.
        if (TextUtils.equals("40000038", CommonConstant.extraInfo)) {
            orientationLayout.setVisibility(View.GONE);
            orientation = 1;
        }
        progressDialog = DialogCreator.createProgressDialog(this, "发起直播...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 3075 with data is used. A cancelled goods screen
        // leaves the id and description unchanged.
        if (3075 == requestCode && null != data && resultCode == RESULT_OK) {
            // An empty returned id keeps the earlier one rather than wiping it.
            if (!TextUtils.isEmpty(data.getStringExtra("oneKeyGoodsId"))) {
                oneKeyGoodsId = data.getStringExtra("oneKeyGoodsId");
            }
            if (data.hasExtra("selectGoodsNumber")) {
                String count = data.getStringExtra("selectGoodsNumber");
                if (goodsDescText != null) {
                    // A returned count of "3" shows "已添加3个商品".
                    goodsDescText.setText("已添加" + count + "个商品");
                }
            }
        }
    }

    /**
     * 查询主播直播状态，正在直播时跳转开播页面或提示其他平台正在直播
     */
    public static void checkAnchorLiveStatus(final FragmentActivity activity) {
        // Uses the activity as the resource owner when it implements ResControlOwner, and
        // otherwise uses an UnUseResControlOwner.
        ResControlOwner owner;
        if (activity instanceof ResControlOwner) {
            owner = (ResControlOwner) activity;
        } else {
            owner = new UnUseResControlOwner();
        }
        QueryAnchorLiveStatusUseCase useCase = new QueryAnchorLiveStatusUseCase(owner);
        useCase.execute(new QueryAnchorLiveStatusUseCase.Req(), new QueryAnchorLiveStatusUseCase.Callback() {
            @Override
            public void onSuccess(final AnchorLiveStatusData data) {
                // Dialogs are shown from the UI thread, so the result is moved there before it is
                // read.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only playStatus "1" counts as live. A null result, any other status or
                        // onFail shows nothing.
                        if(data != null  && TextUtils.equals(data.playStatus, "1")) {
                            // A live session on the same line as this app gives the
                            // resume-or-close dialog with room ids parsed by parseIntSafe. A
                            // session on another line gives a notice dialog instead.
                            if (TextUtils.equals(data.livingLineId, CommonConstant.extraInfo)) {
                                // 跳转开播页面
                                StartLiveUtil.showResumeOrCloseDialog(activity, StringUtil.parseIntSafe(data.roomId), StringUtil.parseIntSafe(data.livingStoreRoomId));
                            } else {
                                OneKeyConfirmDialog dialog = new OneKeyConfirmDialog(activity);
                                dialog.setButtonText("确认");
                                String format = activity.getString(R.string.other_line_live_notice);
                                String livingPlatformName = CommonConstant.getLiveTypeName(data.livingLineId);
                                if (TextUtils.isEmpty(livingPlatformName)) {
                                    livingPlatformName = "其他平台";
                                }
                                // The format string gets the platform name twice, and falls back
                                // to "其他平台" when the line id has no known name.
                                dialog.setContentText(String.format(format, livingPlatformName, livingPlatformName));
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restorePlatformInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            checkAnchorLiveStatus(this);
            firstResume = false;
        }
        // The flag is cleared here so a start that succeeded and left this screen doesn't block a
        // new start after the return.
        liveStarted = false;
        // Runs on each resume because CommonConstant.extraInfo is shared state that can be empty
        // again by the time the screen returns.
        restorePlatformInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartLiveTaskManager.release();
    }

    @Override
    public String[] requiredPermissions() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Placed before super.onCreate, since a window feature can only be requested before the
        // window's content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 选择封面
     */
    private void selectCover() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.n(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // The cropped image is written to tempCover.jpg in the external cache dir,
                        // and that same path is uploaded after a successful crop.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            final String tempImgPath = getExternalCacheDir() + "/tempCover.jpg";
                            SelectCoverActivity.startWithCallback(LiveSettingActivity.this, 750, 750, 10240, tempImgPath, new SelectCoverActivity.ResultCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        // 裁剪成功
                                        uploadCover(new File(tempImgPath));
                                    } else {
                                        ToastUtil.showNonEmptyToast("裁剪失败");
                                        // 裁剪失败
                                    }
                                }
                            });
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ShowToastUtil.showToast(getBaseContext(), "请允许存储权限");
                        } else {
                            ShowToastUtil.showToast(getBaseContext(), "请前往应用设置中开启存储权限");
                        }
                    }
                });
    }

    /**
     * 发起直播
     */
    private void startLive() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder();
        builder.setActivity(this);
        builder.setChannel(CommonConstant.channel);
        // With no room picked, roomId and storeRoomId become -1, store code and name become "",
        // roomType becomes null and specialRoom becomes false. The request is still sent.
        builder.setRoomId(selectedRoom == null ? -1 : selectedRoom.roomId);
        builder.setStoreRoomId(selectedRoom != null ? selectedRoom.storeRoomId : -1);
        builder.setStoreCode(selectedRoom == null ? "" : selectedRoom.storeCode);
        builder.setStoreName(selectedRoom != null ? selectedRoom.storeName : "");
        builder.setTitle(titleInput.getText().toString().trim());
        builder.setOrientation(orientation);
        builder.setCover(coverUrl);
        builder.setRoomType(selectedRoom == null ? null : selectedRoom.type);
        builder.setSpecialRoom(selectedRoom != null && RoomUtil.isTypeTwo(selectedRoom.type));
        builder.setOneKeyGoodsId(oneKeyGoodsId);
        builder.setResControlOwner(this);
        builder.setCallback(new BaseRequest.Callback() {

            @Override
            public void fail(BaseResponse response) {
                // Submission is allowed again before the null check, so a null response still lets
                // the user retry.
                canSubmit = true;
                if (response == null) {
                    return;
                }
                String msg = null;
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    msg = response.getError().getMessage();
                }
                final String errorMessage = msg;
                // Dismissing the dialog and showing the error toast wait 300 ms after the failure.
                // The message may be null when the error has no text.
                startLiveText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ShowToastUtil.showToast(getBaseContext(), errorMessage);
                    }
                }, 300L);
            }

            @Override
            public void success() {
                // Marks the start as done so further taps only show the redirect toast until
                // onResume clears the flag.
                liveStarted = true;
                canSubmit = true;
                progressDialog.dismiss();
            }
        });
        // The manager used here is released in onDestroy.
        StartLiveTaskManager.execute(builder.build(), 1);
    }


    /**
     * 从磁盘缓存恢复用户选择的平台信息
     */
    private void restorePlatformInfo() {
        // Restores values only when none are set, so a line id already in place is never
        // overwritten from the cache.
        if (TextUtils.isEmpty(CommonConstant.extraInfo)) {
            String userPlatformInfo = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
            try {
                // A missing or malformed cache entry lands in the catch and leaves extraInfo
                // empty, so no liveDesign branch below matches.
                JSONObject object = new JSONObject(userPlatformInfo);
                CommonConstant.extraInfo = object.optString("lineId");
                CommonConstant.extraData = object.optString("tenantId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Maps the line id to liveDesign: 40000030 gives "2", 40000032 gives "0" and 40000038
            // gives "1". Any other id leaves liveDesign as it was.
            if (TextUtils.equals("40000030", CommonConstant.extraInfo)) {
                CommonConstant.liveDesign = "2";
            }
            else if (TextUtils.equals("40000032", CommonConstant.extraInfo)) {
                CommonConstant.liveDesign = "0";
            }
            else if (TextUtils.equals("40000038", CommonConstant.extraInfo)) {
                CommonConstant.liveDesign = "1";
            }
        }
    }
    /**
     * 上传封面
     * @param coverFile 裁剪后的封面文件
     */
    private void uploadCover(File coverFile) {
        new FileUploadUseCase(new UnUseResControlOwner()).execute(new FileUploadUseCase.Req(coverFile), new FileUploadUseCase.Callback() {
            @Override
            public void fail() {
                showUploadResult(false);
            }

            @Override
            public void success(String uri) {
                // Checked before assignment, so a blank uri keeps any earlier cover URL.
                if(TextUtils.isEmpty(uri)) {
                    showUploadResult(false);
                    return;
                }
                // This stored URL is what startLive later sends as the cover.
                coverUrl = uri;
                ImageLoadUtils.showImage(uri, coverImage);
                showUploadResult(true);
            }
        });
    }

    /***
     * 提示上传结果
     */
    private void showUploadResult(final boolean success){
        // Upload callbacks may arrive off the UI thread, so the toast is posted to it.
        LiveSettingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowToastUtil.showToast(getBaseContext(), getResources().getString(success ? R.string.live_error_msg_upload_success : R.string.live_error_msg_upload_fail));
            }
        });
    }
}
