/*
 * Drives a RecyclerView that shows one KPI's detail page as rows of three kinds, picked by each
 * item's list item type: 0 is a value summary, 1 is a trend chart and 2 is a nested detail list.
 * Null items and any other type get an empty holder. The period type and KPI name passed to
 * setPeriodAndName are shared by every holder and read at bind time. They choose labels,
 * comparison text, colours and which chart lines are drawn. The context field is captured in
 * onCreateViewHolder, and the holders use it for colour lookups and the nested list's layout
 * manager. Each holder casts its item to one entity class, so an item's type code and its class
 * must agree.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveDetailChartEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveDetailListEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.CorrectLiveKpiDetailValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem.MultiCorrectLiveKpiDetailTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectKpiDetailEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectTrendDetailEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the KPI detail page: value, chart and list rows.
 */
public class CorrectLiveKpiDetailAdapter extends RecyclerView.Adapter<CorrectLiveKpiDetailAdapter.BaseVH> {


    /**
     * Held by reference, not copied. getItemCount reports zero for a null list, so RecyclerView
     * never asks for a type or a binding in that case.
     */
    private List<MultiCorrectLiveKpiDetailTypeListItem> items;


    /**
     * Null until the first onCreateViewHolder call, then replaced with the parent's context on
     * every call. bind methods and the list holder's constructor read it.
     */
    private Context context;

    /**
     * period type, e.g. RT, L7D, L30D, D, W, M
     */
    private String periodType;

    /**
     * kpi name
     */
    private String kpiName;

    /**
     * The list may be null, which shows no rows. Call setPeriodAndName before rows are bound, or
     * the period-dependent branches see a null period type and change nothing.
     */
    public CorrectLiveKpiDetailAdapter(List<MultiCorrectLiveKpiDetailTypeListItem> items) {
        this.items = items;
    }

    /**
     * bind receives only the position and re-reads the item from items, so the holder always shows
     * the list's current element at that index.
     */
    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseVH vh;
        // Assigned before any holder is constructed, because CorrectLiveKpiDetailListViewHolder's
        // constructor builds its LinearLayoutManager from this field.
        context = parent.getContext();
        // viewType is whatever getItemViewType returned. For example, an item whose
        // getListItemType is 1 gets the chart layout. The Integer.MAX_VALUE used for null items,
        // and any code other than 0 to 2, falls to the default branch and gets a bare View.
        switch (viewType) {
            case 0:
                View valueItemView = LayoutInflater.from(context).inflate(R.layout.item_edao_kpi_detail_value, parent, false);
                vh = new CorrectLiveKpiDetailValueViewHolder(valueItemView);
                break;
            case 1:
                View chartItemView = LayoutInflater.from(context).inflate(R.layout.item_edao_kpi_detail_chart, parent, false);
                vh = new CorrectLiveKpiDetailChartViewHolder(chartItemView);
                break;
            case 2:
                View listItemView = LayoutInflater.from(context).inflate(R.layout.item_edao_kpi_detail_list, parent, false);
                vh = new CorrectLiveKpiDetailListViewHolder(listItemView);
                break;
            default:
                vh = new NullVH(new View(context));
                break;
        }
        return vh;
    }


    /**
     * Only stores the two values and does not notify the adapter. Rows already on screen pick up
     * the new period or name the next time they are bound.
     */
    public void setPeriodAndName(String periodType, String kpiName) {
        this.periodType = periodType;
        this.kpiName = kpiName;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null entry maps to Integer.MAX_VALUE, which no case in onCreateViewHolder matches, so that
     * position gets a NullVH.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    /**
     * Summary row: the current value plus an optional comparison with the previous period, whose
     * wording and colouring depend on periodType.
     */
    private class CorrectLiveKpiDetailValueViewHolder extends BaseVH {

        /**
         * kpi name
         */
        private TextView kpiNameView;

        /**
         * value
         */
        private TextView valueView;
        private TextView compareLabelView;
        private TextView trendView;

        private ImageView trendFlagView;
        private LinearLayout comparePanel;

        public CorrectLiveKpiDetailValueViewHolder(View view) {
            super(view);

            kpiNameView = view.findViewById(R.id.tv_kpi_detail_name);
            valueView = view.findViewById(R.id.tv_kpi_detail_value);
            compareLabelView = view.findViewById(R.id.tv_kpi_detail_compare);
            trendView = view.findViewById(R.id.tv_detail_kpi_trd);
            trendFlagView = view.findViewById(R.id.img_detail_kpi_trd_flag);
            comparePanel = view.findViewById(R.id.lin_kpi_compare_panel);


        }

        @Override
        public void bind(int position) {
            MultiCorrectLiveKpiDetailTypeListItem multiCorrectLiveKpiDetailTypeListItem = items.get(position);
            if (multiCorrectLiveKpiDetailTypeListItem == null) {
                return;
            }

            // The cast assumes every item of type 0 is a CorrectLiveKpiDetailValueEntity. Any
            // other class throws ClassCastException here.
            CorrectLiveKpiDetailValueEntity entity = (CorrectLiveKpiDetailValueEntity) multiCorrectLiveKpiDetailTypeListItem;
            kpiNameView.setText(kpiName);
            // Each shown string falls back to "-" when the entity field is empty, so a recycled
            // view never keeps a previous row's text.
            String valueStr = "-";
            String targetPreValueStr = "-";
            String targetPreValue;
            if (!EmptyUtil.isEmptyString(entity.getTargetValue())) {
                valueStr = entity.getTargetValue();
            }
            valueView.setText(valueStr);

            if (!EmptyUtil.isEmptyString(entity.getTargetPreValue())) {
                targetPreValueStr = entity.getTargetPreValue();
            }
            // Two comparison figures are used. targetPreValueStr is shown as plain dark text for
            // RT, L7D and D. targetPre is shown for W and M, with its colour and arrow chosen by
            // sign.
            if (!EmptyUtil.isEmptyString(entity.getTargetPre())) {
                targetPreValue = entity.getTargetPre();
            } else {
                targetPreValue = "-";
            }
            // An unknown period type matches no branch. In that case the compare panel keeps
            // whatever visibility and text the recycled view last had.
            if ("RT".equals(periodType)) {
                comparePanel.setVisibility(View.VISIBLE);
                compareLabelView.setText("昨日同时段");
                trendView.setText(targetPreValueStr);
                trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                trendFlagView.setVisibility(View.GONE);
            } else if ("L7D".equals(periodType)) {
                comparePanel.setVisibility(View.VISIBLE);
                compareLabelView.setText("上一个7日");
                trendView.setText(targetPreValueStr);
                trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                trendFlagView.setVisibility(View.GONE);
            } else if ("L30D".equals(periodType)) {
                //近30日：无环比
                comparePanel.setVisibility(View.GONE);
            } else if ("D".equals(periodType)) {
                comparePanel.setVisibility(View.VISIBLE);
                compareLabelView.setText("较前日");
                trendView.setText(targetPreValueStr);
                trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                trendFlagView.setVisibility(View.GONE);
            } else if ("W".equals(periodType)) {
                comparePanel.setVisibility(View.VISIBLE);
                compareLabelView.setText("上周环比");
                trendView.setText(targetPreValue);
                // The sign test works on the text. Exactly "-" means no data: dark text, no arrow.
                // A value such as "-3.2%" contains a minus and gets the 00ba00 colour with the
                // down icon. A value such as "5.1%" gets the ff3200 colour with the up icon.
                if (targetPreValue.equals("-")) {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                    trendFlagView.setVisibility(View.GONE);
                } else if (targetPreValue.contains("-")) {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                    trendFlagView.setVisibility(View.VISIBLE);
                    trendFlagView.setBackgroundResource(R.drawable.ico_edao_value_down);
                } else {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));
                    trendFlagView.setVisibility(View.VISIBLE);
                    trendFlagView.setBackgroundResource(R.drawable.ico_edao_value_up);
                }
            } else if ("M".equals(periodType)) {
                comparePanel.setVisibility(View.VISIBLE);
                compareLabelView.setText("上月同比");
                trendView.setText(targetPreValue);
                // Same three-way sign test as the W branch, here applied to the monthly
                // comparison.
                if (targetPreValue.equals("-")) {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                    trendFlagView.setVisibility(View.GONE);
                } else if (targetPreValue.contains("-")) {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                    trendFlagView.setVisibility(View.VISIBLE);
                    trendFlagView.setBackgroundResource(R.drawable.ico_edao_value_down);
                } else {
                    trendView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));
                    trendFlagView.setVisibility(View.VISIBLE);
                    trendFlagView.setBackgroundResource(R.drawable.ico_edao_value_up);
                }
            }

        }
    }

    /**
     * Trend row: a line chart of the KPI's trend points, plus a value panel that follows the
     * touched point. RT shows today's and the previous period's values; every other period shows
     * the KPI name and one value.
     */
    private class CorrectLiveKpiDetailChartViewHolder extends BaseVH {


        private TextView titleView;


        /**
         * shown when there is no trend data
         */
        private TextView emptyView;

        /**
         * layout of charts
         */
        private LinearLayout chartContainer;

        /**
         * panel of rt value
         */
        private LinearLayout rtValueLayout;

        /**
         * today value of rt
         */
        private TextView todayValueView;

        /**
         * yesterday value of rt
         */
        private TextView ydayValueView;

        /**
         * other panel
         */
        private LinearLayout otherValueLayout;

        /**
         * kpi name of other type
         */
        private TextView otherKpiNameView;

        /**
         * kpi value of other type
         */
        private TextView otherKpiValueView;

        /**
         * chart
         */
        private EdaoLineChart chartView;


        public CorrectLiveKpiDetailChartViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_trd_rt_title);
            emptyView = view.findViewById(R.id.txt_kpi_detail_chart_empty);
            chartContainer = view.findViewById(R.id.layout_live_chart);
            rtValueLayout = view.findViewById(R.id.lin_trd_rt_sel_vale);
            todayValueView = view.findViewById(R.id.tv_rt_vale_today);
            ydayValueView = view.findViewById(R.id.tv_rt_vale_yday);
            otherValueLayout = view.findViewById(R.id.lin_trd_other_sel_vale);
            otherKpiNameView = view.findViewById(R.id.tv_other_kpi_name);
            otherKpiValueView = view.findViewById(R.id.tv_other_kpi_sel_value);
            chartView = view.findViewById(R.id.chart_kpi);
        }

        /**
         * Clears the chart, then rebuilds its axes, lines and touch listener from chartEntity. For
         * RT it draws two series, current and previous values, on the same time labels. Every
         * other period draws one series.
         */
        private void renderChart(CorrectLiveDetailChartEntity chartEntity) {

            chartView.reset();
            if (EmptyUtil.isEmptyList(chartEntity.getTargetTrend())) {
                chartView.setVisibility(View.GONE);
            } else {
                chartView.setVisibility(View.VISIBLE);
            }
            // Float.valueOf throws on a non-numeric or null trend value, and a null coordinate
            // list throws on size(). Either aborts the rest of the setup after the reset; the
            // exception is printed and the empty view is shown instead of the chart.
            try {
                // The coordinate lists are copied into arrays because LineArray takes String
                // arrays for its axis data.
                int xLen = chartEntity.getX_coordinate().size();
                String[] xArr = new String[xLen];
                for (int i = 0; i < xLen; i++) {
                    xArr[i] = chartEntity.getX_coordinate().get(i);
                }
                int yLen = chartEntity.getY_coordinate().size();
                String[] yArr = new String[yLen];
                for (int i = 0; i < yLen; i++) {
                    yArr[i] = chartEntity.getY_coordinate().get(i);
                }
                LineArray lineArray = new LineArray();
                lineArray.setYAxisData(xArr);
                lineArray.setXAxisData(yArr);

                //build chart data
                List<String> trendTimeList = new ArrayList<>();
                List<String> trendDataList = new ArrayList<>();
                List<String> trendDataPrePerList = new ArrayList<>();
                List<String> trendTimeListPre = new ArrayList<>();
                // Points are added in list order. For example, trend data "12" is parsed and
                // stored as "12.0". RT points are labelled with trendTime and other periods with
                // tableTime. RT also collects the previous-period value for the second line.
                for (CorrectTrendDetailEntity trendDetailEntity : chartEntity.getTargetTrend()) {
                    float trendData = Float.valueOf(trendDetailEntity.getTrendDataWithoutUnit());

                    if ("RT".equals(periodType)) {
                        trendTimeList.add(trendDetailEntity.getTrendTime());
                    } else {
                        trendTimeList.add(trendDetailEntity.getTableTime());
                    }
                    trendDataList.add(String.valueOf(trendData));
                    if ("RT".equals(periodType)) {
                        float trendDataPrePer = Float.valueOf(trendDetailEntity.getTrendDataPrePerWithoutUnit());
                        trendTimeListPre.add(trendDetailEntity.getTrendTime());
                        trendDataPrePerList.add(String.valueOf(trendDataPrePer));
                    }
                }
                // The first line is drawn in the 007eff colour. The RT-only second line uses
                // f5a623 and reuses the same time labels as trendTimeListPre.
                lineArray.addLine(new Line(trendTimeList, trendDataList, R.color.app_color_007eff));
                if ("RT".equals(periodType)) {
                    lineArray.addLine(new Line(trendTimeListPre, trendDataPrePerList, R.color.app_color_f5a623));
                }

                chartView.setLine(lineArray);
                chartView.setShowLegend(false);
                chartView.setShowMark(true);
                // The listener is called with the touched index into targetTrend and updates both
                // the tip and the value panel. It reads periodType and kpiName when the touch
                // happens, not when the row was bound.
                chartView.setTouchEventLister(new EdaoLineChart.TouchEventLister() {

                    @Override
                    public void onTouchEventLister(boolean pressed, int index) {
                        if (pressed) {
                            if ("RT".equals(periodType)) {
                                // For RT the tip prefix has one entry, the point's table time.
                                // Today and yesterday are shown in the panel rather than in the
                                // tip.
                                chartView.setTipPrefixList(singleTipList(chartEntity.getTargetTrend().get(index).getTableTime()));
                                todayValueView.setText(chartEntity.getTargetTrend().get(index).getTrendDataWithUnit());
                                ydayValueView.setText(chartEntity.getTargetTrend().get(index).getTrendDataPrePerWithUnit());
                            } else {
                                // For other periods the tip prefix holds two entries, the table
                                // time and the value with its unit, in that order.
                                chartView.setTipPrefixList(pairTipList(chartEntity.getTargetTrend().get(index).getTableTime(), chartEntity.getTargetTrend().get(index).getTrendDataWithUnit()));
                                otherKpiNameView.setText(kpiName);
                                otherKpiValueView.setText(chartEntity.getTargetTrend().get(index).getTrendDataWithUnit());
                            }
                        }

                    }
                });
                chartView.setSelected(true);
                chartView.setFocusable(true);
                chartView.setFocusableInTouchMode(true);
                chartView.requestFocus();
                chartView.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
                emptyView.setVisibility(View.VISIBLE);
                chartContainer.setVisibility(View.GONE);

            }
        }

        /**
         * Wraps one tip prefix string in a new mutable list, the form setTipPrefixList takes.
         */
        private List<String> singleTipList(String v) {
            List<String> singleTip = new ArrayList<>();
            singleTip.add(v);
            return singleTip;
        }

        /**
         * Builds a two-entry tip prefix list, with k first and v second.
         */
        private List<String> pairTipList(String k, String v) {
            List<String> pairTip = new ArrayList<>();
            pairTip.add(k);
            pairTip.add(v);
            return pairTip;
        }

        /**
         * Sets up the value panel and title for the period, then either shows the empty message or
         * fills the panel from the latest point and draws the chart.
         */
        @Override
        public void bind(int position) {
            MultiCorrectLiveKpiDetailTypeListItem multiCorrectLiveKpiDetailTypeListItem = items.get(position);
            if (multiCorrectLiveKpiDetailTypeListItem == null) {
                return;
            }

            // The cast assumes every item of type 1 is a CorrectLiveDetailChartEntity.
            CorrectLiveDetailChartEntity chartEntity = (CorrectLiveDetailChartEntity) multiCorrectLiveKpiDetailTypeListItem;
            if ("RT".equals(periodType)) {
                //show today and yesterday
                rtValueLayout.setVisibility(View.VISIBLE);
                otherValueLayout.setVisibility(View.GONE);
                titleView.setText(kpiName + "趋势图");
            } else {
                //show other
                rtValueLayout.setVisibility(View.GONE);
                otherValueLayout.setVisibility(View.VISIBLE);
                // Every known non-RT period gets the same title. An unknown period type leaves the
                // title from the recycled view.
                if ("L7D".equals(periodType)) {
                    titleView.setText(kpiName + "趋势图");
                } else if ("L30D".equals(periodType)) {
                    titleView.setText(kpiName + "趋势图");
                } else if ("D".equals(periodType)) {
                    titleView.setText(kpiName + "趋势图");
                } else if ("W".equals(periodType)) {
                    titleView.setText(kpiName + "趋势图");
                } else if ("M".equals(periodType)) {
                    titleView.setText(kpiName + "趋势图");
                }
            }


            // An empty or missing trend list skips renderChart entirely, so no chart parsing is
            // attempted.
            if (EmptyUtil.isEmptyList(chartEntity.getTargetTrend())) {
                //show empty view
                emptyView.setVisibility(View.VISIBLE);
                chartContainer.setVisibility(View.GONE);
            } else {
                //show trend data
                emptyView.setVisibility(View.GONE);
                chartContainer.setVisibility(View.VISIBLE);
                // At least one point is present in this branch, so size minus one is a valid
                // index. With 24 points the panel starts on index 23, the last one, until the user
                // touches the chart.
                int trendDataLen = chartEntity.getTargetTrend().size();
                if ("RT".equals(periodType)) {
                    todayValueView.setText(chartEntity.getTargetTrend().get(trendDataLen - 1).getTrendDataWithUnit());
                    ydayValueView.setText(chartEntity.getTargetTrend().get(trendDataLen - 1).getTrendDataPrePerWithUnit());
                } else {
                    otherKpiNameView.setText(kpiName);
                    otherKpiValueView.setText(chartEntity.getTargetTrend().get(trendDataLen - 1).getTrendDataWithUnit());
                }
                //render chart
                renderChart(chartEntity);
                renderChart(chartEntity);
            }
        }
    }

    /**
     * Detail row: a nested vertical list of per-time values, headed by a comparison label chosen
     * from periodType.
     */
    private class CorrectLiveKpiDetailListViewHolder extends BaseVH {

        /**
         * compare tag view
         */
        private TextView compareTagView;

        /**
         * when data is empty, we can show this view for user
         */
        private TextView emptyView;

        /**
         * the recyclerview for list
         */
        private RecyclerView listView;


        /**
         * The layout manager is built from the outer context, which onCreateViewHolder assigns
         * before constructing this holder.
         */
        public CorrectLiveKpiDetailListViewHolder(View view) {
            super(view);

            emptyView = view.findViewById(R.id.txt_kpi_detail_empty);
            listView = view.findViewById(R.id.rv_kpi_detail_list);
            compareTagView = view.findViewById(R.id.tv_kpi_detail_compare_tag);

            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public void bind(int position) {
            // A null item shows the empty message. It returns before the compare tag is set, so
            // the tag keeps its last text.
            MultiCorrectLiveKpiDetailTypeListItem multiCorrectLiveKpiDetailTypeListItem = items.get(position);
            if (multiCorrectLiveKpiDetailTypeListItem == null) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;

            }

            // L7D, L30D and D share the day-over-day label. An unknown period type leaves the
            // recycled text unchanged.
            if ("RT".equals(periodType)) {
                compareTagView.setText("昨日");
            } else if ("L7D".equals(periodType)) {
                compareTagView.setText("较前日");
            } else if ("L30D".equals(periodType)) {
                compareTagView.setText("较前日");
            } else if ("D".equals(periodType)) {
                compareTagView.setText("较前日");
            } else if ("W".equals(periodType)) {
                compareTagView.setText("较上周");
            } else if ("M".equals(periodType)) {
                compareTagView.setText("较上月");
            }

            // The cast assumes every item of type 2 is a CorrectLiveDetailListEntity.
            CorrectLiveDetailListEntity listEntity = (CorrectLiveDetailListEntity) multiCorrectLiveKpiDetailTypeListItem;
            List<CorrectKpiDetailEntity> data = listEntity.getTargetDetailedData();
            // An empty or missing detail list returns without setting an adapter, so the nested
            // list keeps its previous adapter while it is hidden.
            if (EmptyUtil.isEmptyList(data)) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            //build data
            CorrectLiveKpiDetailListAdapter adapter = new CorrectLiveKpiDetailListAdapter(data, periodType);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Placeholder for null items and unknown view types. It is backed by a bare View and binds
     * nothing.
     */
    private class NullVH extends BaseVH {

        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            return;
        }
    }


    /**
     * A non-static inner class, so every subclass reads the outer adapter's items, periodType,
     * kpiName and context directly. The private constructor is still reachable from the nested
     * subclasses of this adapter.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {

        private BaseVH(View itemView) {
            super(itemView);
        }

        /**
         * Binds the item at the given position.
         */
        public abstract void bind(int position);


    }
}
