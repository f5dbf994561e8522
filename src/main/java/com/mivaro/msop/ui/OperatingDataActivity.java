/*
 * Shows a row of tabs read from a string array, each drawn with a custom view that holds a title
 * and a marker view. The listener attached in initView shows the marker and the highlight colour
 * on the selected tab, and hides the marker and restores the normal colour on the tab left.
 * initTabs runs from initData, builds the tabs, and highlights the first tab by hand. The back key
 * does not go to the superclass; it calls moveMenu.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 运营数据页面
 */

public class OperatingDataActivity extends IMBaseActivity {
	private TabLayout tabLayout;

	// 创建自定义标签视图
	private View createTabView(LayoutInflater mInflater, String tabString) {
		View view = mInflater.inflate(R.layout.app_operate_data_tab_item, null);
		TextView tabTitle = (TextView) view.findViewById(R.id.tv_tab_title);
		tabTitle.setText(tabString);
		return view;
	}

	private void initTabs() {
		String[] tabs = getResources().getStringArray(R.array.operate_data_tab);
		for (int i = 0; i < tabs.length; i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setText(tabs[i]);
			// Only the first tab is selected as it is added.
			tabLayout.addTab(tab, i == 0);
		}

		// The built-in indicator is hidden by a height of 0, and the v_indexTab view inside each
		// custom view takes its place.
		tabLayout.setSelectedTabIndicatorHeight(0);
		LayoutInflater mInflater = LayoutInflater.from(getSelfActivity());
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(createTabView(mInflater, tabs[i]));
		}


		// The first tab was selected before it had a custom view, so the listener had nothing to
		// change. The same marker and colour are applied here by hand.
		tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
		((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.app_color_007eff));
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_app_operate_data;
	}

	@Override
	protected void initData() {
		initTabs();
	}

	@Override
	protected void initView() {
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				// Tabs without a custom view are skipped, which covers the first selection made
				// while the tabs are built.
				if (view != null) {
					view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.app_color_007eff));
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View view = tab.getCustomView();
				if (view != null) {
					view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
					((TextView) view.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.sdk_color_333333));
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setImmersiveStatusBar();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here: moveMenu runs and true is returned, so the key never
			// reaches the superclass.
			moveMenu();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onMessageReceived(String topic, Object... obj) {
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}
	
	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}
}
