/*
 * One page of the service check: for an exam type passed in arguments it loads a grid of core
 * norms for the chosen period, then a trend line chart for the selected norm. onCreateView
 * inflates the layout, binds views and starts loadNormList; a successful norm reply selects the
 * first norm and calls loadChart, a tap on a norm item selects it and reloads only the chart, and
 * a day/week/month tap changes period and reloads the norms. The fields period, examType and
 * selectedNormCode are the shared request state; each callback captures the period it was sent
 * with and drops replies whose period is no longer current. renderChart turns the chart reply into
 * lines plus per-target value lists that feed the touch tips.
 */
package com.mivaro.folder.shop.medicalcenter.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ServiceCheckKpiAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseFragment;
import com.mivaro.folder.shop.medicalcenter.model.ChartModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamChartModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamChartResult;
import com.mivaro.folder.shop.medicalcenter.model.ExamCoreNormModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamCoreNormResult;
import com.mivaro.folder.shop.medicalcenter.model.NormListModel;
import com.mivaro.folder.shop.medicalcenter.task.QueryServiceExamChartTask;
import com.mivaro.folder.shop.medicalcenter.task.QueryServiceExamCoreNormTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  服务体检详情页
 */
public class MedicalServiceCheckDetailFragment extends MedicalCenterBaseFragment implements View.OnClickListener {

    private View rootView;

    private OpenplatFormLoadingView loadingView;

    /**
     * Placeholder until initData overwrites it with the "examType" argument.
     */
    private String examType = "1";

    /**
     * Current period code; onClick sets it to "D", "W" or "L30D", and it is sent with both
     * requests.
     */
    private String period = "D";

    /**
     * Norm whose trend loadChart requests; set from the first norm on each norm load or from an
     * item tap.
     */
    private String selectedNormCode = "";

    private TextView dayView;
    private TextView weekView;
    private TextView monthView;

    private TextView noKpiView;
    private RecyclerView kpiRecycler;
    private ServiceCheckKpiAdapter kpiAdapter;
    /**
     * Same list instance the adapter holds, so it is cleared and refilled in place and then
     * notified rather than replaced.
     */
    private List<NormListModel> normList = new ArrayList<>();

    private TextView noTrendView;
    private LineChart chart;

    /**
     * Changing the norm keeps the period, so the chart reply passes the period check in loadChart.
     */
    private ServiceCheckKpiAdapter.OnItemSelectListener itemSelectListener = new ServiceCheckKpiAdapter.OnItemSelectListener() {
        @Override
        public void onSelected(int position, NormListModel model) {
            selectedNormCode = model.getNormCode();
            loadChart();
        }
    };

    /**
     * initData reads this argument back under the same "examType" key; an instance created without
     * these arguments would have no Bundle there.
     */
    public static MedicalServiceCheckDetailFragment newInstance(String examType) {
        Bundle args = new Bundle();
        args.putString("examType", examType);
        MedicalServiceCheckDetailFragment fragment = new MedicalServiceCheckDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because the request callbacks touch the views it
        // binds; a recreated view reloads the norms.
        rootView = inflater.inflate(R.layout.medical_fragment_service_check_detail_layout, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView)rootView.findViewById(R.id.loading);
        dayView = (TextView)rootView.findViewById(R.id.tv_day);
        dayView.setOnClickListener(this);
        weekView = (TextView)rootView.findViewById(R.id.tv_week);
        weekView.setOnClickListener(this);
        monthView = (TextView)rootView.findViewById(R.id.tv_month);
        monthView.setOnClickListener(this);

        noKpiView = (TextView)rootView.findViewById(R.id.no_kpi);
        kpiRecycler = (RecyclerView)rootView.findViewById(R.id.rv_kpi);
        // Three norm cards per row, scrolling vertically.
        GridLayoutManager kpiLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        kpiRecycler.setLayoutManager(kpiLayoutManager);
        kpiRecycler.setHasFixedSize(true);
        kpiAdapter = new ServiceCheckKpiAdapter(normList, itemSelectListener);
        kpiRecycler.setAdapter(kpiAdapter);

        chart = (LineChart) rootView.findViewById(R.id.chart);
        noTrendView = (TextView)rootView.findViewById(R.id.no_trend);

        // Colours the tabs for the starting period "D" before any tap.
        updateTabColors(period);
    }

    @Override
    protected void initData() {
        examType = getArguments().getString("examType");
        loadNormList();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Tapping the tab that is already selected only recolours; another tab sets the period, shows
     * a progress dialog and reloads the norms. Example: on "W", tapping month sets "L30D", and a
     * week reply still in flight is then dropped by the period check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_day) {
            if (!"D".equalsIgnoreCase(period)) {
                period = "D";
                setProgressDialog();
                loadNormList();
            }
        }
        else if (id == R.id.tv_week) {
            if (!"W".equalsIgnoreCase(period)) {
                period = "W";
                setProgressDialog();
                loadNormList();
            }
        }
        else if (id == R.id.tv_month) {
            if (!"L30D".equalsIgnoreCase(period)) {
                period = "L30D";
                setProgressDialog();
                loadNormList();
            }
        }

        // Runs for every click, including one on the already selected period.
        updateTabColors(period);
    }

    /**
     * The selected period's label gets medical_color_007eff and the other two color_999999;
     * comparison ignores case.
     */
    private void updateTabColors(String selected) {
        dayView.setTextColor(ContextCompat.getColor(getActivity(), "D".equalsIgnoreCase(selected) ? R.color.medical_color_007eff : R.color.color_999999));
        weekView.setTextColor(ContextCompat.getColor(getActivity(), "W".equalsIgnoreCase(selected) ? R.color.medical_color_007eff : R.color.color_999999));
        monthView.setTextColor(ContextCompat.getColor(getActivity(), "L30D".equalsIgnoreCase(selected) ? R.color.medical_color_007eff : R.color.color_999999));
    }

    private void loadNormList() {
        // Captured so both callbacks can tell whether the period changed while the request was in
        // flight.
        final String requestPeriod = period;
        YunTaiNetTask netTask = new QueryServiceExamCoreNormTask(examType, period);
        netTask.setOnCallback(new AjaxCallBackWrapper<ExamCoreNormResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // A reply for a period that is no longer selected is dropped.
                if (!requestPeriod.equals(period)) {
                    return;
                }
                loadingView.hide();
                stopProgressDialog();
                toggleNormEmpty(true);
            }

            @Override
            public void handleResult(ExamCoreNormResult output) {
                if (!requestPeriod.equals(period)) {
                    return;
                }
                loadingView.hide();
                stopProgressDialog();
                // If the host activity is gone, the remaining view updates are skipped.
                if (getSuningActivity() == null) {
                    return;
                }
                // Success needs a return flag equal to "Y" ignoring case; anything else, or no
                // reply, shows the empty state for both norms and trend.
                if (null == output || !"Y".equalsIgnoreCase(output.getReturnFlag())) {
                    toggleNormEmpty(true);
                    return;
                }

                ExamCoreNormModel examCoreNorm = output.getExamCoreNorm();
                if (null == examCoreNorm || MedicalUtil.isListEmpty(examCoreNorm.getNormList())) {
                    toggleNormEmpty(true);
                    return;
                }

                // Shows both the grid and chart areas; the chart area can still be hidden again by
                // loadChart's reply.
                toggleNormEmpty(false);
                normList.clear();
                normList.addAll(examCoreNorm.getNormList());
                // The first norm becomes the selection: its code feeds the chart request and its
                // check flag is set on the same object now held in normList, so the grid shows it
                // checked after the notify.
                selectedNormCode = examCoreNorm.getNormList().get(0).getNormCode();
                examCoreNorm.getNormList().get(0).setCheck(true);
                loadChart();
                kpiAdapter.notifyDataSetChanged();
            }
        });
        netTask.start();
    }

    /**
     * Requests the trend for the current exam type, selected norm and period; its replies touch
     * only the chart area, leaving the norm grid as it is.
     */
    private void loadChart() {
        final String requestPeriod = period;
        YunTaiNetTask netTask = new QueryServiceExamChartTask(examType, selectedNormCode, period);
        netTask.setOnCallback(new AjaxCallBackWrapper<ExamChartResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                if (!requestPeriod.equals(period)) {
                    return;
                }
                toggleTrendEmpty(true);
            }

            @Override
            public void handleResult(ExamChartResult output) {
                if (!requestPeriod.equals(period)) {
                    return;
                }
                if (getSuningActivity() == null) {
                    return;
                }
                if (null == output || !"Y".equalsIgnoreCase(output.getReturnFlag())) {
                    toggleTrendEmpty(true);
                    return;
                }

                // A successful reply with no trend data still shows the empty trend state.
                if (MedicalUtil.isListEmpty(output.getTrendList())) {
                    toggleTrendEmpty(true);
                    return;
                }

                toggleTrendEmpty(false);

                renderChart(output);
            }
        });
        netTask.start();
    }

    /**
     * The chart is reset before the try, so if building fails it stays cleared rather than showing
     * the previous lines.
     */
    private void renderChart(final ExamChartResult output) {
        chart.reset();
        try {
            // The x_coordinate list becomes the LineArray's Y-axis data and ly_coordinate its
            // X-axis data; a null list throws and is caught below.
            String[] chartYLabels = new String[output.getX_coordinate().size()];
            output.getX_coordinate().toArray(chartYLabels);
            String[] chartXLabels = new String[output.getLy_coordinate().size()];
            output.getLy_coordinate().toArray(chartXLabels);

            LineArray lines = new LineArray();
            lines.setYAxisData(chartYLabels);
            lines.setXAxisData(chartXLabels);
            // Dates come only from the first trend that has points; later trends are drawn with
            // their own dates but do not change the tip dates.
            final List<String> dates = new ArrayList<>();
            // Keyed by target code in insertion order; a repeated code replaces the earlier values
            // for tips, though both lines are still drawn.
            final Map<String, List<String>> valueMap = new LinkedHashMap<>();
            for (ExamChartModel examChartModel : output.getTrendList()) {
                // A null trend or one without points adds no line and no tip values.
                if (null == examChartModel || MedicalUtil.isListEmpty(examChartModel.getChartList())) {
                    continue;
                }
                List<String> dateData = new ArrayList<>();
                List<String> LYData = new ArrayList<>();
                List<String> valueData = new ArrayList<>();
                for (int i = 0; i < examChartModel.getChartList().size(); i++) {
                    ChartModel chartModel = examChartModel.getChartList().get(i);
                    dateData.add(chartModel.getStatisDate());
                    // Plotted values come from unitValue run through MedicalUtil.emptyToZeroPrice,
                    // while the tips use the raw kpiValue.
                    LYData.add(MedicalUtil.emptyToZeroPrice(chartModel.getUnitValue()));
                    valueData.add(chartModel.getKpiValue());
                }

                if (MedicalUtil.isListEmpty(dates)) {
                    dates.addAll(dateData);
                }

                valueMap.put(examChartModel.getTargetCode(), valueData);
                Line line = new Line(dateData, LYData, getTrendColor(examChartModel.getTargetCode()));
                lines.addLine(line);
            }

            chart.setLine(lines);
            chart.setShowMark(true);
            // Each time a pointer lands at an index, the tips are rebuilt from the captured dates
            // and value lists for that index.
            chart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isAddPointer, int index) {
                    if (isAddPointer) {
                        chart.setTipPrefixList(buildTipTexts(dates, valueMap, index, output.getLunit()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成标记点的提示文本
     *
     * @param dateData 时间维度数据
     */
    private List<String> buildTipTexts(List<String> dateData, Map<String, List<String>> data, int index, String unit) {
        // Output order is date, then my shop, industry average and industry top10 average, each
        // added only if that list is non-empty and index is within its size. Example: index 2 with
        // three dates and three myVal values but two avgVal values gives the date and the my-shop
        // line only.
        List<String> list = new ArrayList<>();
        if (index < dateData.size()) {
            list.add(dateData.get(index));
        }

        YTUtility.formatUnit(unit);
        // Keys are matched exactly here, while getTrendColor ignores case, so a code such as
        // "MYVAL" is coloured but has no tip line.
        if (!MedicalUtil.isListEmpty(data.get("myVal")) && index < data.get("myVal").size()) {
            list.add("我的店铺:" + data.get("myVal").get(index));
        }

        if (!MedicalUtil.isListEmpty(data.get("avgVal")) && index < data.get("avgVal").size()) {
            list.add("行业均值:" + data.get("avgVal").get(index));
        }

        if (!MedicalUtil.isListEmpty(data.get("top10Val")) && index < data.get("top10Val").size()) {
            list.add("行业top10均值:" + data.get("top10Val").get(index));
        }

        return list;
    }

    private int getTrendColor(String code) {
        // Any code not listed below keeps the same colour as myVal.
        int ret = R.color.medical_color_1ad4dd;
        /**
         * 【我的】 蓝色
         * 【行业均值】橙色
         * 【行业top10均值】绿色
         */
        if ("myVal".equalsIgnoreCase(code)) {
            ret = R.color.medical_color_1ad4dd;
        }
        else if ("avgVal".equalsIgnoreCase(code)) {
            ret = R.color.medical_color_ff8800;
        }
        else if ("top10Val".equalsIgnoreCase(code)) {
            ret = R.color.medical_color_75c81a;
        }

        return ret;
    }

    /**
     * Used for norm replies, so an empty or failed norm load hides both the grid and the chart.
     */
    private void toggleNormEmpty(boolean isEmpty) {
        noKpiView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        kpiRecycler.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        noTrendView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        chart.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Touches only the chart area; the norm grid keeps its state.
     */
    private void toggleTrendEmpty(boolean isEmpty) {
        noTrendView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        chart.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
