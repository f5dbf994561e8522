/*
 * Builds an order analysis screen with a time filter, a grid of core metrics and a multi-line
 * trend chart with a colored legend. onCreateView inflates the layout, initView binds views and
 * listeners, and initData reads the authorizerAppid argument, attaches the grid adapter and calls
 * loadTimeFilterData, whose result fills timeFilterView. Once the filter reports a range through
 * onChangTime, loadSummary fetches metrics and trend data for that range and the selected target
 * codes, then fills the grid, redraws the chart and re-derives selectedTargetCodes from the
 * server's flags. The index pop window lets the user change those codes, which triggers a new
 * summary load. The date range, the code string, the last summary and the loading view's Boolean
 * tag are shared between these callbacks; the tag decides which request a retry repeats.
 */
package com.mivaro.folder.shop.darwinapplets.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.FlowAndOrderCoreIndexAdapter;
import com.mivaro.folder.shop.darwinapplets.model.CoreIndexTrendModel;
import com.mivaro.folder.shop.darwinapplets.model.DarwinAppManagerTimeResult;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeSummaryResultModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendChartDataModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendDataListModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendLineListDataModel;
import com.mivaro.folder.shop.darwinapplets.task.DarwinAnalysisManagerContrall;
import com.mivaro.folder.shop.darwinapplets.widget.DarwinChart;
import com.mivaro.folder.shop.darwinapplets.widget.IndexPopWindow;
import com.mivaro.folder.shop.darwinapplets.widget.MeasureGridView;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.TimeFilterView;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.AuthTimeEntity;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

public class WinAppOrderAnalysesFragment extends SuningPropertyFragment implements View.OnClickListener, TimeFilterView.changeTimeCallBack {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private MeasureGridView coreIndexGrid;
    private TextView showIndexPopView;
    private DarwinChart trendChart;
    private FlowAndOrderCoreIndexAdapter coreIndexAdapter;

    /**
     * Read from the fragment arguments in initData; stays null when no bundle is given, and is
     * sent unchanged with every summary query.
     */
    private String authorizerAppid;
    /**
     * Last successful summary; onClick needs its trendNames, so the index button does nothing
     * until one load has succeeded.
     */
    private RealTimeSummaryResultModel summaryResult;
    private TimeFilterView timeFilterView;
    /**
     * startDate and endDate are set only by onChangTime, so a pull-to-refresh before any range is
     * chosen sends nulls.
     */
    private String startDate;
    private String endDate;
    private FlexboxLayout legendLayout;
    /**
     * Comma-separated target codes with no trailing comma, e.g. "A,C"; an empty string means none
     * are selected.
     */
    private String selectedTargetCodes = "";
    /**
     * Holds one "name:" entry per chart line, in the same order as the lines in lineArray, so
     * index j in the touch handler matches line j.
     */
    private final List<String> legendNames = new ArrayList<>();
    private LineArray lineArray;
    private OpenplatFormLoadingView loadingView;
    /**
     * Created lazily on first use and reused afterwards, so its confirm callback is registered
     * only once.
     */
    private IndexPopWindow indexPopWindow;

    /**
     * showLoading opens a progress dialog; pull-to-refresh passes false because the swipe
     * indicator already shows progress.
     */
    private void loadSummary(String startDate, String endDate, String targetCode, boolean showLoading) {
        if (showLoading)
            getSuningActivity().setProgressDialog(null);
        DarwinAnalysisManagerContrall.getInstance().queryAnalysisWithFields(authorizerAppid, startDate, endDate, targetCode, new AjaxCallBackWrapper<RealTimeSummaryResultModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int erroType) {
                refreshLayout.setRefreshing(false);
                getSuningActivity().stopProgressDialog();
                // Tag false marks the summary request as the failed one, so the loading view's
                // retry calls loadSummary again instead of loadTimeFilterData.
                loadingView.setTag(false);
                loadingView.showFail();
            }

            @Override
            public void handleResult(RealTimeSummaryResultModel result) {
                refreshLayout.setRefreshing(false);
                // Success needs a non-null result, a returnFlag of exactly "Y" and non-null data;
                // anything else shows the no-more state.
                if (result != null && "Y".equals(result.returnFlag) && result.data != null) {
                    WinAppOrderAnalysesFragment.this.summaryResult = result;
                    coreIndexAdapter.setData(result.data.metricList);
                    renderTrendChart(result.data.trendChart);
                    if (result.data.trendNames != null) {
                        // Rebuilds the code string from the server's selected flags, e.g. A
                        // selected, B not, C selected gives "A,C," and then "A,C" after trimming;
                        // if trendNames is null the previous string is kept.
                        selectedTargetCodes = "";
                        for (CoreIndexTrendModel coreIndexTrendModel : result.data.trendNames) {
                            if (coreIndexTrendModel.selected) {
                                selectedTargetCodes += coreIndexTrendModel.targetCode + ",";
                            }
                        }
                        if (selectedTargetCodes.length() > 0) {
                            selectedTargetCodes = selectedTargetCodes.substring(0, selectedTargetCodes.length() - 1);
                        }
                    }
                    loadingView.hide();
                } else {
                    loadingView.setTag(false);
                    loadingView.showNoMore();
                }
                // Reached on both success and empty results, so the dialog opened by showLoading
                // is always closed here.
                getSuningActivity().stopProgressDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the available dates and hands them to timeFilterView; failures set the tag to true
     * so a retry repeats this request.
     */
    private void loadTimeFilterData() {
        getSuningActivity().setProgressDialog(null);
        DarwinAnalysisManagerContrall.getInstance().queryAnalysisOverview(new AjaxCallBackWrapper<DarwinAppManagerTimeResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                getSuningActivity().stopProgressDialog();
                loadingView.setTag(true);
                loadingView.showFail();
            }

            @Override
            public void handleResult(DarwinAppManagerTimeResult result) {
                if (result != null && "Y".equals(result.returnFlag) && result.data != null) {
                    // Index 3 of both resource arrays describes the current entry and indices 0 to
                    // 2 the list entries, so each array needs at least four items or this throws
                    // ArrayIndexOutOfBoundsException.
                    String[] typeIds = getResources().getStringArray(R.array.time_filter_type_core_index);
                    String[] typeNames = getResources().getStringArray(R.array.time_filter_name_goods);
                    List<AuthTimeEntity> timeEntities = new ArrayList<>();
                    // The current entry takes its justKey and justValue from currentDate and
                    // starts out selected.
                    AuthTimeEntity currentTimeEntity = new AuthTimeEntity();
                    currentTimeEntity.setJustKey(result.data.currentDate.getKey());
                    currentTimeEntity.setJustValue(result.data.currentDate.getValue());
                    currentTimeEntity.setTypeId(typeIds[3]);
                    currentTimeEntity.setTypeName(typeNames[3]);
                    currentTimeEntity.setSelected(true);
                    // i maps to the option lists as 0 to dateList, 1 to weekList and 2 to
                    // monthList, with type id and name from the same array index.
                    for (int i = 0; i < 3; i++) {
                        AuthTimeEntity timeEntity = new AuthTimeEntity();
                        switch (i) {
                            case 0:
                                timeEntity.setKey(result.data.dateList);
                                break;
                            case 1:
                                timeEntity.setKey(result.data.weekList);
                                break;
                            case 2:
                                timeEntity.setKey(result.data.monthList);
                                break;
                        }
                        timeEntity.setTypeId(typeIds[i]);
                        timeEntity.setTypeName(typeNames[i]);
                        timeEntities.add(timeEntity);
                    }
                    // Passes the entries in the order current, day, week, month, matching how the
                    // list was filled above.
                    timeFilterView.setEntities(currentTimeEntity, timeEntities.get(0), timeEntities.get(1), timeEntities.get(2));
                } else {
                    getSuningActivity().stopProgressDialog();
                    loadingView.setTag(true);
                    loadingView.showNoMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            authorizerAppid = bundle.getString("authorizerAppid");
        }
        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);
        coreIndexAdapter = new FlowAndOrderCoreIndexAdapter(getSuningActivity());
        coreIndexGrid.setAdapter(coreIndexAdapter);
        loadTimeFilterData();
    }

    @Override
    protected void initView() {
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        coreIndexGrid = rootView.findViewById(R.id.gv_core_index);
        showIndexPopView = rootView.findViewById(R.id.tv_show_index_pop);
        trendChart = rootView.findViewById(R.id.chart_view);
        legendLayout = rootView.findViewById(R.id.flexlayout_order);
        showIndexPopView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the current range and codes and without a progress dialog.
                loadSummary(startDate, endDate, selectedTargetCodes, false);
            }
        });
        timeFilterView = rootView.findViewById(R.id.view_filter_time);
        loadingView = rootView.findViewById(R.id.loading_view);
        timeFilterView.setmChangeTimeCallBack(this);
        loadingView.setFailMessage(getResources().getString(R.string.more_loading_view_net_error));
        loadingView.setNoMoreMessage(getResources().getString(R.string.more_loading_view_no_more));
        // The loading view's tag is true when the time filter request failed, false when the summary request failed
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Before any failure the tag is not a Boolean, so a tap then does nothing; the
                // no-more listener below routes retries the same way.
                if (loadingView.getTag() instanceof Boolean) {
                    if ((Boolean) loadingView.getTag()) {
                        loadTimeFilterData();
                    } else {
                        loadSummary(startDate, endDate, selectedTargetCodes, true);
                    }
                }
            }

            @Override
            public void onNoMoreLister() {
                if (loadingView.getTag() instanceof Boolean) {
                    if ((Boolean) loadingView.getTag()) {
                        loadTimeFilterData();
                    } else {
                        loadSummary(startDate, endDate, selectedTargetCodes, true);
                    }
                }
            }
        });
        // Hidden at start; it is only shown by the failure and no-more branches of the two
        // requests.
        loadingView.hide();
    }


    @Override
    public void onChangTime(String startTime, String endTime) {
        startDate = startTime;
        endDate = endTime;
        loadSummary(startDate, endDate, selectedTargetCodes, true);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_show_index_pop == v.getId()) {
            if (summaryResult != null && summaryResult.data != null && summaryResult.data.trendNames != null) {
                showIndexPopWindow(summaryResult.data.trendNames);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup content, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.darwin_fragment_order_analysis, content, false);
        initView();
        initData();
        return rootView;
    }


    /**
     * Adds a legend chip for the line at index and returns that line's color resource; indices 0
     * to 4 get their own color and icon, e.g. index 2 returns darwin_color_66A4E3, while index 5
     * and above get darwin_color_007eff and no chip.
     */
    private int addLegendItem(int index, String indexName) {
        TextView itemLayout = null;
        int lineColor = R.color.darwin_color_007eff;
        if (index == 0) {
            lineColor = R.color.darwin_color_FF6D62;
            itemLayout = new TextView(context);
            styleLegendView(itemLayout, indexName, R.drawable.darwin_bg_index_cricle_ff6d62);
        } else if (1 == index) {
            lineColor = R.color.darwin_color_36CCC0;
            itemLayout = new TextView(context);
            styleLegendView(itemLayout, indexName, R.drawable.darwin_bg_index_cricle_36ccc0);
        } else if (2 == index) {
            lineColor = R.color.darwin_color_66A4E3;
            itemLayout = new TextView(context);
            styleLegendView(itemLayout, indexName, R.drawable.darwin_bg_index_cricle_66a4e3);
        } else if (3 == index) {
            lineColor = R.color.darwin_color_FFBA41;
            itemLayout = new TextView(context);
            styleLegendView(itemLayout, indexName, R.drawable.darwin_bg_index_cricle_ffba41);
        } else if (4 == index) {
            lineColor = R.color.darwin_color_8578C0;
            itemLayout = new TextView(context);
            styleLegendView(itemLayout, indexName, R.drawable.darwin_bg_index_cricle_8578c0);
        }
        if (itemLayout != null) {
            legendLayout.addView(itemLayout);
        }
        return lineColor;
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum width
     * and height first; spacing is given in dp and converted to pixels, with a 5dp icon gap, 15dp
     * right padding and 26dp height.
     */
    private void styleLegendView(TextView itemLayout, String indexName, int iconResId) {
        Drawable drawableLeft = this.getResources().getDrawable(iconResId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        itemLayout.setCompoundDrawables(drawableLeft, null, null, null);
        itemLayout.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        itemLayout.setPadding(0, 0, DensityUtil.dip2px(context, 15), 0);
        itemLayout.setText(indexName);
        itemLayout.setHeight(DensityUtil.dip2px(context, 26));
        itemLayout.setTextSize(12);
        itemLayout.setTextColor(Color.parseColor("#999999"));
        itemLayout.setGravity(Gravity.CENTER);
    }


    /**
     * Null or empty trend data returns early and leaves the previous chart and legend on screen.
     */
    private void renderTrendChart(RealTimeTrendChartDataModel data) {
        if (data == null || data.trendList == null || data.trendList.isEmpty()) {
            return;
        }
        // Clears the old lines and legend chips so a redraw does not stack onto earlier ones.
        trendChart.reset();
        legendLayout.removeAllViews();
        try {
            lineArray = new LineArray();
            legendNames.clear();
            List<String> yLegendStr = data.ly_coordinate;
            List<String> xLegendStr = data.x_coordinate;
            // A null ly_coordinate or x_coordinate throws here and is caught below, leaving the
            // chart reset and empty.
            String[] y = new String[yLegendStr.size()];
            String[] x = new String[xLegendStr.size()];
            for (int i = 0; i < yLegendStr.size(); i++) {
                y[i] = yLegendStr.get(i);
            }
            for (int i = 0; i < xLegendStr.size(); i++) {
                x[i] = xLegendStr.get(i);
            }
            lineArray.setYAxisData(x);
            lineArray.setXAxisData(y);
            List<RealTimeTrendDataListModel> trends = data.trendList;
            // Each trend becomes one line of staticDate labels and unitValue values; addLegendItem
            // both picks the color and adds the chip, so legend order follows line order.
            for (int i = 0; i < trends.size(); i++) {
                List<RealTimeTrendLineListDataModel> lineDatas = trends.get(i).chartList;
                List<String> xCoordinate = new ArrayList<>();
                List<String> yCoordinate = new ArrayList<>();
                for (int j = 0; j < lineDatas.size(); j++) {
                    RealTimeTrendLineListDataModel lineDataModel = lineDatas.get(j);
                    xCoordinate.add(lineDataModel.staticDate);
                    yCoordinate.add(lineDataModel.unitValue);
                }
                Line line = new Line(xCoordinate, yCoordinate, addLegendItem(i, trends.get(i).targetName));
                lineArray.addLine(line);
                // The name plus a colon is reused as the tooltip prefix for this line's value.
                legendNames.add(trends.get(i).targetName + ":");
            }
            trendChart.setShowLabelY(false);
            trendChart.setLine(lineArray);
            trendChart.setShowMark(true);
            // On touch the tooltip list holds the first line's label at that position, then
            // "name:value" per line, e.g. [label, "Orders:12", "Sales:30"] for two lines; every
            // line must have a point at currentPostion.
            trendChart.setTouchEventLister(new DarwinChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isOnTouch, int currentPostion) {
                    if (isOnTouch) {
                        List<String> prefixTextList = new ArrayList<>();
                        if (lineArray == null) {
                            return;
                        }
                        if (lineArray.getLines() == null || lineArray.getLines().isEmpty()) {
                            return;
                        }
                        prefixTextList.add(lineArray.getLines().get(0).getPoint(currentPostion).getLabel());
                        for (int j = 0; j < lineArray.getLines().size(); j++) {
                            prefixTextList.add(legendNames.get(j) + lineArray.getLines().get(j).getPoint(currentPostion).getValue());
                        }
                        trendChart.setTipPrefixList(prefixTextList);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building is only logged, so the chart may show part of the lines.
            e.printStackTrace();
        }
    }

    /**
     * The confirm callback rebuilds the code string the same way as loadSummary and reloads only
     * when it differs, so confirming an unchanged selection sends no request.
     */
    private void showIndexPopWindow(List<CoreIndexTrendModel> indexTrendList) {
        if (indexPopWindow == null) {
            indexPopWindow = new IndexPopWindow(getSuningActivity(), new IndexPopWindow.ConfrimClickCallBack() {
                @Override
                public void onConfrim(List<CoreIndexTrendModel> models) {
                    if (models != null) {
                        String selectedTargetCodesStr = "";
                        for (CoreIndexTrendModel coreIndexTrendModel : models) {
                            if (coreIndexTrendModel.selected) {
                                selectedTargetCodesStr += coreIndexTrendModel.targetCode + ",";
                            }
                        }
                        if (selectedTargetCodesStr.length() > 0) {
                            selectedTargetCodesStr = selectedTargetCodesStr.substring(0, selectedTargetCodesStr.length() - 1);
                        }
                        if (!selectedTargetCodesStr.equals(selectedTargetCodes)) {
                            // Stored before the request so a retry or refresh uses the new codes;
                            // a successful response then replaces them with the server's selected
                            // flags.
                            selectedTargetCodes = selectedTargetCodesStr;
                            loadSummary(startDate, endDate, selectedTargetCodesStr, true);
                        }
                    }
                }
            });
        }
        // Models are set again on every show, so the window always reflects the latest summary's
        // trendNames.
        indexPopWindow.setModels(indexTrendList);
        indexPopWindow.show();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
