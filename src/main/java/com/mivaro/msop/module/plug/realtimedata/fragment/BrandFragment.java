/*
 * Drives the brand tab of a real-time data screen. initData asks the presenter for the user's
 * authorised brand and category entries. loadBrandAuthData stores them and selects the first one
 * through selectCategory, which sets the brand, department and category codes, the conditionKey
 * and the list of dashboard filters. It then requests KPI data. loadRTBrandKpiData parses that
 * JSON into the single RTBrandKpiBody at index 0 of kpiBodies, which the list adapter renders. The
 * category picker and the filter picker are overlays that clickListener keeps mutually exclusive.
 * Choosing an item in either one updates this state and calls refreshList, which reloads the KPIs
 * through pull-to-refresh.
 */
package com.mivaro.msop.module.plug.realtimedata.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.realtimedata.adapter.CategoryAdapter;
import com.mivaro.msop.module.plug.realtimedata.adapter.FilterAdapter;
import com.mivaro.msop.module.plug.realtimedata.adapter.RTBrandKpiAdapter;
import com.mivaro.msop.module.plug.realtimedata.event.FilterEvent;
import com.mivaro.msop.module.plug.realtimedata.model.RTBrandKpiBody;
import com.mivaro.msop.module.plug.realtimedata.present.RealTimeDataPresent;
import com.mivaro.msop.module.plug.realtimedata.result.AuthList;
import com.mivaro.msop.module.plug.realtimedata.result.BrandAuthJsonResult;
import com.mivaro.msop.module.plug.realtimedata.result.CateAuthList;
import com.mivaro.msop.module.plug.realtimedata.result.KpiTrdLists;
import com.mivaro.msop.module.plug.realtimedata.result.RTBrandKpiJsonResult;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.module.plug.realtimedata.view.IRealTimeDataV;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌
 */
public class BrandFragment extends BaseFragment<RealTimeDataPresent> implements IRealTimeDataV{

	private Context context;

	private View rootView;

	/** 状态 */
	private View loadingView;
	/**
	 * Shown only in the load-failed state set by updateState(1).
	 */
	private View refreshButton;
	private LinearLayout emptyAuthLayout;

	/** 品类 */
	private TextView categoryNameView;
	private LinearLayout categoryMainLayout;
	private CategoryAdapter categoryAdapter;

	/** 品牌 */
	private String brandCode;
	/**
	 * With brandCode and l2CategoryCode, this stays null until the first successful auth response
	 * runs selectCategory; all three are sent with every KPI request.
	 */
	private String deptCode;
	private String l2CategoryCode;

	/** 仪表盘 */
	private TextView statisTimeView;
	private TextView filterNameView;
	private LinearLayout filterMainLayout;
	private FilterAdapter filterAdapter;
	private LinearLayout filterEmptyAuthLayout;

	/** 品牌KPI列表 */
	private PtrClassicFrameLayout brandListFrame;
	private RecyclerView brandListView;
	private RTBrandKpiAdapter brandKpiAdapter;

	/** 数据 */
	private List<AuthList> authList = new ArrayList<>();
	/**
	 * Holds one body after initBrandList, and every KPI result is written to index 0.
	 */
	private List<RTBrandKpiBody> kpiBodies = new ArrayList<>();
	private List<CateAuthList> cateAuthList = new ArrayList<>();

	/** KPI查询条件key(默认 011345) */
	private String conditionKey = "011345";

	/**
	 * The cast throws ClassCastException unless the host activity is a RealTimeDataActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		RealTimeDataActivity realTimeDataActivity = (RealTimeDataActivity) activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_brand_mian, container, false);
		// context must be set before initView, because the adapters and the screen-height
		// calculation in initCategory use it.
		context = getActivity();
		initView();
		initData();
		return rootView;
	}

	@Override
	protected void initView() {
		/** —————————————————— 状态 —————————————————— */
		loadingView = rootView.findViewById(R.id.loading);
		refreshButton = rootView.findViewById(R.id.refreshBtn);
		refreshButton.setOnClickListener(clickListener);

		emptyAuthLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty_auth_data);
		TextView errorView = (TextView) rootView.findViewById(R.id.tv_error);
		errorView.setText("暂无数据权限");

		/** —————————————————— 品类 ——————————————————— */
		initCategory();

		/** —————————————————— 仪表盘 —————————————————— */
		initFilter();

		/** ——————————————————— 列表 ——————————————————— */
		initBrandList();
	}

	@Override
	protected void initData() {
		// Starts the chain: the presenter answers through loadBrandAuthData or
		// loadBrandAuthDataError.
		getPresenter().loadBrandAuthData2(1);
	}

	private void initCategory() {
		categoryNameView = (TextView) rootView.findViewById(R.id.tv_category_name);
		LinearLayout categoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_category);
		categoryMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_category_main);
		LinearLayout tempCategoryMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_category_temp);
		RecyclerView categoryList = (RecyclerView) rootView.findViewById(R.id.rv_category_list);

		// The adapter receives authList while it is still empty; loadBrandAuthData fills that same
		// list in place.
		categoryAdapter = new CategoryAdapter(context, authList, categoryClickListener);

		categoryList.setLayoutManager(new LinearLayoutManager(context));
		categoryList.setAdapter(categoryAdapter);
		categoryLayout.setOnClickListener(clickListener);
		categoryMainLayout.setOnClickListener(clickListener);

		/** 
		 * 给临时布局设置高度
		 * 品类列表呈现在上半屏
		 */
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Example: if the screen height is 1920 px and dpToPx gives 270 px for 90 dp, the layout
		// height is (1920 - 270) / 2 = 825 px.
		int screenHeight = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			(screenHeight - DPIUtil.dpToPx(context, 90.0F))/2);
		tempCategoryMainLayout.setLayoutParams(params);
	}

	private void initFilter() {
		filterEmptyAuthLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter_empty_auth_data);
		TextView filterErrorView = (TextView) rootView.findViewById(R.id.tv_filter_error);
		filterErrorView.setText("暂无数据权限");

		statisTimeView = (TextView) rootView.findViewById(R.id.tv_statis_time);//统计时间
		filterNameView = (TextView) rootView.findViewById(R.id.tv_filter_name);//仪表盘名称
		LinearLayout filterInfoLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter);
		filterMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter_main);
		RecyclerView filterList = (RecyclerView) rootView.findViewById(R.id.rv_filter_list);

		filterAdapter = new FilterAdapter(context, cateAuthList, filterClickListener);

		filterList.setLayoutManager(new LinearLayoutManager(context));
		filterList.setAdapter(filterAdapter);
		filterInfoLayout.setOnClickListener(clickListener);
		filterMainLayout.setOnClickListener(clickListener);
	}

	private void initBrandList() {
		brandListFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.brand_list_view_frame);
		brandListView = (RecyclerView) rootView.findViewById(R.id.rv_brand_list);

		// 品牌
		if (kpiBodies.isEmpty()) {
			// A body built with 0 ensures index 0 exists before selectCategory, selectFilter or
			// the KPI callback call kpiBodies.get(0).
			kpiBodies.add(new RTBrandKpiBody(0));
		}
		brandKpiAdapter = new RTBrandKpiAdapter(context, kpiBodies);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		brandListView.setLayoutManager(linearLayoutManager);

		brandListFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, brandListFrame));
		brandListFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, brandListFrame));
		// A pull, or autoRefresh from refreshList, reloads the KPIs with the current codes and
		// conditionKey; the KPI callbacks stop the spinner with refreshComplete.
		brandListFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getPresenter().loadRTBrandKpiData2(BrandFragment.this.brandCode, BrandFragment.this.deptCode,
						BrandFragment.this.l2CategoryCode, BrandFragment.this.conditionKey);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		brandListView.setAdapter(brandKpiAdapter);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opening either picker first hides the other, so only one is visible at a time. A tap
			// on either *_main overlay closes it.
			switch (v.getId()) {
				case R.id.refreshBtn://刷新按钮
					// Shows the spinner and hides this button, then repeats the initial auth
					// request.
					updateState(0);
					getPresenter().loadBrandAuthData2(1);
					break;
				case R.id.layout_category://品类选择器按钮
					if (categoryMainLayout.getVisibility() == View.VISIBLE) {
						hideCategory();
					} else {
						if (filterMainLayout.getVisibility() == View.VISIBLE) {
							hideFilter();
						}
						showCategory();
					}
					break;
				case R.id.layout_category_main://品类选择器蒙层
					hideCategory();
					break;
				case R.id.layout_filter://仪表盘选择器按钮
					if (filterMainLayout.getVisibility() == View.VISIBLE) {
						hideFilter();
					} else {
						if (categoryMainLayout.getVisibility() == View.VISIBLE) {
							hideCategory();
						}
						showFilter();
					}
					break;
				case R.id.layout_filter_main://仪表盘选择器蒙层
					hideFilter();
					break;
			}
		}
	};

	private void showCategory() {
		categoryMainLayout.setVisibility(View.VISIBLE);
	}

	private void hideCategory() {
		categoryMainLayout.setVisibility(View.GONE);
	}

	private void showFilter() {
		filterMainLayout.setVisibility(View.VISIBLE);
	}

	private void hideFilter() {
		filterMainLayout.setVisibility(View.GONE);
	}

	/** 品类选择监听 **/
	private CategoryAdapter.EventOnClickListener categoryClickListener = new CategoryAdapter.EventOnClickListener() {

		@Override
		public void itemOnClick(View view, int oldPosition, int newPosition, AuthList authList) {
			// The steps run in order: update state, close the picker, post a FilterEvent with the
			// fixed code 419330 and both positions, then reload. An exception skips the remaining
			// steps without notice.
			try {
				BrandFragment.this.selectCategory(oldPosition, newPosition, authList);
				BrandFragment.this.hideCategory();

				/**将品类新选信息通知观察者*/
				EventBus.getDefault().post(new FilterEvent(419330, oldPosition, newPosition));
				BrandFragment.this.refreshList();
			} catch (Exception e) {
			}
		}

	};

	/** 筛选器选择 **/
	private FilterAdapter.EventOnClickListener filterClickListener = new FilterAdapter.EventOnClickListener() {

		@Override
		public void itemOnClick(View view, int oldPosition, int newPosition, CateAuthList cateAuthList) {
			try {
				BrandFragment.this.selectFilter(oldPosition, newPosition, cateAuthList);
				BrandFragment.this.hideFilter();
				BrandFragment.this.refreshList();
			} catch (Exception e) {
			}
		}

	};

	/**
	 * Scrolls to the top, then posts autoRefresh so it runs after the scroll request is queued;
	 * autoRefresh triggers onRefreshBegin, which sends the KPI request.
	 */
	private void refreshList() {
		brandListView.scrollToPosition(0);
		brandListView.post(new Runnable() {
			@Override
			public void run() {
				brandListFrame.autoRefresh();
			}
		});
	}

	/** 选择品类 **/
	private void selectCategory(int oldPosition, int newPosition, AuthList authList) {

		/** 获取品类对应的cateAuthList并绑定现实 **/
		List<CateAuthList> curCateAuthList = authList.getCateAuthList();
		// This only runs when cateAuthList is non-empty. Key "012" means turnover only (type 1);
		// any other key shows the KPI dashboard (type 0).
		if (!EmptyUtil.isEmptyList(curCateAuthList)) {
			if(TextUtils.equals("012", curCateAuthList.get(0).getKey())){

				kpiBodies.get(0).setConditionType(1);//仅展示实时营业额
			}else{
				kpiBodies.get(0).setConditionType(0);//含指标仪表盘
			}
			conditionKey = curCateAuthList.get(0).getKey();
		}

		/** 展示选择数据 **/
		BrandFragment.this.authList.get(oldPosition).setSelected(false);
		BrandFragment.this.authList.get(newPosition).setSelected(true);
		brandCode = authList.getBrandCode();
		deptCode = authList.getDeptCode();
		l2CategoryCode = authList.getL2CategoryCode();
		// Example: brand "A", department "B" and category "C" give the title "A-B-C".
		String categoryTitle = authList.getBrandName() + "-" + authList.getDeptName() + "-"
			+ authList.getL2CategoryName();
		categoryNameView.setText(categoryTitle);
		categoryAdapter.notifyDataSetChanged();

		/** 绑定cateAuthList **/
		if (!EmptyUtil.isEmptyList(authList.getCateAuthList())) {
			// The list is refilled in place and its first filter is selected. If the new category
			// has no filters, cateAuthList keeps its previous entries and the no-permission
			// overlay is shown.
			cateAuthList.clear();
			cateAuthList.addAll(authList.getCateAuthList());
			BrandFragment.this.selectFilter(0, 0, cateAuthList.get(0));
			filterEmptyAuthLayout.setVisibility(View.GONE);
		} else {
			filterEmptyAuthLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 选择Filter **/
	private void selectFilter(int oldPosition, int newPosition, CateAuthList cateAuthList) {
		if(TextUtils.equals("012", cateAuthList.getKey())){

			kpiBodies.get(0).setConditionType(1);//仅展示实时营业额
		}else{
			kpiBodies.get(0).setConditionType(0);//含指标仪表盘
		}
		conditionKey = cateAuthList.getKey();

		// Clears every flag first, so only newPosition ends up selected even when oldPosition
		// points at an item from an earlier list.
		for (CateAuthList tmpCateAuthList : BrandFragment.this.cateAuthList) {
			tmpCateAuthList.setSelected(false);
		}
		BrandFragment.this.cateAuthList.get(oldPosition).setSelected(false);
		BrandFragment.this.cateAuthList.get(newPosition).setSelected(true);
		String curFilterName = cateAuthList.getValue();
		filterNameView.setText(curFilterName);
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * 0 means loading, 1 means load failed, 2 means empty, and 3 hides all status views. States 0
	 * and 1 leave emptyAuthLayout as it is.
	 */
	private void updateState(int state) {
		switch (state) {
			case 0://0 = loading
				loadingView.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				break;
			case 1://1 = loadFail
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
				break;
			case 2://2 = empty
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.GONE);
				emptyAuthLayout.setVisibility(View.VISIBLE);
				break;
			case 3://3 = gone
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.GONE);
				emptyAuthLayout.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void loadBrandAuthData(int state, BrandAuthJsonResult bean) {
		try {
			// A null body, a resultCode other than "1", and an empty auth list all lead to the
			// empty state.
			if(EmptyUtil.isNull(bean)){
				this.updateState(2);
				return;
			}
			if (!TextUtils.equals("1", bean.getResultCode())) {
				this.updateState(2);
				return;
			}
			final List<AuthList> list = bean.getAuthList();
			if (EmptyUtil.isEmptyList(list)) {
				this.updateState(2);
				return;
			}
			emptyAuthLayout.setVisibility(View.GONE);
			authList.clear();
			authList.addAll(list);

			/** 展示选择的筛选器 **/
			BrandFragment.this.selectCategory(0, 0, authList.get(0));
			/**
			 * 页面显示数据
			 */
			getPresenter().loadRTBrandKpiData2(brandCode,deptCode,l2CategoryCode,conditionKey);
		} catch (Exception e) {
			updateState(2);
			showGravityToast(R.string.network_warn);
		}
	}

	@Override
	public void loadBrandAuthDataError(VolleyNetError error) {
		// An errorType of 3 logs the user out; any other error shows the empty state and a network
		// warning.
		if(error.errorType == 3) {
			logoutActivity();
		}else{
			updateState(2);
			showGravityToast(R.string.network_warn);
		}

	}

	/**
	 * Left empty, because this tab does not request TOP5 data.
	 */
	@Override
	public void loadRealTimeTop5Data(String s) {

	}

	@Override
	public void loadRealTimeTop5DataError(VolleyNetError error) {

	}

	@Override
	public void loadRTBrandKpiData(String s) {
		try {
			// Malformed JSON makes Gson throw; the catch block then shows the failed state and a
			// toast.
			RTBrandKpiJsonResult bean = new Gson()
			.fromJson(s, new TypeToken<RTBrandKpiJsonResult>(){}.getType());
			if(EmptyUtil.isNull(bean)){
				this.updateState(1);
				brandListFrame.refreshComplete();
				return;
			}
			if(!TextUtils.equals("1", bean.getResultCode())){
				this.updateState(1);
				brandListFrame.refreshComplete();
				return;
			}
			// State 3 hides the spinner, the retry button and the empty overlay.
			this.updateState(3);
			brandListFrame.refreshComplete();
			//设置统计时间
			statisTimeView.setText("今日 " + bean.getStatisTime());

			if(EmptyUtil.isEmptyList(kpiBodies)){
				return;
			}
			// Each section is replaced only when the response includes it, so a missing section
			// keeps the values from the last load.
			if(bean.getKpiList() != null){
				kpiBodies.get(0).setKpiList(bean.getKpiList());
			}
			if(bean.getKpiTrdLists() != null){
				// Keyed by getKpiType; if two entries share a type, the later one wins in
				// HashMap.put.
				Map<String,KpiTrdLists> kpiTrdLists = new HashMap<>();
				for(KpiTrdLists kpi : bean.getKpiTrdLists()){
					kpiTrdLists.put(kpi.getKpiType(), kpi);
				}
				kpiBodies.get(0).setKpiTrdMap(kpiTrdLists);
			}
			if(bean.getGdsList() != null){
				kpiBodies.get(0).setGdsList(bean.getGdsList());
			}
			// One notify call redraws the list after all three parts of body 0 are updated.
			brandKpiAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			this.updateState(1);
			brandListFrame.refreshComplete();
			showGravityToast(R.string.network_warn);
		}
	}

	@Override
	public void loadRTBrandKpiDataError(VolleyNetError error) {
		if(error.errorType == 3) {
			logoutActivity();
		}else{
			this.updateState(1);
			brandListFrame.refreshComplete();
			showGravityToast(R.string.network_warn);
		}
	}

	/**
	 * Acts only on operation type 419329. It selects the entry at newPosition, so newPosition must
	 * be a valid index in authList. Unlike categoryClickListener, it posts no event of its own.
	 */
	public void onSuningEvent(FilterEvent event) {
		if (EmptyUtil.isNull(event)) {
			return;
		}

		if (event.getOperationType() == 419329) {
			int oldPosition = event.getOldPosition();
			int newPosition = event.getNewPosition();
			BrandFragment.this.selectCategory(oldPosition, newPosition, authList.get(newPosition));
			BrandFragment.this.hideCategory();
			BrandFragment.this.refreshList();
		}
	}

	@Override
	public RealTimeDataPresent newP() {
		return new RealTimeDataPresent();
	}

	@Override
	public String getStatisticsPageId() {
		return getString(R.string.click_code_MSOP011002); // 品牌
	}

	@Override
	public String getStatisticsProcessor() {
		return getString(R.string.fragment_realdata_brand);
	}
}
