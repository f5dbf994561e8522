/*
 * Builds a real-time brand KPI screen from the first RTBrandKpiBody it is given, in up to three
 * rows: a grid of summary KPIs, a tabbed trend chart and a hot-goods list. When the body's
 * condition type is 1, only the trend row is shown. KPIs of types "4" and "5" feed the nested
 * KpiAdapter grid, and every other type becomes a tab in the trend row. Selecting a tab looks up
 * that type's series in the body's trend map and redraws the chart, the value and the trend
 * percentage. Binding exceptions are caught and either dropped or printed.
 */
package com.mivaro.msop.module.plug.realtimedata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.realtimedata.model.RTBrandKpiBody;
import com.mivaro.msop.module.plug.realtimedata.result.DataList;
import com.mivaro.msop.module.plug.realtimedata.result.GdsList;
import com.mivaro.msop.module.plug.realtimedata.result.KpiList;
import com.mivaro.msop.module.plug.realtimedata.result.KpiTrdLists;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RTBrandKpiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static interface EventOnClickListener {

    }

    private Context context;
    private LayoutInflater inflater;
    private RTBrandKpiBody brandKpiBody = new RTBrandKpiBody();

    public RTBrandKpiAdapter(Context context, List<RTBrandKpiBody> listBodies) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // With an empty list, a RTBrandKpiBody(0) is used so later getter calls have an object.
        // Otherwise only the first body is shown and any others are ignored.
        if (EmptyUtil.isEmptyList(listBodies)) {
            this.brandKpiBody = new RTBrandKpiBody(0);
        } else {
            this.brandKpiBody = listBodies.get(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 1, 2 or 3, so each case here is reachable. Any other value
        // would return a null holder.
        switch (viewType) {
            case 1:
                holder = new KpiHolder(inflater.inflate(R.layout.activity_kpi_main, parent,
                        false));
                break;
            case 2:
                holder = new KpiTrdHolder(inflater.inflate(R.layout.activity_kpitrd_main, parent, false));
                break;
            case 3:
                holder = new GdsHolder(inflater.inflate(R.layout.activity_hot_gds_main, parent,
                        false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatches on the holder class created in onCreateViewHolder. Anything that is
            // neither a KpiHolder nor a KpiTrdHolder is cast to GdsHolder, and any exception is
            // dropped.
            if (holder instanceof KpiHolder) {
                bindKpiHolder((KpiHolder) holder);
            } else if (holder instanceof KpiTrdHolder) {
                bindKpiTrdHolder((KpiTrdHolder) holder);
            } else {
                bindGdsHolder((GdsHolder) holder);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1，为指标布局 2，为指标走势图，3为热销商品列表
        if (1 == brandKpiBody.getConditionType()) {
            // Under condition type 1 the one row is the trend chart, so position 0 gets type 2
            // rather than 1.
            return 2;
        }

        // Otherwise positions 0, 1 and 2 map to types 1, 2 and 3. getItemCount keeps positions
        // within 0 to 2.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        }

        return 3;
    }

    @Override
    public int getItemCount() {
        // Must stay in step with getItemViewType: one trend row for condition type 1, otherwise
        // the fixed three rows.
        if (1 == brandKpiBody.getConditionType()) {
            return 1;
        }

        return 3;
    }


    /**
     * Fills the two-column summary grid: type "5" entries first, then type "4", each in original
     * list order. Other types are left to the trend tabs. A new KpiAdapter is created on every
     * bind, and an empty KPI list returns before any adapter is set.
     */
    private void bindKpiHolder(KpiHolder holder) {
        try {
            List<KpiList> kpiDatas = brandKpiBody.getKpiList();
            if (EmptyUtil.isEmptyList(kpiDatas)) {
                return;
            }

            // The adapter is attached while this list is still empty. KpiAdapter keeps the list by
            // reference, so the additions below appear after notifyDataSetChanged.
            List<KpiList> kpiDataLists = new ArrayList<>();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            holder.kpiListView.setLayoutManager(gridLayoutManager);
            KpiAdapter kpiAdapter = new KpiAdapter(context, kpiDataLists);
            holder.kpiListView.setAdapter(kpiAdapter);

            for (KpiList kpiList : kpiDatas) {
                if (TextUtils.equals("5", kpiList.getKpiType())) {
                    kpiDataLists.add(kpiList);
                }
            }

            for (KpiList kpiList : kpiDatas) {
                if (TextUtils.equals("4", kpiList.getKpiType())) {
                    kpiDataLists.add(kpiList);
                }
            }

            kpiAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the line chart from one KPI's series, with yesterday's points as the first line and
     * today's as the second. It then installs a touch listener that sets a three-line tip for the
     * touched index. A null series or null data list throws a NullPointerException to the caller's
     * catch.
     */
    private void bindKpiTrdChart(KpiTrdHolder holder, KpiTrdLists kpitrdLists) throws Exception{
        holder.trendChart.reset();
        String[] xAxisKey = kpitrdLists.getX_coordinate();
        String[] yLables = kpitrdLists.getY_coordinate();
        // These labels follow the order the lines are added below: yesterday first, then today.
        String[] ylabels = new String[]{"昨日", "今日"};
        String unit = kpitrdLists.getUnit() == null ? "" : kpitrdLists.getUnit();

        LineArray lineInfo = new LineArray();
        lineInfo.setYAxisData(xAxisKey);
        lineInfo.setXAxisData(yLables);
        lineInfo.setYAxisLabels(ylabels);

        // The touch listener captures these lists and reads them on every touch after this method
        // has returned. All four are filled before the listener is set.
        final List<String> curTimes = new ArrayList<>();
        final List<String> lastTimes = new ArrayList<>();
        final List<String> lastValues = new ArrayList<>();
        final List<String> curValues = new ArrayList<>();

        List<DataList> lastDataLists = kpitrdLists.getLastDataList();
        for (DataList dataList : lastDataLists) {
            lastTimes.add(dataList.getStatisTime());
            lastValues.add(dataList.getUnitValue());
        }

        // Times and values are added in the same loop, so each index pairs a time with its value.
        Line line = new Line(lastTimes, lastValues, R.color.app_color_3590ff);
        lineInfo.addLine(line);

        List<DataList> curDataLists = kpitrdLists.getDataList();
        for (DataList dataList : curDataLists) {
            curTimes.add(dataList.getStatisTime());
            curValues.add(dataList.getUnitValue());
        }

        Line curLine = new Line(curTimes, curValues, R.color.color_curve_color);
        lineInfo.addLine(curLine);

        // A missing unit shows as blank, both here and in the tip lines.
        holder.unitText.setText("" + unit);
        holder.trendChart.setLine(lineInfo);
        holder.trendChart.setShowMark(true);
        holder.trendChart.setTouchEventLister(new LineChart.TouchEventLister() {
            @Override
            public void onTouchEventLister(boolean clickOnPoint, int index) {
                if (clickOnPoint) {
                    List<String> linesInfoList = new ArrayList<>();
                    // If the touched index lies past today's points, the time comes from
                    // yesterday's list and today's value shows "-". For example, with 10 points
                    // today and 24 yesterday, index 15 uses yesterday's 16th time and value. The
                    // time then has ":00" appended for the first tip line.
                    String time = index < curTimes.size() ? curTimes.get(index) : lastTimes.get(index);
                    String lastValue = index < lastValues.size() ? lastValues.get(index) : "-";
                    String curValue = index < curValues.size() ? curValues.get(index) : "-";
                    linesInfoList.add(time + ":00");
                    linesInfoList.add("昨日：" + lastValue + unit);
                    linesInfoList.add("今日：" + curValue + unit);

                    holder.trendChart.setTipPrefixList(linesInfoList);
                }
            }
        });

        holder.trendChart.setSelected(true);
        holder.trendChart.setFocusable(true);
        holder.trendChart.setFocusableInTouchMode(true);
        holder.trendChart.requestFocus();
        holder.trendChart.requestFocusFromTouch();
    }

    /**
     * Shows the selected KPI's value and its trend as a percentage. Types "1", "8" and "9" pass
     * through formatTwoDecimals before CommonUtil.formatNumber. Every other type is truncated to
     * an int first, so 1234.9 is formatted from "1234".
     */
    private void bindKpiTrdValue(KpiTrdHolder holder, String kpiType, double kpiValue, String kpiTrd) {
        if ("1".equals(kpiType) || "8".equals(kpiType) || "9".equals(kpiType)) {
            holder.valueText.setText(CommonUtil.formatNumber(
                    DataFormatUtils.formatTwoDecimals(kpiValue), true));
        } else {
            holder.valueText.setText(CommonUtil.formatNumber("" + (int) kpiValue, true));
        }

        // An empty, "-" or "null" trend returns without touching trdText or trdIcon.
        if (EmptyUtil.isEmptyString(kpiTrd)
                || TextUtils.equals("-", kpiTrd)
                || TextUtils.equals("null", kpiTrd)) {
            return;
        }

        holder.trdText.setVisibility(View.VISIBLE);
        // The trend is read as a fraction, scaled by 100 below. A non-numeric string throws
        // NumberFormatException into the catch in onTabSelected.
        float kpiTrdDobule = Float.parseFloat(kpiTrd);
        if (kpiTrdDobule == 0) {
            holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            holder.trdText.setText("0.00%");
            holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.ic_kpi_default));
        } else {
            // Scales the fraction to percent: "0.0525" gives about 5.25 (within float precision),
            // shown as its formatTwoDecimals text plus "%". "-0.1" gives -10, and its absolute
            // value is shown with the green color and the decrease icon.
            float kpiTrdDobule2 = kpiTrdDobule * 100;
            if (kpiTrdDobule2 > 0) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                holder.trdText.setText(DataFormatUtils.formatTwoDecimals(kpiTrdDobule2) + "%");
                holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_kpi_rise));
            } else {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                holder.trdText.setText(DataFormatUtils.formatTwoDecimals(Math.abs(kpiTrdDobule2)) + "%");
                holder.trdIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.ic_kpi_decrease));
            }
        }
    }

    /**
     * Rebuilds the trend row's tabs, one per KPI whose type is neither "4" nor "5", in list order.
     * The listener is installed before the tabs are added. TabLayout selects the first tab added
     * to an empty layout, and that selection is what draws the chart and value for the first KPI.
     */
    public void bindKpiTrdHolder(final KpiTrdHolder holder) {
        try {
            // This layout is hidden before the emptiness check, so even an empty KPI list leaves
            // it hidden.
            holder.emptyLayout.setVisibility(View.GONE);

            List<KpiList> kpiDatas = brandKpiBody.getKpiList();
            if (EmptyUtil.isEmptyList(kpiDatas)) {
                return;
            }
            List<KpiList> kpiList = new ArrayList<>();
            for (KpiList kpiData : kpiDatas) {
                if (!TextUtils.equals("4", kpiData.getKpiType())
                        && !TextUtils.equals("5", kpiData.getKpiType())) {
                    kpiList.add(kpiData);
                }
            }

            //选择tab时 操作
            holder.titleTabLayout.clearOnTabSelectedListeners();
            // clearOnTabSelectedListeners just above keeps a recycled holder from gathering one
            // listener per bind. Without it, each selection would run the chart and tracking code
            // several times.
            holder.titleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Map<String, KpiTrdLists> kpiTrdListsMaps = brandKpiBody.getKpiTrdMap();
                    if (EmptyUtil.isEmptyMap(kpiTrdListsMaps)) {
                        return;
                    }

                    List<KpiList> kpiDatas = brandKpiBody.getKpiList();
                    if (EmptyUtil.isEmptyList(kpiDatas)) {
                        return;
                    }
                    // Filters again with the same rule and order as the tab-building loop, so
                    // tab.getPosition() indexes the KPI the tab was labeled with.
                    List<KpiList> kpiList = new ArrayList<>();
                    for (KpiList kpiData : kpiDatas) {
                        if (!TextUtils.equals("4", kpiData.getKpiType())
                                && !TextUtils.equals("5", kpiData.getKpiType())) {
                            kpiList.add(kpiData);
                        }
                    }
                    KpiList kpiData = kpiList.get(tab.getPosition());
                    String kpiType = kpiData.getKpiType();
                    // The series is looked up by KPI type. A type missing from the map gives null,
                    // bindKpiTrdChart then throws, and the catch prints it, so the value update
                    // and tracking for that tab are skipped.
                    KpiTrdLists kpitrdLists = kpiTrdListsMaps.get(kpiType);
                    double kpiValue = kpiData.getKpiValue();
                    String kpiTrd = kpiData.getKpiTRD();
                    try {
                        bindKpiTrdChart(holder, kpitrdLists);
                        bindKpiTrdValue(holder, kpiType, kpiValue, kpiTrd);

                        // Types "1", "2" and "3" each send their own click-area code. Any other
                        // type is tracked with an empty area code.
                        String areaCode = "";
                        if (TextUtils.equals("1", kpiType)) {
                            areaCode = context.getString(R.string.click_code_MSOP040002A001);
                        } else if (TextUtils.equals("2", kpiType)) {
                            areaCode = context.getString(R.string.click_code_MSOP040002A003);
                        } else if (TextUtils.equals("3", kpiType)) {
                            areaCode = context.getString(R.string.click_code_MSOP040002A002);
                        }
                        StatisticsUtil.trackEvent(context.getString(R.string.page_code_MSOP040002),
                                context.getString(R.string.page_area_code_MSOP040002A), areaCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Old tabs are removed so a rebound holder does not append a second set. Index i keeps
            // each tab's position equal to its KPI's index in kpiList.
            holder.titleTabLayout.removeAllTabs();
            for (int i = 0; i < kpiList.size(); i++) {
                TabLayout.Tab t = holder.titleTabLayout.newTab();
                t.setText(kpiList.get(i).getKpiTypeName());
                t.setText(kpiList.get(i).getKpiTypeName());
                holder.titleTabLayout.addTab(t, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class KpiHolder extends RecyclerView.ViewHolder {
        private RecyclerView kpiListView;

        public KpiHolder(View itemView) {
            super(itemView);

            kpiListView = itemView.findViewById(R.id.rv_kpi_list);
        }
    }

    /**
     * Views for the tabbed trend row. The error text is set to the no-data message once, when the
     * item is inflated.
     */
    public class KpiTrdHolder extends RecyclerView.ViewHolder {
        private LinearLayout emptyLayout;
        private TextView errorText;
        private TabLayout titleTabLayout;
        private ImageView trdIcon;
        private TextView valueText, trdText, unitText;
        private LineChart trendChart;

        public KpiTrdHolder(View itemView) {
            super(itemView);

            emptyLayout = itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = itemView.findViewById(R.id.tv_error);
            errorText.setText("暂无数据");

            titleTabLayout = itemView.findViewById(R.id.top_title_tablayout);
            valueText = itemView.findViewById(R.id.tv_kpi_value);
            trdText = itemView.findViewById(R.id.tv_kpi_trd);
            trdIcon = itemView.findViewById(R.id.iv_kpi_trd);
            unitText = itemView.findViewById(R.id.tv_kpi_unit);
            trendChart = itemView.findViewById(R.id.lc_rt_chart);
        }
    }

    public class GdsHolder extends RecyclerView.ViewHolder {
        private LinearLayout emptyLayout;
        private TextView errorText;
        private RecyclerView gdsListView;

        public GdsHolder(View itemView) {
            super(itemView);

            emptyLayout = itemView.findViewById(R.id.layout_empty_auth_data);
            errorText = itemView.findViewById(R.id.tv_error);
            errorText.setText("暂无数据");

            gdsListView = itemView.findViewById(R.id.rv_gds_list);
        }
    }

    /**
     * With no goods, this returns early and the no-data layout keeps its inflated visibility.
     * Otherwise it hides that layout and attaches a new vertical HotGoodsAdapter over the body's
     * list.
     */
    private void bindGdsHolder(GdsHolder holder) {
        try {
            List<GdsList> gdsLists = brandKpiBody.getGdsList();
            if (EmptyUtil.isEmptyList(gdsLists)) {
                return;
            }

            holder.emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.gdsListView.setLayoutManager(layoutManager);
            HotGoodsAdapter hotGoodsAdapter = new HotGoodsAdapter(context, gdsLists);
            holder.gdsListView.setAdapter(hotGoodsAdapter);
            hotGoodsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
