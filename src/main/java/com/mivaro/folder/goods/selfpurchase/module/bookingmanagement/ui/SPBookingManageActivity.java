/*
 * Shows a purchase booking list screen. initView builds a header whose back button finishes the
 * screen and whose search icon logs a click before opening the search screen. It then fills a
 * ViewPager with five booking list fragments, each created with a different argument and shown
 * under a fixed tab. Selecting a tab logs a click event chosen by comparing the tab text with the
 * title strings. A separate layout logs its own click and opens the new reservation screen.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPFragmentAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.fragment.SPBookingManageFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>Description:采购预约活动页
 */
@Route(path = "/goods/selfpurchase/SPBookingManageActivity")
public class SPBookingManageActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Built in initView and handed to the adapter together with tabTitles; entry i of each list is
     * added at the same index.
     */
    private List<Fragment> fragments;
    private RelativeLayout newReservationsLayout;
    private List<String> tabTitles;

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_bookingmanage_list_title));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every statistics call in this class shares the first two ids and differs only in
                // the last, so each click is told apart by that final event id.
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a001));
                openActivity(SPBookingManageSearchActivity.class);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_booking_manage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }



    @Override
    protected void initView() {
        setupHeader();
        viewPager = (ViewPager) findViewById(R.id.vp_booking_manage);
        tabLayout = (TabLayout) findViewById(R.id.tab_booking_manage);
        // Linking before the adapter exists works: TabLayout watches the pager for an adapter and
        // builds its tabs from it when setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);
        fragments = new ArrayList<>();
        // The first fragment gets an empty string and the other four get 10, 20, 40 and 30 in that
        // order, which is not ascending. Reordering either this list or the titles below changes
        // which title sits over which argument.
        fragments.add(SPBookingManageFragment.newInstance(""));
        fragments.add(SPBookingManageFragment.newInstance("10"));
        fragments.add(SPBookingManageFragment.newInstance("20"));
        fragments.add(SPBookingManageFragment.newInstance("40"));
        fragments.add(SPBookingManageFragment.newInstance("30"));

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.sp_bookingmanage_list_all));
        tabTitles.add(getString(R.string.sp_bookingmanage_list_audit));
        tabTitles.add(getString(R.string.sp_bookingmanage_list_reservation_success));
        tabTitles.add(getString(R.string.sp_bookingmanage_list_reservation_failure));
        tabTitles.add(getString(R.string.sp_bookingmanage_list_refused));
        SPFragmentAdapter fragmentAdapter = new SPFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        // Fixed mode keeps all five tabs on screen at once instead of letting the strip scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        newReservationsLayout = (RelativeLayout) findViewById(R.id.rl_new_reservations);
        newReservationsLayout.setOnClickListener(new myListener());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Events are matched on the displayed text, so a tab whose text equals none of the
                // five titles logs nothing. If two titles had the same text, the earlier branch
                // would always win. Because the tabs follow the pager, swiping between pages also
                // arrives here and logs the same events as tapping.
                if (String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_all))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a002));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_audit))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a003));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_reservation_success))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a004));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_reservation_failure))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a005));
                } else if (String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_refused))) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a006));
                }
            }

            // Unselect and reselect are ignored, so tapping the tab that is already selected logs
            // no event.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Left empty; all setup for this screen happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public String getStatisticsPageId() {
        // Returns the same string that is the first argument of every click event here, so page
        // statistics and click statistics share one page id.
        return getString(R.string.sp_msop_034001);
    }

    @Override
    public String getStatisticsProcessor() {
        // A fixed label for this list screen, written directly in code rather than read from
        // resources like the page id.
        return "采购预约列表";
    }

    /**
     * Attached only to the new reservations layout. The id check means any other view given this
     * listener does nothing when clicked.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_new_reservations) { //新的预约
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a012));
                openActivity(SPNewReservationsActivity.class);
            }
        }
    }
}
