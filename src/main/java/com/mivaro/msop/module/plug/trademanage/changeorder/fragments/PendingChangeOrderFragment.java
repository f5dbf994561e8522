/*
 * Loads pending change orders ten at a time into a list that ChangeOrderListAdapter shows, with
 * pull-to-refresh, load-more paging and a reload on RefreshEvent. loadOrders either restarts at
 * page 1 and clears the list, or requests the next page. Its callback appends the results, stamps
 * the server time on every order and decides whether more pages remain. A generation counter makes
 * callbacks from requests started before the latest restart drop their results. initView must run
 * before initData because loading uses the adapter and list view that initView creates.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.trademanage.changeorder.ChangeOrderActivity;
import com.mivaro.msop.module.plug.trademanage.changeorder.ChangeOrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.changeorder.adapters.ChangeOrderListAdapter;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.OrderBean;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.PendingChangeOrderModel;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.events.RefreshEvent;
import com.mivaro.msop.module.plug.trademanage.changeorder.tasks.QueryChangeOrderListTask;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.function.Optional;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PendingChangeOrderFragment extends SuningPropertyFragment
{

	private View rootView;
	private PtrClassicFrameLayout refreshLayout;
	private RecyclerViewMore orderListView;

	private List<OrderBean> orders = new ArrayList<>();
	private ChangeOrderListAdapter adapter;
	/**
	 * Holds the page last requested. A failure on a later page steps it back, so the next
	 * load-more retries the same page.
	 */
	private int pageNo = 0;
	/**
	 * Bumped only by a first-page load. Each request captures the value, and its callbacks do
	 * nothing if a restart has happened since.
	 */
	private int loadGeneration = 0;

	private final ChangeOrderListAdapter.OnClickItemListener detailListener = new ChangeOrderListAdapter.OnClickItemListener()
	{
		@Override
		public void onToChangeOrderDetail(OrderBean bean)
		{
			Bundle extras = new Bundle();
			extras.putString("order_id", bean.getOrderId());
			openActivity(ChangeOrderDetailActivity.class, extras);
		}
	};

	private void loadNextPage()
	{
		loadOrders(false);
	}

	/**
	 * Attaches an empty arguments bundle.
	 */
	public static PendingChangeOrderFragment newInstance()
	{
		Bundle extras = new Bundle();
		PendingChangeOrderFragment fragment = new PendingChangeOrderFragment();
		fragment.setArguments(extras);

		return fragment;
	}

	private void loadOrders(boolean isFirstPage)
	{
		YunTaiNetTask<PendingChangeOrderModel> task;
		if (isFirstPage)
		{
			loadGeneration++;
			orders.clear();
			adapter.notifyDataSetChanged();
			pageNo = 1;
			orderListView.setHasLoadMore(true);
			// Sends a fixed first argument "0", page 1 and a page size of 10. The list is cleared
			// and notified beforehand so old rows don't show while the reload runs.
			task = new QueryChangeOrderListTask("0", String.valueOf(1), "10");
		}
		else
		{
			// The pre-increment advances pageNo before the request, for example from 2 to 3.
			task = new QueryChangeOrderListTask("0", String.valueOf(++pageNo), "10");
		}
		final int generation = loadGeneration;

		// Requires the context to be an OpenplatFormBaseActivity and the host activity a
		// ChangeOrderActivity; any other host fails with a ClassCastException at these casts.
		task.setOnCallback(new AjaxCallBackWrapper<PendingChangeOrderModel>((OpenplatFormBaseActivity)context)
		{
			@Override
			public void handleErrorType(int errorType)
			{
				if (generation != loadGeneration)
				{
					return;
				}
				// Network-level failures take the same path as a rejected result, with no tip.
				onLoadFailed(isFirstPage, "");
			}

			@Override
			public void handleResult(PendingChangeOrderModel result)
			{
				if (generation != loadGeneration)
				{
					return;
				}
				// Checks run in this order: a null result, then a non-empty error message that is
				// passed on as the tip, then any return flag other than "Y".
				if (EmptyUtil.isNull(result))
				{
					onLoadFailed(isFirstPage, "");
					return;
				}

				if (!EmptyUtil.isEmptyString(result.getErrorMsg()))
				{
					onLoadFailed(isFirstPage, result.getErrorMsg());
					return;
				}

				if (!"Y".equals(result.getReturnFlag()))
				{
					onLoadFailed(isFirstPage, "");
					return;
				}

				orders.addAll(Optional.ofNullable(result.getOrderList()).orElse(new ArrayList<>()));
				// Stamps the latest server time on every order held, earlier pages included, so
				// all countdowns measure against the same moment.
				for (OrderBean order : orders)
				{
					order.setNowDate(result.getNowDate());
				}
				adapter.notifyDataSetChanged();

				boolean isEmpty = EmptyUtil.isEmptyList(orders);
				((ChangeOrderActivity)getActivity()).updateLoadingState(!isEmpty, isEmpty, "");

				refreshLayout.refreshComplete();
				// The total arrives as a string and is compared as text. With a total of "23",
				// pages of 10, 10 and 3 give a size of 23, which matches, and load-more stops; any
				// other spelling of the number never matches.
				if (String.valueOf(orders.size()).equals(result.getTotalSize()))
				{
					orderListView.setHasLoadMore(false);
				}
				else
				{
					orderListView.resetLoadMore();
				}
			}
		});

		task.start();
	}

	private void onLoadFailed(boolean isFirstPage, String tip)
	{
		// A failed first page only updates the activity state and ends the refresh; the tip is
		// used only for later pages.
		if (isFirstPage)
		{
			((ChangeOrderActivity)getActivity()).updateLoadingState(false, false, "");
			refreshLayout.refreshComplete();
		}
		else
		{
			pageNo--;
			orderListView.resetLoadMore();
			if (!EmptyUtil.isEmptyString(tip))
			{
				showGravityToast(tip);
			}
			else
			{
				showGravityToast(R.string.network_warn);
			}
		}
	}

	@Override
	protected void initData()
	{
		loadOrders(true);
	}

	@Override
	protected void initView()
	{
		refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.ptr_refresh);
		orderListView = (RecyclerViewMore)rootView.findViewById(R.id.rv_structure);

		refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
		refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
		refreshLayout.setPtrHandler(new PtrHandler()
		{
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
			{
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame)
			{
				loadOrders(true);
			}
		});

		// The adapter gets the same list object that loadOrders clears and fills, so notify calls
		// are enough to show changes. The adapter reads its per-user setting once, here.
		adapter = new ChangeOrderListAdapter(context, orders, detailListener);
		orderListView.setAdapter(adapter);
		orderListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		orderListView.setCanLoadMore(true);
		orderListView.setOnLoadListener(() -> loadNextPage());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_pending_change_order, container, false);

		initView();
		initData();

		return rootView;
	}

	/**
	 * Restarts from page 1, and the generation check drops any page still in flight.
	 */
	public void onSuningEvent(RefreshEvent event)
	{
		loadOrders(true);
	}

	@Override
	public String getStatisticsProcessor()
	{
		return null;
	}

}
