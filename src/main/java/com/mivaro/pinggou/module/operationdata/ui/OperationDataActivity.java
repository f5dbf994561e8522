/*
 * Hosts the operation-data screen: a header radio group switches a frame container between a
 * today-data fragment and an operation-analysis fragment, and a back icon closes the activity.
 * initView wires the views and listeners, then shows the today-data fragment. Every later switch
 * goes through showFragment, which replaces whatever fragment the container holds.
 */
package com.mivaro.pinggou.module.operationdata.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.pinggou.R;
import com.mivaro.pinggou.module.operationdata.fragment.OperationDataOperationAnalysisFragment;
import com.mivaro.pinggou.module.operationdata.fragment.OperationDataTodayDataFragment;

/**
 * 运营数据页面
 */
@Route(path = "/pinggou/OperationDataActivity")
public class OperationDataActivity extends OpenplatFormBaseActivity {

    private ImageView backImageView;
    private RadioGroup headRadioGroup;
    private FrameLayout frameLayout;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.pg_activity_operation_data;
    }

    @Override
    protected void initView() {
        backImageView = findViewById(R.id.iv_back);
        headRadioGroup = findViewById(R.id.saso_head_radio_group);
        frameLayout = findViewById(R.id.saso_frame_layout);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headRadioGroup.setOnCheckedChangeListener(checkedChangeListener);

        // Today data is shown on first display, whichever radio button the layout marks as
        // checked.
        showFragment(1);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Maps the two header buttons to fragment types 1 and 2; any other checked id leaves the
     * current fragment in place.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_today_data) {
                showFragment(1);
            } else if (checkedId == R.id.btn_operation_analysis) {
                showFragment(2);
            }
        }
    };

    /**
     * A fresh instance of both fragments is built on each call, but only one is added. Type 1
     * gives today data and any other value gives operation analysis, and replace drops the
     * previous fragment along with its state.
     */
    private void showFragment(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        OperationDataTodayDataFragment todayDataFragment = new OperationDataTodayDataFragment();
        OperationDataOperationAnalysisFragment operationAnalysisFragment = new OperationDataOperationAnalysisFragment();
        if (1 == type) {
            transaction.replace(R.id.saso_frame_layout, todayDataFragment);
        } else {
            transaction.replace(R.id.saso_frame_layout, operationAnalysisFragment);
        }
        // commit schedules the transaction instead of running it at once, so the container changes
        // on a later pass of the main thread.
        transaction.commit();
    }

}
