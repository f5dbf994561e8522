/*
 * Shows the warehousing detail of one order, paged from the booking controller. The order id comes
 * from the intent. The header texts show the order id and invoice count from the response. The
 * rows go into a list shared with the adapter. Every request goes through loadData. Its flag
 * records whether this is a load-more of the next page or a reload from page 1. The single
 * callback reads that flag to either append rows or replace them, and on failure to roll back the
 * page counter or show the failure view.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPWarehousingAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousing;
import com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyList;
import com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyMap;
import com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingResult;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
入库明细
*/
public class SPWarehousingDetailActivity extends SPBaseActivity {

	//公共header
	private HeaderBuilder header;
	private RecyclerViewMore listView;
	private PtrClassicFrameLayout refreshLayout;
	private OpenplatFormLoadingView loadingView;
	private SPWarehousingAdapter adapter;
	/**
	 * The adapter is given this same list instance, so it must be changed in place and then
	 * notified, never reassigned.
	 */
	private List<ViewWarehousingBodyList> orderList = new ArrayList<ViewWarehousingBodyList>();

	/**
	 * Last parsed total record count. It is left unchanged if the server value fails to parse, and
	 * starts at 0.
	 */
	private int totalCount;
	/**
	 * One-based number of the page most recently requested.
	 */
	int page;
	/**
	 * True while the pending request is a load-more, false for a first load or reload. loadData
	 * sets it before each request.
	 */
	private Boolean isRefresh;

	//预约单号
	private TextView reservationNumberText;
	//发票张数
	private TextView invoiceNumberText;
	private String orderId;
	private ViewWarehousingBodyMap orderInfo = new ViewWarehousingBodyMap();

	@Override
	public int getLayoutId() {
		return R.layout.sp_activity_warehousing_detail;
	}

	@Override
	protected void initViews() {
		//公共header设置
		header = new HeaderBuilder(this);
		header.setTitle(getString(R.string.sp_warehouses_detail));
		header.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		listView = (RecyclerViewMore) findViewById(R.id.rv_list);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
		reservationNumberText = (TextView) findViewById(R.id.tv_swarehousing_reservation_number);
		invoiceNumberText = (TextView) findViewById(R.id.tv_swarehousing_invoice_number);
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

		loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
		loadingView.setFailMessage(getString(R.string.sp_page_error_message));

		// Both retry paths show the spinner and restart from page 1.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void onReload() {
				loadingView.showLoading();
				loadData(false);
			}

			@Override
			public void onRefresh() {
				loadingView.showLoading();
				loadData(false);
			}
		});

	}

	@Override
	protected void initData() {
		orderId = getIntent().getStringExtra("orderId");
		loadData(false);

		adapter = new SPWarehousingAdapter(this, orderList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SPWarehousingDetailActivity.this);
		listView.setLayoutManager(linearLayoutManager);
		listView.setCanLoadMore(true);
		//刷新头
		refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
		refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));

		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void a() {
				loadData(false);
			}

			@Override
			public boolean a(View view) {
				return PtrDefaultHandler.b(view);
			}
		});

		//上拉加载
		listView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page is advanced before the request. Both failure paths in the callback
				// subtract it again.
				page = page + 1;
				loadData(true);
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * false resets page to 1 so the list is replaced. true keeps the already-incremented page so
	 * its rows are appended.
	 */
	private void loadData(final Boolean flag) {
		this.isRefresh = flag;
		if (!flag) {
			page = 1;
		}
		SPBookingManageController.init(this);
		// The page number is sent as a string.
		SPBookingManageController.queryWarehousingDetail(orderId, page + "", callback);
	}

	private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
		@Override
		public void onError() {
			// On a failed load-more, only the footer reports failure. On a full load, the whole
			// loading view switches to its fail state.
			loadingView.setFailMessage(getString(R.string.sp_login_error));
			if (isRefresh) {
				page = page - 1;
				listView.loadMoreFail();
			} else {
				loadingView.showFail();
			}
			SPWarehousingDetailActivity.this.refreshLayout.d();
			SPWarehousingDetailActivity.this.showToast(SPWarehousingDetailActivity.this.getString(R.string.sp_error_txt));
		}

		@Override
		public void onSuccess(final Object o) {
			ViewWarehousing data = (ViewWarehousing) o;
			SPWarehousingDetailActivity.this.refreshLayout.d();
			listView.loadMoreComplete();

			if (data == null) {
				loadingView.showFail();
				return;
			}

			String returnFlag = data.getReturnFlag();
			if (TextUtils.isEmpty(returnFlag)) {
				loadingView.showFail();
				return;
			}
			// Same case-insensitive "Y" check as elsewhere. Null data or an empty flag shows the
			// fail view.
			if ("Y".equalsIgnoreCase(returnFlag)) {
				loadingView.hideLoading();
				ViewWarehousingResult viewResult = data.getStOrReSe();
				if (viewResult == null) {
					loadingView.showNoMore();
					return;
				}

				orderInfo = viewResult.getOrderMap();
				if (orderInfo == null) {
					loadingView.showNoMore();
					return;
				}

				reservationNumberText.setText(String.format(getString(R.string.sp_warehousing_reservation_number),
						orderInfo.getOrderId()));

				invoiceNumberText.setText(String.format(getString(R.string.sp_warehousing_invoice_all_number),
						orderInfo.getTotalCount()));

				List<ViewWarehousingBodyList> prodList = viewResult.getOrderList();
				// An empty page returns early, so the existing rows and the load-more state stay
				// as they were.
				if (prodList == null || prodList.size() == 0) {
					loadingView.showNoMore();
					return;
				} else {
					loadingView.hideLoading();
				}

				try {
					String total = viewResult.getTotalCount();
					totalCount = Integer.parseInt(total);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Ceiling division into pages. For example, 25 records with a page size of 10 give
				// 25 % 10 = 5, so maxpage = 25 / 10 + 1 = 3.
				int maxpage = totalCount;
				if (maxpage % Integer.parseInt(SPBookingManageController.PAGE_SIZE) != 0) {
					maxpage = maxpage / Integer.parseInt(SPBookingManageController.PAGE_SIZE) + 1;
				} else {
					maxpage = maxpage / Integer.parseInt(SPBookingManageController.PAGE_SIZE);
				}
				// Once the last page has been requested, load-more is switched off.
				if (page >= maxpage) {
					listView.setHasLoadMore(false);
				} else {
					listView.setHasLoadMore(true);
				}
				//不是刷新数据清空
				if (!isRefresh) {
					// A reload discards the old rows before the new page is added, so pages are
					// not duplicated.
					if (orderList != null && !orderList.isEmpty()) {
						orderList.clear();
					}
				}
				orderList.addAll(prodList);
				adapter.notifyDataSetChanged();
			} else {
				// On a non-Y flag, a load-more rolls back its page increment so the same page is
				// asked for again next time.
				if (isRefresh) {
					page = page - 1;
					listView.loadMoreFail();

				} else {
					loadingView.showFail();
				}
				SPWarehousingDetailActivity.this.showToast(data.getErrorMsg());
			}
		}
	};

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected OpenplatFormBaseActivity getActivity() {
		return this;
	}

}
