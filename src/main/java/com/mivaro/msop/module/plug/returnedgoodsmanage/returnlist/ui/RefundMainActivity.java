/*
 * Shows refund orders as scrollable tabs, one page per status title. initView builds the header,
 * then gives the pager an adapter holding the six titles and the optional "interceptionStatus"
 * intent extra, and binds the TabLayout to that pager. An optional "tabIndex" extra chooses the
 * tab shown first. The header's back arrow closes the screen, and its search icon records a
 * tracking event and then opens RefundSearchActivity.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter.RefundFragmentPagerAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 维权订单页
 *
 */
@Route(path = "/msopp/refund/RefundMainActivity")
public class RefundMainActivity extends BaseActivity{

    /**
     * The order of these titles sets the tab positions, and the "tabIndex" extra is read as a
     * position in this order.
     */
    private String[] tabTitles = new String[]{"全部", "待处理", "已拒绝", "待买家发货", "待商家收货", "退款处理中"};

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.refund_manage_text);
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
                try {
                    // A tracking failure is caught and printed so that it can never stop the
                    // search screen from opening.
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP005001), getString(R.string.click_code_MSOP005001A), getString(R.string.click_code_MSOP005001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openActivity(RefundSearchActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_refund_main;
    }

    @Override
    protected void initView() {
        initHeader();

        TabLayout tabLayout = findViewById(R.id.tab_refund);
        ViewPager viewPager = findViewById(R.id.vp_refund);
        String interceptionStatus = getIntent().getStringExtra("interceptionStatus");

        // When the caller sends no "interceptionStatus" extra, null is passed on to the adapter as
        // it is.
        viewPager.setAdapter(new RefundFragmentPagerAdapter(getSupportFragmentManager(),this, tabTitles,interceptionStatus));
        // With autoRefresh set to true, the tabs are rebuilt from the pager's adapter whenever
        // that adapter or its data changes.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //跳转到某个状态
        int tabIndex = getIntent().getIntExtra("tabIndex",0);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP005001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_RefundMainActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

}
