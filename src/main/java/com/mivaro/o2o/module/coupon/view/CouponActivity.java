/*
 * Shows a coupon screen with a header and two tabs, each backed by a CouponFragment page, for
 * request types "01" and "02". It is reachable through ARouter at /o2o/CouponActivity.
 * getContentView supplies the layout, and initView builds the header, pager and tabs; initData
 * does nothing. Selecting a tab sends a click statistics event chosen by comparing the tab's
 * visible text.
 */
package com.mivaro.o2o.module.coupon.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.coupon.adapter.FragmentAdapter;
import com.mivaro.o2o.module.coupon.view.fragment.CouponFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/o2o/CouponActivity")
public class CouponActivity extends O2OBaseActivity {

    private HeaderBuilder header;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * The header's back button simply finishes this activity.
     */
    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.o2o_coupon));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    public String getStatisticsPageId() {
        // The same page id string is also the first argument of both tab click events in initView.
        return getString(R.string.o2o_click_code_msop027001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_coupon_list);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();
        viewPager = (ViewPager) findViewById(R.id.vp_coupon);
        tabLayout = (TabLayout) findViewById(R.id.tab_coupon);
        // The pager is linked before it has an adapter; TabLayout fills its tabs from the
        // adapter's page titles once setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<Fragment>();
        // Fragments and titles are added in the same order. Index 0 pairs request type "01" with
        // o2o_comon_coupon, and index 1 pairs "02" with o2o_send_coupon.
        fragments.add(CouponFragment.newInstance("01"));
        fragments.add(CouponFragment.newInstance("02"));
        titles = new ArrayList<String>();
        titles.add(getString(R.string.o2o_comon_coupon));
        titles.add(getString(R.string.o2o_send_coupon));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // MODE_FIXED splits the width evenly between the two tabs instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is compared to fixed literals rather than to the string resources.
                // An event is sent only when the displayed title matches exactly; any other text
                // sends nothing.
                if (String.valueOf(tab.getText()).equals("普通优惠券")) {
                    // Both events share the page id and the a code. Only the last argument
                    // differs: a001 for the first label and a002 for the second.
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop027001), getString(R.string.o2o_click_code_msop027001a), getString(R.string.o2o_click_code_msop027001a001));
                } else if (String.valueOf(tab.getText()).equals("定向发券")) {
                    StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop027001), getString(R.string.o2o_click_code_msop027001a), getString(R.string.o2o_click_code_msop027001a002));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab sends no event.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns this instance as the OpenplatFormBaseActivity that the base type asks for.
        return CouponActivity.this;
    }

}
