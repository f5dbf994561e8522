/*
 * Shows express order lists in a ViewPager of fragments supplied by MyFragmentPagerAdapter, under
 * a scrollable TabLayout. initView creates the adapter, links the tabs and tracks the shown page
 * in currentIndex. initData then swaps each tab for a custom title view and picks the starting
 * page from the "tabIndex" extra, so initView must run first. currentIndex is exposed through
 * getCurrentOptType for IOrderOptType callers.
 */
package com.mivaro.msop.module.totalorder.express;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.common.IOrderOptType;
import com.mivaro.msop.module.plug.trademanage.orderlist.adapter.MyFragmentPagerAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class ExpressOrderActivity extends BaseActivity implements IOrderOptType {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the page on screen, starting at 0; updated by the page listener and after the
     * starting page is chosen.
     */
    private int currentIndex = 0;
    private MyFragmentPagerAdapter pagerAdapter;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        asBaseActivity();
        return ExpressOrderActivity.this;
    }

    private View createTabView(LayoutInflater inflater, String title) {
        View view = inflater.inflate(R.layout.app_operate_data_tab_item, null);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab_title);
        tv_tab.setText(title);
        return view;
    }

    private void setupTabs() {
        // The built-in indicator is hidden because each custom tab view shows its own v_indexTab
        // marker.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a custom view is left unstyled.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View indexTab = tabView.findViewById(R.id.v_indexTab);
                    indexTab.setVisibility(View.VISIBLE);
                    TextView text = (TextView) tabView.findViewById(R.id.tv_tab_title);
                    text.setTextColor(getResources().getColor(R.color.app_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View indexTab = tabView.findViewById(R.id.v_indexTab);
                    indexTab.setVisibility(View.INVISIBLE);
                    TextView text = (TextView) tabView.findViewById(R.id.tv_tab_title);
                    text.setTextColor(getResources().getColor(R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        asBaseActivity();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab i takes page i's title from the adapter set in initView, so this loop fails if
            // initView has not run.
            tabLayout.getTabAt(i).setCustomView(createTabView(inflater, viewPager.getAdapter().getPageTitle(i).toString()));
        }
        // setupWithViewPager selected tab 0 before this listener and the custom views existed, so
        // tab 0's selected look is applied here by hand.
        View tabVIew = tabLayout.getTabAt(0).getCustomView();
        View indexTab = tabVIew.findViewById(R.id.v_indexTab);
        indexTab.setVisibility(View.VISIBLE);
        TextView text = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        text.setTextColor(getResources().getColor(R.color.app_color_007eff));
        // A tabIndex other than 0 selects another tab and fires the listener, which restyles both
        // tabs; ViewPager clamps an out-of-range index, and currentIndex is read back so it
        // matches the page actually shown.
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
        currentIndex = viewPager.getCurrentItem();

    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.app_order_main_activity_title);

    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_msop004001);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_express_main;
    }

    @Override
    protected void initData() {
        setupTabs();
    }

    @Override
    protected void initView() {
        tabLayout = ((TabLayout) findViewById(R.id.tab_order));
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), ExpressOrderActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page and keeps tab and page selection in step; true makes
        // the tabs follow later adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ExpressOrderActivity.this.currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page in memory, so switching tabs never destroys and recreates a fragment.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCurrentOptType() {
        return this.currentIndex;
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }
}
