/*
 * Shows a menu screen, registered with ARouter under its route path, that leads to staff
 * management and position management. initView looks up the back icon and the two menu rows,
 * initData makes this activity their click listener, and onClick dispatches by view id: back
 * finishes the screen, and each row opens its manager activity through openActivity.
 */
package com.mivaro.folder.shop.subaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.ui.SubPositionManagerActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.SubManagerActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * @description:展示功能界面，员工管理、职务管理
 */

@Route(path = "/shop/subaccount/SubFunctionActivity")
public class SubFunctionActivity extends SubBaseActivity implements View.OnClickListener {

    private ImageView backView;

    private LinearLayout staffLayout;

    private LinearLayout jobLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_sub_functions;
    }

    /**
     * Expects initView to have run already, since the three fields stay null until it assigns
     * them.
     */
    @Override
    protected void initData() {
        backView.setOnClickListener(this);
        staffLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        staffLayout = (LinearLayout) findViewById(R.id.view_sub_func_staff);
        jobLayout = (LinearLayout) findViewById(R.id.view_sub_func_job);
    }

    /**
     * A click on any other view that uses this listener falls through every branch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            defaultFinish();
        } else if (id == R.id.view_sub_func_staff) {
            openActivity(SubManagerActivity.class);
        } else if (id == R.id.view_sub_func_job) {
            openActivity(SubPositionManagerActivity.class);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return SubFunctionActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
