/*
 * Shows sales metrics as a grid of items plus a line chart for the selected metric. setupList
 * builds the grid and calls loadQueryDates, which fetches the available days, weeks and months.
 * When they arrive, it picks the first day, asks DhSalesController for that day's sales, and
 * builds the date popup. dataCallBack refills chartResults, which the adapter displays, marks the
 * first item and charts it. Pull-to-refresh, the retry buttons and a popup choice all resend the
 * sales request with the shared dateKey and dateType. isFirstLoad tells a retry whether the dates
 * still need loading.
 */
package com.mivaro.datachannel.module.salesoverview.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseFragment;
import com.mivaro.datachannel.module.salesoverview.adapter.DhSalesDataAdapter;
import com.mivaro.datachannel.module.salesoverview.controller.DhSalesController;
import com.mivaro.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.datachannel.module.salesoverview.model.salesdata.ChartPointEntity;
import com.mivaro.datachannel.module.salesoverview.model.salesdata.ChartResult;
import com.mivaro.datachannel.module.salesoverview.model.salesdata.DhSalesData;
import com.mivaro.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.datachannel.utils.DhUtility;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DhSalesDataFragment extends DhBaseFragment {

	/**
	 * Host activity taken in initViews; used to build the adapter, the grid manager and the
	 * refresh headers, so initViews must run before setupList.
	 */
	Context context;

	/**
	 * 筛选布局
	 */
	private RelativeLayout filterLayout;
	/**
	 * 展示日期
	 */
	TextView dateText;
	/**
	 * 日期对应的key
	 */
	String dateKey;
	/**
	 * 数据列表
	 */
	private RecyclerView recyclerView;
	/**
	 * 列表适配器
	 */
	private DhSalesDataAdapter adapter;
	/**
	 * 下拉刷新
	 */
	private PtrClassicFrameLayout refreshLayout;
	/**
	 * 查询日期popwindow
	 */
	private DhDataRightPopWindow popWindow;
	/**
	 * 查询日期数据
	 */
	private QueryDateTask queryDateTask;

	private LinearLayout chartLayout;

	/**
	 * Cleared and redrawn by showChart each time a metric is shown.
	 */
	LineChart lineChart;

	/**
	 * Shown in place of lineChart when the charted metric has no points.
	 */
	private View noDataView;

	/**
	 * Shows the metric's unit, and is hidden when the unit is empty.
	 */
	private TextView unitText;

	/**
	 * The same list object given to the adapter in setupList; each successful response clears and
	 * refills it in place, then notifies the adapter.
	 */
	private List<ChartResult> chartResults = new ArrayList<ChartResult>();

	/**
	 * 选择查询类型
	 */
	String dateType = "D";

	/**
	 * These three lists are appended to on every successful date load, then converted into the
	 * popup's month, week and day choices.
	 */
	private List<OperationQueryDateBean.LastMonths> lastMonths = new ArrayList<OperationQueryDateBean.LastMonths>();
	private List<OperationQueryDateBean.LastWeeks> lastWeeks = new ArrayList<OperationQueryDateBean.LastWeeks>();
	private List<OperationQueryDateBean.LastDays> lastDays = new ArrayList<OperationQueryDateBean.LastDays>();

	/**
	 * 是否首次加载数据
	 */
	Boolean isFirstLoad = true;
	/**
	 * Shows the loading, fail and no-more states; its retry callbacks decide what to request
	 * again.
	 */
	OpenplatFormLoadingView loadingView;

	@Override
	public final int getLayoutId() {
		return R.layout.dh_fragment_sales_data;
	}

	@Override
	protected final void initViews() {
		context = getActivity();
		filterLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_time_filter);
		dateText = (TextView) rootView.findViewById(R.id.tv_sales_time);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_list);
		// Opens the date popup; see myListener for when it may show.
		filterLayout.setOnClickListener(new myListener());
		refreshLayout = (PtrClassicFrameLayout) rootView
				.findViewById(R.id.ptr_sales_data);
		refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshLayout));
		refreshLayout.a(RefreshHead.getInstance().createHeader(context, refreshLayout));
		// Pulling down resends the sales request for the current dateKey and dateType.
		refreshLayout.setPtrHandler(ptrHandler);
		refreshLayout.d();

		chartLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_live_chart);
		lineChart = (LineChart) rootView.findViewById(R.id.chart_live);
		noDataView = rootView.findViewById(R.id.layout_live_chart_no_data);
		unitText = (TextView) rootView.findViewById(R.id.tv_unit);
		loadingView = (OpenplatFormLoadingView) rootView
				.findViewById(R.id.loading_view);
		// Both messages start as the no-data text; network failures later replace the fail message
		// with dh_err_network.
		loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
		loadingView.setFailMessage(getString(R.string.dh_no_page_data));
		// Both retry paths do the same thing: refetch the date list if no sales request has been
		// sent yet, otherwise resend the sales request with the current date.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

			@Override
			public void onNoMoreRetry() {
				loadingView.showLoading();
				// isFirstLoad is still true only if the date list never loaded, so dateKey has no
				// value to send yet.
				if (isFirstLoad) {
					loadQueryDates();
				} else {
					DhSalesController.getInstance(context);
					isFirstLoad = false;
					DhSalesController.requestByFormat(dateKey, dateType,
							dataCallBack);
				}
			}

			@Override
			public void onFailRetry() {
				loadingView.showLoading();
				if (isFirstLoad) {
					loadQueryDates();
				} else {
					DhSalesController.getInstance(context);
					isFirstLoad = false;
					DhSalesController.requestByFormat(dateKey, dateType,
							dataCallBack);
				}
			}
		});
	}

	@Override
	protected final void setupList() {

		adapter = new DhSalesDataAdapter(context, chartResults,
				itemSelectedListener);
		// Six spans per row, so the lookup below can place two items or three items in a row.
		GridLayoutManager manager = new GridLayoutManager(context, 6,
				GridLayoutManager.VERTICAL, false);
		manager.setSpanSizeLookup(spanSizeLookup);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		// Runs after the adapter is attached, because its success path ends in dataCallBack, which
		// notifies the adapter.
		loadQueryDates();
	}

	/**
	 * 获取日期信息
	 */
	private void loadQueryDates() {
		// Without an activity there is nothing to build the task or the callback with, so a
		// detached fragment sends no request.
		if (getActivity() == null) {
			return;
		}
		// The task is created once and reused; each call only swaps its callback and sends again.
		if (queryDateTask == null) {
			queryDateTask = new QueryDateTask(getActivity());
		}
		// The host must be an OpenplatFormBaseActivity, or this cast throws ClassCastException.
		queryDateTask.setCallBack(new AjaxCallBackWrapper(
				(OpenplatFormBaseActivity) getActivity()) {
			@Override
			public void onSuccess(Object result) {

				// The success result is expected to be the parsed OperationQueryDateBean; a null
				// result does nothing further, and the loading view keeps its state.
				OperationQueryDateBean queryDateBean = (OperationQueryDateBean) result;
				if (queryDateBean != null) {
					// Appends rather than replaces, so a second successful load adds the new
					// entries after the old ones.
					lastWeeks.addAll(queryDateBean.weekList);
					lastMonths.addAll(queryDateBean.monthList);
					lastDays.addAll(queryDateBean.dateList);
					// The first day entry becomes the initial selection: its key is sent as the
					// date and its value is shown as the label.
					if (lastDays != null && lastDays.size() > 0) {
						dateKey = lastDays.get(0).key;
						dateText.setText(lastDays.get(0).value);
					}
					DhSalesController.getInstance(context);
					// From here on a retry resends the sales request instead of reloading dates.
					isFirstLoad = false;
					DhSalesController.requestByFormat(dateKey, dateType,
							dataCallBack);
					// A new popup is built from the accumulated lists on each successful load,
					// replacing any earlier one.
					popWindow = new DhDataRightPopWindow(DhSalesDataFragment.this.activity,
							DhUtility.monthsToSelectDates(lastMonths),
							DhUtility.weeksToSelectDates(lastWeeks),
							DhUtility.daysToSelectDates(lastDays),
							new DhDataRightPopWindow.OnDateClickEvent() {

								@Override
								public void onDateSelected(String uuid,
										String des, String key) {
									// The popup's uuid becomes the date key and its key becomes
									// the query type, so both later refreshes and retries use the
									// chosen period.
									dateText.setText(des);
									dateKey = uuid;
									dateType = key;
									loadingView.showLoading();
									isFirstLoad = false;
									DhSalesController.getInstance(context);
									DhSalesController.requestByFormat(dateKey,
											dateType, dataCallBack);
								}
							});
				}
			}

			@Override
			public void onFailure() {
				// A date-list failure shows the network message; a retry then reloads dates,
				// because isFirstLoad is still true.
				loadingView.setFailMessage(getString(R.string.dh_err_network));
				loadingView.showFail();
			}
		});
		// Sends the request with the callback set just above.
		queryDateTask.request();
	}

	/**
	 * Opens the popup at the right edge only after the dates have loaded, because popWindow is
	 * null until then, and only if it is not already showing.
	 */
	private class myListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rl_time_filter) {
				if (popWindow != null && !popWindow.isShowing()) {
					popWindow.showAtLocation(filterLayout, Gravity.RIGHT, 0, 0);
				}
			}
		}
	}

	/**
	 * 刷新列表
	 */
	private PtrHandler ptrHandler = new PtrHandler() {

		// Resends the sales request for the current dateKey and dateType; the result goes through
		// dataCallBack.
		@Override
		public void a() {

			DhSalesController.getInstance(context);
			isFirstLoad = false;
			DhSalesController
					.requestByFormat(dateKey, dateType, dataCallBack);
		}

		@Override
		public boolean a(View frame) {
			return PtrDefaultHandler.b(frame);
		}
	};

	/**
	 * web请求 业绩数据
	 */
	AjaxCallBackWrapper dataCallBack = new AjaxCallBackWrapper(
			getBaseActivity()) {
		// Checks in order: a null response or an empty returnFlag fails; a flag other than Y
		// (case-insensitive) fails and toasts errorMsg; a permission other than "1" fails with the
		// no-permission message; an empty sale list shows no-more; otherwise the list is
		// displayed.
		@Override
		public void onSuccess(Object object) {
			DhSalesData data = (DhSalesData) object;
			refreshLayout.d(); // 刷新结束
			if (data == null) {
				loadingView.showFail(); // 数据为空
				return;
			}
			String returnFlag = data.getReturnFlag();
			if (TextUtils.isEmpty(returnFlag)) {
				loadingView.showFail(); // 数据为空
			} else {
				// A flag of "y" counts the same as "Y".
				if ("Y".equalsIgnoreCase(returnFlag)) {
					if (!"1".equals(data.getPermission())) {
						loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
						loadingView.showFail(); // 无权限显示
					} else {
						List<ChartResult> list = data.getSaleList();
						// A null list and an empty list are handled alike.
						if (list == null || list.size() == 0) {
							loadingView.showNoMore();
						} else {
							loadingView.hideLoading();
							// The old items are dropped before the new ones are added, so the grid
							// shows only this response.
							if (chartResults != null && !chartResults.isEmpty()) {
								chartResults.clear();
							}
							chartResults.addAll(list);
							// The first metric is marked checked and charted by default, which
							// needs the list to be non-empty, as checked above.
							chartResults.get(0).setChecked(true);
							showChart(chartResults.get(0));
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					// Any other returnFlag is a server-side refusal: the fail view is shown and
					// the server's errorMsg is toasted.
					loadingView.showFail();
					DhSalesDataFragment.this.showToast(data.getErrorMsg()); // Toast
				}
			}
		}

		@Override
		public void onFailure() {
			// Shows the network message in the fail view and a network toast.
			refreshLayout.d(); // 刷新结束
			loadingView.setFailMessage(getString(R.string.dh_err_network));
			loadingView.showFail();
			DhSalesDataFragment.this.showToastById(R.string.network_warn); // 网络异常
		}
	};

	/**
	 * 动态更改spansize
	 */
	private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

		// Positions 0 and 1 take 3 of 6 spans, so they share the first row; every later item takes
		// 2, three per row. Eight items give rows of 2, 3 and 3.
		@Override
		public int getSpanSize(int position) {
			if (position == 0 || position == 1) {
				return 3;
			}
			return 2;
		}
	};

	/**
	 * 列表点击事件
	 */
	private DhSalesDataAdapter.OnLiveItemSelectedListener itemSelectedListener = new DhSalesDataAdapter.OnLiveItemSelectedListener() {

		// Records a click statistic chosen by the metric's fieldCode, then charts that metric; a
		// fieldCode not listed records nothing but is still charted.
		@Override
		public void onItemSelected(int index) {

			if ("rfdNum".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a007));
			} else if ("rfdSku".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a008));
			} else if ("saleAmnt".equals(chartResults.get(index)
					.getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a002));
			} else if ("payAmnt".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a003));
			} else if ("totalNum".equals(chartResults.get(index)
					.getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a004));
			} else if ("pNum".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a005));
			} else if ("pSku".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a006));
			} else if ("ratRfd".equals(chartResults.get(index).getFieldCode())) {
				StatisticsUtil
						.recordClick(
								getString(R.string.click_code_msop036004),
								getString(R.string.click_code_msop036004a),
								getString(R.string.click_code_msop036004a009));
			}

			// index must be a valid position in chartResults.
			showChart(chartResults.get(index));
		}
	};

	/**
	 * 绘制选中指标的折线图
	 */
	private void showChart(final ChartResult result) {
		// Each call starts from an empty chart, so only the selected metric's line is drawn.
		lineChart.clearChart();
		List<ChartPointEntity> pointEntities = result.getDataList();

		// A null or empty point list shows the no-data view and skips all chart setup, including
		// the unit label.
		if (pointEntities == null || result.getDataList().size() == 0) {
			lineChart.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			lineChart.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(result.getUnit())) {
				unitText.setVisibility(View.VISIBLE);
				// The dh_chart_unit template receives the unit as its string argument.
				unitText.setText(String.format(
						getString(R.string.dh_chart_unit), result.getUnit()));
			} else {
				unitText.setVisibility(View.GONE);
			}
			try {
				// The axis labels are copied from the result's coordinate lists into arrays of the
				// same size.
				String[] x_lables = new String[result.getX_coordinate()
						.size()];

				for (int i = 0; i < x_lables.length; i++) {
					x_lables[i] = result.getX_coordinate().get(i);
				}
				String[] y_lables = new String[result.getY_coordinate()
						.size()];

				for (int i = 0; i < y_lables.length; i++) {
					y_lables[i] = result.getY_coordinate().get(i);
				}

				LineArray lineArray = new LineArray();
				lineArray.setXLabels(x_lables);
				lineArray.setYLabels(y_lables);

				final List<String> list = new ArrayList<String>();
				final List<String> list1 = new ArrayList<String>();
				for (ChartPointEntity entity : result.getDataList()) {
					// unitValue is parsed as a float and stored back as text, so "12" is plotted
					// as "12.0"; a value that cannot be parsed throws NumberFormatException, which
					// the catch below handles.
					float yValue = Float.valueOf(entity.getUnitValue());
					list.add(entity.getStatisTime());
					list1.add(String.valueOf(yValue));
				}

				// Both lists have one entry per data point, in the same order, so index i pairs
				// the statisTime with its value.
				Line line = new Line(list, list1, R.color.dh_color_ff6f00);
				lineArray.addLine(line);
				lineChart.setLine(lineArray);
				lineChart.setShowMark(true);// 显示或隐藏点击值标记

				// 点击事件回调
				lineChart
						.setTouchEventLister(new LineChart.TouchEventLister() {
							@Override
							public void onPointTouch(boolean isClick,
									int currentLinePoint) {

								// Only a click updates the tip; other touch events return at once.
								if (!isClick) {
									return;
								}
								final List<String> tipPrefixList = new ArrayList<String>();
								tipPrefixList.add(list
										.get(currentLinePoint));
								// The tip has two lines: the point's time, then
								// "<fieldName>：<value><unit>"; for value 12.0 and unit u this
								// gives "<fieldName>：12.0u", and a null unit adds nothing.
								String s = String.format(result.getFieldName() + "：%1$s", list1.get(currentLinePoint)
										 + (result.getUnit() == null ? "" : result.getUnit()));
								tipPrefixList.add(s);
								lineChart.setTipPrefixList(tipPrefixList);
							}
						});
			} catch (Exception e) {
				// Any failure while building the chart is printed, and the chart keeps whatever
				// setup was done before the failure.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.dh_sale_data_page);
	}

}
