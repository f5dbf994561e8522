/*
 * Entry screen for the order full-reduce discount feature: the back icon closes it, and two text
 * buttons open the create screen and the list of existing activities.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.marketing.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * ARouter opens this screen by this path string rather than by class reference.
 */
@Route(path = "/marketing/orderfullreducediscount/OFRDHomeActivity")
public class OFRDHomeActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backIcon;
    private TextView createActivityText, checkMyActivityText;

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_home;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        createActivityText = (TextView) findViewById(R.id.tv_creat_activity);
        checkMyActivityText = (TextView) findViewById(R.id.tv_check_my_activity);
        backIcon.setOnClickListener(this);
        createActivityText.setOnClickListener(this);
        checkMyActivityText.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_creat_activity == v.getId()) {
            openActivity(OFRDCreatActivity.class);
        } else if (R.id.tv_check_my_activity == v.getId()) {
            openActivity(OFRDListActivity.class);
        }
    }

}
