/*
 * Shows the participating-activity list as two swipeable tabs, one EnrolmentFragment per activity
 * type code, under a header whose back button closes the screen. initView builds the header, links
 * the TabLayout to the ViewPager, fills paired fragment and title lists and hands them to
 * FragmentAdapter. It then adds a listener that reports each tab choice as a click statistic under
 * the same page code that getStatisticsPageId returns.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.enrolment.adapter.FragmentAdapter;
import com.mivaro.folder.marketing.marketingment.module.enrolment.view.fragment.EnrolmentFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：该类用于显示参展活动列表
 */
public class EnrolmentActivity extends PromotionBaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> titles;
    private HeaderBuilder headerBuilder;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_enrolment;
    }

    @Override
    protected void initView() {
        initHeader();

        viewPager = (ViewPager) findViewById(R.id.vp_enrolment);
        tabLayout = (TabLayout) findViewById(R.id.tab_enrolment);
        // Linking before the adapter exists works because the TabLayout follows the pager's
        // adapter and builds its tabs when setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<>();
        // Fragments and titles are matched by index: position 0 is type "01" with
        // pt_brand_activity, and position 1 is type "02" with pt_official_activity. Add or reorder
        // entries in both lists together.
        fragments.add(EnrolmentFragment.newInstance("01"));
        fragments.add(EnrolmentFragment.newInstance("02"));

        titles = new ArrayList<>();
        titles.add(getString(R.string.pt_brand_activity));
        titles.add(getString(R.string.pt_official_activity));

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 sends click code a001 and every other position sends a002, so a third
                // tab would also be reported as a002.
                if (tab.getPosition() == 0) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029006), getString(R
                            .string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a001));
                } else {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029006), getString(R
                            .string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a002));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that is already selected sends no statistics event.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }



    @Override
    protected void initData() {
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_enrolment_activities));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses the same page code as the tab click events sent in initView.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.pt_page_code_msop029006);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pt_page_enrolment_list);
    }

}
