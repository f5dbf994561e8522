/*
 * A popup window for choosing an address one level at a time, where each tab holds one level.
 * Tapping an item puts its name on the current tab and removes every later tab. When the tab count
 * then reaches totalTabs, the selections are reported and the window closes; otherwise a new
 * placeholder tab is added and the next level is requested. Fetched lists are cached by tab index,
 * so going back to an earlier tab restores its list without a request. Building the window dims
 * the activity, and dismiss undoes the dimming.
 */
package com.mivaro.openplatform.framework.widget.selectaddress;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.selectaddress.adapter.SdkOrderModifyAddressAdapter;
import com.mivaro.openplatform.framework.widget.selectaddress.controller.SdkOrderModifyAddressController;
import com.mivaro.openplatform.framework.widget.selectaddress.model.SdkTransAreaDetailResult;
import com.mivaro.openplatform.framework.widget.selectaddress.model.SdkTransportEntity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地址选择PopupWindow
 */
public class SdkSelectAddressPopupWindow extends PopupWindow implements View.OnClickListener, SdkOrderModifyAddressAdapter.MyOnItemClickListener {
	private ViewGroup loadingView;
	private ViewGroup refreshView;
	private TabLayout tabLayout;
	private RecyclerView addressRecyclerView;

	private List<SdkTransportEntity> addressList = new ArrayList<>();
	/**
	 * Lists keyed by tab index; entries for later tabs are removed when an earlier tab's choice
	 * changes.
	 */
	private SparseArray<List<SdkTransportEntity>> cachedAddressLists = new SparseArray<>();
	private SdkOrderModifyAddressAdapter adapter;
	private int totalTabs = 3;
	private int selectedTabIndex = 0;
	private static final List<String> ADDRESS_LEVELS = Arrays.asList("2", "3", "4", "5");
	/**
	 * The chosen entity for each tab, keyed by tab index. It is handed to the listener once the
	 * tab count reaches totalTabs.
	 */
	private SparseArray<SdkTransportEntity> selectedEntities = new SparseArray<>();
	private String currentLevel;
	private String currentCode;
	private OnSelectedListener onSelectedListener;
	private OpenplatFormBaseActivity activity;
	private View contentView;

	public SdkSelectAddressPopupWindow(Context context, OnSelectedListener onSelectedListener){
		super(context);
		// The context must be an OpenplatFormBaseActivity or this cast throws.
		activity = (OpenplatFormBaseActivity)context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}
		contentView = inflater.inflate(R.layout.sdk_popup_order_address, new LinearLayout(activity), false);
		this.onSelectedListener = onSelectedListener;
		initViews();
	}
	
	/**
	 * 开始选择
	 */
	public SdkSelectAddressPopupWindow startSelection(String level, String code) {
		try {
			// Works out to 5 minus the starting level, so level "2" gives 3 tabs and "3" gives 2.
			// A non-numeric level returns before any tab is added or any load starts.
			totalTabs = 2 - Integer.parseInt(level) + 3;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return this;
		}
		addTab("请选择", 0, true);
		loadAddresses(level, code);
		return this;
	}

	public void setAddressTitle(String text){
		if(!StringUtils.isNullOrEmpty(text)){
			TextView main_addressView = (TextView) contentView.findViewById(R.id.tv_addressTitle);
			main_addressView.setText(text);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.refresh) {
			setLoadingState(true, false);
			loadAddresses(currentLevel, currentCode);
		}
	}
	
	@Override
	public void myOnItemClick(View v, int position, SdkTransportEntity entity) {
		TabLayout.Tab currentTab = tabLayout.getTabAt(selectedTabIndex);
		if (currentTab == null) {
			return;
		}
		// Highlights the tapped row before deciding whether the choice has changed.
		adapter.selectItem(position);
		
		/* different address is selected */
		if (!entity.getTRANSPORT_NAME().equals(currentTab.getText())) {

			/* delete the rest of the tablayout tabs */
			int tabCount = tabLayout.getTabCount();
			// Each pass removes the tab just after the current one, so the later tabs shift down
			// onto that index. The keys removed from the two arrays climb instead. With 3 tabs and
			// the first tab current, two passes remove tab 1 twice and clear keys 1 and 2.
			for (int i = 0; i < tabCount - (selectedTabIndex + 1); i++) {
				tabLayout.removeTabAt(selectedTabIndex + 1);
				selectedEntities.remove(selectedTabIndex + 1 + i);
				cachedAddressLists.remove(selectedTabIndex + 1 + i);
			}

			currentTab.setText(entity.getTRANSPORT_NAME());

			/* save the selected address */
			selectedEntities.put(selectedTabIndex, entity);
			
			// For example, with totalTabs 3, a choice made on the third tab leaves 3 tabs and ends
			// the selection.
			if (tabLayout.getTabCount() == totalTabs) {
				onSelectedListener.onSelect(v,selectedEntities);
				dismiss();
			} else {
				addTab("请选择", selectedTabIndex + 1, true);

				/* transportLevel + 1 */
				String newLevel = String.valueOf(Integer.parseInt(entity.getTRANSPORT_LEVEL()) + 1);
				
				loadAddresses(newLevel, entity.getTRANSPORT_CODE());
			}
		} else {
			// The same name was tapped again on a tab that already holds a choice, so the view
			// moves on to the next tab's cached list.
			if (!"请选择".equals(currentTab.getText())) {
				tabLayout.setScrollPosition(selectedTabIndex + 1, 0, true);
				selectTab(selectedTabIndex + 1);
			}
		}
	}

	@Override
	public void dismiss() {
		// The activity's alpha is restored before the window closes, so the dimming does not
		// outlive the popup.
		setWindowAlpha(activity, 1);
		super.dismiss();
	}
	
	private void addTab(String title, int position, boolean select) {
		tabLayout.addTab(tabLayout.newTab().setText(title), position, select);
		if (select) {
			// Recorded here because selectTab ignores a new tab that has no cached list yet.
			selectedTabIndex = position;
		}

		tabLayout.setScrollPosition(selectedTabIndex, 0, true);
	}
	private void loadAddresses(String transportLevel, String transportCode) {
		currentLevel = transportLevel;
		currentCode = transportCode;
		setLoadingState(true, false);
		// The index of the tab just added, captured so that a late response is cached under the
		// tab that asked for it.
		final int tabIndex = tabLayout.getTabCount() - 1;

		SdkOrderModifyAddressController.requestTransports(transportLevel, transportCode, new AjaxCallBack<SdkTransAreaDetailResult>() {

			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				setLoadingState(false, true);
			}

			@Override
			public void onSuccess(SdkTransAreaDetailResult response) {
				super.onSuccess(response);
				// Only a response whose return flag is "Y", in any letter case, counts as success;
				// anything else shows the refresh view.
				if (response == null || !"Y".equalsIgnoreCase(response.getReturnFlag())) {
					setLoadingState(false, true);
				} else {
					setLoadingState(false, false);
					List<SdkTransportEntity> list = response.getTransAreaDetail();
					// The cache is keyed by the last tab when the request was sent; the shown list
					// changes only while that tab is still selected.
					cachedAddressLists.put(tabIndex, list);
					if (tabIndex != selectedTabIndex) {
						return;
					}
					addressList.clear();
					addressList.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	private void initViews() {
		loadingView = (ViewGroup) contentView.findViewById(R.id.loading);
		refreshView = (ViewGroup) contentView.findViewById(R.id.refresh);
		tabLayout = (TabLayout) contentView.findViewById(R.id.tablayout_address_title);
		addressRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_address_data);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		/* 设置布局管理器 */
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		addressRecyclerView.setLayoutManager(linearLayoutManager);
		
		adapter = new SdkOrderModifyAddressAdapter(addressList, this);
		addressRecyclerView.setAdapter(adapter);

		// Tapping the refresh view retries the last level and code stored by loadAddresses.
		refreshView.setOnClickListener(this);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				String obj;
				obj="------onTabReselected------"+tab.getPosition();
				// Tapping the tab that is already selected can still switch lists if its cache
				// arrived after the first selection.
				selectTab(tab.getPosition());
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				String obj;
				obj="------onTabSelected------"+tab.getPosition();
				selectTab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				String obj;
				obj="------onTabUnselected------"+tab.getPosition();
			}
		});
		
		/* 设置SelectAddressPopupWindow */
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		setAnimationStyle(R.style.f_myTranslate);

		// Translucent black (alpha 0xB0) fills the parts of the window not covered by the layout.
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		setBackgroundDrawable(dw);
		
		/* 设置半透明灰色 */
		setWindowAlpha(activity, 0.5f);
		
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// A release above the top of the main address panel counts as a tap outside
					// and closes the window. Every touch is consumed because the handler returns
					// true.
					int height = contentView.findViewById(R.id.main_address).getTop();
					int y=(int) event.getY();
					if(event.getAction()==MotionEvent.ACTION_UP){
						if(y<height ){
							dismiss();
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}

	private static void setWindowAlpha(Activity context, float alpha) {
		WindowManager.LayoutParams wlBackground = context.getWindow().getAttributes();
		wlBackground.alpha = alpha;
		// An alpha of exactly 1 clears the dim-behind flag; any other value sets it.
		if (alpha == 1) {
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(wlBackground);
	}

	/**
	 * Loading shows the spinner and failure shows the refresh view; false for both hides them
	 * both.
	 */
	private void setLoadingState(boolean isLoading, boolean isFailed) {
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		refreshView.setVisibility(isFailed ? View.VISIBLE : View.GONE);
	}

	private void selectTab(int position) {
		// Switches only to another tab whose list is cached, then highlights and scrolls to that
		// tab's earlier choice.
		if (position == selectedTabIndex) {
			return;
		}
		if(adapter!=null) {
			if (cachedAddressLists.get(position) != null) {
				selectedTabIndex = position;
				addressList.clear();
				addressList.addAll(cachedAddressLists.get(selectedTabIndex));

				if (addressList != null && addressList.size() > 0) {
					int index = 0;
					SdkTransportEntity entity;
					// The tab index is checked against the count of stored choices, which serves
					// as a bound while choices fill keys from 0 upward.
					if (selectedTabIndex < selectedEntities.size()) {
						entity = selectedEntities.get(selectedTabIndex);
						// indexOf depends on how SdkTransportEntity defines equality, and only an
						// item that is found gets highlighted.
						index = addressList.indexOf(entity);
						if (index >= 0) {
							adapter.selectItem(index);
						}
					}
					adapter.notifyDataSetChanged();
					addressRecyclerView.scrollToPosition(index);
				}
			}
		}
	}
	
	/**
	 * Receives the choices keyed by tab index, from 0 up to totalTabs minus 1.
	 */
	public interface OnSelectedListener {
		void onSelect(View v, SparseArray<SdkTransportEntity> selectedEntitiy);
	}

}
