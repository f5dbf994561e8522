/*
 * Entry screen for write-offs, with a scan button, a manual-entry button and a header link to the
 * write-off record. Every click sends a statistics event with the same page and group codes and
 * its own item code before navigating. Scanning opens the capture screen only from the
 * camera-permission callback.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 核销二级界面；
 * 扫码核销和手工核销；
 */
@Route(path = "/o2o/O2OWriteOffActivity")
public class O2OWriteOffActivity extends O2OBaseActivity implements View.OnClickListener {
    /**
     * Scan and manual options are LinearLayouts used as buttons, both handled by this activity's
     * onClick.
     */
    private LinearLayout scanButton;
    private LinearLayout manualButton;
    private HeaderBuilder headerBuilder;

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_verification);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.o2o_click_code_msop025001);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_write_off_o2o;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        // Header first, then the two buttons take this activity as their click listener.
        initHeader();

        scanButton = (LinearLayout) findViewById(R.id.btn_scan_write_off);
        manualButton = (LinearLayout) findViewById(R.id.btn_manual_write_off);

        scanButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.o2o_color_666666));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.o2o_write_off_recording);
        // Back only finishes; no state is kept.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click as item a003 on this page, then opens the record screen.
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop025001), getString(R.string.o2o_click_code_msop025001a), getString(R.string.o2o_click_code_msop025001a003));
                openActivity(O2OWriteOffRecordActivtiy.class);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_scan_write_off) {
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop025001),
                    getString(R.string.o2o_click_code_msop025001a),
                    getString(R.string.o2o_click_code_msop025001a001));
            requestCameraScan();
        } else if (id == R.id.btn_manual_write_off) {
            StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop025001),
                    getString(R.string.o2o_click_code_msop025001a),
                    getString(R.string.o2o_click_code_msop025001a002));
            openActivity(O2OManualWriteOffActivity.class);
        }
    }

    /**
     * The capture screen opens only inside hasPermission, so without camera permission nothing is
     * opened here.
     */
    private void requestCameraScan() {
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                openActivity(O2OWriteOffCaptureActivity.class);
            }
        });
    }

}
