/*
 * Shows a grid of sales metrics and a line chart for the selected metric. initView binds the views
 * and the retry handler, and initData then builds the grid and loads the date options. When they
 * arrive, the first day becomes the default date, sales data is requested and the date picker
 * popup is built. A valid sales response refills chartResults, which the adapter shares, and
 * charts the first metric. Tapping a grid item logs a click and charts that metric, and confirming
 * a date in the popup reloads the data. needQueryDate tells the retry handler whether it still has
 * to fetch the date options.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.module.salesoverview.adapter.DhSalesDataAdapter;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.DhSalesController;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata.ChartPointEntity;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata.ChartResult;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata.DhSalesData;
import com.mivaro.folder.shop.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;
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
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DhSalesDataFragment extends DhBaseFragment {
    /**
     * Set to the activity in initView. The adapter, the grid layout manager and the sales request
     * all use it, so initView must run before initData.
     */
    private Context context;
    private RelativeLayout filterLayout;
    private TextView timeView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;

    private DhSalesDataAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private DhDataRightPopWindow popWindow;
    /**
     * This same list object is handed to the adapter, so updates clear and refill it in place and
     * then call notifyDataSetChanged. Assigning a new list would leave the grid showing the old
     * one.
     */
    private List<ChartResult> chartResults = new ArrayList<>();
    private LineChart lineChart;
    private View noDataView;
    private TextView unitView;
    private String dateType = "D"; //默认查询7天数据

    /**
     * These three lists are filled from the date query and converted for the popup's month, week
     * and day choices.
     */
    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<>();
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<>();
    private List<OperationQueryDateBean.LastDays> dayList = new ArrayList<>();
    private QueryDateTask queryDateTask;

    /**
     * Stays true until loadSalesData first runs; the retry handlers read it to decide whether the
     * date query or the sales request comes next.
     */
    private Boolean needQueryDate = true;

    /**
     * A pull starts only when the content can be pulled down at its top, and it reloads sales data
     * with the current dateKey and dateType.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadSalesData();
        }
    };
    /**
     * 设置跨度（一行6份，前两个各占半宽，后面每个占1/3）
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup(){

        @Override
        public int getSpanSize(int position) {
            switch (position) {
                case 0:
                case 1:
                    return 3;
            }
            return 2;
        }
    };

    private DhSalesDataAdapter.OnLiveItemSelectedListener itemSelectedListener = new DhSalesDataAdapter.OnLiveItemSelectedListener() {
        // position indexes chartResults. Each known fieldCode sends its own click code; an unknown
        // code sends none but is still charted.
        @Override
        public void onSelected(View view, int position) {
            if ("rfdNum".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a007));
            } else if ("rfdSku".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a008));
            } else if ("saleAmnt".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a002));
            } else if ("payAmnt".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a003));
            } else if ("totalNum".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a004));
            } else if ("pNum".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a005));
            } else if ("pSku".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a006));
            } else if ("ratRfd".equals(chartResults.get(position).getFieldCode())) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004), getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a009));
            }
            showChart(chartResults.get(position));
        }
    };


    /**
     * The checks run in order: an empty flag, a flag other than Y (compared ignoring case), a
     * permission other than "1", and then an empty list. Each ends on a fail or no-more state and
     * leaves the previous chartResults untouched.
     */
    private AjaxCallBackWrapper salesCallback = new AjaxCallBackWrapper<DhSalesData>(getSuningActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            // Stops the pull-to-refresh indicator first, whatever the outcome, because the same
            // callback also serves pull-to-refresh reloads.
            refreshLayout.refreshComplete();
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(DhSalesData dhLiveStreaming) {
            refreshLayout.refreshComplete();
            if (dhLiveStreaming == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = dhLiveStreaming.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if (! "Y".equalsIgnoreCase(returnFlag)) {
                loadingView.showFail();
                showGravityToast(dhLiveStreaming.getErrorMsg());
                return;
            }

            String permission = dhLiveStreaming.getPermission();
            // Only the exact string "1" grants access; any other value, including null, shows the
            // no-permission message.
            if (! "1".equals(permission)) {
                loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                loadingView.showFail();
                return;
            }
            //有数据情况下的展示
            List<ChartResult> list = dhLiveStreaming.getSaleList();
            if (list == null || list.size() == 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            // The list is cleared in place so the adapter keeps seeing the same list object.
            if (chartResults != null && ! chartResults.isEmpty()) {
                chartResults.clear();
            }
            chartResults.addAll(list);
            // The first metric becomes the default selection and its chart is drawn before the
            // grid is refreshed.
            chartResults.get(0).setChecked(true);
            showChart(chartResults.get(0));
            adapter.notifyDataSetChanged();

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_sales_data;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.dh_sale_data_page);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        loadDateOptions();
    }


    /**
     * Remains null until the date query returns at least one day or the popup confirms a choice.
     * It fills {0} of the sales URL.
     */
    private String dateKey;

    /**
     * 创建筛选项
     */
    private void createPopWindow() {
        // Built only after date options arrive. On confirm it stores the chosen key and type,
        // updates the time label, shows loading and reloads the data.
        popWindow = new DhDataRightPopWindow(getActivity(), DhUtility.convertLastMonths(monthList), DhUtility.convertLastWeeks(weekList),
                DhUtility.convertLastDays(dayList),
                new DhDataRightPopWindow.OnDateClickEvent() {
                    @Override
                    public void onDateConfirm(String dateKey, String dateStr, String dateType) {
                        timeView.setText(dateStr);
                        DhSalesDataFragment.this.dateKey = dateKey;
                        DhSalesDataFragment.this.dateType = dateType;
                        loadingView.showLoading();
                        loadSalesData();
                    }
                });
    }

    /**
     * Returns two strings: the label at index, then the field name, a full-width colon, the value
     * at index and the unit (or nothing if the unit is null). For index 2 that is xLabels[2], then
     * name：yValues[2] followed by the unit. The index must be valid in both lists.
     */
    private List<String> buildTipList(List<String> xLabels, List<String> yValues, ChartResult chartResult, int index) {

        List<String> tipList = new ArrayList<>();
        String ydata = xLabels.get(index);
        tipList.add(ydata);
        String xData = yValues.get(index);
        String tip = chartResult.getFieldName() + "：" + xData + DhUtility.nullToEmpty(chartResult.getUnit());
        tipList.add(tip);
        return tipList;
    }

    /**
     * 弹出筛选项
     */
    private void showPopWindow() {
        // Does nothing before the date options have loaded, when popWindow is still null, or while
        // the popup is already open.
        if (popWindow == null || popWindow.isShowing()) {
            return;
        }
        popWindow.showAtLocation(filterLayout, Gravity.RIGHT, 0, 0);
    }

    private void loadDateOptions() {
        // A detached fragment has no activity, so no request is made.
        if (getActivity() == null)
            return;
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }

        // The one task is reused, and its callback is replaced on each call, which happens on the
        // first load and on retries.
        queryDateTask.setOnCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((OpenplatFormBaseActivity) getActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                loadingView.setFailMessage(getString(R.string.dh_err_network));
                loadingView.showFail();
            }

            @Override
            public void handleResult(OperationQueryDateBean result) {
                if (result != null) {
                    weekList.addAll(result.weekList);
                    monthList.addAll(result.monthList);
                    dayList.addAll(result.dateList);

                    // By default the first day's key is used for the request and its display value
                    // is shown. dateType keeps its initial "D".
                    if (dayList != null && dayList.size() > 0) {
                        dateKey = dayList.get(0).key;
                        timeView.setText(dayList.get(0).value);
                    }

                    // loadSalesData also clears needQueryDate, so a later retry goes straight to
                    // the sales request.
                    loadSalesData();
                    createPopWindow();
                }
            }
        });
        queryDateTask.start();
    }

    private void loadSalesData() {
        // Cleared as soon as the sales request is issued, not when it succeeds.
        needQueryDate = false;// stop load date
        DhSalesController.getInstance(context).requestFormattedUrl(context, dateKey, dateType, salesCallback);
    }

    private void showChart(ChartResult chartResult) {
        // The chart is reset first so that a metric with no points never leaves the previous line
        // on screen.
        lineChart.reset();
        List<ChartPointEntity> chartPointEntityList = chartResult.getDataList();
        // A null or empty point list hides the chart and shows the no-data view.
        if (chartPointEntityList == null || chartResult.getDataList().size() == 0) {
            lineChart.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        lineChart.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        if (! TextUtils.isEmpty(chartResult.getUnit())) {
            unitView.setVisibility(View.VISIBLE);
            unitView.setText(String.format(getString(R.string.dh_chart_unit), chartResult.getUnit()));
        } else {
            unitView.setVisibility(View.GONE);
        }

        // Any exception, for example a unitValue that Float.valueOf cannot parse, is printed; the
        // chart may then be only partly set up.
        try {
            // The x_coordinate values go to setYAxisData and the y_coordinate values to
            // setXAxisData.
            String[] xAxisData = new String[chartResult.getX_coordinate().size()];
            for (int i = 0; i < xAxisData.length; i++) {
                xAxisData[i] = chartResult.getX_coordinate().get(i);
            }

            String[] yAxisData = new String[chartResult.getY_coordinate().size()];
            for (int i = 0; i < yAxisData.length; i++) {
                yAxisData[i] = chartResult.getY_coordinate().get(i);
            }

            final LineArray array = new LineArray();
            array.setYAxisData(xAxisData);
            array.setXAxisData(yAxisData);

            final List<String> xLabels = new ArrayList<>();
            final List<String> yValues = new ArrayList<>();

            for (ChartPointEntity pointEntity : chartResult.getDataList()) {

                // Parsing and re-printing normalizes each value, so "12" becomes "12.0" in both
                // the line and the tooltip.
                float barData = Float.valueOf(pointEntity.getUnitValue());
                xLabels.add(pointEntity.getStatisTime());
                yValues.add(String.valueOf(barData));
            }

            Line dataLine = new Line(xLabels, yValues, R.color.dh_color_ff6f00);
            array.addLine(dataLine);
            lineChart.setLine(array);

            //显示图表标示
            lineChart.setShowMark(true);
            // The listener captures this call's labels, values and result, so tooltips always
            // describe the chart currently drawn.
            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isCanDraw, int point) {

                    // A tooltip is built only when the chart reports that the touched point can be
                    // drawn.
                    if (isCanDraw) {
                        List<String> tipList = buildTipList(xLabels, yValues, chartResult, point);
                        lineChart.setTipPrefixList(tipList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        // The adapter gets the shared chartResults list, and the grid is vertical with 6 spans per
        // row.
        adapter = new DhSalesDataAdapter(context, chartResults, itemSelectedListener);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        context = getActivity();
        filterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
        timeView = (TextView) rootView.findViewById(R.id.tv_sales_time);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_list);
        // Tapping the time filter opens the date popup through myListener.
        filterLayout.setOnClickListener(new myListener());
        //下拉刷新
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_sales_data);

        // header
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // The bound header is also registered as a UI handler so that it follows pull and refresh
        // state changes.
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);

        refreshLayout.refreshComplete();
        LinearLayout layout_live_chart = (LinearLayout) rootView.findViewById(R.id.layout_live_chart);

        lineChart = rootView.findViewById(R.id.chart_live);
        noDataView = rootView.findViewById(R.id.layout_live_chart_no_data);
        unitView = (TextView) rootView.findViewById(R.id.tv_unit);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both the no-more and fail messages start as the no-data text. Error paths later replace
        // the fail message with network or permission text.
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));
        // Tapping retry on either the error or the no-more state shows loading and then reruns the
        // date query if it has not yet led to a sales request, or else reloads sales data.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                if (needQueryDate) {
                    loadDateOptions();
                } else {
                    loadSalesData();
                }
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                if (needQueryDate) {
                    loadDateOptions();
                } else {
                    loadSalesData();
                }
            }
        });
    }

    /**
     * Reacts only to clicks on the time filter layout.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_time_filter) {
                showPopWindow();
            }
        }
    }
}
