/*
 * Feeds a vertical RecyclerView of trade sections and picks a KPI card or a payment-breakdown card
 * for each item by the item's list type. The KPI card pages its KPI tiles horizontally through a
 * nested EdaoTradeKpiAdapter with a page indicator, and draws the selected KPI's trend in a line
 * chart. Tapping a tile redraws the chart after a short delay. The payment card hands its rows to
 * a nested EdaoTradePayAdapter and links to EdaoTradePayActivity. The period set on this adapter
 * is read at bind time and passed down to the KPI tiles for their comparison labels.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradeKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.EdaoTradePayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem.MultiTradeTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeKpiTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui.EdaoTradePayActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.HorizontalPageLayoutManager;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.IndicatorView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.util.ArrayList;
import java.util.List;

public class EdaoTradeAdapter extends RecyclerView.Adapter<EdaoTradeAdapter.BaseVH> {
    /**
     * Section items. A null entry is allowed and gets the blank holder; a null list counts as zero
     * items, so getItemViewType is never reached for it.
     */
    private List<MultiTradeTypeListItem> items;
    /**
     * Taken from the parent in onCreateViewHolder. Holders use it after they are built, so it must
     * be set before any holder constructor runs.
     */
    private Context context;
    /**
     * Period code handed to each new EdaoTradeKpiAdapter on bind. A null or unmatched code leaves
     * the tiles' comparison label as it was.
     */
    private String period;

    public EdaoTradeAdapter(List<MultiTradeTypeListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        // Hands off to the holder's own bind, which reads the item from items by position.
        if (null != holder) {
            holder.bind(position);
        }
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the switch because the EdaoTradePayViewHolder constructor uses context for
        // its layout manager and its link click handler.
        context = parent.getContext();
        BaseVH holder;
        View contentView;
        // Type 0 is the KPI card and 1 the payment card. Any other value, including the MAX_VALUE
        // used for null items, gets a bare View with a holder whose bind does nothing.
        switch (viewType) {
            case 0:
                contentView = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_kpi, parent, false);
                holder = new EdaoTradeKpiViewHolder(contentView);
                break;
            case 1:
                contentView = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_pay, parent, false);
                holder = new EdaoTradePayViewHolder(contentView);
                break;
            default:
                contentView = new View(context);
                holder = new NullVH(contentView);
        }
        return holder;
    }

    /**
     * Affects only holders bound afterwards. KPI cards that are already bound keep the old period
     * until they are bound again, for example through notifyDataSetChanged.
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null items map to Integer.MAX_VALUE so that onCreateViewHolder falls to its default case
        // instead of calling getListItemType on null.
        if (null == items.get(position)) {
            return Integer.MAX_VALUE;
        }

        return items.get(position).getListItemType();
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing the card type. It is an inner
     * class, so subclasses read the adapter's items, period and context.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {

        private BaseVH(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    /**
     * Binds an EdaoTradeKpiEntity: a horizontally paged tile list, a page indicator, and a line
     * chart with a tag and a value line for the selected KPI.
     */
    class EdaoTradeKpiViewHolder extends BaseVH {
        RecyclerView kpiList;
        private IndicatorView indicator;//分页指示器
        private EdaoLineChart chart;
        TextView chartTag;
        TextView chartValue;
        private TextView emptyText;
        private EdaoTradeKpiAdapter kpiAdapter;
        private LinearLayout contentLayout;

        /**
         * One helper per holder, attached to kpiList once in the constructor. Bind only refreshes
         * its layout manager, its position and its page listener.
         */
        private PagingScrollHelper pagingHelper = new PagingScrollHelper();

        public EdaoTradeKpiViewHolder(View itemView) {
            super(itemView);
            kpiList = (RecyclerView) itemView.findViewById(R.id.rv_edao_trade_kpi);
            indicator = (IndicatorView) itemView.findViewById(R.id.trade_indicator);
            chart = (EdaoLineChart) itemView.findViewById(R.id.chart_trade);
            chartTag = (TextView) itemView.findViewById(R.id.chart_tag);
            chartValue = (TextView) itemView.findViewById(R.id.chart_value);
            emptyText = (TextView) itemView.findViewById(R.id.tv_trade_kpi_empty);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_trade_kpi_content);

            pagingHelper.setUpRecyclerView(kpiList);
            kpiList.setHorizontalScrollBarEnabled(true);
            indicator.setSelectedIndex(0);
        }

        /**
         * Rebuilds the chart from one KPI: axis labels from the coordinate lists, one line from
         * the trend points, and a touch listener that shows the touched point's name, value and
         * tip. The chart is reset first and shown only when the trend is non-empty. Any exception
         * from missing axis or trend data is printed and swallowed, which leaves the chart reset.
         */
        final void renderChart(final TradeKpiEntity tradeKpiEntity) {
            chart.reset();
            if (tradeKpiEntity.getTargetTrend() != null && tradeKpiEntity.getTargetTrend().size() != 0) {
                //设置图表可见
                chart.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.GONE);
            }
            try {
                //设置X轴坐标
                String[] xValue = new String[tradeKpiEntity.getCoordinateValueX().size()];
                for (int i = 0; i < xValue.length; i++) {
                    xValue[i] = tradeKpiEntity.getCoordinateValueX().get(i);
                }
                //设置Y轴坐标
                String[] yValue = new String[tradeKpiEntity.getCoordinateValueY().size()];
                for (int i = 0; i < yValue.length; i++) {
                    yValue[i] = tradeKpiEntity.getCoordinateValueY().get(i);
                }
                LineArray dataArray = new LineArray();
                dataArray.setXAxisData(yValue);
                dataArray.setYAxisData(xValue);

                // xTimes and values are filled from the same trend list, so index i in each, and
                // the touch selection index, all point to the same trend entry.
                final List<String> xTimes = new ArrayList<>();
                List<String> values = new ArrayList<>();
                for (TradeKpiTrendEntity tradeKpiTrendEntity : tradeKpiEntity.getTargetTrend()) {
                    xTimes.add(tradeKpiTrendEntity.getTrendTime());
                    // An empty unitless value is plotted as 0 so every time has a point; for
                    // example, trend values "12" and "" plot as 12 and 0.
                    values.add(EmptyUtil.isEmpty(tradeKpiTrendEntity.getUnitlessValue()) ? "0" : tradeKpiTrendEntity.getUnitlessValue());
                }

                dataArray.addLine(new Line(xTimes, values, R.color.app_color_007eff));
                chart.setLine(dataArray);
                chart.setShowLegend(false); //不显示图例
                chart.setShowMark(true);

                chart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                    @Override
                    public void onTouchEventLister(boolean isDown, int selection) {
                        chartTag.setText(tradeKpiEntity.getTargetNm());
                        String value = EmptyUtil.isEmpty(tradeKpiEntity.getTargetTrend().get(selection).getTrendData()) ? "-" : tradeKpiEntity.getTargetTrend().get(selection).getTrendData();
                        if ("per".equals(tradeKpiEntity.getTargetTrend().get(selection).getTrendType()) && !"-".equals(value)) {
                            value = CommonUtil.formatPercent(value);
                        }

                        chartValue.setText(" " + value);
                        if (isDown) {
                            chart.setTipPrefixList(buildTipList(xTimes.get(selection), value));
                        }
                    }
                });
                chart.setSelected(true);
                chart.setFocusable(true);
                chart.setFocusableInTouchMode(true);
                chart.requestFocus();
                chart.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Tip lines go in the order the chart's tip prefix list takes them: the time first, then
         * the value.
         */
        private List<String> buildTipList(String day, String value) {
            List<String> tipList = new ArrayList<>();
            tipList.add(day);
            tipList.add(value);
            return tipList;
        }

        @Override
        public void bind(int position) {

            final MultiTradeTypeListItem data = items.get(position);
            if (null == data) {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                return;
            }

            // The cast relies on type-0 items being EdaoTradeKpiEntity instances.
            final List<TradeKpiEntity> coreList = ((EdaoTradeKpiEntity) data).getCoreList();
            if (EmptyUtil.isEmptyList(coreList)) {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                return;
            } else {
                emptyText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            kpiAdapter = new EdaoTradeKpiAdapter(coreList, period, new EdaoTradeKpiAdapter.OnKpiItemClickLister() {
                @Override
                public void onClickLister(final int index) {
                    // The chart update runs 200 ms after the tap on kpiList's handler. index is
                    // the tapped tile's adapter position in coreList.
                    kpiList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            renderChart(coreList.get(index));
                            renderChart(coreList.get(index));

                            // Same tag and value logic as the end of bind, but for the tapped KPI.
                            // The value shown is the first trend point's data, not the KPI's
                            // headline value.
                            chartTag.setText(coreList.get(index).getTargetNm());
                            List<TradeKpiTrendEntity> targetTrend = coreList.get(index).getTargetTrend();

                            if (EmptyUtil.isEmptyList(targetTrend)) {
                                chartValue.setText("-");
                            } else {
                                String value = EmptyUtil.isEmpty(targetTrend.get(0).getTrendData()) ? "-" : targetTrend.get(0).getTrendData();
                                if ("per".equals(targetTrend.get(0).getTrendType())) {
                                    if (!"-".equals(value)) {
                                        chartValue.setText(" " + CommonUtil.formatPercent(value));
                                    } else {
                                        chartValue.setText(" " + value);
                                    }
                                } else {
                                    chartValue.setText(" " + value);
                                }
                            }
                        }
                    }, 200);
                }
            });
            kpiList.setAdapter(kpiAdapter);
            kpiList.setLayoutManager(new HorizontalPageLayoutManager(1, 3));
            kpiList.setHorizontalScrollBarEnabled(true);
            // Three or fewer KPIs hide the indicator; four or more, for example 5, show it.
            if (!EmptyUtil.isEmptyList(coreList) && coreList.size() <= 3) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }

            // Resets paging to the first page for the new data, keeping the helper and the
            // indicator in step.
            pagingHelper.updateLayoutManager();
            pagingHelper.scrollToPosition(0);
            indicator.setSelectedIndex(0);
            // The page count is read on a later main-thread pass, after this bind returns, and not
            // straight after the adapter is set.
            kpiList.post(new Runnable() {
                @Override
                public void run() {
                    indicator.setIndicatorCount(pagingHelper.getPageCount());
                }
            });
            // The listener reads the kpiAdapter field, which always holds the latest bind's
            // adapter. notifyDataSetChanged rebinds the tiles so their selection colors redraw.
            pagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    indicator.setSelectedIndex(index);

                    kpiAdapter.notifyDataSetChanged();
                }
            });

            // The first chart matches tile 0, which the new adapter marks as selected.
            renderChart(coreList.get(0));
            renderChart(coreList.get(0));

            chartTag.setText(coreList.get(0).getTargetNm());
            // The value line shows the first trend point. A "per" type formats it as a percent
            // unless it is "-". An empty trend list shows a plain "-" with no leading space.
            List<TradeKpiTrendEntity> targetTrend = coreList.get(0).getTargetTrend();

            if (EmptyUtil.isEmptyList(targetTrend)) {
                chartValue.setText("-");
            } else {
                String value = EmptyUtil.isEmpty(targetTrend.get(0).getTrendData()) ? "-" : targetTrend.get(0).getTrendData();
                if ("per".equals(targetTrend.get(0).getTrendType())) {
                    if (!"-".equals(value)) {
                        chartValue.setText(" " + CommonUtil.formatPercent(value));
                    } else {
                        chartValue.setText(" " + value);
                    }
                } else {
                    chartValue.setText(" " + value);
                }
            }
        }
    }

    /**
     * Binds an EdaoTradePayEntity data list into a nested vertical list with empty-state text, and
     * opens EdaoTradePayActivity from the list link.
     */
    private class EdaoTradePayViewHolder extends BaseVH {
        private TextView listLink;
        private TextView emptyText;
        private RecyclerView payList;
        private EdaoTradePayAdapter payAdapter;

        public EdaoTradePayViewHolder(View itemView) {
            super(itemView);
            listLink = (TextView) itemView.findViewById(R.id.tv_trade_pay_list);
            emptyText = (TextView) itemView.findViewById(R.id.tv_trade_pay_empty);
            payList = (RecyclerView) itemView.findViewById(R.id.rv_edao_trade_pay);

            payList.setItemAnimator(new DefaultItemAnimator());
            payList.setHasFixedSize(true);
            // Uses the adapter's context field, which onCreateViewHolder sets just before this
            // constructor runs.
            payList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            listLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, EdaoTradePayActivity.class));
                }
            });
        }

        @Override
        public void bind(int position) {
            MultiTradeTypeListItem data = items.get(position);
            if (null == data) {
                emptyText.setVisibility(View.VISIBLE);
                payList.setVisibility(View.GONE);
                return;
            }
            List<TradePayEntity> payList = ((EdaoTradePayEntity) data).getDataList();
            // On an empty list the nested RecyclerView is hidden but keeps whatever adapter an
            // earlier bind gave it.
            if (EmptyUtil.isEmptyList(payList)) {
                emptyText.setVisibility(View.VISIBLE);
                this.payList.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                this.payList.setVisibility(View.VISIBLE);
                payAdapter = new EdaoTradePayAdapter(payList);
                this.payList.setAdapter(payAdapter);
            }
        }
    }

    /**
     * Holder for null or unknown item types. Its plain View shows nothing, and bind leaves it
     * untouched.
     */
    private class NullVH extends BaseVH {

        private NullVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {

        }
    }
}
