/*
 * Lists the brand names passed in the "brandNames" string-array extra, or shows the loading view's
 * no-more state when there are none. initView wires the back button and builds the adapter on
 * brandNames. initData needs both of them, so it must run after initView, and it fills that same
 * list in place before notifying the adapter.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.BrandsAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpreateBrandActivity extends IMBaseActivity {

	private RecyclerView brandList;
	private OpenplatFormLoadingView loadingView;

	private List<String> brandNames = new ArrayList<>();
	private BrandsAdapter brandsAdapter;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_opreate_brand;
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return getBaseActivity();
	}

	protected BaseActivity getBaseActivity() {
		return this;
	}
	
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		String[] array = bundle.getStringArray("brandNames");
		// A missing or empty array leaves the list empty and shows the no-more state. Otherwise
		// the loading view is hidden.
		if(array == null || array.length == 0) {
			loadingView.showNoMore();
		} else {
			loadingView.hide();
			// The adapter was built on brandNames, so the list is cleared and refilled in place
			// rather than replaced, then the adapter is notified.
			brandNames.clear();
			brandNames.addAll(Arrays.asList(array));
			brandsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish();
			}
		});
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
		brandList = (RecyclerView) findViewById(R.id.rv_brands);
		brandList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		brandsAdapter = new BrandsAdapter(brandNames);
		brandList.setAdapter(brandsAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onMessageReceived(String topic, Object... obj) {

	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}
}
