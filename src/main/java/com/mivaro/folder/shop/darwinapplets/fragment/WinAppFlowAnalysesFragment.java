/*
 * Shows traffic analytics for an authorized app: a period filter, a grid of KPI values, two tabs
 * that switch between basic metrics and product-page traffic, and a multi-line trend chart with
 * colored legend labels. onCreateView builds the tab entries, binds the views and listeners, then
 * requests period options with loadTimeFilter. The TimeFilterView reports a date range through
 * onChangTime, which stores it and calls loadAnalyses. A successful response is cached in
 * analysesResult and drawn by showAnalyses, which feeds the KPI adapter and drawTrendChart from
 * the lists that showBasicMetrics selects. Tab switches, pull-to-refresh and loading-view retries
 * re-enter this path, and a Boolean tag on loadingView records which request to repeat.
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
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.FlowAndOrderCoreIndexAdapter;
import com.mivaro.folder.shop.darwinapplets.model.DarwinAppManagerTimeResult;
import com.mivaro.folder.shop.darwinapplets.model.FlowAnalysesResultModel;
import com.mivaro.folder.shop.darwinapplets.model.ItemMenu;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendChartDataModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendDataListModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendLineListDataModel;
import com.mivaro.folder.shop.darwinapplets.task.DarwinAnalysisManagerContrall;
import com.mivaro.folder.shop.darwinapplets.widget.DarwinChart;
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

/**
 *  流量分析
 */
public class WinAppFlowAnalysesFragment extends SuningPropertyFragment implements TimeFilterView.changeTimeCallBack {

    private View rootView;
    private MeasureGridView kpiGridView;
    private TabLayout tabLayout;
    /**
     * Tab models: initMenuItems fills this list before addTabs reads it, and the tab listener
     * flips each entry's isChecked flag.
     */
    private List<ItemMenu> menuItems = new ArrayList<>();
    private DarwinChart trendChart;
    private FlexboxLayout labelLayout;
    private TimeFilterView timeFilterView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The date range last delivered by onChangTime. It is null until then, and refresh and retry
     * pass it unchanged.
     */
    private String startDate;
    private String endDate;
    private FlowAndOrderCoreIndexAdapter kpiAdapter;
    private String authorizerAppId;
    /**
     * True while the basic-metrics tab is selected. showAnalyses uses it to choose between the
     * basic lists and the goods lists.
     */
    private boolean showBasicMetrics = true;
    /**
     * The last successful response, kept so a tab switch can redraw without a new request. It is
     * null before the first success.
     */
    private FlowAnalysesResultModel analysesResult;
    /**
     * Kept as a field so the chart touch listener reads the lines drawn most recently. Each
     * drawTrendChart call replaces it.
     */
    private LineArray lineArray;
    /**
     * Legend prefixes in the same order as the lines in lineArray, so index i names line i in the
     * touch tooltip.
     */
    private final List<String> legendNames = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;

    /**
     * 获取流量分析数据
     *
     * @param startDate    start_date
     * @param endDate      end_date
     * @param showProgress 是否显示进度条
     */
    private void loadAnalyses(String startDate, String endDate, boolean showProgress) {
        // Pull-to-refresh passes false because the swipe indicator is already visible, so no
        // progress dialog is shown then.
        if (showProgress) {
            getSuningActivity().setProgressDialog(null);
        }
        DarwinAnalysisManagerContrall.getInstance().queryDateAnalysis(authorizerAppId, startDate, endDate, new AjaxCallBackWrapper<FlowAnalysesResultModel>(getSuningActivity()) {
            @Override
            public void handleResult(FlowAnalysesResultModel model) {
                refreshLayout.setRefreshing(false);
                // Success needs a non-null model, a returnFlag of exactly "Y" and non-null data.
                // Any other response is treated as empty.
                if (model != null && "Y".equals(model.returnFlag) && model.data != null) {
                    analysesResult = model;
                    showAnalyses(model);
                    loadingView.hide();
                } else {
                    // A false tag marks the analyses request as the one to repeat when the user
                    // taps the empty or failure view.
                    loadingView.setTag(false);
                    loadingView.showNoMore();
                }
                getSuningActivity().stopProgressDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void handleErrorType(int i) {
                refreshLayout.setRefreshing(false);
                getSuningActivity().stopProgressDialog();
                loadingView.setTag(false);
                loadingView.showFail();
            }
        });
    }

    /**
     * add two sort filter item(基础指标，商品页流量)
     */
    private void addTabs() {
        // Each ItemMenu becomes a tab with a custom TextView, and the menu is stored as the tab
        // tag so the listener can read and update it. addTab selects the tab whose isChecked is
        // true. This runs before the listener is attached, so that first selection triggers no
        // redraw.
        for (ItemMenu menu : menuItems) {
            TabLayout.Tab tab = tabLayout.newTab();
            TextView textView = new TextView(getSuningActivity());
            textView.setText(menu.name);
            textView.setTextSize(15);
            tab.setCustomView(textView);
            tab.setTag(menu);
            ((TextView) tab.getCustomView()).setTextColor(Color.parseColor(menu.isChecked ? "#007eff" : "#333333"));
            tabLayout.addTab(tab, menu.isChecked);
        }
    }

    /**
     * 获取界面顶部的时间段筛选数据
     */
    private void loadTimeFilter() {
        // The success branch below does not stop this dialog; only the empty and error paths stop
        // it here.
        getSuningActivity().setProgressDialog(null);
        DarwinAnalysisManagerContrall.getInstance().queryAnalysisOverview(new AjaxCallBackWrapper<DarwinAppManagerTimeResult>(getSuningActivity()) {
            @Override
            public void handleResult(DarwinAppManagerTimeResult reslt) {
                if (reslt != null && "Y".equals(reslt.returnFlag) && reslt.data != null) {
                    // Positions 0 to 2 of both arrays pair with the day, week and month lists, and
                    // position 3 pairs with the current-date entry. Both arrays therefore need at
                    // least four items.
                    String[] typeIds = getResources().getStringArray(R.array.time_filter_type_core_index);
                    String[] typeNames = getResources().getStringArray(R.array.time_filter_name_goods);
                    List<AuthTimeEntity> entities = new ArrayList<>();
                    // The current-date entry holds a single key/value pair rather than a list and
                    // starts out selected.
                    AuthTimeEntity currentTime = new AuthTimeEntity();
                    currentTime.setJustKey(reslt.data.currentDate.getKey());
                    currentTime.setJustValue(reslt.data.currentDate.getValue());
                    currentTime.setTypeId(typeIds[3]);
                    currentTime.setTypeName(typeNames[3]);
                    currentTime.setSelected(true);
                    // Builds three list entries: index 0 takes dateList, index 1 weekList and
                    // index 2 monthList. The default case cannot be reached within this range.
                    for (int index = 0; index < 3; index++) {
                        AuthTimeEntity entity = new AuthTimeEntity();
                        switch (index) {
                            case 0:
                                entity.setKey(reslt.data.dateList);
                                break;
                            case 1:
                                entity.setKey(reslt.data.weekList);
                                break;
                            case 2:
                                entity.setKey(reslt.data.monthList);
                                break;
                            default:
                                break;
                        }
                        entity.setTypeId(typeIds[index]);
                        entity.setTypeName(typeNames[index]);
                        entities.add(entity);
                    }
                    // The argument order is current, then day, week and month, matching the
                    // indices built above.
                    timeFilterView.setEntities(currentTime, entities.get(0), entities.get(1), entities.get(2));
                } else {
                    getSuningActivity().stopProgressDialog();
                    // A true tag makes a retry reload the period filter rather than the analyses.
                    loadingView.setTag(true);
                    loadingView.showNoMore();
                }
            }

            @Override
            public void handleErrorType(int i) {
                getSuningActivity().stopProgressDialog();
                loadingView.setTag(true);
                loadingView.showFail();
            }
        });
    }

    /**
     * Builds the two tabs with the first one checked, which matches the initial true value of
     * showBasicMetrics. Clearing first keeps the list from doubling if the view is created again.
     */
    private void initMenuItems() {
        menuItems.clear();
        ItemMenu  itemMenu = new ItemMenu();
        ItemMenu  itemMenu2 = new ItemMenu();
        itemMenu.isChecked = true;
        itemMenu.name = "基础指标";
        itemMenu2.isChecked = false;
        itemMenu2.name = "商品页流量";
        menuItems.add(itemMenu);
        menuItems.add(itemMenu2);
    }

    @Override
    protected void initData() {
        // Reads the "authorizerAppid" argument. With no arguments the id stays null and is still
        // sent with requests.
        Bundle bundle = getArguments();
        if (bundle != null) {
            authorizerAppId = bundle.getString("authorizerAppid");
        }
        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);
        // The adapter is created here because initView must bind kpiGridView first.
        kpiAdapter = new FlowAndOrderCoreIndexAdapter(getSuningActivity());
        kpiGridView.setAdapter(kpiAdapter);
        // Only period options are requested here; analyses load once the filter reports a range
        // through onChangTime.
        loadTimeFilter();
    }

    @Override
    protected void initView() {
        kpiGridView = (MeasureGridView) rootView.findViewById(R.id.rv_darwin_flow_kpi);
        tabLayout = (TabLayout) rootView.findViewById(R.id.darwin_tablayout);
        trendChart = (DarwinChart) rootView.findViewById(R.id.chart_darwin_flow);
        labelLayout = (FlexboxLayout) rootView.findViewById(R.id.flexlayout_flow);
        timeFilterView = (TimeFilterView) rootView.findViewById(R.id.view_filter_time);
        timeFilterView.setmChangeTimeCallBack(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads the stored range without the progress dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAnalyses(startDate, endDate, false);
            }
        });
        addTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // showBasicMetrics is set by comparing the tab name with the basic label, so this
                // string must stay in step with initMenuItems.
                ItemMenu menu = (ItemMenu) tab.getTag();
                menu.isChecked = true;
                showBasicMetrics = "基础指标".equals(menu.name);
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#007eff"));
                // Redraws from the cached result. Before the first successful load, analysesResult
                // is null and showAnalyses returns at once.
                showAnalyses(analysesResult);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ItemMenu menu = (ItemMenu) tab.getTag();
                menu.isChecked = false;
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setFailMessage(getResources().getString(R.string.more_loading_view_net_error));
        loadingView.setNoMoreMessage(getResources().getString(R.string.more_loading_view_no_more));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Both tap handlers act on the Boolean tag: true repeats loadTimeFilter, and false
                // repeats loadAnalyses with the stored range. A tag that is not a Boolean, because
                // no request has failed yet, does nothing.
                if (loadingView.getTag() instanceof Boolean) {
                    boolean falg = (Boolean) loadingView.getTag();
                    if (falg) {
                        loadTimeFilter();
                    } else {
                        loadAnalyses(startDate, endDate, true);
                    }
                }
            }

            @Override
            public void onNoMoreLister() {
                if (loadingView.getTag() instanceof Boolean) {
                    boolean falg = (Boolean) loadingView.getTag();
                    if (falg) {
                        loadTimeFilter();
                    } else {
                        loadAnalyses(startDate, endDate, true);
                    }
                }
            }
        });
        // Stays hidden until a request reports an empty result or an error.
        loadingView.hide();

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onChangTime(String startDate, String endDate) {
        // The range is stored before loading so that refresh and retry reuse it.
        this.startDate = startDate;
        this.endDate = endDate;
        loadAnalyses(startDate, endDate, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initMenuItems fills the list that addTabs reads in initView, and
        // initView binds the views and loadingView that initData and loadTimeFilter use.
        rootView = inflater.inflate(R.layout.darwin_fragment_flow_analysis, container, false);
        initMenuItems();
        initView();
        initData();
        return rootView;
    }

    private void showAnalyses(FlowAnalysesResultModel result) {
        // result.data is used without a check; loadAnalyses caches only models whose data is
        // non-null.
        if (result == null) return;
        if (showBasicMetrics) {
            kpiAdapter.setData(result.data.basicMetricList);
            drawTrendChart(result.data.basicTrendChart);
        } else {
            kpiAdapter.setData(result.data.goodsMetricList);
            drawTrendChart(result.data.goodsTrendChart);
        }
    }

    /**
     * 对应图表的分类指标的标签需要添加背景颜色,并且返回对应的颜色
     */
    private int addIndexLabel(int index, String label) {
        // Indices 0 to 6 each get a fixed color and a matching dot drawable, and their label is
        // appended to labelLayout. For index 7 and above, no label is added and the default
        // darwin_color_007eff is returned, so an eighth line is drawn in that color with no legend
        // entry.
        int colorId = R.color.darwin_color_007eff;
        TextView textView = null;
        if (0 == index) {
            colorId = R.color.darwin_color_FF6D62;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_ff6d62);
        } else if (1 == index) {
            colorId = R.color.darwin_color_36CCC0;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_36ccc0);
        } else if (2 == index) {
            colorId = R.color.darwin_color_66A4E3;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_66a4e3);
        } else if (3 == index) {
            colorId = R.color.darwin_color_FFBA41;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_ffba41);
        } else if (4 == index) {
            colorId = R.color.darwin_color_8578C0;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_8578c0);
        } else if (5 == index) {
            colorId = R.color.darwin_color_749FB3;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_749fb3);
        } else if (6 == index) {
            colorId = R.color.darwin_color_CA8622;
            textView = new TextView(context);
            styleLabel(textView, label, R.drawable.darwin_bg_index_cricle_ca8622);
        }
        if (textView != null) {
            labelLayout.addView(textView);
        }
        return colorId;
    }

    private void styleLabel(TextView textView, String label, int bg) {
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds to
        // its minimum size is needed for the dot to appear.
        Drawable drawable = getResources().getDrawable(bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // Dimensions are given in dp and converted to pixels with DensityUtil.
        textView.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        textView.setPadding(0, 0, DensityUtil.dip2px(context, 15), 0);
        textView.setSingleLine();
        textView.setText(label);
        textView.setHeight(DensityUtil.dip2px(context, 26));
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * 展现图表
     */
    private void drawTrendChart(RealTimeTrendChartDataModel data) {
        // A null model or an empty trendList returns before anything is cleared, so the previous
        // chart and labels stay on screen.
        if (data == null) return;
        List<RealTimeTrendDataListModel> trendList = data.trendList;
        if (trendList == null || trendList.isEmpty()) return;
        // Labels are cleared first because addIndexLabel appends a new label for each line.
        labelLayout.removeAllViews();
        trendChart.reset();
        try {
            lineArray = new LineArray();
            legendNames.clear();
            // 一条线数据(List<String> xPoint, List<String> yPpint, int color)
            List<String> xList = data.ly_coordinate;
            List<String> yList = data.x_coordinate;
            String[] yArray = new String[xList.size()];
            String[] xArray = new String[yList.size()];
            for (int i = 0; i < xList.size(); i++) {
                yArray[i] = xList.get(i);
            }
            for (int i = 0; i < yList.size(); i++) {
                xArray[i] = yList.get(i);
            }
            lineArray.setYAxisData(xArray);
            lineArray.setXAxisData(yArray);
            List<RealTimeTrendDataListModel> collect = data.trendList;
            // For each trend, each point pairs staticDate with unitValue. addIndexLabel supplies
            // the line color and adds the legend label, and the name gets ":" appended for the
            // tooltip.
            for (int index = 0; index < collect.size(); index++) {
                List<RealTimeTrendLineListDataModel> lineXY = collect.get(index).chartList;
                List<String> xPoint = new ArrayList<>();
                List<String> yPoint = new ArrayList<>();
                for (int j = 0; j < lineXY.size(); j++) {
                    RealTimeTrendLineListDataModel model = lineXY.get(j);
                    xPoint.add(model.staticDate);
                    yPoint.add(model.unitValue);
                }
                lineArray.addLine(new Line(xPoint, yPoint, addIndexLabel(index, collect.get(index).targetName)));
                legendNames.add(collect.get(index).targetName + ":");
            }
            trendChart.setShowLabelY(false);
            trendChart.setShowLabelX(true);
            trendChart.setLine(lineArray);
            trendChart.setShowMark(true);
            trendChart.setTouchEventLister(new DarwinChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShow, int tampIndex) {
                    // The tooltip list starts with the label of point tampIndex on the first line,
                    // then adds one name-and-value entry per line; with two lines the list holds
                    // three strings. Every line must have a point at tampIndex.
                    if (isShow) {
                        List<String> prefixList = new ArrayList<>();
                        if (lineArray == null) {
                            return;
                        }
                        if (lineArray.getLines() != null && !lineArray.getLines().isEmpty()) {
                            prefixList.add(lineArray.getLines().get(0).getPoint(tampIndex).getLabel());
                            for (int index = 0; index < lineArray.getLines().size(); index++) {
                                String prefix = legendNames.get(index) + lineArray.getLines().get(index).getPoint(tampIndex).getValue();
                                prefixList.add(prefix);
                            }
                            trendChart.setTipPrefixList(prefixList);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception part-way through leaves the chart partly built; it is only printed.
            e.printStackTrace();
        }
    }
}
