/*
 * Shows one analysis tab for violation appeals: a multi-series line chart with a legend, plus a
 * list of violation types, both filled from a single QueryViolationAnalysisTask request. The
 * "index" argument from newInstance picks the query type in initData. onCreateView calls initView
 * first, so the views and adapter exist, and then initData, which starts loading. A successful
 * response goes through showAnalysisResult, which refreshes the shared violationTypes list, builds
 * the legend and hands the chosen series to showLineChart. The loading view shows failure or an
 * empty state, and its retry callbacks run the same request again.
 */
package com.mivaro.folder.aftersale.violationappeal.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.adapter.ViolationTypeAdapter;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseFragment;
import com.mivaro.folder.aftersale.violationappeal.model.DataListModel;
import com.mivaro.folder.aftersale.violationappeal.model.TypeLinearModel;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationAnalysisResult;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationTypeModel;
import com.mivaro.folder.aftersale.violationappeal.task.QueryViolationAnalysisTask;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class VGeneralAnalysisFragment extends ViolationAppealBaseFragment {

    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private TextView emptyTextView;
    private TextView listEmptyView;
    private LineChart lineChart;
    private LinearLayout legendContainer;
    private RecyclerView violationTypeList;
    private ViolationTypeAdapter violationTypeAdapter;
    /**
     * The same list instance is given to ViolationTypeAdapter in initView, so it is cleared and
     * refilled in place rather than replaced, and the adapter then sees the new contents.
     */
    private List<ViolationTypeModel> violationTypes = new ArrayList<>();
    /**
     * Parallel four-entry palettes: series and legend item n use entry n % 4, so a fifth series
     * reuses the first color and point shape.
     */
    private int[] lineColors = new int[]{R.color.va_color_ff482a, R.color.va_color_0088ff, R.color.va_color_2ac96d, R.color.va_color_f5a623};
    private int[] pointDrawables = new int[]{R.drawable.va_shape_point_ff482a, R.drawable.va_shape_point_0088ff, R.drawable.va_shape_point_2ac96d, R.drawable.va_shape_point_f5a623};
    /**
     * 01：违规类型；02：处罚类型
     */
    private String queryType = "01";

    /**
     * Builds one legend entry for series position. With width 0 and weight 1, every entry takes an
     * equal share of the container's width. Each entry after the first gets a 10dp left margin,
     * and long names are cut to one line with a trailing ellipsis.
     */
    private TextView createLegendItem(int position, String typeName) {
        TextView legendItem = new TextView(getSuningActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        Drawable drawable = ContextCompat.getDrawable(getSuningActivity(), pointDrawables[position % 4]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        legendItem.setCompoundDrawables(drawable, null, null, null);
        legendItem.setCompoundDrawablePadding(5);
        layoutParams.leftMargin = position == 0 ? 0 : YTUtility.dip2px(getSuningActivity(), 10);
        legendItem.setLayoutParams(layoutParams);
        legendItem.setSingleLine(true);
        legendItem.setEllipsize(TextUtils.TruncateAt.END);
        //指定字的颜色
        legendItem.setTextColor(ContextCompat.getColor(getSuningActivity(), R.color.sdk_color_666666));
        //指定字的大小
        legendItem.setTextSize(11);
        legendItem.setText(typeName);
        return legendItem;
    }

    private void loadViolationAnalysis() {
        // The store code is read fresh on each call, so a retry uses the current store.
        String storeCode = OfflineUtil.getInstance().getStoreCode2(getActivity());
        YunTaiNetTask task = new QueryViolationAnalysisTask(queryType, storeCode);
        task.setOnCallback(new AjaxCallBackWrapper<ViolationAnalysisResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int type) {
                // Network or parse errors only switch the loading view to its failure state. Its
                // onErrorLister retry then calls this method again.
                loadingView.showFail();
            }

            @Override
            public void handleResult(ViolationAnalysisResult resultBean) {
                // The loading overlay is hidden first and shown again below only when the response
                // is missing or not successful.
                loadingView.hide();
                if (resultBean == null) {
                    loadingView.showFail();
                    return;
                }
                String returnFlag = resultBean.getReturnFlag();
                String errorMsg = resultBean.getErrorMsg();
                // Only a return flag of "Y", in any case, counts as success. Any other flag shows
                // the failure view, with the server's error message when one is present.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    showAnalysisResult(resultBean);
                } else {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        loadingView.setFailMessage(errorMsg);
                    }
                    loadingView.showFail();
                }
            }
        });
        task.start();
    }

    /**
     * Stores the tab index under "index". initData maps 1 to query type "02" and any other value
     * to "01".
     */
    public static VGeneralAnalysisFragment newInstance(int type) {
        VGeneralAnalysisFragment fragment = new VGeneralAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("index", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLineChart(List<TypeLinearModel> typeLinearModels, List<String> x_coordinate, List<String> ly_coordinate, String lunit) {
        // The chart is reset before the empty check, so an empty result also clears any lines
        // drawn earlier.
        lineChart.reset();
        if (typeLinearModels == null || typeLinearModels.isEmpty()) {
            lineChart.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }

        lineChart.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);

        // Any exception in building the lines, for example a data value that Float.valueOf cannot
        // parse, is printed. setLine is then skipped, so the chart stays visible but holds only
        // its reset state.
        try {
            String[] xLabels = new String[x_coordinate.size()];
            for (int i = 0; i < xLabels.length; i++) {
                xLabels[i] = x_coordinate.get(i);
            }
            String[] yLabels = new String[ly_coordinate.size()];
            for (int i = 0; i < yLabels.length; i++) {
                yLabels[i] = ly_coordinate.get(i);
            }
            LineArray lineArray = new LineArray();
            // In this chart library XAxisData holds the vertical scale values and YAxisData the
            // labels along the bottom (see LineChart.drawAxisLabels).
            lineArray.setYAxisData(xLabels);
            lineArray.setXAxisData(yLabels);

            List<String> xValues = new ArrayList<>();
            List<String> yValues = new ArrayList<>();
            int colorIndex = 0;
            for (int i = 0; i < typeLinearModels.size(); i++) {
                TypeLinearModel linearModel = typeLinearModels.get(i);
                if (linearModel == null) {
                    continue;
                }
                xValues.clear();
                yValues.clear();
                List<DataListModel> dataList = linearModel.getDataList();
                for (DataListModel item : dataList) {
                    // Each point's value is parsed to a float and stored back as a string, so "5"
                    // becomes "5.0".
                    float v = Float.valueOf(item.getUnitlessValueDataY());
                    xValues.add(item.getTimeX());
                    yValues.add(String.valueOf(v));
                }
                // colorIndex advances only for non-null series, so null entries do not use up a
                // color.
                Line line = new Line(xValues, yValues, lineColors[colorIndex % 4]);
                lineArray.addLine(line);
                colorIndex++;
            }

            lineChart.setLine(lineArray);
            lineChart.setShowMark(true);
            // When the chart reports that its content popup is shown for a touched point, the
            // tooltip lines are rebuilt for that x position from the same series list.
            lineChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isContentLayoutShow, int position) {
                    if (isContentLayoutShow) {
                        List<String> toolTips = buildTipPrefixList(typeLinearModels, position);
                        lineChart.setTipPrefixList(toolTips);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAnalysisResult(ViolationAnalysisResult resultBean) {
        List<TypeLinearModel> typeLinearModels = new ArrayList<>();
        List<String> x_coordinate = new ArrayList<>();
        List<String> ly_coordinate = new ArrayList<>();
        String lunit = "";
        violationTypes.clear();
        if (resultBean.getViolationType() != null) {
            violationTypes.addAll(resultBean.getViolationType());
        }
        // Shows either the placeholder text or the type list, never both.
        if (violationTypes == null || violationTypes.isEmpty()) {
            listEmptyView.setVisibility(View.VISIBLE);
            violationTypeList.setVisibility(View.GONE);
        } else {
            listEmptyView.setVisibility(View.GONE);
            violationTypeList.setVisibility(View.VISIBLE);
            violationTypeAdapter.notifyDataSetChanged();
        }

        // Query type "01" reads the violation-type series and axes; any other value reads the
        // punishment-type ones.
        if ("01".equalsIgnoreCase(queryType)) {
            typeLinearModels = resultBean.getVioTypeLinear();
            x_coordinate = resultBean.getX_coordinate_vio();
            ly_coordinate = resultBean.getLy_coordinate_vio();
            lunit = resultBean.getLunit_vio();
        } else {
            typeLinearModels = resultBean.getPunishTypeLinear();
            x_coordinate = resultBean.getX_coordinate_punish();
            ly_coordinate = resultBean.getLy_coordinate_punish();
            lunit = resultBean.getLunit_punish();
        }

        // The no-data state is shown only when both the series and the type list are empty. If
        // just one is empty, the other is still displayed.
        if (typeLinearModels == null || typeLinearModels.isEmpty()) {
            if (violationTypes == null || violationTypes.isEmpty()) {
                // showNoMore's listener in initView reloads, so this state doubles as a retry
                // prompt.
                loadingView.showNoMore();
                return;
            }
        }

        if (typeLinearModels != null) {
            for (int i = 0; i < typeLinearModels.size(); i++) {
                TypeLinearModel linearModel = typeLinearModels.get(i);
                String keyName = linearModel.getKeyName();
                // Legend positions follow the series order, so legend item i gets the same palette
                // entry as series i when no series is null.
                TextView item = createLegendItem(i, keyName);
                legendContainer.addView(item);
            }
        }
        showLineChart(typeLinearModels, x_coordinate, ly_coordinate, lunit);
    }

    /**
     * Returns the time label of the first series at position, then one "name：value" line per
     * series. Example: two series A and B with values 5 and 3 at position 2 give [time, "A：5",
     * "B：3"]. If a series has fewer points than position, the exception is printed and the lines
     * collected so far are returned.
     */
    private List<String> buildTipPrefixList(List<TypeLinearModel> typeLinearModels, int position) {
        List<String> tips = new ArrayList<>();
        try {
            String timeX = typeLinearModels.get(0).getDataList().get(position).getTimeX();
            tips.add(timeX);
            for (int i = 0; i < typeLinearModels.size(); i++) {
                String keyName = typeLinearModels.get(i).getKeyName();
                String dataY = typeLinearModels.get(i).getDataList().get(position).getDataY();
                tips.add(keyName + "：" + dataY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tips;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int type = arguments.getInt("index");
            // Without arguments, queryType keeps its default "01".
            if (type == 1) {
                queryType = "02";
            } else {
                queryType = "01";
            }
        }
        loadViolationAnalysis();
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
        // Both the failure and the no-data states retry the same way: show the spinner, then
        // request again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadViolationAnalysis();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadViolationAnalysis();
            }
        });

        emptyTextView = rootView.findViewById(R.id.tv_empty);
        listEmptyView = rootView.findViewById(R.id.list_empty);

        lineChart = rootView.findViewById(R.id.line_chart);
        legendContainer = rootView.findViewById(R.id.legend_container);

        violationTypeList = rootView.findViewById(R.id.list_violation_type);
        violationTypeList.setLayoutManager(new LinearLayoutManager(getSuningActivity()));
        // Every item, including the first, gets a 15dp gap above it.
        violationTypeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = YTUtility.dip2px(getSuningActivity(), 15);
            }
        });
        violationTypeList.setHasFixedSize(true);
        // The adapter must exist before loadViolationAnalysis can call showAnalysisResult, which
        // calls notifyDataSetChanged on it.
        violationTypeAdapter = new ViolationTypeAdapter(violationTypes);
        violationTypeList.setAdapter(violationTypeAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.va_fragment_general_analysis, container, false);
        // initView must run before initData, because the request callbacks use the views set up
        // there.
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
