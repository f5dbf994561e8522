/*
 * Builds a list made of two kinds of card, a KPI card and a top-goods card, chosen by each item's
 * getListItemType. Type 0 inflates a KPI card. It pages KPI tiles horizontally with
 * PagingScrollHelper and an IndicatorView, and draws the selected KPI's trend in an EdaoLineChart
 * with its name and value beside it. Type 1 inflates a card that nests a vertical RecyclerView of
 * hot goods driven by EdaoProfessionSqTopsAdapter. Any other type, including the marker used for
 * null items, gets an empty NullVH. The Context captured in onCreateViewHolder is shared by the
 * holders' constructors and the keyboard-hiding helper.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.MultiAnalysisTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.SearchAnalysisKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.SearchAnalysisTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisKpiTrdEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.sub.AnalysisTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.HorizontalPageLayoutManager;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.IndicatorView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.util.ArrayList;
import java.util.List;

public class EdaoProfessionSearchQueryAdapter extends RecyclerView.Adapter<EdaoProfessionSearchQueryAdapter.BaseVH> {

    private List<MultiAnalysisTypeListItem> items;
    /**
     * Set in onCreateViewHolder before any holder is built, because EdaoSqTopViewHolder's
     * constructor passes it to its LinearLayoutManager.
     */
    private Context context;

    public EdaoProfessionSearchQueryAdapter(List<MultiAnalysisTypeListItem> items) {
        this.items = items;
    }

    /**
     * Uses the view's own window token, so it works from any view attached to the window, such as
     * the chart or the KPI list passed in by the listeners below.
     */
    void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        if (holder != null) {
            holder.bindItem(position);
        }
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every switch branch assigns vh, so the method never returns null.
        BaseVH vh = null;

        context = parent.getContext();

        switch (viewType) {
            case 0:
                View kpiView = LayoutInflater.from(context).inflate(R.layout.item_edao_pro_sq_kpi, parent, false);
                vh = new EdaoSQKpiViewHolder(kpiView);
                break;
            case 1:
                View topView = LayoutInflater.from(context).inflate(R.layout.item_edao_pro_sq_top20, parent, false);
                vh = new EdaoSqTopViewHolder(topView);
                break;
            default:
                // A bare View makes a zero-content row for unknown types, so an unexpected item
                // takes no space and binds to nothing.
                vh = new NullVH(new View(context));
                break;
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Reached only when getItemCount is above zero, so items is non-null here. A null entry
        // maps to Integer.MAX_VALUE, which onCreateViewHolder sends to the default NullVH branch.
        if (items.get(position) == null) {
            return Integer.MAX_VALUE;
        }
        return items.get(position).getListItemType();
    }

    /**
     * Gives onBindViewHolder one call, bindItem(position), for every card type. Each subclass
     * reads its own item from items.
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

    private class EdaoSqTopViewHolder extends BaseVH {
        private TextView emptyText;
        private RecyclerView list;

        private EdaoProfessionSqTopsAdapter topsAdapter;

        public EdaoSqTopViewHolder(View itemView) {
            super(itemView);

            emptyText = itemView.findViewById(R.id.tv_trade_pay_empty);
            list = itemView.findViewById(R.id.rv_edao_trade_pay);
            list.setItemAnimator(new DefaultItemAnimator());
            list.setHasFixedSize(true);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        @Override
        public void bindItem(int position) {

            // The cast below relies on view type 1 coming only from SearchAnalysisTopEntity items.
            MultiAnalysisTypeListItem item = items.get(position);

            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);

            } else {

                SearchAnalysisTopEntity analysisTopEntity = (SearchAnalysisTopEntity) item;

                List<AnalysisTopEntity> tops = analysisTopEntity.getHotGoodList();

                // An empty or missing goods list shows the empty text instead of the nested list.
                if (EmptyUtil.isEmptyList(tops)) {
                    emptyText.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {

                    emptyText.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);

                    // A new child adapter is created on every bind, so a recycled card never keeps
                    // the previous item's goods.
                    topsAdapter = new EdaoProfessionSqTopsAdapter(tops);
                    list.setAdapter(topsAdapter);
                }

            }

        }
    }

    private class EdaoSQKpiViewHolder extends BaseVH {

        private RecyclerView kpiList;
        private IndicatorView indicator;
        private EdaoLineChart chart;
        private TextView tagText;
        private TextView valueText;
        private TextView emptyText;
        private LinearLayout contentLayout;

        /**
         * One helper per holder, attached once to kpiList in the constructor and reused across
         * binds.
         */
        private PagingScrollHelper pagingHelper = new PagingScrollHelper();
        private EdaoProSearchQueryKpiAdapter kpiAdapter;


        public EdaoSQKpiViewHolder(View itemView) {
            super(itemView);

            kpiList = itemView.findViewById(R.id.rv_edao_pro_kpi);
            indicator = itemView.findViewById(R.id.pro_indicator);
            chart = itemView.findViewById(R.id.chart_pro);
            tagText = itemView.findViewById(R.id.chart_tag);
            valueText = itemView.findViewById(R.id.chart_value);
            emptyText = itemView.findViewById(R.id.tv_pro_kpi_empty);
            contentLayout = itemView.findViewById(R.id.lin_pro_kpi_content);

            pagingHelper.setUpRecyclerView(kpiList);
            kpiList.setHorizontalScrollBarEnabled(true);
            indicator.setSelectedIndex(0);


        }

        /**
         * Resets the chart, then shows it only when the KPI has trend points. It copies the two
         * coordinate lists into arrays and builds one Line from the trend list's dates and values.
         * It also installs a touch listener that writes the touched point's value into the tag and
         * value texts.
         */
        private void showTrend(AnalysisKpiEntity t) {
            chart.reset();

            if (t.getTrendList() == null || t.getTrendList().size() == 0) {
                chart.setVisibility(View.GONE);
            } else {
                chart.setVisibility(View.VISIBLE);
            }

            try {

                // If either coordinate list is null, this throws. The catch below only prints it,
                // so the chart stays reset with no line drawn.
                int list_x_ize = t.getX_coordinate().size();
                String[] line_x = new String[list_x_ize];
                for (int i = 0; i < list_x_ize; i++) {
                    line_x[i] = t.getX_coordinate().get(i);
                }

                int list_y_ize = t.getLy_coordinate().size();
                String[] line_y = new String[list_y_ize];
                for (int i = 0; i < list_y_ize; i++) {
                    line_y[i] = t.getLy_coordinate().get(i);
                }

                LineArray lineArray = new LineArray();
                lineArray.setXAxisData(line_y);
                lineArray.setYAxisData(line_x);
                List<String> dates = new ArrayList<>();

                List<String> values = new ArrayList<>();
                for (AnalysisKpiTrdEntity i : t.getTrendList()) {
                    dates.add(i.getStatisDate());
                    // Empty KPI values are plotted as "0", while the touch listener shows "-" for
                    // the same point.
                    values.add(EmptyUtil.isEmpty(i.getKpiValue()) ? "0" : i.getKpiValue());
                }

                Line line = new Line(dates, values, R.color.app_color_007eff);

                lineArray.addLine(line);

                chart.setLine(lineArray);
                chart.setShowLegend(false);
                chart.setShowMark(true);
                chart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                    @Override
                    public void onTouchEventLister(boolean isSelected, int index) {
                        EdaoProfessionSearchQueryAdapter.this.hideKeyboard(chart);
                        tagText.setText(t.getIndexName());
                        String value = "-";
                        // index addresses both trendList and dates safely, because dates was
                        // filled from trendList in the same order.
                        if (!EmptyUtil.isEmpty(t.getTrendList().get(index).getKpiValue())) {
                            value = t.getTrendList().get(index).getKpiValue();
                        }
                        // The unit is appended to the value. For a value of "15" and a unit of
                        // "%", this shows "15%", or "-%" when the value is empty.
                        valueText.setText(value+t.getLunit());

                        if (isSelected) {
                            // The tooltip gets two lines, the date and then the value with its
                            // unit, only when the touch reports a selected point.
                            chart.setTipPrefixList(buildTipList(dates.get(index), value + t.getLunit()));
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
         * Returns a fresh two-entry list in the order the chart tooltip shows them: date first,
         * then value.
         */
        private List<String> buildTipList(String date, String value) {
            List<String> tipList = new ArrayList<>();
            tipList.add(date);
            tipList.add(value);
            return tipList;
        }

        @Override
        public void bindItem(int position) {

            MultiAnalysisTypeListItem item = items.get(position);

            if (item == null) {
                emptyText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {

                // The cast relies on view type 0 coming only from SearchAnalysisKpiEntity items.
                SearchAnalysisKpiEntity analysisKpiEntity = (SearchAnalysisKpiEntity) item;

                List<AnalysisKpiEntity> indexList = analysisKpiEntity.getIndexList();

                // The early return skips all adapter, paging and chart setup when there are no
                // KPIs, leaving only the empty text visible.
                if (EmptyUtil.isEmptyList(indexList)) {
                    emptyText.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    return;
                }else {
                    emptyText.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                // A tile click re-renders the chart for that tile's KPI and shows its name and
                // value, with "-" when the value is empty. The index is used directly on
                // indexList.
                kpiAdapter = new EdaoProSearchQueryKpiAdapter(indexList, new EdaoProSearchQueryKpiAdapter.OnKpiItemClickLister() {
                    @Override
                    public void onClickLister(int index) {
                        EdaoProfessionSearchQueryAdapter.this.hideKeyboard(kpiList);
                        showTrend(indexList.get(index));
                        showTrend(indexList.get(index));
                        tagText.setText(indexList.get(index).getIndexName());
                        AnalysisKpiEntity t = indexList.get(index);
                        if (EmptyUtil.isEmpty(t.getIndexValue())) {
                            valueText.setText("-");
                        } else {
                            valueText.setText(t.getIndexValue());
                        }

                    }
                });
                kpiList.setAdapter(kpiAdapter);
                // Laid out as a paged grid with 1 and 3 passed to HorizontalPageLayoutManager. The
                // indicator check below hides paging dots for 3 tiles or fewer.
                kpiList.setLayoutManager(new HorizontalPageLayoutManager(1, 3));
                kpiList.setHorizontalScrollBarEnabled(true);

                // For example, 3 KPIs hide the indicator and 5 KPIs show it.
                if (!EmptyUtil.isEmptyList(indexList) && 3 >= indexList.size()) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                // Called after the new layout manager is installed so the helper works with it.
                // Scrolling back to page 0 and selecting dot 0 resets a recycled card to the
                // start.
                pagingHelper.updateLayoutManager();
                pagingHelper.scrollToPosition(0);
                indicator.setSelectedIndex(0);

                // The page count is read on a later message-loop pass, after this bind has
                // returned and the list has had a chance to lay out with the new adapter.
                kpiList.post(new Runnable() {
                    @Override
                    public void run() {
                        indicator.setIndicatorCount(pagingHelper.getPageCount());
                    }
                });

                pagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                    @Override
                    public void onPageChange(int index) {
                        indicator.setSelectedIndex(index);
                        // Rebinds every tile after a page change, as well as moving the indicator
                        // dot.
                        kpiAdapter.notifyDataSetChanged();
                    }
                });
                // On bind, the card starts by showing the first KPI's trend, name and value,
                // matching the first tile.
                showTrend(indexList.get(0));
                showTrend(indexList.get(0));
                tagText.setText(indexList.get(0).getIndexName());
                AnalysisKpiEntity t = indexList.get(0);
                if (EmptyUtil.isEmpty(t.getIndexValue())) {
                    valueText.setText("-");
                } else {
                    valueText.setText(t.getIndexValue());
                }
            }

        }


    }
}
