/*
 * Runs the camera scan step of a verification flow. On a fresh entry it copies the store code,
 * store name and supplier code from the intent into the shared AiguangUtil singleton, which the
 * detail screen later reads. Each decoded barcode's text is treated as an order id and queried
 * through QueryOrderDetailControler. A successful query opens VerficationDetailActivity with the
 * order detail and the raw code. A failed query shows a toast and resumes decoding after a delay.
 * Leaving via back clears the shared state and posts a CLOSE_ALL request.
 */
package com.mivaro.aiguang.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;
import com.mivaro.aiguang.R;
import com.mivaro.aiguang.controlers.QueryOrderDetailControler;
import com.mivaro.aiguang.entity.CloseUIEvent;
import com.mivaro.aiguang.entity.CloseUIType;
import com.mivaro.aiguang.entity.bean.QueryOrderDetailData;
import com.mivaro.aiguang.utils.AiguangUtil;
import com.mivaro.aiguang.views.ViewfinderViews;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.CaptureActivityHandler;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;

/**
 * ARouter registers the activity under this path so other modules can open it by route instead of
 * by class.
 */
@Route(path = "/scancheck/main/AiguangScanActivity")
public class AiguangScanActivity extends OpenplatFormCaptureActivity implements View.OnClickListener {
    private ViewfinderViews titledViewfinderView;
    private TextView switchModeText;
    private ImageView captureBackView;
    /**
     * Created on the first failed query and reused for every later delayed restart.
     */
    private Handler restartHandler;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.aiguang_verfication_activity_scan;
    }

    @Override
    protected void initView() {
        super.initView();
        titledViewfinderView = (ViewfinderViews) this.findViewById(R.id.viewfinder_view);
        // 切换扫码界面
        switchModeText = (TextView) this.findViewById(R.id.textview_switch_mode);
        switchModeText.setOnClickListener(this);
        captureBackView = (ImageView) findViewById(R.id.capture_back);
        captureBackView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The permission request does not block: the title and the intent extras below are handled
        // whether or not the camera is granted yet.
        if (PermissionChecker.checkPermission(this, Manifest.permission.CAMERA, Process.myPid(), Process.myUid(), getPackageName()) != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        titledViewfinderView.setTopTitle(getString(R.string.aiguang_verfication_scan_notice_text));
        // The flag is true when the scanner is reopened from the input screen or after a
        // successful verification, so the values stored at the first entry are kept. Otherwise
        // each extra overwrites its AiguangUtil value, with null for any extra that is missing.
        if (!getIntent().getBooleanExtra("aiguang_verfication_back_scan", false)) {
            String guideAccount = getIntent().getStringExtra("aiguang_verfication_store_code");
            AiguangUtil.getInstance().setGuideAccount(guideAccount);
            // This "store_name" value is what VerficationDetailActivity displays and submits as
            // the store name.
            String guideCustomNum = getIntent().getStringExtra("aiguang_verfication_store_name");
            AiguangUtil.getInstance().setGuideCustnum(guideCustomNum);
            String supplierCode = getIntent().getStringExtra("aiguang_verfication_supplier_code");
            AiguangUtil.getInstance().setSupplierCode(supplierCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onDecodeResult(Result rawResult, Bitmap barcode) {
        // The decoded text is used unchanged as both the order id and the verification code.
        queryOrderDetail(rawResult.getText());
    }

    private void queryOrderDetail(final String orderId) {
        // Decoding is not restarted on success; the detail screen opens on top of this one.
        QueryOrderDetailControler.getInstance().queryOrderDetail(orderId, AiguangScanActivity.this,
                new QueryOrderDetailControler.OnQueryOrderDetailCallBack() {
                    @Override
                    public void onGetDataSuccess(QueryOrderDetailData data) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order_detail", data);
                        bundle.putString("verfication_code", orderId);
                        openActivity(VerficationDetailActivity.class, bundle);
                    }

                    @Override
                    public void onGetDataFail(String message) {
                        showGravityToast(message);
                        restartCaptureDelayed();
                    }
                });
    }

    // Resume scanning three seconds after a failed query
    private void restartCaptureDelayed() {
        if (restartHandler == null) {
            restartHandler = new Handler();
        }
        restartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The inherited capture handler is read when the delay expires, not when it is
                // posted. If it is null by then, the restart is skipped.
                CaptureActivityHandler captureHandler = handler;
                if (captureHandler != null) {
                    captureHandler.restartPreviewAndDecode();
                }
            }
        }, 3 * 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the shared store values are cleared whenever
        // the user backs out of the scanner.
        closeAiguangFlow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switching to manual input keeps the AiguangUtil values, because the input screen reopens
        // the scanner with the back-scan flag set.
        if (R.id.textview_switch_mode == id) {
            openActivity(InputSelfExtractingCodeActivity.class);
            finish();
        }

        if (R.id.capture_back == id) {
            closeAiguangFlow();
        }

    }

    private void closeAiguangFlow() {
        // The state is cleared before the close request is posted, so screens reacting to
        // CLOSE_ALL no longer see the old store or supplier values.
        AiguangUtil.getInstance().clear();
        AiguangUtil.getInstance().postCloseUI(CloseUIType.CLOSE_ALL);
    }

    /**
     * Only CLOSE_ALL finishes this screen. The CLOSE_INPUT request posted after a successful
     * verification is ignored here.
     */
    public void onSuningEvent(CloseUIEvent closeUIEvent) {
        if (closeUIEvent != null) {
            CloseUIType type = closeUIEvent.getType();
            if (CloseUIType.CLOSE_ALL == type) {
                finish();
            }
        }
    }
}
