/*
 * Shows pending violations in two tabs, shop and goods, each with its own pull-to-refresh layout,
 * load-more list and adapter, with one tab visible at a time. Tab clicks switch currentAdapter and
 * vioTarget and restart at page 1. Pull-to-refresh, load-more and the loading view's reload all go
 * through loadData, which sends pageNo, pageSize and vioTarget to the controller, and its replies
 * land in listCallBack, which fills currentAdapter and decides whether more pages exist. A
 * separate filter request fills punishList, hands it to both adapters and the drawer, and item
 * clicks pass it on to the detail screen.
 */
package com.mivaro.violationappeal.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationsAdapter;
import com.mivaro.violationappeal.adapter.ViolationsGoodsDisposeAdapter;
import com.mivaro.violationappeal.adapter.ViolationsShopDisposeAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.GoodsShopViolation;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.model.PendingResult;
import com.mivaro.violationappeal.model.ViolationResult;
import com.mivaro.violationappeal.present.ViolationItemClickListen;
import com.mivaro.violationappeal.present.ViolationNeedDisponseController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 待处理违规Activity
 * 
 */
public class ViolationNeedDisposeListActivity extends ViolationAppealBaseActivity
		implements View.OnClickListener, ViolationItemClickListen {
	/**
	 * 列表分页加载、刷新
	 */
	private PtrClassicFrameLayout shopRefreshLayout, goodsRefreshLayout;
	private RecyclerViewMore shopListView, goodsListView;

	/**
	 * 店铺、商品违规切换
	 */
	private RadioGroup radioGroup;
	private RadioButton shopTab, goodsTab;
	/**
	 * Adapter of the visible tab; listCallBack writes results only into this one, so it must be
	 * switched before a new request is sent, as onClick does.
	 */
	private ViolationsAdapter currentAdapter;
	private ViolationsAdapter shopAdapter;
	private ViolationsAdapter goodsAdapter;
	private DrawerHelper drawerHelper;
	/**
	 * 加载布局
	 */
	private OpenplatFormLoadingView loadingView;

	/**
	 * 返回、搜索按钮
	 */
	private ImageView backButton, searchButton;
	/**
	 * 筛选按钮
	 */
	private ImageView filterButton;

	/**
	 * 属性变量定义
	 */
	private int pageNo = 1;
	private final int pageSize = 10;
	/**
	 * Starts at "02", the value the shop tab sets, to match the shop adapter being current at
	 * start; the goods tab sets "01".
	 */
	private String vioTarget = "02";

	/**
	 * 最新列表请求序号
	 */
	private int listRequestSeq;

	/**
	 * 过滤条件
	 */
	private ArrayList<KVData> punishList;

	@Override
	protected int getLayoutId() {
		return R.layout.va_activity_violation_need_appeal_list_layout;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
		shopRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);
		goodsRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_goods_list);
		goodsListView = (RecyclerViewMore) findViewById(R.id.rv_violation_goods_list);
		shopListView = (RecyclerViewMore) findViewById(R.id.rv_violation_shop_list);
		filterButton = (ImageView) findViewById(R.id.iv_filter);
		filterButton.setVisibility(View.VISIBLE);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		goodsListView.setLayoutManager(layoutManager1);
		shopListView.setLayoutManager(layoutManager2);
		goodsRefreshLayout.setHeaderView(
				RefreshHead.getInstance().createHeaderView(getApplicationContext(), goodsRefreshLayout));
		goodsRefreshLayout.a(RefreshHead.getInstance().createHeaderView(getApplicationContext(), goodsRefreshLayout));
		shopRefreshLayout.setHeaderView(
				RefreshHead.getInstance().createHeaderView(getApplicationContext(), shopRefreshLayout));
		shopRefreshLayout.a(RefreshHead.getInstance().createHeaderView(getApplicationContext(), shopRefreshLayout));
		loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
		loadingView.setFailMessage(getString(R.string.cegm_search_err));
		// The drawer gets the same controller instance used for the list queries, and
		// punishCallBack later feeds it the filter reply through updateFilters.
		drawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout),
				ViolationNeedDisponseController.getInstance(this), 2);

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		shopTab = (RadioButton) findViewById(R.id.btn01);
		goodsTab = (RadioButton) findViewById(R.id.btn02);
		searchButton = (ImageView) findViewById(R.id.iv_search);

		shopTab.setText("店铺违规");
		goodsTab.setText("商品违规");

		goodsAdapter = new ViolationsGoodsDisposeAdapter(getApplicationContext());
		shopAdapter = new ViolationsShopDisposeAdapter(getApplicationContext());

		shopListView.setAdapter(shopAdapter);
		goodsListView.setAdapter(goodsAdapter);

		currentAdapter = shopAdapter;
	}

	@Override
	protected void initListeners() {
		/**
		 * Tab 切换
		 */
		findViewById(R.id.title).setVisibility(View.GONE);
		radioGroup.setVisibility(View.VISIBLE);

		shopAdapter.setItemClickListener(this);
		goodsAdapter.setItemClickListener(this);

		backButton.setOnClickListener(this);
		shopTab.setOnClickListener(this);
		goodsTab.setOnClickListener(this);
		// Reload and refresh call loadData with the current pageNo rather than resetting it, so a
		// failed page-3 load is retried as page 3.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void onReload() {
				loadData(true);
			}

			@Override
			public void onRefresh() {
				loadData(true);
			}
		});

		// Both tabs' pull handlers call refreshData(false), so pulling restarts at page 1 without
		// the full-screen loading view.
		goodsRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void a() {
				refreshData(false);
			}

			@Override
			public boolean a(View view) {
				return PtrDefaultHandler.b(view);
			}
		});

		shopRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void a() {
				refreshData(false);
			}

			@Override
			public boolean a(View view) {
				return PtrDefaultHandler.b(view);
			}
		});

		// Load-more raises the page number shared by both tabs before requesting, so listCallBack
		// appends because pageNo is no longer 1.
		goodsListView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				pageNo += 1;
				loadData(false);
			}
		});

		shopListView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				pageNo += 1;
				loadData(false);
			}
		});

		filterButton.setOnClickListener(this);

		// The first list request goes out before the filter request, so rows can appear while
		// punishList is still null.
		refreshData(true);

		ViolationNeedDisponseController.getInstance(this).loadDisposeFilters(punishCallBack);
	}

	/**
	 * Builds the query from the current pageNo, pageSize and vioTarget with a fixed queryType of
	 * "1"; showLoading only decides whether the full-screen spinner appears.
	 */
	public void loadData(boolean showLoading) {
		if (showLoading) {
			loadingView.showLoading();
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");
		params.put("vioTarget", vioTarget);
		params.put("queryType", "1");

		// Each call takes a new sequence number, and a reply reaches listCallBack only if no later
		// request was made. Example: shop request 3 is pending, the user taps the goods tab and
		// request 4 goes out; when 3 returns, 3 != 4 and it is dropped, so it cannot overwrite the
		// goods list.
		final int requestSeq = ++listRequestSeq;
		ViolationNeedDisponseController.getInstance(this).queryDisposeList(params, new AjaxCallBackWrapper(this) {
			@Override
			public void onSuccess(Object result) {
				if (requestSeq == listRequestSeq) {
					listCallBack.onSuccess(result);
				}
			}

			@Override
			public void onFailure() {
				if (requestSeq == listRequestSeq) {
					listCallBack.onFailure();
				}
			}
		});
	}

	public void refreshData(boolean showLoading) {
		pageNo = 1;
		loadData(showLoading);
	}

	public void stopRefreshAndLoad() {
		goodsRefreshLayout.d();
		shopRefreshLayout.d();
		goodsListView.finishLoadMore();
		shopListView.finishLoadMore();
		loadingView.hideLoading();
		goodsListView.finishRefresh();
		shopListView.finishRefresh();
	}

	/**
	 * A "Y" returnFlag means success; any other flag or a null result ends in the fail view, with
	 * the server's errorMsg as the message when it is not blank.
	 */
	AjaxCallBack listCallBack = new AjaxCallBackWrapper(this) {
		@Override
		public void onSuccess(Object result) {
			PendingResult data = (PendingResult) result;
			stopRefreshAndLoad();
			if (data != null) {
				PendingResult.ProcessList msg = data.getProcessList();
				if (msg != null && "Y".equals(msg.getReturnFlag())) {
					if (msg != null) {
						// On page 1 an empty list shows the no-more view and returns before
						// load-more is set up; later pages append whatever arrives.
						if (pageNo == 1) {
							// 加载、刷新页面
							if (msg.getVioList() == null || msg.getVioList().size() == 0) {
								loadingView.showNoMoreView();
								return;
							}
							currentAdapter.setData(msg.getVioList());
						} else {
							currentAdapter.addData(msg.getVioList());
						}
						// The list chosen for the load-more state depends on which layout is
						// visible, so onClick must switch visibility together with currentAdapter.
						RecyclerViewMore targetView = goodsRefreshLayout.getVisibility() == View.VISIBLE ? goodsListView : shopListView;
						targetView.setCanLoadMore(true);
						// Page count is the total divided by pageSize, rounded up with integer
						// math: totalCount 25 gives 24 / 10 + 1 = 3 pages, so pages 1 and 2 allow
						// more and page 3 does not; totalCount 20 gives 2.
						if (pageNo < (msg.getTotalCount() - 1) / pageSize + 1) {
							targetView.setHasLoadMore(true);
						} else {
							targetView.setHasLoadMore(false);
						}
					}
					return;
				}
				if (msg != null && msg.getErrorMsg() != null && !TextUtils.isEmpty(msg.getErrorMsg().trim())) {
					loadingView.setFailMessage(msg.getErrorMsg());
				}
			}
			// 页面加载失败处理
			loadingView.showFailView();
		}

		@Override
		public void onFailure() {
			loadingView.showFailView();
			stopRefreshAndLoad();
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_search) {

		} else if (v.getId() == R.id.iv_filter) {
			drawerHelper.openDrawer();
		} else if (v.getId() == R.id.btn01) {
			// Each tab button shows its own layout, makes the other INVISIBLE, switches adapter
			// and vioTarget together, and reloads from page 1 with the spinner.
			goodsRefreshLayout.setVisibility(View.INVISIBLE);
			shopRefreshLayout.setVisibility(View.VISIBLE);
			currentAdapter = shopAdapter;
			vioTarget = "02";
			refreshData(true);
		} else if (v.getId() == R.id.btn02) {
			goodsRefreshLayout.setVisibility(View.VISIBLE);
			shopRefreshLayout.setVisibility(View.INVISIBLE);
			currentAdapter = goodsAdapter;
			vioTarget = "01";
			refreshData(true);
		}
	}

	@Override
	protected OpenplatFormBaseActivity getBaseActivity() {
		return this;
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	public void onItemClick(int position, Object entity) {
		// The extras carry vioCode from the clicked row, punishList once the filters have loaded,
		// a status that prefers appealStatus over cancelApproveStatus, and a type only when
		// position is 0 or 1.
		Bundle bundle = new Bundle();
		if (entity instanceof GoodsShopViolation) {
			GoodsShopViolation violation = (GoodsShopViolation) entity;
			bundle.putString("vioCode", violation.vioCode);
		}
		if (punishList != null) {
			bundle.putParcelableArrayList("punishList", punishList);
		}
		GoodsShopViolation violation = (GoodsShopViolation) entity;
		if (!TextUtils.isEmpty(violation.appealStatus)) {
			bundle.putString("status", violation.appealStatus);
		} else if (!TextUtils.isEmpty(violation.cancelApproveStatus)) {
			bundle.putString("status", violation.cancelApproveStatus);
		}
		switch (position) {
			case 0:
				bundle.putInt("type", 0);
				break;
			case 1:
				bundle.putInt("type", 1);
				break;
			default:
				break;
		}
		openActivity(ViolationNeedDisposeDecActivity.class, bundle);
	}

	/**
	 * A "Y" reply stores the punish list, gives it to both adapters and passes the whole reply to
	 * the drawer; any other reply or a failure shows the fail view over the list.
	 */
	AjaxCallBack punishCallBack = new AjaxCallBackWrapper(this) {
		@Override
		public void onSuccess(Object result) {
			ViolationResult data = (ViolationResult) result;
			if (data != null) {
				if ("Y".equals(data.returnFlag)) {
					// 加载筛选
					if (data != null && data.pushType != null && data.pushType.punishList != null) {
						punishList = (ArrayList<KVData>) data.pushType.punishList;
					}
					// Both adapters get the punish list, whichever tab is current.
					if (shopAdapter instanceof ViolationsShopDisposeAdapter) {
						((ViolationsShopDisposeAdapter) shopAdapter).setPunishList(punishList);
					}
					if (goodsAdapter instanceof ViolationsGoodsDisposeAdapter) {
						((ViolationsGoodsDisposeAdapter) goodsAdapter).setPunishList(punishList);
					}
					drawerHelper.updateFilters(data);
					return;
				}
				if (data.errorMsg != null && !TextUtils.isEmpty(data.errorMsg.trim())) {
					loadingView.setFailMessage(data.errorMsg);
				}
				loadingView.showFailView();
				return;
			}
			loadingView.showFailView();
		}

		@Override
		public void onFailure() {
			loadingView.showFailView();
		}
	};
}
