/*
 * Shows the refund list screen, with one tab per refund status. initView builds a header with back
 * and search buttons, then binds a TabLayout to a ViewPager whose pages come from
 * FdsRefundFragmentPagerAdapter. The page shown first comes from the intent's "tabIndex" extra,
 * defaulting to 0. The search button records a click statistic and opens FdsRefundSearchActivity.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.adapter.FdsRefundFragmentPagerAdapter;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 退款列表
 */
@Route(path = "/fsd/FdsRefundMainActivity")
public class FdsRefundMainActivity extends FDSBaseActivity {
    private HeaderBuilder headerBuilder;

    private ViewPager viewPager;

    private FdsRefundFragmentPagerAdapter pagerAdapter;

    //tab文字
    private String[] tabTitles = {"全部", "待处理", "已拒绝", "待顾客寄货", "待商家收货"};

    private TabLayout tabLayout;

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop031001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_refund_list);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fds_refund_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = (TabLayout) findViewById(R.id.tab_refund);
        viewPager = (ViewPager) findViewById(R.id.vp_refund);
        // The adapter receives the same tabTitles array the tab strip uses, so the intent's
        // tabIndex selects from these five entries in order.
        pagerAdapter = new FdsRefundFragmentPagerAdapter(getSupportFragmentManager(), this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Passing true makes the tab strip rebuild its tabs whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager,true);
        // Scrollable mode lets the five tabs run past the screen width instead of being squeezed.
        // The starting page is set only after this setup, so the selected tab follows the
        // ViewPager.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //根据传入的不同，跳转对应状态的退货列表
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.refund_manage_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The default right image is added first, and then its drawable is replaced with the
        // search icon.
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search_fds);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the search click under this page's code, which is the same string resource
                // getStatisticsPageId returns, together with block and click codes.
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031001), getString(R.string.fds_block_code_msop031001a), getString(R.string.fds_click_code_msop031001a001));
                //需要跳转到退款搜索页面
                openActivity(FdsRefundSearchActivity.class);
            }
        });
    }
}
