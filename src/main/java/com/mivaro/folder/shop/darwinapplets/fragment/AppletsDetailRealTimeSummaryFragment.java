/*
 * Shows a mini program's real-time metrics: a grid of core index values, the query time and a
 * multi-line trend chart. loadSummary sends authorizerAppid with a comma-joined targetCodes
 * string. Its success callback fills the grid adapter, redraws the chart and keeps the list of
 * selectable indexes, while an error or an empty reply is shown through the loading view. The
 * index pop window lets the user pick indexes, which joinTargetCodes turns into targetCodes for a
 * new query, whereas pull-to-refresh and the loading view's retry actions clear targetCodes first.
 * initView must run before initData, because the first query's callbacks use the views.
 */
package com.mivaro.folder.shop.darwinapplets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.RealTimeCoreIndexAdapter;
import com.mivaro.folder.shop.darwinapplets.model.CoreIndexTrendModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeSummaryResultModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendChartDataModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendDataListModel;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeTrendLineListDataModel;
import com.mivaro.folder.shop.darwinapplets.task.QueryRealTimeSummaryTask;
import com.mivaro.folder.shop.darwinapplets.widget.DarwinChart;
import com.mivaro.folder.shop.darwinapplets.widget.IndexPopWindow;
import com.mivaro.folder.shop.darwinapplets.widget.MeasureGridView;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * description:小程序实时概况页面
 */
public class AppletsDetailRealTimeSummaryFragment extends SuningPropertyFragment implements View.OnClickListener {

    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private SwipeRefreshLayout refreshLayout;
    private TextView queryTimeView;
    private MeasureGridView gridView;
    private TextView showIndexPopView;
    private TextView indexOneView;
    private TextView indexTwoView;
    private TextView indexThreeView;
    private TextView indexFourView;
    private TextView indexFiveView;
    private DarwinChart chartView;
    private IndexPopWindow indexPopWindow;
    /**
     * Selectable indexes taken from the last successful reply's trendNames; they are handed to the
     * pop window each time it opens.
     */
    private List<CoreIndexTrendModel> coreIndexList;
    private RealTimeCoreIndexAdapter coreIndexAdapter;
    private String authorizerAppid;
    /**
     * Comma-joined index codes for the next query; an empty string is sent when no indexes are
     * selected.
     */
    private String targetCodes = "";

    /**
     * 查询小程序实时概况数据
     */
    private void loadSummary(String targetCodes) {
        QueryRealTimeSummaryTask queryRealTimeSummaryTask = new QueryRealTimeSummaryTask(authorizerAppid, targetCodes);
        queryRealTimeSummaryTask.setOnCallback(new AjaxCallBackWrapper<RealTimeSummaryResultModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // An error stops both the dialog and the swipe spinner, because a load may have
                // been started by either, and then shows the fail view, whose retry reloads.
                stopProgressDialog();
                refreshLayout.setRefreshing(false);
                loadingView.showFail();
            }

            @Override
            public void handleResult(RealTimeSummaryResultModel realTimeSummaryResultModel) {
                stopProgressDialog();
                refreshLayout.setRefreshing(false);
                // Success needs returnFlag "Y" and non-null data; any other reply shows the
                // no-data view instead.
                if (realTimeSummaryResultModel != null && "Y".equals(realTimeSummaryResultModel.returnFlag) && realTimeSummaryResultModel.data != null) {
                    loadingView.hide();
                    coreIndexAdapter.setModels(realTimeSummaryResultModel.data.metricList);
                    queryTimeView.setText(realTimeSummaryResultModel.data.queryTimeDesc);
                    drawTrendChart(realTimeSummaryResultModel.data.trendChart);
                    // Stored after drawing, so the next opening of the pop window offers the
                    // indexes from this reply.
                    coreIndexList = realTimeSummaryResultModel.data.trendNames;
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        queryRealTimeSummaryTask.start();
    }

    /**
     * 拼装指标列表
     */
    private void joinTargetCodes(List<CoreIndexTrendModel> models) {
        // Resets the string first so that each call rebuilds it: codes "uv", "pv" and "order" give
        // "uv,pv,order", and an empty list gives "".
        targetCodes = "";
        for (int i = 0; i < models.size(); i++) {
            if (i == 0) {
                targetCodes = models.get(i).targetCode;
            } else {
                targetCodes = targetCodes + "," + models.get(i).targetCode;
            }
        }
    }

    /**
     * 绑定每个指标的标签内容及颜色
     */
    private int bindIndexLabel(int i, String name) {
        // Indexes 0 to 4 each show their own label view with the name and return that line's
        // colour; index 5 or higher shows no label and keeps the default blue.
        int colorId = R.color.darwin_color_007eff;
        if (i == 0) {
            colorId = R.color.darwin_color_FF6D62;
            indexOneView.setVisibility(View.VISIBLE);
            indexOneView.setText(name);
        } else if (1 == i) {
            colorId = R.color.darwin_color_36CCC0;
            indexTwoView.setVisibility(View.VISIBLE);
            indexTwoView.setText(name);
        } else if (2 == i) {
            colorId = R.color.darwin_color_66A4E3;
            indexThreeView.setVisibility(View.VISIBLE);
            indexThreeView.setText(name);
        } else if (3 == i) {
            colorId = R.color.darwin_color_FFBA41;
            indexFourView.setVisibility(View.VISIBLE);
            indexFourView.setText(name);
        } else if (4 == i) {
            colorId = R.color.darwin_color_8578C0;
            indexFiveView.setVisibility(View.VISIBLE);
            indexFiveView.setText(name);
        }
        return colorId;
    }

    /**
     * 绑定实时概况图标数据
     */
    private void drawTrendChart(RealTimeTrendChartDataModel model) {
        // Hides all five labels first, so labels from a previous draw disappear when the new chart
        // has fewer lines.
        indexOneView.setVisibility(View.GONE);
        indexTwoView.setVisibility(View.GONE);
        indexThreeView.setVisibility(View.GONE);
        indexFourView.setVisibility(View.GONE);
        indexFiveView.setVisibility(View.GONE);

        // A null or empty trend list leaves the previous chart in place; only a non-empty list
        // resets the chart and redraws it.
        if (model != null && model.trendList != null && !model.trendList.isEmpty()) {
            chartView.reset();
            // Any exception while reading the lists, such as from a null coordinate or chart list,
            // is caught and printed, leaving the chart reset but without new lines.
            try {
                final LineArray lineArray = new LineArray();
                final List<String> legendLabels = new ArrayList<>();
                List<String> ly = model.ly_coordinate;
                List<String> x = model.x_coordinate;
                String[] x_coordinate = new String[ly.size()];
                String[] ly_coordinate = new String[x.size()];
                for (int i = 0; i < ly.size(); i++) {
                    x_coordinate[i] = ly.get(i);
                }
                for (int i = 0; i < x.size(); i++) {
                    ly_coordinate[i] = x.get(i);
                }
                lineArray.setYAxisData(ly_coordinate);
                lineArray.setXAxisData(x_coordinate);

                List<RealTimeTrendDataListModel> trendList = model.trendList;
                for (int i = 0; i < trendList.size(); i++) {
                    // Each trend becomes one line whose points pair staticDate labels with
                    // unitValue values, coloured by its position through bindIndexLabel.
                    List<RealTimeTrendLineListDataModel> list = trendList.get(i).chartList;
                    List<String> xArray = new ArrayList<>();
                    List<String> yArray = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        RealTimeTrendLineListDataModel realTimeTrendLineListDataModel = list.get(j);
                        xArray.add(realTimeTrendLineListDataModel.staticDate);
                        yArray.add(realTimeTrendLineListDataModel.unitValue);
                    }
                    lineArray.addLine(new Line(xArray, yArray, bindIndexLabel(i, trendList.get(i).targetName)));
                    // Legend prefixes are added in the same loop as the lines, so
                    // legendLabels.get(i) matches line i in the touch listener.
                    legendLabels.add(trendList.get(i).targetName + ":");
                }
                chartView.setShowLabelY(false);
                chartView.setLine(lineArray);
                chartView.setShowMark(true);
                chartView.setTouchEventLister(new DarwinChart.TouchEventLister() {
                    @Override
                    public void onTouchEventLister(boolean isShown, int clickIndex) {
                        // When the tip is shown, its first row is the first line's point label at
                        // clickIndex, followed by one "name:value" row per line, e.g.
                        // "Visitors:120".
                        if (isShown) {
                            List<String> touchStrList = new ArrayList<>();
                            if (lineArray == null) {
                                return;
                            } else {
                                if (lineArray.getLines() != null && !lineArray.getLines().isEmpty()) {
                                    touchStrList.add(lineArray.getLines().get(0).getPoint(clickIndex).getLabel());
                                    for (int i = 0; i < lineArray.getLines().size(); i++) {
                                        touchStrList.add(legendLabels.get(i) + lineArray.getLines().get(i).getPoint(clickIndex).getValue());
                                    }
                                    chartView.setTipPrefixList(touchStrList);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示指标下拉框
     */
    private void showIndexPopWindow() {
        // The pop window is built once and reused; its confirm callback joins the chosen codes,
        // shows the progress dialog and queries with that selection.
        if (indexPopWindow == null) {
            indexPopWindow = new IndexPopWindow(getSuningActivity(), new IndexPopWindow.ConfrimClickCallBack() {
                @Override
                public void onConfrim(List<CoreIndexTrendModel> models) {
                    joinTargetCodes(models);
                    setProgressDialog();
                    loadSummary(targetCodes);
                }
            });
        }
        // The models are set again on every opening, so the window lists the indexes from the
        // latest successful reply.
        indexPopWindow.setModels(coreIndexList);
        indexPopWindow.show();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "authorizerAppid" identifies the mini program for every query on this page.
            authorizerAppid = bundle.getString("authorizerAppid");
        }

        refreshLayout.setColorSchemeResources(R.color.darwin_color_007eff);

        // The adapter must exist before the first query, because the success callback calls
        // setModels on it.
        coreIndexAdapter = new RealTimeCoreIndexAdapter(getSuningActivity());
        gridView.setAdapter(coreIndexAdapter);

        // The first load sends the empty targetCodes and shows the blocking dialog, which both
        // callbacks stop.
        setProgressDialog();
        loadSummary(targetCodes);
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        queryTimeView = (TextView) rootView.findViewById(R.id.tv_query_time);
        gridView = (MeasureGridView) rootView.findViewById(R.id.gv_core_index);
        showIndexPopView = (TextView) rootView.findViewById(R.id.tv_show_index_pop);
        indexOneView = (TextView) rootView.findViewById(R.id.tv_index_one);
        indexTwoView = (TextView) rootView.findViewById(R.id.tv_index_two);
        indexThreeView = (TextView) rootView.findViewById(R.id.tv_index_three);
        indexFourView = (TextView) rootView.findViewById(R.id.tv_index_four);
        indexFiveView = (TextView) rootView.findViewById(R.id.tv_index_five);
        chartView = (DarwinChart) rootView.findViewById(R.id.chart_view);

        showIndexPopView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears any index selection and reloads without the dialog, since the
                // swipe spinner already shows progress.
                targetCodes = "";
                loadSummary(targetCodes);
            }
        });

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.darwin_applets_no_data));
        loadingView.setFailMessage(getString(R.string.darwin_applets_net_error));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retrying after a failure or an empty reply also drops the selection, and it
                // shows the dialog.
                targetCodes = "";
                setProgressDialog();
                loadSummary(targetCodes);
            }

            @Override
            public void onNoMoreLister() {
                targetCodes = "";
                setProgressDialog();
                loadSummary(targetCodes);
            }
        });
        // The loading view starts hidden; loadSummary's callbacks show the fail or no-data state.
        loadingView.hide();
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_show_index_pop == v.getId()) {
            showIndexPopWindow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.darwin_fragment_real_time, container, false);
        // initView must run before initData, because the first query started in initData needs
        // refreshLayout, loadingView and the chart views already found.
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so this page supplies no statistics processor.
        return null;
    }
}
