/*
 * Shows return or exchange orders as scrollable status tabs. Two top-level selectors set
 * currentType to 0 (return) or 1 (exchange). Each click retitles the header and replaces the pager
 * adapter with a new one built for that type and its own row of tab titles. The TabLayout is bound
 * once in initView with autoRefresh, so swapping the adapter rebuilds the tabs. The header's
 * search icon opens OrderSearchActivity.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter.SWLRefundFragmentPagerAdapter;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderSearchActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 退货维权订单页
 */
public class SWLRefundMainActivity extends BaseActivity{

    /**
     * Kept in a field so that each type switch updates the same header instead of making a new
     * one.
     */
    private HeaderBuilder headerBuilder;
    private ViewPager viewPager;

    // 当前指向的维权类型 0退货、1换货
    private int currentType = 0;

    /**
     * The row is chosen by currentType. The two rows differ only in their last title.
     */
    private String[][] tabTitles = new String[][]{
            {"全部", "待处理", "已拒绝", "进行中订单", "已完结订单", "退货处理中"},
            {"全部", "待处理", "已拒绝", "进行中订单", "已完结订单", "换货处理中"}
    };

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_return:
                    currentType = 0;
                    // Retitles the header, then swaps the pager adapter to show the tabs for
                    // returns.
                    initHeader();
                    initPager();
                    break;

                case R.id.layout_replacement:
                    currentType = 1;
                    initHeader();
                    initPager();
                    break;
            }
        }
    };

    private void initHeader() {
        // The builder is created lazily on the first call only; later calls just reset its title
        // and listeners.
        if (EmptyUtil.isNull(headerBuilder)){
            headerBuilder = new HeaderBuilder(this);
        }
        if (0 == currentType){
            headerBuilder.setTitleRes(R.string.return_manage_text);
        } else {
            headerBuilder.setTitleRes(R.string.replacement_manage_text);
        }
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(OrderSearchActivity.class);
            }
        });
    }

    private void initPager() {

        // A new adapter is made on every call, and the title row is indexed by currentType, which
        // this class only ever sets to 0 or 1.
        SWLRefundFragmentPagerAdapter adapter = new SWLRefundFragmentPagerAdapter(getSupportFragmentManager(),this, currentType, tabTitles[currentType]);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_swl_refund_main;
    }

    @Override
    protected void initView() {
        initHeader();

        TabLayout tabLayout = findViewById(R.id.tab_swl_refund);
        viewPager = findViewById(R.id.vp_swl_refund);
        // This must run after the viewPager field is assigned, because initPager uses it. It also
        // runs before setupWithViewPager so the first tabs come from this adapter.
        initPager();
        // autoRefresh set to true makes the later setAdapter calls from tabClickListener rebuild
        // the tabs for the new type.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        LinearLayout returnLayout = findViewById(R.id.layout_return);
        LinearLayout replacementLayout = findViewById(R.id.layout_replacement);
        returnLayout.setOnClickListener(tabClickListener);
        replacementLayout.setOnClickListener(tabClickListener);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

}
