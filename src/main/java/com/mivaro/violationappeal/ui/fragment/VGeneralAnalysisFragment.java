/*
 * Loads one analysis reply for the user's store and draws it as a legend row, a multi-line chart
 * and a list of violation types. The "index" argument given to newInstance sets queryType in
 * initData. queryType both goes into QueryViolationAnalysisTask and chooses whether the violation
 * or the punishment series of the reply is drawn. onCreateView runs initViews before initData, so
 * the loading view and adapter exist before the first request. The violationTypes list is shared
 * with the adapter and refilled in place on each reply.
 */
package com.mivaro.violationappeal.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.adapter.ViolationTypeAdapter;
import com.mivaro.violationappeal.base.ViolationAppealBaseFragment;
import com.mivaro.violationappeal.model.DataListModel;
import com.mivaro.violationappeal.model.TypeLinearModel;
import com.mivaro.violationappeal.model.ViolationAnalysisResult;
import com.mivaro.violationappeal.model.ViolationTypeModel;
import com.mivaro.violationappeal.task.QueryViolationAnalysisTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 总体分析Fragment
 */
public class VGeneralAnalysisFragment extends ViolationAppealBaseFragment {

	private View rootView;

	private OpenplatFormLoadingView loadingView;
	private LineChart lineChart;
	private TextView emptyTip;
	private LinearLayout legendContainer;
    private TextView listEmptyTip;
	private RecyclerView typeRecyclerView;

	/**
	 * This list object is the one the adapter was built with; it is cleared and refilled, never
	 * replaced, so notifyDataSetChanged sees the new rows.
	 */
	private List<ViolationTypeModel> violationTypes = new ArrayList<>();
	private ViolationTypeAdapter typeAdapter;

	// 折线的颜色
	private int[] colorIds = new int[]{R.color.va_color_ff482a, R.color.va_color_0088ff,
			R.color.va_color_2ac96d, R.color.va_color_f5a623};

	// 图例的圆点
	private int[] pointDrawableIds = new int[]{R.drawable.va_shape_point_ff482a, R.drawable.va_shape_point_0088ff,
			R.drawable.va_shape_point_2ac96d, R.drawable.va_shape_point_f5a623};

	// 该值为01（违规分析）或者02（处罚分析）
	private String queryType = "01";

	/**
	 * Index 1 later selects "02"; any other value, including a missing argument read as 0, selects
	 * "01".
	 */
	public static VGeneralAnalysisFragment newInstance(int sourceIndex) {
		VGeneralAnalysisFragment fragment = new VGeneralAnalysisFragment();
		Bundle args = new Bundle();
		args.putInt("index", sourceIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.va_fragment_general_analysis, container, false);
		initViews();
		initData();
		return rootView;
	}

	@Override
	protected void initViews() {
		loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
		// Reload and refresh both show the spinner and repeat the same request with the current
		// queryType.
		loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
			@Override
			public void onReload() {
				loadingView.showLoading();
				loadAnalysis();
			}

			@Override
			public void onRefresh() {
				loadingView.showLoading();
				loadAnalysis();
			}
		});
		emptyTip = (TextView) rootView.findViewById(R.id.tv_empty);
        listEmptyTip = (TextView) rootView.findViewById(R.id.list_empty);
		lineChart = (LineChart) rootView.findViewById(R.id.line_chart);
		legendContainer = (LinearLayout) rootView.findViewById(R.id.legend_container);
		typeRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_violation_type);

		typeRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		// Adds a 15dp gap above every row, the first one included.
		typeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.top = YTUtility.dip2px(getBaseActivity(), 15);
			}
		});
		typeRecyclerView.setHasFixedSize(true);
		typeAdapter = new ViolationTypeAdapter(violationTypes);
		typeRecyclerView.setAdapter(typeAdapter);
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			int tabIndex = bundle.getInt("index");
			queryType = tabIndex == 1 ? "02" : "01";
		}
		loadAnalysis();
	}

	@Override
	public String getTitle() {
		return null;
	}

	private void loadAnalysis() {
		// The store code is read at request time, so each reload uses whatever store the user info
		// holds then.
		String storeCode= PlazaUserInfo.getInstance().getStoreCode(getActivity());
		QueryViolationAnalysisTask task = new QueryViolationAnalysisTask(queryType, storeCode);
		task.setAjaxCallBack(new AjaxCallBackWrapper(getBaseActivity()) {
			@Override
			public void onSuccess(Object result) {
				ViolationAnalysisResult data = (ViolationAnalysisResult) result;
				// Hiding the spinner before any check leaves it off on every branch below.
				loadingView.hideLoading();
				if (data == null) {
					loadingView.showFailView();
					return;
				}
				String returnFalg = data.getReturnFlag();
				String returnMsg = data.getErrorMsg();
				// Success needs returnFlag "Y" in any letter case; otherwise a non-empty errorMsg
				// replaces the fail message.
				if (!"Y".equalsIgnoreCase(returnFalg)) {
					if (!TextUtils.isEmpty(returnMsg)) {
						loadingView.setFailMessage(returnMsg);
					}
					loadingView.showFailView();
					return;
				}

				List<TypeLinearModel> linearModels = new ArrayList<>();
				List<String> xCoorList = new ArrayList<>();
				List<String> yCoorList = new ArrayList<>();
				String unit = "";

				// 违规类型
				violationTypes.clear();
				if (data.getViolationType() != null) {
					violationTypes.addAll(data.getViolationType());
				}
				// The type list and its empty tip are toggled separately from the chart and its
				// emptyTip.
				if (violationTypes == null || violationTypes.isEmpty()) {
                    listEmptyTip.setVisibility(View.VISIBLE);
					typeRecyclerView.setVisibility(View.GONE);
				} else {
                    listEmptyTip.setVisibility(View.GONE);
					typeRecyclerView.setVisibility(View.VISIBLE);
					typeAdapter.notifyDataSetChanged();
				}

				// 趋势
				if ("01".equalsIgnoreCase(queryType)) {
					linearModels = data.getVioTypeLinear();
					xCoorList = data.getX_coordinate_vio();
					yCoorList = data.getLy_coordinate_vio();
					unit = data.getLunit_vio();
				} else {
					linearModels = data.getPunishTypeLinear();
					xCoorList = data.getX_coordinate_punish();
					yCoorList = data.getLy_coordinate_punish();
					unit = data.getLunit_punish();
				}

				// The whole screen becomes the no-more view only when both the series and the type
				// list are empty; either one alone still draws the page.
				if ((linearModels == null || linearModels.isEmpty()) && (violationTypes == null ||
						violationTypes.isEmpty())) {
					loadingView.showNoMoreView();
					return;
				}

				// 图例
				legendContainer.removeAllViews();
				// Adds one legend entry per series, each with weight 1 for equal width and a 10dp
				// left margin except the first. The dot cycles by i % colorIds.length, so a fifth
				// series (i = 4) reuses the first dot.
				for (int i = 0; linearModels != null && i < linearModels.size(); i++) {
					TextView tv = new TextView(VGeneralAnalysisFragment.this.getBaseActivity());
					LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
					textLP.weight = 1;
					Drawable drawable = ContextCompat.getDrawable(VGeneralAnalysisFragment.this.getBaseActivity(),
							pointDrawableIds[i % colorIds.length]);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv.setCompoundDrawables(drawable, null, null, null);
					tv.setCompoundDrawablePadding(5);
					textLP.leftMargin = i == 0 ? 0 : YTUtility.dip2px(VGeneralAnalysisFragment.this.getBaseActivity(), 10);
					tv.setLayoutParams(textLP);
					tv.setSingleLine(true);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setTextColor(ContextCompat.getColor(VGeneralAnalysisFragment.this.getBaseActivity(),
							R.color.sdk_color_666666));
					tv.setTextSize(11);
					tv.setText(linearModels.get(i).getKeyName());
					legendContainer.addView(tv);
				}

				drawLineChart(linearModels, xCoorList, yCoorList);
			}

			@Override
			public void onFailure() {
				loadingView.showFailView();
			}
		});
		task.execute();
	}

	/**
	 * Resetting first clears any old lines; with no series the chart is hidden and emptyTip shown
	 * instead.
	 */
	private void drawLineChart(final List<TypeLinearModel> linearModels, List<String> xCoorList, List<String> yCoorList) {
		lineChart.reset();
		if (linearModels == null || linearModels.isEmpty()) {
			lineChart.setVisibility(View.GONE);
			emptyTip.setVisibility(View.VISIBLE);
			return;
		}
		lineChart.setVisibility(View.VISIBLE);
		emptyTip.setVisibility(View.GONE);

		// Any exception inside, such as a null list or a value Float.valueOf cannot parse, is
		// printed and leaves the chart reset without setLine being called.
		try {
			String[] xCoords = new String[xCoorList.size()];
			for (int i = 0; i < xCoords.length; i++) {
				xCoords[i] = xCoorList.get(i);
			}
			String[] yCoords = new String[yCoorList.size()];
			for (int i = 0; i < yCoords.length; i++) {
				yCoords[i] = yCoorList.get(i);
			}

			LineArray lineArray = new LineArray();
			lineArray.setXLabels(xCoords);
			lineArray.setYLabels(yCoords);

			List<String> dateList = new ArrayList<>();
			List<String> dataList = new ArrayList<>();
			for (int i = 0, j = 0; i < linearModels.size(); i++) {
				TypeLinearModel itemData = linearModels.get(i);
				if (itemData != null) {
					dateList.clear();
					dataList.clear();
					for (DataListModel model : itemData.getDataList()) {
						// Parsing and then formatting again normalises the value, so "3" becomes
						// "3.0".
						float base = Float.valueOf(model.getUnitlessValueDataY());
						dateList.add(model.getTimeX());
						dataList.add(String.valueOf(base));
					}
					// The colour index j counts only non-null series, taken modulo 4.
					lineArray.addLine(new Line(dateList, dataList, colorIds[j++ % 4]));
				}
			}
			lineChart.setLine(lineArray);
			lineChart.setShowMark(true);
			// On each touch the tip text is rebuilt for the touched index from the original
			// models.
			lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
				@Override
				public void onTouch(boolean isTouched, int index) {
					if (isTouched) {
						lineChart.setTipPrefixList(buildTipList(linearModels, index));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 组装提示prefix
	 */
	private static List<String> buildTipList(List<TypeLinearModel> list, int index) {
		// The first entry is the first series' time at index, then one "keyName：dataY" per series
		// using the raw dataY; series A and B at index 2 give [time, "A：yA", "B：yB"]. If an index
		// is out of range, the list stops where it failed and what was built is returned.
		List<String> tipPrefixList = new ArrayList<>();
		try {
			tipPrefixList.add(list.get(0).getDataList().get(index).getTimeX());
			for (int i = 0; i < list.size(); i++) {
				tipPrefixList.add(list.get(i).getKeyName() + "："+
						list.get(i).getDataList().get(index).getDataY());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tipPrefixList;
	}
}
