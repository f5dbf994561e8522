/*
 * Hosts the traffic overview screen, where a two-button radio group switches between a
 * traffic-data fragment and a traffic-rank fragment in one frame. initView wires the back button
 * and the radio group, then shows the data fragment first. Each switch records a click statistic
 * before replacing the fragment. The page name and statistics code are derived from the currently
 * checked button, so radioGroup must be initialised first.
 */
package com.mivaro.datachannel.module.trafficoverview.ui;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseActivity;
import com.mivaro.datachannel.module.trafficoverview.fragment.DhTrafficDataFragment;
import com.mivaro.datachannel.module.trafficoverview.fragment.DhTrafficRankFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

public class DhTrafficOverviewActivity extends DhBaseActivity {

	private ImageView backButton;
	private RadioGroup radioGroup;

	@Override
	protected final void initView() {

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(clickListener);

		radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);

		showFragment(1);
	}
	
	// 1: traffic data, otherwise: traffic rank
	private void showFragment(int type) {
		// A new instance of both fragments is built on every call, and only one is used. Fragment
		// state is therefore not kept across tab switches.
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// 流量数据
		DhTrafficDataFragment trafficDataFragment = new DhTrafficDataFragment();
		// 流量排名
		DhTrafficRankFragment trafficRankFragment = new DhTrafficRankFragment();
		if (1 == type) {
			transaction.replace(R.id.dh_frame_layout, trafficDataFragment);
		} else {
			transaction.replace(R.id.dh_frame_layout, trafficRankFragment);
		}
		transaction.commit();
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Other ids are ignored, so neither a statistic nor a switch happens for them.
			if(checkedId == R.id.btn_left){
				StatisticsUtil.recordClick(getString(R.string.click_code_msop036006), getString(R.string.click_code_msop036006a), getString(R.string.click_code_msop036006a001));
				showFragment(1);
			}else if (checkedId == R.id.btn_right){
				StatisticsUtil.recordClick(getString(R.string.click_code_msop036007), getString(R.string.click_code_msop036007a), getString(R.string.click_code_msop036007a001));
				showFragment(2);
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_back) {
				goBack();
			}
		}
	};

	/**
	 * No extra work is done after creation; all setup happens in initView.
	 */
	@Override
	protected final void onPostCreate() {

	}

	@Override
	protected final int getLayoutId() {
		return R.layout.dh_activity_traffic_overview;
	}
	
	@Override
	public final String getPageName() {
		// Any id other than btn_left, including -1 when nothing is checked, maps to the rank page
		// name.
		int rId = radioGroup.getCheckedRadioButtonId();
		String pageName = "";
		if (R.id.btn_left == rId) {
			pageName = getString(R.string.dh_traffic_overview_page);
		} else {
			pageName = getString(R.string.dh_traffic_overview_right_page);
		}
		return pageName;
	}

	@Override
	public final String getStatisticsCode() {

		// The same left/else rule as getPageName, giving the code for the data tab or the rank
		// tab.
		int currentPagePosition = radioGroup.getCheckedRadioButtonId();
		String pageCode = "";
		if (R.id.btn_left == currentPagePosition) {
			pageCode = getString(R.string.click_code_msop036006);
		} else {
			pageCode = getString(R.string.click_code_msop036007);
		}

		return pageCode;
	}
	@Override
	protected final OpenplatFormBaseActivity getBaseActivity() {
		return this;
	}
	


}
