/*
 * Order management screen reached through the route path given on the class. It shows four order
 * tabs in a ViewPager fed by FdsFragmentAdapter. The tab titles are built in initView, and the
 * page to open comes from the "tabIndex" intent extra, defaulting to 0, the first tab. The
 * header's search icon opens FdsOrderSearchActivity and sends a click event. That event uses the
 * same page code this screen returns for statistics.
 */
package com.mivaro.fds.module.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.order.adapter.FdsFragmentAdapter;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/fsd/FdsOrderManageActivity")
public class FdsOrderManageActivity extends FDSBaseActivity {
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop030001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_order_list);
    }

    @Override
    protected void initData() {

    }

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.fds_order_manage));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search_fds);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FdsOrderSearchActivity.class);
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001), getString(R.string.fds_block_code_msop030001a), getString(R.string.fds_click_code_msop030001a001));
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initView() {
        setupHeader();
        viewPager = (ViewPager) findViewById(R.id.vp_order_manage);
        tabLayout = (TabLayout) findViewById(R.id.tab_order_manage);
        // The TabLayout is linked before the adapter is set. It takes its tabs from the adapter
        // once the adapter is attached below.
        tabLayout.setupWithViewPager(viewPager, true);
        // Titles are passed to FdsFragmentAdapter in this order, and tabIndex counts pages from 0:
        // for example, tabIndex 2 opens the third page.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.fds_nearly_three_months));
        tabTitles.add(getString(R.string.fds_unshipped_delivery));
        tabTitles.add(getString(R.string.fds_already_shipped));
        tabTitles.add(getString(R.string.fds_received_goods));
        FdsFragmentAdapter adapter = new FdsFragmentAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
