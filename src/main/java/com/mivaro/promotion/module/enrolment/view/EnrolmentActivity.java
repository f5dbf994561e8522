/*
 * Shows the enrolment activity list as two tabs over a ViewPager, each tab backed by its own
 * EnrolmentFragment that loads one list id. getLayoutId supplies the layout. initViews wires the
 * header, builds the fragments and titles in matching order and reports each tab selection to the
 * click tracker under this page's code.
 */
package com.mivaro.promotion.module.enrolment.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.enrolment.adapter.FragmentAdapter;
import com.mivaro.promotion.module.enrolment.view.fragment.EnrolmentFragment;

import java.util.ArrayList;
import java.util.List;

/** 当前可报名列表
 */


public class EnrolmentActivity extends PromotionBaseActivity {
    /** 标题栏 */
    private HeaderBuilder headerBuilder;
    private Context context;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initExtra() {

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_enrolment;
    }

    @Override
    protected final void initViews() {
        context = this;
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_enrolment_activities));
        // The back arrow just finishes the activity, so no result is set for the caller.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_enrolment);
        tabLayout = (TabLayout) findViewById(R.id.tab_enrolment);
        tabLayout.setupWithViewPager(viewPager);
        fragments = new ArrayList<>();
        // Fragment order fixes tab order: position 0 loads list id 01 and position 1 loads id 02,
        // matching the title order below and the click codes chosen in onTabSelected.
        fragments.add(EnrolmentFragment.newInstance("01"));
        fragments.add(EnrolmentFragment.newInstance("02"));
        titles = new ArrayList<>();
        titles.add(getString(R.string.pt_brand_activity));
        titles.add(getString(R.string.pt_official_activity));


            viewPager.setAdapter(new FragmentAdapter(getFragmentManager(),  fragments, titles));
        // Fixed mode lays the two tabs out side by side instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Only selection is tracked: position 0 sends click code a001 and any other position sends
        // a002, both under the same page and block codes. Reselecting a tab sends nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029006), getString(R.string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a001));
                } else {
                    StatisticsUtil.trackClick(getString(R.string.pt_page_code_msop029006), getString(R.string.pt_block_code_msop029006a), getString(R.string.pt_click_code_msop029006a002));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public final String getPageName() {
        return getString(R.string.pt_page_enrolment_list);
    }

    /**
     * The same page code resource is used for the tab clicks here and for the item clicks in the
     * fragment.
     */
    @Override
    public final String getPageCode() {
        return getString(R.string.pt_page_code_msop029006);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
