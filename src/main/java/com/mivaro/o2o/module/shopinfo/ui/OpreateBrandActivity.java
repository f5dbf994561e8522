/*
 * Shows the shop's operating brands as a wrapping row of labels. The names come from the
 * 'brandNames' string-array extra that O2OShopInfoActivity passes. initData adds one styled
 * TextView per name to the flow layout found in initView, so initView must have run first. A
 * missing array adds nothing and leaves the layout empty.
 */
package com.mivaro.o2o.module.shopinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.component.XCFlowLayout;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * OpreateBrandActivity:运营品牌
 *
 */
public class OpreateBrandActivity extends O2OBaseActivity {
    private HeaderBuilder headerBuilder;
    private XCFlowLayout flowLayout;

    //------------------生命周期初始化重写开始-----------------------

    @Override
    public int getContentView() {
        return R.layout.activity_otwo_shop_brand;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        // Null when the caller had no brands to send; an empty array also adds no labels.
        String[] stringArray = extra.getStringArray("brandNames");

        if (stringArray != null) {
            // One params object carries the spacing for every label: 30 pixels to the right and
            // below, none to the left or above, which gives gaps between neighbours and between
            // rows.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            lp.rightMargin = 30;
            lp.topMargin = 0;
            lp.bottomMargin = 30;

            // Labels are added in array order, and a null slot still gets a label.
            for (String name : stringArray) {
                TextView textView = new TextView(this);
                textView.setText(name);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextColor(getResources().getColor(R.color.o2o_color_007eff));
                // The single-argument size is in sp, so labels scale with the user's font setting.
                textView.setTextSize(15);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_radius_bg));
                flowLayout.addView(textView, lp);
            }
        }
    }

    @Override
    protected void initView() {
        initHeader();

        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);
    }

    //------------------生命周期初始化重写结束-----------------------
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.shop_operate_brand_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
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
