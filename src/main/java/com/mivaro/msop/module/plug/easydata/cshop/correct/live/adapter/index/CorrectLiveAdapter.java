/*
 * Shows the live-analysis screen as a vertical list of sections, choosing one of five view holders
 * from each item's list-item type code and sending any other code, including a null item, to an
 * empty placeholder holder. Each holder finds its child views once when it is created. On bind it
 * reads the item at its position from the shared items list, casts it to the matching entity and
 * either fills text or gives the entity's sub-list to a nested adapter. The context field is set
 * in onCreateViewHolder before any holder is built, and every holder relies on that. Taps on the
 * pay and flow "more" buttons go to the listener given at construction, while the KPI "all" button
 * opens the KPI list screen directly.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveFlowEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTargetEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTopPayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.CorrectLiveTopVisitorEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem.MultiCorrectLiveTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EasyDataCShopKpiListActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.mivaro.msop.ui.space.SpacesItemDecoration;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播分析列表适配器
 */
public class CorrectLiveAdapter extends RecyclerView.Adapter<CorrectLiveAdapter.BaseVH> {
    /**
     * Reset from the parent each time onCreateViewHolder runs and shared by every inner holder for
     * inflating, colours, layout managers and starting activities; it stays null until the first
     * holder is created.
     */
    private Context context;
    /**
     * Kept by reference, not copied; the position of each entry fixes both its section type and
     * the entity its holder binds, and a null list counts as zero sections.
     */
    private List<MultiCorrectLiveTypeListItem> items;
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnLiveItemSelectedListener listener;

    public CorrectLiveAdapter(List<MultiCorrectLiveTypeListItem> items, OnLiveItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        if (null == holder) {
            return;
        }
        // The holder looks up the item at this position itself, so onBindViewHolder never needs
        // the concrete holder type.
        holder.bindItem(position);
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here, ahead of the switch, because the holder constructors below read this
        // field rather than taking a context parameter.
        context = parent.getContext();
        BaseVH vh;
        View view;
        // The cases match the codes returned by getItemViewType, so an item whose type is 3, for
        // example, gets the visitor layout and holder.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_kpi, parent, false);
                vh = new CorrectLiveKpiViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_target, parent, false);
                vh = new CorrectLiveTargetViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_top_pay, parent, false);
                vh = new CorrectLiveTopPayViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_top_visitor, parent, false);
                vh = new CorrectLiveTopVisitorViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_edao_live_type_flow, parent, false);
                vh = new CorrectLiveFlowViewHolder(view);
                break;
            default:
                // The placeholder gets a bare View with no layout, and its bindItem does nothing,
                // so unknown codes take up no visible content.
                vh = new NullVH(new View(context));
                break;
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to Integer.MAX_VALUE, which no case handles, so it always falls to the
        // placeholder holder.
        if (null == items.get(position)) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    /**
     * Inner rather than static, so each subclass can read the adapter's items, context and
     * listener; bindItem is the one hook onBindViewHolder calls.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {

        private BaseVH(View itemView) {
            super(itemView);
        }

        public abstract void bindItem(int position);
    }

    private class NullVH extends BaseVH {
        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
        }
    }

    /**
     * 核心指标
     */
    private class CorrectLiveKpiViewHolder extends BaseVH {
        private TextView kpiName, kpiValue, rankText, storeName;
        private EdaoLineChart lineChart;
        private LinearLayout allKpiButton, kpiContainer;
        private RecyclerView kpiList;
        private TextView emptyText;
        /**
         * Replaced with a new adapter on every bind that has KPI data, and left as it was when the
         * KPI list is empty.
         */
        private CorrectLiveKpiAdapter kpiAdapter;

        public CorrectLiveKpiViewHolder(View itemView) {
            super(itemView);
            kpiName = (TextView) itemView.findViewById(R.id.tv_live_f_kpi_name);
            storeName = (TextView) itemView.findViewById(R.id.tv_live_f_kpi_store_name);
            kpiValue = (TextView) itemView.findViewById(R.id.tv_live_f_kpi_value);
            rankText = (TextView) itemView.findViewById(R.id.tv_live_f_kpi_rank);
            lineChart = (EdaoLineChart) itemView.findViewById(R.id.chart_live);
            kpiList = (RecyclerView) itemView.findViewById(R.id.rv_live_kpi_list);
            allKpiButton = (LinearLayout) itemView.findViewById(R.id.btn_all_kpi);
            emptyText = (TextView) itemView.findViewById(R.id.tv_empty_kpi);
            kpiContainer = (LinearLayout) itemView.findViewById(R.id.lin_live_kpi);

            // Opens the KPI list activity with the shared context; no extras are passed.
            allKpiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_all_kpi) {
                        context.startActivity(new Intent(context, EasyDataCShopKpiListActivity.class));
                    }
                }
            });

            kpiList.setItemAnimator(new DefaultItemAnimator());
            kpiList.setHasFixedSize(true);
            RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(2,
                    2, ContextCompat.getColor(context, R.color.app_color_f8f8f8));
            kpiList.removeItemDecoration(itemDecoration);
            kpiList.addItemDecoration(itemDecoration);
            // Three columns, so the KPIs after the headline one wrap into rows of three; for
            // example, seven KPIs give one headline and six cells in two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            kpiList.setLayoutManager(layoutManager);
        }

        /**
         * 绘制趋势图
         */
        private void bindTrend(CorrectLiveKpiEntity entity) {
            // Cleared first because a recycled holder may still hold the lines of a different
            // entity.
            lineChart.reset(); //图表复位
            // A null or empty trend list hides the chart, and the coordinate lists are read only
            // in the other branch.
            if (null == entity.getTrendList() || 0 == entity.getTrendList().size()) {
                lineChart.setVisibility(View.GONE);
            } else {
                lineChart.setVisibility(View.VISIBLE);
                try {
                    // The coordinate lists are copied into plain arrays because the LineArray
                    // setters take String arrays.
                    int size = entity.getX_coordinate().size();
                    String[] xAxisData = new String[size];
                    for (int i = 0; i < size; i++) {
                        xAxisData[i] = entity.getX_coordinate().get(i);
                    }
                    size = entity.getY_coordinate().size();
                    String[] yAxisData = new String[size];
                    for (int i = 0; i < size; i++) {
                        yAxisData[i] = entity.getY_coordinate().get(i);
                    }
                    LineArray lineArray = new LineArray();
                    lineArray.setYAxisData(xAxisData);
                    lineArray.setXAxisData(yAxisData);

                    List<String> timeList = new ArrayList<>();
                    List<String> valueList = new ArrayList<>();
                    // Each trend point adds its time label and its unit-free value; the value goes
                    // through Float and back, so "12" is stored as "12.0", and a non-numeric value
                    // throws a NumberFormatException that the catch below absorbs.
                    for (CorrectTrendEntity trend : entity.getTrendList()) {
                        float value = Float.valueOf(trend.getTrendValueWithoutUnit()); //转浮点
                        timeList.add(trend.getTrendTime());
                        valueList.add(String.valueOf(value));
                    }
                    // A single line is drawn, coloured with the 007eff app colour.
                    Line hourFlowLine = new Line(timeList, valueList, R.color.app_color_007eff);
                    lineArray.addLine(hourFlowLine);

                    lineChart.setLine(lineArray); //初始化图表数据
                    lineChart.setShowLegend(false); //是否要显示图例
                    lineChart.setShowMark(true); //在触摸期间是否要显示一个标记（tips）
                    // The index comes from the chart and is used directly in the trend list, whose
                    // order matches timeList; each touch rewrites the headline value, and on a tip
                    // it builds a two-entry tip, for example time "10:00", target name "Sales" and
                    // value "1.2k" give ["10:00", "Sales:1.2k"].
                    lineChart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                        @Override
                        public void onTouchEventLister(boolean isTip, int index) {
                            kpiValue.setText(entity.getTrendList().get(index).getTrendValueWithUnit()); //设置指标值
                            if (isTip) {
                                // The tip uses the first KPI's name, which is also the headline
                                // KPI, or "-" when there are no KPIs.
                                String targetName = EmptyUtil.isEmptyList(entity.getRtInfoList()) ? "-" : entity.getRtInfoList().get(0).getTargetNm();
                                lineChart.setTipPrefixList(buildTipList(timeList.get(index), targetName, entity.getTrendList().get(index).getTrendValueWithUnit()));
                            }
                        }
                    });
                    lineChart.setSelected(true);
                    lineChart.setFocusable(true);
                    lineChart.setFocusableInTouchMode(true);
                    lineChart.requestFocus();
                    lineChart.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The chart shows the entries as tip text in order: the time first, then "name:value".
         */
        private List<String> buildTipList(String trendTime, String targetName, String trendValue) {
            List<String> tipList = new ArrayList<>();
            tipList.add(trendTime);
            tipList.add(targetName + ":" + trendValue);
            return tipList;
        }

        @Override
        public void bindItem(int position) {
            final MultiCorrectLiveTypeListItem item = items.get(position);
            if (null == item) {
                return;
            }

            // Cast without a check, which relies on getItemViewType sending only type-0 items to
            // this holder.
            CorrectLiveKpiEntity entity = (CorrectLiveKpiEntity)item;

            List<CorrectKpiEntity> rtList = entity.getRtInfoList();
            if (!EmptyUtil.isEmptyList(rtList)) {
                emptyText.setVisibility(View.GONE);
                kpiContainer.setVisibility(View.VISIBLE);

                // The first KPI fills the headline row and the rest go to the grid; for a list of
                // four, entry 0 is the headline and entries 1 to 3 go into the grid, and a
                // one-entry list gives an empty grid.
                CorrectKpiEntity kpi = rtList.get(0);
                kpiName.setText(EmptyUtil.isEmptyString(kpi.getTargetNm()) ? "" : kpi.getTargetNm());
                storeName.setText(EmptyUtil.isEmptyString(entity.getVendorNm()) ? "" : entity.getVendorNm());
                String value = EmptyUtil.isEmptyString(kpi.getTargetValue()) ? "-" : kpi.getTargetValue();
                kpiValue.setText(value);
                StringBuilder rank = new StringBuilder();
                // Each part of the rank is added only when present; for level "2" and rank "5" the
                // text is "第2层级第5名", and if both are missing it is the empty string.
                if (!EmptyUtil.isEmptyString(entity.getCateLevel())) {
                    rank.append("第").append(entity.getCateLevel()).append("层级");
                }
                if (!EmptyUtil.isEmptyString(entity.getCateLevelRank())) {
                    rank.append("第").append(entity.getCateLevelRank()).append("名");
                }
                rankText.setText(rank.toString()); //层级排名

                // subList is a view backed by rtList, so the grid adapter sees that list itself
                // rather than a copy.
                List<CorrectKpiEntity> subList = rtList.subList(1, rtList.size());
                kpiAdapter = new CorrectLiveKpiAdapter(subList);
                kpiList.setAdapter(kpiAdapter);
            } else {
                // The empty message replaces the grid container, and every headline field shows
                // "-", so a recycled holder does not keep the previous section's text.
                emptyText.setVisibility(View.VISIBLE);
                kpiContainer.setVisibility(View.GONE);
                kpiName.setText("-");
                storeName.setText("-");
                kpiValue.setText("-");
                rankText.setText("-");
            }

            // The trend is bound in both branches, so the chart depends only on the trend list and
            // not on whether KPIs exist.
            bindTrend(entity);
            bindTrend(entity);
        }
    }

    /**
     * 成交排行
     */
    private class CorrectLiveTopPayViewHolder extends BaseVH implements View.OnClickListener {
        private TextView moreButton;
        private RecyclerView payList;

        public CorrectLiveTopPayViewHolder(View view) {
            super(view);
            moreButton = (TextView) view.findViewById(R.id.btn_live_pay_more);
            payList = (RecyclerView)view.findViewById(R.id.rv_live_pay_list);
            payList.setItemAnimator(new DefaultItemAnimator());
            payList.setHasFixedSize(true);
            // The ranking rows are stacked vertically in a linear list.
            payList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            moreButton.setOnClickListener(this);
        }

        @Override
        public void bindItem(int position) {
            MultiCorrectLiveTypeListItem item = items.get(position);
            if (null != item) {
                // A new adapter is built on every bind from the entity's data list; the cast
                // relies on the type-2 routing in onCreateViewHolder.
                CorrectLiveTopPayAdapter adapter = new CorrectLiveTopPayAdapter(((CorrectLiveTopPayEntity)item).getDataList());
                payList.setAdapter(adapter);
            }
        }

        @Override
        public void onClick(View view) {
            // The tap is dropped when no listener was supplied.
            if (view.getId() == R.id.btn_live_pay_more && null != listener) {
                listener.onPayClick();
            }
        }
    }

    /**
     * 人气排行
     */
    private class CorrectLiveTopVisitorViewHolder extends BaseVH {
        private RecyclerView visitorList;

        public CorrectLiveTopVisitorViewHolder(View view) {
            super(view);
            visitorList = (RecyclerView)view.findViewById(R.id.rv_live_visitor_list);
            visitorList.setItemAnimator(new DefaultItemAnimator());
            visitorList.setHasFixedSize(true);
            visitorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public void bindItem(int position) {
            MultiCorrectLiveTypeListItem item = items.get(position);
            if (null != item) {
                // Same pattern as the pay ranking: a fresh adapter per bind, and the cast relies
                // on the type-3 routing.
                CorrectLiveTopVisitorAdapter adapter = new CorrectLiveTopVisitorAdapter(((CorrectLiveTopVisitorEntity)item).getDataList());
                visitorList.setAdapter(adapter);
            }
        }
    }

    /**
     * 流量指标
     */
    private class CorrectLiveFlowViewHolder extends BaseVH implements View.OnClickListener {
        private RecyclerView flowList;
        private TextView moreButton;

        public CorrectLiveFlowViewHolder(View view) {
            super(view);
            moreButton = (TextView) view.findViewById(R.id.btn_live_flow_more);
            flowList = (RecyclerView) view.findViewById(R.id.rv_live_flow_list);
            flowList.setItemAnimator(new DefaultItemAnimator());
            flowList.setHasFixedSize(true);
            // Orientation 1 is the library's VERTICAL value, which draws a divider between stacked
            // rows.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            flowList.removeItemDecoration(dividerItemDecoration);
            flowList.addItemDecoration(dividerItemDecoration);
            flowList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            moreButton.setOnClickListener(this);
        }

        @Override
        public void bindItem(int position) {
            MultiCorrectLiveTypeListItem item = items.get(position);
            if (null != item) {
                // The cast relies on the type-4 routing; each bind swaps in a new adapter over the
                // entity's data list.
                CorrectLiveFlowAdapter adapter = new CorrectLiveFlowAdapter(((CorrectLiveFlowEntity)item).getDataList());
                flowList.setAdapter(adapter);
            }
        }

        @Override
        public void onClick(View view) {
            // Forwarded only when a listener exists; the host decides what the "more" tap opens.
            if (view.getId() == R.id.btn_live_flow_more && null != listener) {
                listener.onFlowClick();
            }
        }
    }

    /**
     * 目标
     */
    private class CorrectLiveTargetViewHolder extends BaseVH {
        private TextProgressBar yearProgress, monthProgress;
        private TextView yearValue, yearPercent, monthValue, monthPercent;

        public CorrectLiveTargetViewHolder(View itemView) {
            super(itemView);
            yearValue = (TextView) itemView.findViewById(R.id.tv_live_target_year);
            yearPercent = (TextView) itemView.findViewById(R.id.tv_live_target_year_percent);
            monthValue = (TextView) itemView.findViewById(R.id.tv_live_target_month);
            monthPercent = (TextView) itemView.findViewById(R.id.tv_live_target_month_percent);
            yearProgress = (TextProgressBar) itemView.findViewById(R.id.progress_live_target_year);
            monthProgress = (TextProgressBar) itemView.findViewById(R.id.progress_live_target_month);
        }

        @Override
        public void bindItem(int position) {
            MultiCorrectLiveTypeListItem item = items.get(position);
            if (null != item) {
                CorrectLiveTargetEntity entity = (CorrectLiveTargetEntity)item;
                //年
                String year = (EmptyUtil.isEmptyString(entity.getCurrentYearSale()) ? "-" : entity.getCurrentYearSale())
                        + " / " + (EmptyUtil.isEmptyString(entity.getPlanCurrentYear()) ? "-" : entity.getPlanCurrentYear());
                yearValue.setText(year);
                // A missing percentage defaults to "0.0%". The progress value strips "%" and
                // truncates toward zero, so "87.6%" gives 87; a non-numeric string throws
                // NumberFormatException here, with no catch in this method.
                String yearPer = EmptyUtil.isEmptyString(entity.getYearCompTrd()) ? "0.0%" : entity.getYearCompTrd();
                yearPercent.setText(yearPer);
                yearProgress.setProgressAndVisibility((int) Float.parseFloat(yearPer.replace("%", "")), false);
                //月
                String month = (EmptyUtil.isEmptyString(entity.getCurrentMonthSale()) ? "-" : entity.getCurrentMonthSale())
                        + " / " + (EmptyUtil.isEmptyString(entity.getPlanCurrentMonth()) ? "-" : entity.getPlanCurrentMonth());
                monthValue.setText(month);
                String monthPer = EmptyUtil.isEmptyString(entity.getMonCompTrd()) ? "0.0%" : entity.getMonCompTrd();
                // Parsed the same way as the year value, so "45.9%" gives 45.
                int monthProgressValue = (int) Float.parseFloat(monthPer.replace("%", ""));
                monthPercent.setText(monthPer);
                monthProgress.setProgressAndVisibility(monthProgressValue, false);
            }
        }
    }

    /**
     * Implemented by the host to handle the "more" taps from the flow and pay sections.
     */
    public interface OnLiveItemSelectedListener {
        void onFlowClick();

        void onPayClick();
    }
}
