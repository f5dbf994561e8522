/*
 * Shows a shop's notice text, which O2OShopInfoActivity passes as the 'placard' extra, in a single
 * view found in initView. An empty or missing notice leaves the layout's own text showing.
 */
package com.mivaro.o2o.module.shopinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * PlacardActivity:店铺公告
 *
 */
public class PlacardActivity extends O2OBaseActivity {
    private TextView placardView;

    //------------------生命周期初始化重写开始-----------------------

    @Override
    public int getContentView() {
        return R.layout.activity_otwo_shop_placard;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        // initData writes into placardView, so it depends on initView having already run.
        String placard = extra.getString("placard");

        if (!TextUtils.isEmpty(placard)) {
            placardView.setText(placard);
        }
    }

    @Override
    protected void initView() {
        initHeader();

        placardView = (TextView) findViewById(R.id.tv_placard);
    }

    //------------------生命周期初始化重写结束-----------------------
    private void initHeader() {
        // The back control is the layout's own iv_back view rather than a HeaderBuilder header,
        // and it closes the screen through defaultFinish.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    //------------------供子类重写的统计方法-----------------------

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
