/*
 * Shows a pull-to-refresh top-5 list for one selected brand, department and level-two category,
 * with a category panel and a filter panel above it. onCreateView binds the views, then initData
 * requests the permitted categories; loadBrandAuthData stores them in authList, selects the entry
 * at the "newPosition" argument and requests top-5 data, which loadRealTimeTop5Data parses into
 * the single row of top5List. brandCode, deptCode, l2CategoryCode and cateKey hold the current
 * selection: selectCategory and selectFilter write them, and every top-5 request reads them.
 * Picking a category or filter scrolls the list to the top and starts an automatic refresh, and
 * category picks are also posted on EventBus.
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
import com.mivaro.msop.module.plug.realtimedata.adapter.RealTimeTop5Adapter;
import com.mivaro.msop.module.plug.realtimedata.event.FilterEvent;
import com.mivaro.msop.module.plug.realtimedata.model.RealTimeTop5Body;
import com.mivaro.msop.module.plug.realtimedata.present.RealTimeDataPresent;
import com.mivaro.msop.module.plug.realtimedata.result.AuthList;
import com.mivaro.msop.module.plug.realtimedata.result.BrandAuthJsonResult;
import com.mivaro.msop.module.plug.realtimedata.result.CateAuthList;
import com.mivaro.msop.module.plug.realtimedata.result.RealTimeTop5JsonResult;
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
import java.util.List;

public class IndustryFragment extends BaseFragment<RealTimeDataPresent> implements IRealTimeDataV {

	private View rootView;
	/**
	 * Context taken from getActivity() in onCreateView; the adapters, layout managers and the
	 * window service lookup all use it, so it must be set before initView runs.
	 */
	private Context activity;

	private TextView filterNameView;
	private TextView statisTimeView;
	private TextView categoryNameView;

	private LinearLayout filterLayout;
	private LinearLayout filterMainLayout;
	private LinearLayout categoryMainLayout;
	private LinearLayout emptyAuthLayout;
	private LinearLayout filterEmptyAuthLayout;

	private View loadingView;
	private View refreshButton;
	private FilterAdapter filterAdapter;
	private RealTimeTop5Adapter top5Adapter;
	private CategoryAdapter categoryAdapter;

	/**
	 * Current selection, copied from the chosen AuthList in selectCategory and sent with every
	 * top-5 request together with cateKey.
	 */
	private String l2CategoryCode;
	private String brandCode;
	private String deptCode;
	/**
	 * These list objects are handed to CategoryAdapter and FilterAdapter at construction and
	 * afterwards are only refilled in place with clear and addAll, never reassigned, before
	 * notifyDataSetChanged is called.
	 */
	private List<AuthList> authList = new ArrayList<>();
	private List<CateAuthList> cateAuthList = new ArrayList<>();
	/**
	 * Holds exactly one row once initIndustryList runs; top-5 responses write their getBrankList
	 * and getGdsList results into element 0 rather than adding rows.
	 */
	private List<RealTimeTop5Body> top5List = new ArrayList<>();
	private PtrClassicFrameLayout pullRefreshLayout;
	private RecyclerView industryListView;
	/**
	 * Filter key sent with top-5 requests until selectCategory or selectFilter replaces it.
	 */
	private String cateKey = "1_01";
	/**
	 * Index into authList that is selected when permissions first load; read from the
	 * "newPosition" argument in initData.
	 */
	private int initialPosition = 0;

	private void hideCategoryPanel() {
		categoryMainLayout.setVisibility(View.GONE);
	}

	private void hideFilterPanel() {
		filterMainLayout.setVisibility(View.GONE);
	}

	private void initCategoryView() {
		categoryNameView = (TextView) rootView.findViewById(R.id.tv_category_name);
		LinearLayout categoryLayout = (LinearLayout) rootView.findViewById(R.id.layout_category);
		categoryLayout.setOnClickListener(clickListener);
		categoryMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_category_main);
		categoryMainLayout.setOnClickListener(clickListener);

		LinearLayout categoryMainTmp = (LinearLayout) rootView.findViewById(R.id.layout_category_temp);

		RecyclerView categoryListView = (RecyclerView) rootView.findViewById(R.id.rv_category_list);
		categoryAdapter = new CategoryAdapter(activity, authList, categoryItemListener);
		categoryListView.setLayoutManager(new LinearLayoutManager(activity));
		categoryListView.setAdapter(categoryAdapter);

		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		// The spacer fills half of the screen height left after 90 dp; with a 1920 px display and
		// DPIUtil.dpToPx giving 270 for 90 dp, it is (1920 - 270) / 2 = 825 px tall.
		int tmpheight = (height - DPIUtil.dpToPx(activity, 90.0F)) / 2;
		categoryMainTmp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tmpheight));
	}

	private void initIndustryList() {

		pullRefreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.industry_list_view_frame);
		industryListView = (RecyclerView) rootView.findViewById(R.id.rv_industry_list);

		// The placeholder row gives the adapter one item before any data arrives and is the row
		// later responses fill; the isEmpty check keeps a second one from being added if this runs
		// again.
		if (top5List.isEmpty()) {
			top5List.add(new RealTimeTop5Body());
		}
		top5Adapter = new RealTimeTop5Adapter(activity, top5List);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		industryListView.setLayoutManager(linearLayoutManager);
		// The header view and the UI handler both come from RefreshHead.bindHeader for this
		// layout, so the header receives the pull state callbacks.
		pullRefreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity, pullRefreshLayout));
		pullRefreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity, pullRefreshLayout));
		pullRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
				// Allows a pull only when the list content is scrolled to its top, using the
				// library's default check.
				return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				// Reloads with the current selection fields; the spinner stops when
				// loadRealTimeTop5Data or loadRealTimeTop5DataError calls refreshComplete.
				getPresenter().loadRealTimeTop5Data2(brandCode, deptCode, l2CategoryCode, cateKey);
			}
		});
		industryListView.setAdapter(top5Adapter);
	}

	private void initFilterView() {
		filterEmptyAuthLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter_empty_auth_data);
		TextView emptyAuthTxt = (TextView) rootView.findViewById(R.id.tv_filter_error);
		emptyAuthTxt.setText("暂无数据权限");

		statisTimeView = (TextView) rootView.findViewById(R.id.tv_statis_time);
		filterNameView = (TextView) rootView.findViewById(R.id.tv_filter_name);
		filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter);
		filterMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter_main);
		RecyclerView filterListView = (RecyclerView) rootView.findViewById(R.id.rv_filter_list);
		filterAdapter = new FilterAdapter(activity, cateAuthList, filterItemListener);
		filterListView.setLayoutManager(new LinearLayoutManager(activity));
		filterListView.setAdapter(filterAdapter);

		filterLayout.setOnClickListener(clickListener);
		filterMainLayout.setOnClickListener(clickListener);
	}

	public static IndustryFragment newInstance(int position) {
		IndustryFragment fragment = new IndustryFragment();
		Bundle args = new Bundle();
		args.putInt("newPosition", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public RealTimeDataPresent newP() {
		return new RealTimeDataPresent();
	}

	private void resetIndustryList() {
		// 列表回到顶部并自动刷新
		industryListView.scrollToPosition(0);
		// Posting autoRefresh lets the scroll request be handled first; autoRefresh then runs
		// onRefreshBegin, which issues the top-5 request.
		industryListView.post(new Runnable() {
			@Override
			public void run() {
				pullRefreshLayout.autoRefresh();
			}
		});
	}

	/**
	 * Both positions must index into authList, or get throws IndexOutOfBoundsException. When the
	 * chosen entry has no filter list, cateKey and cateAuthList keep the previous category's
	 * values and only the no-filter notice is shown.
	 */
	private void selectCategory(int oldPosition, int newPosition, AuthList auth) {
		if (!EmptyUtil.isEmptyList(auth.getCateAuthList())) {
			cateKey = auth.getCateAuthList().get(0).getKey();
		}
		authList.get(oldPosition).setSelected(false);
		authList.get(newPosition).setSelected(true);
		brandCode = auth.getBrandCode();
		deptCode = auth.getDeptCode();
		l2CategoryCode = auth.getL2CategoryCode();

		// For brand "A", department "B" and category "C" the label reads "A-B-C".
		String categoryTxt = auth.getBrandName() + "-" + auth.getDeptName() + "-" + auth.getL2CategoryName();
		categoryNameView.setText(categoryTxt);

		categoryAdapter.notifyDataSetChanged();

		if (!EmptyUtil.isEmptyList(auth.getCateAuthList())) {

			// cateAuthList is refilled before selectFilter runs because selectFilter indexes into
			// it; selecting index 0 also sets cateKey to the first key again.
			cateAuthList.clear();
			cateAuthList.addAll(auth.getCateAuthList());
			selectFilter(0, 0, cateAuthList.get(0));// 父列表选中切换,子列表选中第一个
			filterEmptyAuthLayout.setVisibility(View.GONE);

		} else {
			// 暂无子分类数据
			filterEmptyAuthLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On a category pick the selection, panel, event and refresh happen in that order; any
	 * exception is caught and dropped, so the steps after a failing one do not run.
	 */
	private CategoryAdapter.EventOnClickListener categoryItemListener = new CategoryAdapter.EventOnClickListener() {
		@Override
		public void itemOnClick(View view, int oldPosition, int position, AuthList auth) {
			try {
				selectCategory(oldPosition, position, auth);
				hideCategoryPanel();
				// Operation type 419329 is what this fragment posts, while onSuningEvent acts only
				// on 419330, so this post does not reach that branch here.
				EventBus.getDefault().post(new FilterEvent(419329, oldPosition, position));
				resetIndustryList();
			} catch (Exception e) {

			}
		}
	};

	private FilterAdapter.EventOnClickListener filterItemListener = new FilterAdapter.EventOnClickListener() {
		@Override
		public void itemOnClick(View view, int oldPosition, int position, CateAuthList auth) {
			try {
				selectFilter(oldPosition, position, auth);
				hideFilterPanel();
				resetIndustryList();// 列表区滑动到初始位置
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Every entry is cleared first, so only newPosition stays selected; both positions must be
	 * valid indexes into cateAuthList.
	 */
	private void selectFilter(int oldPosition, int newPosition, CateAuthList auth) {
		cateKey = auth.getKey();
		for (CateAuthList item : cateAuthList) {
			item.setSelected(false);
		}
		cateAuthList.get(oldPosition).setSelected(false);
		cateAuthList.get(newPosition).setSelected(true);

		String filterNameTxt = auth.getValue();
		filterNameView.setText(filterNameTxt);

		filterAdapter.notifyDataSetChanged();
	}

	private void showCategoryPanel() {
		categoryMainLayout.setVisibility(View.VISIBLE);
	}

	private void showFilterPanel() {
		filterMainLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Codes 0, 1 and 2 each leave exactly one of the loading view, refresh button and
	 * no-permission layout visible, 3 hides all three, and any other value changes nothing.
	 */
	private void showState(int networkType) {
		switch (networkType) {
		case 0:
			// 加载中
			loadingView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			emptyAuthLayout.setVisibility(View.GONE);
			break;

		case 1:
			// 加载失败
			loadingView.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			emptyAuthLayout.setVisibility(View.GONE);
			break;

		case 2:
			// 暂无数据权限
			loadingView.setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
			emptyAuthLayout.setVisibility(View.VISIBLE);
			break;

		case 3:
			// 加载成功
			loadingView.setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
			emptyAuthLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.layout_category:
				if (categoryMainLayout.getVisibility() == View.VISIBLE) {
					hideCategoryPanel();
				} else {
					// Opening either panel first hides the other, so these clicks never leave both
					// panels shown together.
					if (filterMainLayout.getVisibility() == View.VISIBLE) {
						hideFilterPanel();
					}
					showCategoryPanel();
				}
				break;

			// A tap on the panel container itself closes it.
			case R.id.layout_category_main:
				hideCategoryPanel();
				break;

			case R.id.layout_filter:
				if (filterMainLayout.getVisibility() == View.VISIBLE) {
					hideFilterPanel();
				} else {
					if (categoryMainLayout.getVisibility() == View.VISIBLE) {
						hideCategoryPanel();
					}
					showFilterPanel();
				}
				break;

			case R.id.layout_filter_main:
				hideFilterPanel();
				break;

			case R.id.refreshBtn:
				// 重新刷新
				showState(0);
				// Retries the permission load with request code 1 where initData uses 0;
				// loadBrandAuthData does not branch on the code, so both paths behave the same.
				getPresenter().loadBrandAuthData2(1);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public String getStatisticsPageId() {
		return getString(R.string.click_code_MSOP011003);
	}

	@Override
	public String getStatisticsProcessor() {
		return getString(R.string.fragment_realdata_industry);
	}

	@Override
	protected void initData() {
		// Needs the arguments set by newInstance; without them getArguments() is null and this
		// throws. The permission result arrives in loadBrandAuthData or loadBrandAuthDataError.
		initialPosition = getArguments().getInt("newPosition");
		getPresenter().loadBrandAuthData2(0);
	}

	@Override
	protected void initView() {
		// Views used by showState are bound first because the callbacks started by initData call
		// showState.
		loadingView = rootView.findViewById(R.id.loading);
		refreshButton = rootView.findViewById(R.id.refreshBtn);
		refreshButton.setOnClickListener(clickListener);
		emptyAuthLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty_auth_data);
		TextView emptyAuthTxt = (TextView) rootView.findViewById(R.id.tv_error);
		emptyAuthTxt.setText("暂无数据权限");
		filterLayout = (LinearLayout) rootView.findViewById(R.id.layout_filter);
		filterLayout.setOnClickListener(clickListener);

		initCategoryView();
		initFilterView();
		initIndustryList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a RealTimeDataActivity.
		RealTimeDataActivity mainActivity = (RealTimeDataActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView and activity must be set before initView, and initView must run before
		// initData, because the load callbacks touch the bound views.
		rootView = inflater.inflate(R.layout.fragment_industry_mian, container, false);
		activity = getActivity();
		initView();
		initData();
		return rootView;
	}

	/**
	 * Applies a category change announced with operation type 419330 and refreshes the list;
	 * unlike the click listener it posts no event and catches nothing, so authList must already be
	 * loaded and newPosition valid.
	 */
	public void onSuningEvent(FilterEvent event) {

		if (EmptyUtil.isEmpty(event)) {
			return;
		}

		int operationType = event.getOperationType();
		if (operationType == 419330) {
			// 品类切换
			int oldPosition = event.getOldPosition();
			int newPosition = event.getNewPosition();
			selectCategory(oldPosition, newPosition, authList.get(newPosition));
			hideCategoryPanel();
			resetIndustryList();
		}
	}

	@Override
	public void loadBrandAuthData(int requestCode, BrandAuthJsonResult result) {
		try {
			if (EmptyUtil.isEmpty(result)) {
				// 显示暂无数据权限
				showState(2);
				return;
			}

			String resultCode = result.getResultCode();
			// Only result code "1" counts as success; null results, other codes and empty
			// permission lists all show the no-permission state.
			if (!TextUtils.equals("1", resultCode)) {
				// 显示暂无数据权限
				showState(2);
				return;
			}

			List<AuthList> mAuthList = result.getAuthList();
			if (EmptyUtil.isEmptyList(mAuthList)) {
				showState(2);
				return;
			}

			// The loading view stays visible here; showState(3) runs only once top-5 data arrives.
			emptyAuthLayout.setVisibility(View.GONE);
			authList.clear();
			authList.addAll(mAuthList);
			// With three permissions and newPosition 5, authList.get throws and the catch shows
			// state 2 and a network warning toast.
			selectCategory(0, initialPosition, authList.get(initialPosition));
			getPresenter().loadRealTimeTop5Data2(brandCode, deptCode, l2CategoryCode, cateKey);

		} catch (Exception e) {
			// 显示暂无数据权限
			showState(2);
			showGravityToast(R.string.network_warn);
		}
	}

	@Override
	public void loadBrandAuthDataError(VolleyNetError volleyNetError) {
		// Error type 3 leaves the screen through logoutActivity without changing the state views.
		if (volleyNetError.errorType == 3) {
			logoutActivity();
			return;
		}

		// 显示暂无数据权限
		showState(2);
		showGravityToast(R.string.network_warn);
	}

	/**
	 * The brand KPI callbacks belong to IRealTimeDataV, but this fragment issues no KPI request,
	 * so they do nothing.
	 */
	@Override
	public void loadRTBrandKpiData(String result) {
	}

	@Override
	public void loadRTBrandKpiDataError(VolleyNetError volleyNetError) {
	}

	@Override
	public void loadRealTimeTop5Data(String result) {
		try {
			// The pull-to-refresh spinner is stopped on every path here and in the error callback
			// below.
			RealTimeTop5JsonResult ret = new Gson().fromJson(result,
					new TypeToken<RealTimeTop5JsonResult>() {
					}.getType());

			// Gson returns null for a null or empty string, which lands here; malformed JSON
			// throws and is handled in the catch.
			if (EmptyUtil.isEmpty(ret)) {
				// 遮罩加载失败,提示重新刷新
				showState(1);
				pullRefreshLayout.refreshComplete();
				return;
			}

			String resultCode = ret.getResultCode();
			if (!TextUtils.equals("1", resultCode)) {
				// 遮罩加载失败,提示重新刷新
				showState(1);
				pullRefreshLayout.refreshComplete();
				return;
			}

			// 遮罩加载成功
			showState(3);
			pullRefreshLayout.refreshComplete();
			// The label is "今日 " (today) followed by the statistics time string from the response.
			statisTimeView.setText("今日 " + ret.getStatisTime());
			if (!EmptyUtil.isEmptyList(top5List)) {
				// Each list is replaced only when present, so a response missing one keeps the
				// previous values in the row.
				if (ret.getBrankList() != null) {
					top5List.get(0).setBrankList(ret.getBrankList());
				}
				if (ret.getGdsList() != null) {
					top5List.get(0).setGdsList(ret.getGdsList());
				}
				top5Adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			// 遮罩加载失败,提示重新刷新
			showState(1);
			pullRefreshLayout.refreshComplete();
			showGravityToast(R.string.network_warn);
		}
	}

	@Override
	public void loadRealTimeTop5DataError(VolleyNetError volleyNetError) {
		// Error type 3 logs out and returns; every other error shows the retry state, stops the
		// spinner and shows a toast.
		if (volleyNetError.errorType == 3) {
			logoutActivity();
			return;
		}

		// 遮罩加载失败,提示重新刷新
		showState(1);
		pullRefreshLayout.refreshComplete();
		showGravityToast(R.string.network_warn);
	}

}
