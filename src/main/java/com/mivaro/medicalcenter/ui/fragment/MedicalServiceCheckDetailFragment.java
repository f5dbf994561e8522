/*
 * Shows the core KPIs for one exam type and period, plus a trend chart for the KPI currently
 * picked. newInstance stores the exam type in the arguments. onCreateView inflates the layout,
 * wires the views, and initData then reads the exam type and requests the KPI list. When that
 * succeeds, the first KPI becomes selected and its chart is requested. Tapping a period tab
 * changes period and reloads the KPIs, while picking a KPI in the grid reloads only the chart.
 * Both requests capture the period they were sent with and drop any response once period has moved
 * on.
 */
package com.mivaro.medicalcenter.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ServiceCheckKpiAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseFragment;
import com.mivaro.medicalcenter.model.ChartModel;
import com.mivaro.medicalcenter.model.ExamChartModel;
import com.mivaro.medicalcenter.model.ExamChartResult;
import com.mivaro.medicalcenter.model.ExamCoreNormModel;
import com.mivaro.medicalcenter.model.ExamCoreNormResult;
import com.mivaro.medicalcenter.model.NormListModel;
import com.mivaro.medicalcenter.task.QueryServiceExamChartTask;
import com.mivaro.medicalcenter.task.QueryServiceExamCoreNormTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MedicalServiceCheckDetailFragment extends MedicalCenterBaseFragment implements View.OnClickListener{

    private OpenplatFormLoadingView loadingView;
    private View rootView;
    private TextView dayView,weekView,monthView;
    private TextView noKpiView;
    private RecyclerView kpiRecycler;
    private ServiceCheckKpiAdapter kpiAdapter;
    TextView noTrendView;
    LineChart trendChart;
    /**
     * This same list instance is handed to the adapter, so the clear and addAll on a KPI load
     * followed by a notify refresh the grid.
     */
    private List<NormListModel> normList = new ArrayList<>();
    /**
     * Placeholder only; initData overwrites it with the value from the arguments.
     */
    private String examType ="1";
    /**
     * One of "D", "W" or "L30D", matching the day, week and month tabs; starts on "D".
     */
    private String period="D";

    /**
     * Sent with every chart request; set to the first KPI on each KPI load and changed by grid
     * selection.
     */
    private String selectedNormCode = "";

    /**
     * The exam type travels in the arguments Bundle, which initData reads later, rather than in a
     * field.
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
        // Views are wired before initData runs because the request callbacks write to them.
        rootView = inflater.inflate(R.layout.medical_fragment_service_check_detail_layout, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
        dayView = (TextView) rootView.findViewById(R.id.tv_day);
        dayView.setOnClickListener(this);
        weekView = (TextView) rootView.findViewById(R.id.tv_week);
        weekView.setOnClickListener(this);
        monthView = (TextView) rootView.findViewById(R.id.tv_month);
        monthView.setOnClickListener(this);
        noKpiView = (TextView) rootView.findViewById(R.id.no_kpi);
        kpiRecycler = (RecyclerView) rootView.findViewById(R.id.rv_kpi);
        // Shows the KPIs three per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3, GridLayoutManager.VERTICAL,false);
        kpiRecycler.setLayoutManager(gridLayoutManager);
        kpiRecycler.setHasFixedSize(true);
        kpiAdapter = new ServiceCheckKpiAdapter(normList,onItemSelectListener);
        kpiRecycler.setAdapter(kpiAdapter);
        trendChart = (LineChart) rootView.findViewById(R.id.chart);
        noTrendView = (TextView) rootView.findViewById(R.id.no_trend);
        updateTabColors(period);
    }

    private void updateTabColors(String period){
        // Only the tab whose code matches the period, ignoring case, is blue; the other two are
        // grey.
        dayView.setTextColor(ContextCompat.getColor(getActivity(), "D".equalsIgnoreCase(period)?R.color.medical_color_007eff:R.color.color_999999));
        weekView.setTextColor(ContextCompat.getColor(getActivity(),"W".equalsIgnoreCase(period)?R.color.medical_color_007eff:R.color.color_999999));
        monthView.setTextColor(ContextCompat.getColor(getActivity(),"L30D".equalsIgnoreCase(period)?R.color.medical_color_007eff:R.color.color_999999));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initData() {
        // getArguments is non-null only when the fragment was built through newInstance, so that
        // is the required way to create it.
        examType = getArguments().getString("examType");
        loadExamCoreNorm();
    }

    private void loadExamCoreNorm(){
        // Example: a "D" request is in flight when the user taps week, so period becomes "W". The
        // "D" response then fails the equals check and is dropped. Only the "W" response can hide
        // the dialog and fill the views.
        final String requestPeriod = period;
        QueryServiceExamCoreNormTask task = new QueryServiceExamCoreNormTask(examType,period);
        task.setCallback(new AjaxCallBackWrapper(getHostActivity()) {
            @Override
            public void onSuccess(Object o) {
                ExamCoreNormResult model = (ExamCoreNormResult) o;
                if(!requestPeriod.equals(period)){return;}
                loadingView.hideLoading();
                hideLoadingDialog();
                // A null host means the fragment is detached, so the views are left alone.
                if(getHostActivity()==null){return;}
                if(model == null || !"Y".equalsIgnoreCase(model.getReturnFlag())){
                    showEmptyState(true);
                    return;
                }
                ExamCoreNormModel examCoreNormModel = model.getExamCoreNorm();
                if(examCoreNormModel == null || MedicalUtil.isListEmpty(examCoreNormModel.getNormList())){
                    showEmptyState(true);
                    return;
                }
                showEmptyState(false);
                normList.clear();
                normList.addAll(examCoreNormModel.getNormList());
                // The selected code must be set before loadExamChart, since the chart request
                // reads it. The first item is also marked checked.
                selectedNormCode = examCoreNormModel.getNormList().get(0).getNormCode();
                examCoreNormModel.getNormList().get(0).setCheck(true);
                loadExamChart();
                kpiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                // A stale failure is ignored for the same reason as a stale success, so it cannot
                // blank views that a newer request is filling.
                if(!requestPeriod.equals(period)){return;}
                loadingView.hideLoading();
                hideLoadingDialog();
                showEmptyState(true);
            }
        });
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // Only a change of period shows the dialog and reloads; tapping the active tab just
        // repaints the tab colours.
        if (v.getId() == R.id.tv_day) {
            if (!"D".equalsIgnoreCase(period)){
                period = "D";
                showLoadingDialog();
                loadExamCoreNorm();
            }
        } else if (v.getId() == R.id.tv_week) {
            if (!"W".equalsIgnoreCase(period)){
                period = "W";
                showLoadingDialog();
                loadExamCoreNorm();
            }
        }else if (v.getId() == R.id.tv_month) {
            if (!"L30D".equalsIgnoreCase(period)){
                period = "L30D";
                showLoadingDialog();
                loadExamCoreNorm();
            }
        }
        updateTabColors(period);
    }

    /**
     * The request carries the current exam type, selected KPI code and period. Staleness is judged
     * by period alone.
     */
    private void loadExamChart(){
        final String requestPeriod = period;
        QueryServiceExamChartTask task = new QueryServiceExamChartTask(examType,selectedNormCode,period);
        task.setCallback(new AjaxCallBackWrapper(getHostActivity()) {
            @Override
            public void onSuccess(Object model) {
                ExamChartResult result = (ExamChartResult) model;
                if(!requestPeriod.equals(period)){return;}
                if(getHostActivity() == null){return;}
                if(result == null || !"Y".equalsIgnoreCase(result.getReturnFlag())){
                    showEmptyTrend(true);
                    return;
                }
                // A successful response with no trend series still shows the empty-trend text
                // rather than a blank chart.
                if(MedicalUtil.isListEmpty(result.getTrendList())){
                    showEmptyTrend(true);
                    return;
                }
                showEmptyTrend(false);
                renderTrend(result);
            }

            @Override
            public void onFailure() {
                if(!requestPeriod.equals(period)){return;}
                showEmptyTrend(true);
            }
        });
        task.execute();
    }

    /**
     * Toggles both the KPI grid and the trend area, because without KPIs there is no chart to show
     * either.
     */
    private void showEmptyState(boolean showEmpty){
        noKpiView.setVisibility(showEmpty?View.VISIBLE:View.GONE);
        kpiRecycler.setVisibility(showEmpty?View.GONE:View.VISIBLE);

        noTrendView.setVisibility(showEmpty?View.VISIBLE:View.GONE);
        trendChart.setVisibility(showEmpty?View.GONE:View.VISIBLE);
    }

    /**
     * Touches only the trend area, leaving the KPI grid as it is.
     */
    private void showEmptyTrend(boolean showEmpty){
        noTrendView.setVisibility(showEmpty?View.VISIBLE:View.GONE);
        trendChart.setVisibility(showEmpty?View.GONE:View.VISIBLE);
    }

    /**
     * Called by the adapter when a grid item is picked. It stores that KPI's code and reloads only
     * the chart for the current period.
     */
    private ServiceCheckKpiAdapter.OnItemSelectListener onItemSelectListener = new ServiceCheckKpiAdapter.OnItemSelectListener(){
        @Override
        public void onItemSelect(NormListModel item) {
            selectedNormCode = item.getNormCode();
            loadExamChart();
        }
    };

    /**
     * Draws one line per trend series that has points. Each point uses its statistic date for x
     * and its unit value, after MedicalUtil.zeroDecimalIfEmpty, for y. Each series' KPI values are
     * kept by target code for the touch tips. The chart is cleared first, so an exception part-way
     * leaves it empty; the exception is caught and printed.
     */
    private void renderTrend(final ExamChartResult result){
        trendChart.clear();
        try{
            String[] xCoordArray = new String[result.getX_coordinate().size()];
            // toArray fills the pre-sized array and returns it, giving the axis labels as a
            // String[].
            xCoordArray = result.getX_coordinate().toArray(xCoordArray);
            String[] yCoordArray = new String[result.getLy_coordinate().size()];
            yCoordArray = result.getLy_coordinate().toArray(yCoordArray);
            LineArray chartLines = new LineArray();
            chartLines.setXLabels(xCoordArray);
            chartLines.setYLabels(yCoordArray);

            final List<String> dates = new ArrayList<>();
            // Insertion order follows the series order. A repeated target code replaces the
            // earlier series' tips.
            final Map<String,List<String>> dataMap = new LinkedHashMap<>();
            for(ExamChartModel item:result.getTrendList()){
                if(item == null || MedicalUtil.isListEmpty(item.getChartList())){continue;}
                List<String> datas = new ArrayList<>();
                List<String> realDatas = new ArrayList<>();
                List<String> tips = new ArrayList<>();
                for(int i=0;i<item.getChartList().size();i++){
                    ChartModel childItem = item.getChartList().get(i);
                    datas.add(childItem.getStatisDate());
                    realDatas.add(MedicalUtil.zeroDecimalIfEmpty(childItem.getUnitValue()));
                    tips.add(childItem.getKpiValue());
                }
                // The tip dates come from the first series that has points; later series do not
                // change them.
                if(MedicalUtil.isListEmpty(dates)){
                    dates.addAll(datas);
                }
                dataMap.put(item.getTargetCode(),tips);
                // myVal, avgVal and top10Val each get their own colour, and any other code gets
                // the same colour as myVal.
                Line line = new Line(datas,realDatas, "myVal".equalsIgnoreCase(item.getTargetCode())? R.color.medical_color_1ad4dd:
                        "avgVal".equalsIgnoreCase(item.getTargetCode())? R.color.medical_color_ff8800:
                        "top10Val".equalsIgnoreCase(item.getTargetCode())? R.color.medical_color_75c81a:R.color.medical_color_1ad4dd);
                chartLines.addLine(line);
            }
            trendChart.setLine(chartLines);
            trendChart.setShowMark(true);
            trendChart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouched(boolean isTouched,int positionIndex) {
                    if(isTouched){
                        trendChart.setTipPrefixList(buildTipPrefixes(dates,dataMap,positionIndex,result.getLunit()));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the tip text: the date at the index if in range, then up to three labelled values in
     * fixed order (my shop, industry average, industry top 10). A value is added only when its
     * list is present and long enough. Example: dates [d0, d1], myVal [a, b], avgVal [c], index 1
     * gives [d1, my-shop label plus b]; avgVal is skipped because 1 is not below its size of 1.
     */
    private static List<String> buildTipPrefixes(List<String> dates,Map<String,List<String>> dataMap,int positionIndex,String lunit){
        List<String> tipPrefixList = new ArrayList<>();
        if(positionIndex<dates.size()){
            tipPrefixList.add(dates.get(positionIndex));
        }
        YTUtility.isEmpty(lunit);
        if(MedicalUtil.isListEmpty(dataMap.get("myVal")) || positionIndex>=dataMap.get("myVal").size()){
            // do nothing
        }else{
            tipPrefixList.add("我的店铺:"+dataMap.get("myVal").get(positionIndex));
        }
        if(MedicalUtil.isListEmpty(dataMap.get("avgVal")) || positionIndex>=dataMap.get("avgVal").size()){
            // do nothing
        }else{
            tipPrefixList.add("行业均值:"+dataMap.get("avgVal").get(positionIndex));
        }
        if(MedicalUtil.isListEmpty(dataMap.get("top10Val")) || positionIndex>=dataMap.get("top10Val").size()){
            // do nothing
        }else{
            tipPrefixList.add("行业top10均值:"+dataMap.get("top10Val").get(positionIndex));
        }
        return tipPrefixList;
    }

    @Override
    public String getPageId() {
        return null;
    }

}
