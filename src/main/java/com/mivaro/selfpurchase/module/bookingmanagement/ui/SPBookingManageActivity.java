/*
 * Builds the booking list screen: a header with back and search actions, a five-tab pager of
 * SPBookingManageFragment instances each given a status filter, and a new-reservation entry. Tab
 * selections, the search icon and the new-reservation entry each send an analytics event before
 * any navigation. Fragments and tab titles are built as two parallel lists that must stay in the
 * same order.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPFragmentAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.fragment.SPBookingManageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购商预约列表界面
 */

public class SPBookingManageActivity extends SPBaseActivity {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private HeaderBuilder headerBuilder;
	/**
	 * Index-aligned with tabTitles, so adding a tab means adding to both lists at the same
	 * position.
	 */
	private List<Fragment> fragments;
	private List<String> tabTitles;
	private RelativeLayout newReservationsLayout;

	@Override
	public final int getLayoutId() {
		return R.layout.sp_activity_booking_manage;
	}

	@Override
	protected final OpenplatFormBaseActivity getBaseActivity() {
		return this;
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected final void initViews() {

		headerBuilder=new HeaderBuilder(this);
		headerBuilder.setTitle(getString(R.string.sp_bookingmanage_list_title));
		headerBuilder.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBuilder.setRightText(null);
		headerBuilder.setRightIcon(R.drawable.ic_search_sp);
		headerBuilder.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each analytics call on this screen passes the same first two strings; only the
				// third argument differs between the taps.
				StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a001));

				openActivity(SPBookingManageSearchActivity.class, null);
			}
		});


		viewPager = (ViewPager) findViewById(R.id.vp_booking_manage);
		tabLayout = (TabLayout) findViewById(R.id.tab_booking_manage);
		tabLayout.setupWithViewPager(viewPager);

		//初始化fragment
		fragments = new ArrayList<Fragment>();
		//全部fragment
		SPBookingManageFragment allFragment = SPBookingManageFragment.newInstance("");
		//待审核
		SPBookingManageFragment auditingFragment = SPBookingManageFragment.newInstance("10");
		//预约成功
		SPBookingManageFragment successFragment = SPBookingManageFragment.newInstance("20");
		//预约失败
		SPBookingManageFragment failureFragment = SPBookingManageFragment.newInstance("40");
		//已拒绝
		SPBookingManageFragment refusedFragment = SPBookingManageFragment.newInstance("30");
		// The filters are the status codes that SpUtily.getStatusText also maps: "" for all, then
		// 10, 20, 40 and 30, with 40 placed before 30 to match the title order below.
		fragments.add(allFragment);
		fragments.add(auditingFragment);
		fragments.add(successFragment);
		fragments.add(failureFragment);
		fragments.add(refusedFragment);

		//初始化tab titles
		tabTitles = new ArrayList<String>();
		// Titles follow the fragment order: all, pending review (10), success (20), failure (40),
		// refused (30).
		tabTitles.add(getString(R.string.sp_bookingmanage_list_all));
		tabTitles.add(getString(R.string.sp_bookingmanage_list_audit));
		tabTitles.add(getString(R.string.sp_bookingmanage_list_reservation_success));
		tabTitles.add(getString(R.string.sp_bookingmanage_list_reservation_failure));
		tabTitles.add(getString(R.string.sp_bookingmanage_list_refused));
		// The adapter receives both lists, and the tabs were linked to this pager by
		// setupWithViewPager above.
		viewPager.setAdapter(new SPFragmentAdapter(getFragmentManager(), fragments, tabTitles));
		// MODE_FIXED gives all five tabs equal width with no horizontal scrolling.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);

		newReservationsLayout = (RelativeLayout) findViewById(R.id.rl_new_reservations);
		newReservationsLayout.setOnClickListener(new myListener());
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// 打点埋点
				if(String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_all))){
					StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a002));
				}else if(String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_audit))){
					StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a003));
				}else if(String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_reservation_success))){
					StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a004));
				}else if(String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_reservation_failure))){
					StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a005));
				}else if(String.valueOf(tab.getText()).equals(getString(R.string.sp_bookingmanage_list_refused))){
					StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a006));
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
		// Returns the same resource used as the first argument of every trackEvent call in this
		// activity.
		return getString(R.string.sp_msop_034001);
	}

	@Override
	public final String getHeaderTitle() {
		return "采购预约列表";
	}


	private class myListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checks the view id, so any other view given this listener is ignored; here it is set
			// only on newReservationsLayout.
			if (v.getId() == R.id.rl_new_reservations) {
				StatisticsUtil.trackEvent(getString(R.string.sp_msop_034001), getString(R.string.sp_msop_034001a), getString(R.string.sp_msop_034001a012));
				openActivity(SPNewReservationsActivity.class, null);
			}
		}
	}
}
