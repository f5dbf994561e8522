/*
 * Shows the traffic overview screen: the checked indicators are drawn as lines in a LineChart, and
 * every indicator is listed in a grid RecyclerView. initData fills the terminal list, which starts
 * the date-list request; a successful date reply picks the first day and then calls
 * requestTrafficData. The fields statisDate, dateType and terminalType hold the current filters.
 * The date popup, the terminal dropdown, pull-to-refresh and the loading views' retries all reuse
 * these filters and request again. dataResult and dataBodies keep the last reply, and the chart,
 * the indicator picker and the landscape screen all read them. initView must run before initData,
 * because initTypeList and initRecyclerView use views and the context that initView sets.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.chart.model.Line;
import com.mivaro.folder.shop.datachannel.chart.model.LineArray;
import com.mivaro.folder.shop.datachannel.chart.view.LineChart;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.folder.shop.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.adapter.DhTrafficDataAdapter;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.controller.DhTrafficController;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataResult;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficStatisDataBody;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.ui.DhTrafficLandScapeActivity;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.view.ChooseStandardPopupWindow;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;
import com.mivaro.folder.shop.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 流量总览界面
 */
public class DhTrafficDataFragment extends DhBaseFragment {

	private PtrClassicFrameLayout refreshLayout; // 刷新布局
	private TextView timeText;
	private RelativeLayout timeFilterLayout;
	private RelativeLayout indexHeaderLayout;
	private TextView typeText;
	private ImageView typeArrow;
	private OpenplatFormLoadingView dataLoadingView;
	private OpenplatFormLoadingView dateLoadingView;
	private Context activityContext;
	private List<DhTrafficDataBody> dataBodies = new ArrayList<DhTrafficDataBody>();
	private LineChart lineChart;
	private RecyclerView recyclerView;
	private DhTrafficDataAdapter adapter;
	/**
	 * Key of the selected statistic date; it stays null until the date list arrives or the user
	 * confirms a date.
	 */
	private String statisDate;
	/**
	 * One of "ALL", "PC" or "MOBILE", taken from the chosen typeList entry.
	 */
	private String terminalType;
	private TypePopupWindow typePopWindow;
	private List<QuoteasList> typeList = new ArrayList<QuoteasList>();
	private DhDataRightPopWindow datePopWindow; // 时间筛选弹窗
	private QueryDateTask queryDateTask;
	/**
	 * Last parsed traffic reply; it is null until the first reply parses, and it is also passed to
	 * the landscape screen.
	 */
	private DhTrafficDataResult dataResult;
	// 日期类型
	private String dateType = "D";
	/**
	 * These three lists feed createDatePopWindow, and the first entry of dayList supplies the
	 * initial date.
	 */
	private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<OperationQueryDateBean.LastMonths>();
	private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<OperationQueryDateBean.LastWeeks>();
	private List<OperationQueryDateBean.LastDays> dayList = new ArrayList<OperationQueryDateBean.LastDays>();
	private LinearLayout standardView;
	// 刷新数据
	private PtrHandler refreshHandler = new PtrHandler() {

		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		}

		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// Pull-to-refresh reissues the query with the current filters; both callbacks of
			// requestTrafficData call refreshComplete.
			requestTrafficData();
		}
	};
	
	/**
	 * The grid has 6 spans: items 0 and 1 take 3 spans each (two per row), and the rest take 2
	 * (three per row). For example, five indicators lay out as 0,1 on the first row and 2,3,4 on
	 * the second.
	 */
	private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
		@Override
		public int getSpanSize(int position) {
			if (position == 0 || position == 1) {
				return 3;
			} else {
				return 2;
			}
		}
	};
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 获取父节点
			View parent = ((Activity) activityContext).getWindow().getDecorView();
			// parent, the activity's decor view, is only used to show the indicator picker at the
			// bottom of the screen; the cast requires activityContext to be an Activity.
			if (id == R.id.rl_time_filter) {
				showDatePopWindow(); // 日期筛选弹窗
			} else if (id == R.id.layout_index_header) { // 选择类别
				// Passes 2 as the selected index, which is the only index myPopItemListener acts
				// on.
				toggleTypePopWindow(2, typeList, indexHeaderLayout, typeArrow);
			} else if (id == R.id.lin_add_standard) { // 添加指标
				try {
					// The picker gets the current dataBodies; its callback swaps in the returned
					// list and redraws the chart in the mode picked by the two flags.
					ChooseStandardPopupWindow popupWindow = new ChooseStandardPopupWindow(getActivity(), dataBodies, new ChooseStandardPopupWindow.MyOnRightClickListener() {
						@Override
						public void clickRight(List<DhTrafficDataBody> dList, boolean isChartA, boolean isChartB) {
							// An empty selection is ignored, so the previous list and chart stay
							// as they are.
							if(!dList.isEmpty()){
								dataBodies = dList;
								updateChart(dataResult, dataBodies, isChartA, isChartB);
							}
						}
					});
					popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				} catch (IOException e) {
					// If the picker's constructor throws, the error is only printed and no picker
					// is shown.
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else if (id == R.id.lin_allscreen_chart) { // 图表全屏
				// The click event is recorded before the landscape screen opens.
				StatisticsUtil.sendClickEvent(
						getString(R.string.click_code_msop036006),
						getString(R.string.click_code_msop036006a),
						getString(R.string.click_code_msop036006a002));
				Bundle bundle = new Bundle();
                bundle.putSerializable("dataResult", dataResult);
                // The cast only works when the list's runtime class is Serializable; Gson builds
                // ArrayList instances for List fields.
                bundle.putSerializable("dataList", (Serializable)dataBodies);
                openActivity(DhTrafficLandScapeActivity.class, bundle);
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.dh_fragment_traffic_data;
	}

	@Override
	protected void initData() {
		// initTypeList also starts the date-list request, before the adapter exists.
		initTypeList();
		initRecyclerView();
	}

	@Override
	protected void initView() {
		activityContext = getActivity();
		refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_traffic_data);
		refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
		refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
		refreshLayout.setPtrHandler(refreshHandler);
		
		timeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
		timeText = (TextView) rootView.findViewById(R.id.tv_traffic_time);

		indexHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.layout_index_header);
		typeText = (TextView) rootView.findViewById(R.id.tv_type_category);
		typeArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
		
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_list);
		LinearLayout addStandardBtn = (LinearLayout) rootView.findViewById(R.id.lin_add_standard);
		LinearLayout landScapeBtn = (LinearLayout) rootView.findViewById(R.id.lin_allscreen_chart);
		addStandardBtn.setOnClickListener(clickListener);
		landScapeBtn.setOnClickListener(clickListener);
		standardView = (LinearLayout) rootView.findViewById(R.id.lin_standard_view);
		lineChart = (LineChart) rootView.findViewById(R.id.lc_rt_chart);
		
		timeFilterLayout.setOnClickListener(clickListener);
		indexHeaderLayout.setOnClickListener(clickListener);

		// 类型筛选弹窗
		typePopWindow = new TypePopupWindow(activityContext, true);
		// Item clicks in the terminal dropdown are routed to myPopItemListener.
		typePopWindow.setOnItemClickListener(new myPopItemListener());

		// This view covers the date-list request; both its retry callbacks show loading and repeat
		// that request.
		dateLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_viewZ);
		dateLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
		dateLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
		dateLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {

			@Override
			public void onNoMoreLister() {
				dateLoadingView.showLoading();
				requestDateList();
			}

			@Override
			public void onErrorLister() {
				dateLoadingView.showLoading();
				requestDateList();
			}
		});
		
		// This view covers the traffic request; both its retry callbacks show loading and resend
		// with the current filters.
		dataLoadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
		dataLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
		dataLoadingView.setFailMessage(getString(R.string.dh_no_page_data));
		dataLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {

			@Override
			public void onNoMoreLister() {
				dataLoadingView.showLoading();
				requestTrafficData();
			}

			@Override
			public void onErrorLister() {
				dataLoadingView.showLoading();
				requestTrafficData();
			}
		});
	}

	private void restoreArrow(final View View) {
		// Turns the arrow from 180 to 360 degrees in 100 ms, which undoes rotateArrow's 0 to 180
		// turn and looks the same as 0.
		ObjectAnimator obAni = ObjectAnimator.ofFloat(View, "rotation",180, 360);
		obAni.setDuration(100);
		obAni.start();
	}
	
	private void requestTrafficData() {
		DhTrafficController.getInstance(activityContext).queryTrafficData(statisDate, 
				dateType, 
				terminalType, 
				new AjaxCallBackWrapper<String>(getSuningActivity()) {

			@Override
			public void handleErrorType(int errorType) {
				// On a network error, refreshing stops, the date spinner is cleared, and the data
				// area switches to the network failure message.
				refreshLayout.refreshComplete();
				dateLoadingView.hide();
				dataLoadingView.setFailMessage(getString(R.string.dh_err_network));
				dataLoadingView.showFail();
				showGravityToast(R.string.network_warn);
			}

			@Override
			public void handleResult(String result) {
				refreshLayout.refreshComplete();
				// The date spinner is hidden here because the first traffic request follows the
				// date list's success.
				dateLoadingView.hide();
				if (result == null) {
					dataLoadingView.showFail();
					return;
				}
				// Gson returns null for empty input; the method then returns without changing
				// dataLoadingView.
				Gson gson = new Gson();
				dataResult = gson.fromJson(result, new TypeToken<DhTrafficDataResult>() {
                }.getType());
				if (dataResult == null) {
					return;
				}
				// Y：成功
				String flag = dataResult.getReturnFlag();
				// A missing returnFlag counts as a failure.
				if (TextUtils.isEmpty(flag)) {
					dataLoadingView.showFail();
					return;
				}
				
				// "Y" is matched in any letter case; any other flag shows the server's errorMsg.
				if ("Y".equalsIgnoreCase(flag)) {
					if (dataResult == null) {
						dataLoadingView.showNoMore();
						return;
					}
					// "1"：有权限
					if (!"1".equals(dataResult.getPermission())) {
						// Permission must equal "1" exactly; anything else, including null, shows
						// the no-permission message.
						dataLoadingView.setNoMoreMessage(getString(R.string.dh_no_jurisdiction));
						dataLoadingView.showNoMore();
						return;
					}
					// 判断指标数据是否为空
					List<DhTrafficDataBody> bodyList = dataResult.getFlowList();
					if (bodyList == null || bodyList.size() == 0) {
						// The message is set again because an earlier no-permission reply may have
						// replaced it.
						dataLoadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
						dataLoadingView.showNoMore();
						return;
					}
					// The indicator controls appear only once there is data to draw.
					standardView.setVisibility(View.VISIBLE);
					// 隐藏加载动画
					dataLoadingView.hide();
					// 显示数据
					dataBodies = bodyList;
					// The first three indicators, or as many as the list holds, start checked.
					for (int i = 0; i < 3 && i < dataBodies.size(); i++) {
						dataBodies.get(i).setChecked(true);
					}
					// The first draw uses mode one, with separate left and right y axes.
					updateChart(dataResult, dataBodies, true, false);
					// 更新数据列表
					adapter.setDateMode(dateType);
					adapter.setDataList(dataBodies);
					recyclerView.requestLayout();
				} else {
					dataLoadingView.showFail();
					showGravityToast(dataResult.getErrorMsg());
				}
			}
		});
	}

	private void requestDateList() {
		// Does nothing when the fragment is not attached to an activity.
		if (getActivity() == null) {
			return;
		}
		// The task is reused, but a new callback replaces the old one on every call.
		if (queryDateTask == null) {
			queryDateTask = new QueryDateTask(getActivity());
		}
		queryDateTask.setOnCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((OpenplatFormBaseActivity) getActivity()) {

			@Override
			public void handleErrorType(int errorType) {
				dateLoadingView.setFailMessage(getString(R.string.dh_err_network));
				dateLoadingView.showFail();
				showGravityToast(R.string.network_warn);
			}

			@Override
			public void handleResult(OperationQueryDateBean result) {
				if (result != null) {
					// addAll throws if any of the three lists in the reply is null.
					weekList.addAll(result.weekList);
					monthList.addAll(result.monthList);
					dayList.addAll(result.dateList);
					if (dayList != null && dayList.size() > 0) {
						// The first day becomes the initial date; dateType keeps its default "D".
						statisDate = dayList.get(0).key;
						timeText.setText(dayList.get(0).value);
					}
					// 请求数据
					requestTrafficData();
					// 数据日期弹框
					createDatePopWindow();
				}
			}
		});

		queryDateTask.start();
	}

	/**
	 * 初始化recyclerView
	 */
	private void initRecyclerView() {
		adapter = new DhTrafficDataAdapter(activityContext, dataBodies);
		// The 6 spans match the sizes of 3 and 2 returned by spanSizeLookup.
		GridLayoutManager layoutManager = new GridLayoutManager(activityContext, 6, GridLayoutManager.VERTICAL, false);
		layoutManager.setSpanSizeLookup(spanSizeLookup);
		layoutManager.setAutoMeasureEnabled(true);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
	}
	
	/**
	 * 初始化终端类型列表
	 */
	private void initTypeList() {
		// Entries 0, 1 and 2 map to ALL, PC and MOBILE; any further entries get no service type.
		// An empty array makes typeList.get(0) throw.
		String[] array = activityContext.getResources().getStringArray(R.array.dh_traffic_terminal);
		for(int i = 0; i < array.length; i++){
			QuoteasList bean = new QuoteasList();
			bean.setServiceName(array[i]);
			if(i == 0){
				bean.setServiceType("ALL");
				bean.setChecked(true);
			}else if(i == 1){
				bean.setServiceType("PC");
			}else if(i == 2){
				bean.setServiceType("MOBILE");
			}
			typeList.add(bean);
		}
		// The screen starts on the first entry, "ALL", which is also the one marked checked.
		terminalType = typeList.get(0).getServiceType();
		typeText.setText(typeList.get(0).getServiceName());
		// The traffic request waits for this date request, because it needs statisDate.
		requestDateList();
	}
	
	/**
	 * 创建时间筛选弹窗
	 */
	private void createDatePopWindow() {
		datePopWindow = new DhDataRightPopWindow(context, DhUtility.convertLastMonths(monthList),
				DhUtility.convertLastWeeks(weekList), DhUtility.convertLastDays(dayList), new DhDataRightPopWindow.OnDateClickEvent() {
					@Override
					public void onDateConfirm(String dateValue, String dateItemText, String type) {
						// A confirmation with an empty value or label changes nothing.
						if (TextUtils.isEmpty(dateValue) || TextUtils.isEmpty(dateItemText)) {
							return;
						}
						// Labels longer than 8 characters are cut: a 12-character label shows its
						// first 8 characters plus "...".
						if(dateItemText.length() > 8){
							timeText.setText(dateItemText.substring(0, 8) + "...");
						}else{
							timeText.setText(dateItemText);
						}
						statisDate = dateValue;
						// The popup's type replaces dateType, which both the request and
						// adapter.setDateMode use.
						dateType = type;
						dataLoadingView.showLoading();
						requestTrafficData();
					}
				});
	}
	
	/**
	 * 更新图表数据
	 * @param dataBodies
	 */
	private void updateChart(final DhTrafficDataResult dataResult, final List<DhTrafficDataBody> dataBodies, boolean isChartA, boolean isChartB) {
		// Old tip text is cleared first; any exception later in this method, such as a null
		// coordinate list, is only printed and leaves the chart partly updated.
		lineChart.clearTipPrefixList();
		try {
			// x坐标
			List<String> xList = dataResult.getX_coordinate();
			String[] xStrs = new String[xList.size()];
			xList.toArray(xStrs);
			// 左边y坐标
			List<String> yList = dataResult.getLy_coordinate();
			String[] yStrs = new String[yList.size()];
			yList.toArray(yStrs);
			// 右边y坐标
			List<String> rList = dataResult.getRy_coordinate();
			String[] rStrs = new String[rList.size()];
			rList.toArray(rStrs);
			
			final LineArray lineArray = new LineArray();
			// The x-coordinate strings become the legend names.
			lineArray.setLegendNames(xStrs);
			// isChartA wins when both flags are set: it gives left and right axes. isChartB gives
			// one stacked axis built from the right labels. Otherwise one axis is built from the
			// left labels.
			if (isChartA) {
				// 模式一：设置左右两边的y坐标(即左右两边单位不同)
				lineArray.setLabels(yStrs, rStrs);  
				lineArray.setStacked(false);  
			}else if(isChartB){
				// 模式二：设置一边的y坐标，在设置Stacked为true，以堆积模式显示  
                lineArray.setXLabels(rStrs);  
                lineArray.setStacked(true);  
			}else {
				//  模式三：设置一边y坐标，即所有的数据是相同的单位
				lineArray.setXLabels(yStrs);
				lineArray.setStacked(false);
			}
	
			List<String> tags = new ArrayList<String>();
			for(int pos = 0; pos < dataBodies.size(); pos++){
				DhTrafficDataBody body = dataBodies.get(pos);
				// Only checked indicators become lines. An unrecognised field code still adds a
				// tag but no line, so the tags and lines can differ in count.
				if(body.isChecked()){
					List<String> xList1 = new ArrayList<String>();
					List<String> yList1 = new ArrayList<String>();
					List<DhTrafficStatisDataBody> statisList = body.getDataList();
					for (int i = 0; i < statisList.size(); i++) {
						DhTrafficStatisDataBody statis = statisList.get(i);
						xList1.add(statis.getStatisTime());
						yList1.add(statis.getUnitValue());
					}
					String fieldcode = body.getFieldCode();
					tags.add("   " + body.getFieldName());
					if("expoNum".equals(fieldcode)){
						// The three rat* codes pass true as the last argument, and the two count
						// codes pass false.
						lineArray.addLine(new Line(xList1, yList1, R.color.dh_color_traffic_expoNum, false));
					}else if("uvNum".equals(fieldcode)){
						lineArray.addLine(new Line(xList1, yList1, R.color.dh_color_traffic_uvNum, false));
					}else if("ratOrderTrans".equals(fieldcode)){
						lineArray.addLine(new Line(xList1, yList1, R.color.dh_color_traffic_ratOrderTrans, true));
					}else if("ratBuyTrans".equals(fieldcode)){
						lineArray.addLine(new Line(xList1, yList1, R.color.dh_color_traffic_ratBuyTrans, true));
					}else if("ratOOS".equals(fieldcode)){
						lineArray.addLine(new Line(xList1, yList1, R.color.dh_color_traffic_ratOOS, true));
					}
				}
			}
			
			String[] tagStrs = new String[tags.size()];
			tags.toArray(tagStrs);
			lineArray.setTags(tagStrs);
			lineChart.setLine(lineArray);
			// 显示坐标数据
			lineChart.setShowMark(true);
			// 设置触摸事件监听
			lineChart.setTouchEventLister(new LineChart.TouchEventLister(){
				@Override
				public void onTouchEventLister(boolean mark, int number) {
					// The tips are built as follows: the label of point number on the first line,
					// then one "name：value" per checked indicator, with dataResult's Lunit for
					// counts and "%" for the rat* codes. This needs at least one line, and number
					// must be a valid index into every checked indicator's data list.
					if (mark) {
						List<Line> lineList = lineArray.getLines();
						List<String> tips = new ArrayList<String>();
						tips.add(lineList.get(0).getPoint(number).getLabel());
						for(int pos = 0; pos < dataBodies.size(); pos++){
							DhTrafficDataBody body = dataBodies.get(pos);
							if(body.isChecked()){
								List<DhTrafficStatisDataBody> yList1 = body.getDataList();
								String fieldcode = body.getFieldCode();
								String str = body.getFieldName()+"："+yList1.get(number).getUnitValue();
								if("expoNum".equals(fieldcode)){
									tips.add(str + dataResult.getLunit());
								}else if("uvNum".equals(fieldcode)){
									tips.add(str + dataResult.getLunit());
								}else if("ratOrderTrans".equals(fieldcode)){
									tips.add(str + "%");
								}else if("ratBuyTrans".equals(fieldcode)){
									tips.add(str + "%");
								}else if("ratOOS".equals(fieldcode)){
									tips.add(str + "%");
								}
							}
						}
						lineChart.setTipPrefixList(tips);
					}
				}
			});
			lineChart.setSelected(true);
			lineChart.setFocusable(true);
			lineChart.setFocusableInTouchMode(true);
			lineChart.requestFocus();
			lineChart.requestFocusFromTouch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 选择类型对应的样式
	 * @param selectedIndex 选择不同的下拉列表
	 * @param types 下拉列表数据集合
	 * @param parent 父布局View
	 * @param arrowView 对应的箭头View
	 */
	private void toggleTypePopWindow(int selectedIndex, List<QuoteasList> types,
			RelativeLayout parent, ImageView arrowView) {
		// 关闭
		if (typePopWindow != null && typePopWindow.isShowing()) {
			// Dismissing triggers the listener bound below, which turns the arrow back.
			typePopWindow.dismiss();
		} else { // 打开
			typePopWindow.setSelectedIndex(selectedIndex);
			typePopWindow.setTypes(types);
			typePopWindow.showDropDown(parent);
			rotateArrow(arrowView);
			// The dismiss listener is rebound on each open, so it restores the arrow that was
			// passed most recently.
			bindDismissListener(arrowView);
		}
	}

	private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

		@Override
		public void OnClick(TypePopupWindow.TypePopupAdapter adapter,
				int index, QuoteasList bean) {
			// Only index 2, the terminal dropdown, changes state; any other index just dismisses
			// and refreshes the adapter.
			switch (index) {
			case 2:
				{
					selectType(typeList, bean);
					// Choosing the current terminal skips the reload and returns before
					// notifyDataSetChanged, even though selectType has already reset the checked
					// flags.
					if (terminalType != null && terminalType.equals(bean.getServiceType())) {
						typePopWindow.dismiss();
						return;
					}
					// A new terminal updates the label, shows loading and requests again with the
					// other filters unchanged.
					terminalType = bean.getServiceType();
					typeText.setText(bean.getServiceName());
					dataLoadingView.showLoading();
					requestTrafficData();
				}
				break;
			}
			typePopWindow.dismiss();
			adapter.notifyDataSetChanged();
		}
	}
	
	private void selectType(List<QuoteasList> types, QuoteasList bean) {
		for (QuoteasList categoryBean : types) {
			// Marks checked every entry whose service type equals the chosen one and unchecks the
			// rest; each entry in types needs a non-null service type.
			if (categoryBean.getServiceType().equals(bean.getServiceType())) {
				categoryBean.setChecked(true);
			} else {
				categoryBean.setChecked(false);
			}
		}
	}
	
	/**
	 * popupwindow消失时还原图标的方向
	 * 
	 */
	private void bindDismissListener(final View arrowView) {
		typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				restoreArrow(arrowView);
			}
		});
	}
	
	/**
	 * 展示日期筛选弹窗
	 */
	private void showDatePopWindow() {
		// Does nothing before the date list has arrived, when the popup is still null, or while it
		// is already showing.
		if (datePopWindow == null || datePopWindow.isShowing()) {
			return;
		}
		datePopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
	}

	private void rotateArrow(View arrowView) {
        // Turns the arrow from 0 to 180 degrees in 100 ms when the dropdown opens.
        ObjectAnimator obAni = ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180);
        obAni.setDuration(100);
        obAni.start();
	}
	
	@Override
	public String getStatisticsProcessor() {
		// Page name used for this screen's statistics.
		return getString(R.string.dh_traffic_data_page);
	}

}
