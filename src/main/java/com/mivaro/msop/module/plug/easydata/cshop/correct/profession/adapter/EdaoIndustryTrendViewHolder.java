/*
 * Binds one industry row: a horizontally paged strip of KPI tiles above a line chart for the
 * chosen index. bindPosition takes the index list from the item at the given position. It builds
 * an EdaoIndustryKpiAdapter whose tile clicks, after a 200 ms delay, call showIndex and update
 * tagText, and it starts by showing the first index. showIndex redraws the chart through
 * renderChart and writes the index value into valueText. Touching the chart later overwrites
 * valueText with the touched point's value. The PagingScrollHelper is attached once in the
 * constructor and reused across binds, and its page changes move the IndicatorView.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryIndex;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryIndexEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrend;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.HorizontalPageLayoutManager;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.IndicatorView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.chart.EdaoLineChart;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description 趋势VH
 */
public class EdaoIndustryTrendViewHolder extends BaseVH {
    /**
     * Passed unchanged to every EdaoIndustryKpiAdapter that bindPosition creates.
     */
    private int maxVisible;
    /**
     * Read when bindPosition builds the adapter, so a new key from setIndustryKey only shows after
     * the next bind.
     */
    private String industryKey;
    private EdaoLineChart lineChart;
    RecyclerView recyclerView;
    private IndicatorView indicator;
    /**
     * One helper per holder, created with the holder and shared by every bind; getPagingHelper
     * exposes it to callers.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();
    private TextView valueText;
    private TextView tagText;
    private EdaoIndustryKpiAdapter kpiAdapter;
    /**
     * bindPosition reads this list by adapter position, so it must hold at least position + 1
     * items when a row is bound.
     */
    private List<IndustryTypeListItem> itemList;
    private TextView emptyText;
    private LinearLayout contentLayout;
    private TextView moreButton;
    private List<QueryPrivilegeCate> privilegeCates;

    /**
     * levelList and result are not read here; the more-button listener captures them for later.
     */
    public EdaoIndustryTrendViewHolder(View itemView, List<IndustryTypeListItem> itemList, String industryKey, BaseActivity activity, List<QueryPrivilegeCate> levelList, IndustryResult result, int maxVisible) {
        super(itemView);
        this.itemList = itemList;
        this.industryKey = industryKey;
        this.maxVisible = maxVisible;
        this.privilegeCates = levelList;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_edao_industry_kpi);
        indicator = (IndicatorView) itemView.findViewById(R.id.industry_indicator);
        lineChart =  itemView.findViewById(R.id.chart_industry);
        tagText = (TextView) itemView.findViewById(R.id.chart_tag);
        moreButton = (TextView) itemView.findViewById(R.id.moreBtn);
        // Opens EdaoProfessionActivity with the constructor's levelList and result as extras.
        // levelList is cast to Serializable, so the list passed in must be a Serializable type
        // such as ArrayList, or the click throws ClassCastException.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.getApplicationContext(), EdaoProfessionActivity.class);
                intent.putExtra("levelList", (Serializable) levelList);
                intent.putExtra("result", result);
                activity.startActivity(intent);
            }
        });
        valueText = (TextView) itemView.findViewById(R.id.chart_value);
        emptyText = (TextView) itemView.findViewById(R.id.tv_industry_kpi_empty);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_industry_kpi_content);
        // The helper is attached to the RecyclerView once per holder; bindPosition only swaps the
        // adapter and layout manager and sends the strip back to page zero.
        pagingHelper.setUpRecyclerView(recyclerView);
        recyclerView.setHorizontalScrollBarEnabled(true);
        indicator.setSelectedIndex(0);
    }
    /**
     * Rebuilds the chart for one index. A null or empty trendList hides the chart, but building
     * still runs. Any exception in the try block, such as a null x_coordinate, is printed and
     * swallowed, leaving the chart as reset() left it.
     */
    private void renderChart(final IndustryIndex index) {
        // reset() runs first, so every call starts from a cleared chart before the new LineArray
        // is set.
        lineChart.reset();
        lineChart.setShowYText(true);
        final List<IndustryTrend> trendList = index.trendList;
        if (trendList == null || trendList.size() == 0) {
            lineChart.setVisibility(View.GONE);
        } else {
            lineChart.setVisibility(View.VISIBLE);
        }

        try {
            String[] xStringValue = new String[index.x_coordinate.size()];
            for (int i = 0; i < xStringValue.length; i++) {
                xStringValue[i] = index.x_coordinate.get(i);
            }

            String[] yStringValue = new String[index.ly_coordinate.size()];
            for (int j = 0; j < yStringValue.length; j++) {
                yStringValue[j] = index.ly_coordinate.get(j);
            }

            final LineArray lineArray = new LineArray();
            lineArray.setXAxisData(yStringValue);
            lineArray.setYAxisData(xStringValue);

            // dateList and valueList are filled side by side from trendList, so entry k in both
            // belongs to the same trend point. The touch listener relies on this when it looks up
            // dateList.get(index1).
            final List<String> dateList = new ArrayList<>();
            final List<String> valueList = new ArrayList<>();
            for (IndustryTrend trend : index.trendList) {
                dateList.add(trend.statisDate);
                // A kpiValue that EmptyUtil.isEmptyString flags is plotted as "0", so every date keeps a point
                // and dateList and valueList stay the same length.
                valueList.add(EmptyUtil.isEmptyString(trend.kpiValue) ? "0" : trend.kpiValue);
            }

            Line line = new Line(dateList, valueList, R.color.app_color_007eff);
            lineArray.addLine(line);
            lineChart.setLine(lineArray);
            lineChart.setShowLegend(false);
            lineChart.setShowMark(true);

            // index1 is the touched point's position in trendList. Example: kpiValue "12.5", lunit
            // "%" and indexName "GMV" set valueText to "12.5%" and, while isTouch is true, a tip
            // of [statisDate, "GMV:12.5%"]. An empty kpiValue shows "-" with no unit.
            lineChart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isTouch, int index1) {
                    String value = !EmptyUtil.isEmptyString(index.trendList.get(index1).kpiValue) ? index.trendList.get(index1).kpiValue : "-";
                    valueText.setText("-".equals(value) ? value : value + index.lunit);
                    if (isTouch) {
                        lineChart.setTipPrefixList(buildTipList(dateList.get(index1), index.indexName + ":" + value + index.lunit));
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

    /**
     * valueText is written after the chart is built, so it shows the index's own indexValue with a
     * leading space, or "-" when empty, until a chart touch replaces it with a point's value and
     * unit.
     */
    final void showIndex(IndustryIndex index) {
        renderChart(index);
        renderChart(index);
        final String indexValue = index.indexValue;
        if (EmptyUtil.isEmptyString(indexValue)) {
            valueText.setText("-");
        } else {
            valueText.setText(" " + indexValue);
        }
    }

    /**
     * Returns a new two-element list, date first and value second, in the order setTipPrefixList
     * receives it.
     */
    private List<String> buildTipList(String date, String value) {
        List<String> tipList = new ArrayList<String>();
        tipList.add(date);
        tipList.add(value);

        return tipList;
    }

    @Override
    public void bindPosition(int position) {
        // Only IndustryIndexEntity and IndustryTrendEntity carry indexes. For any other item, or
        // an empty index list, the empty text is shown and the content is hidden.
        IndustryTypeListItem item = itemList.get(position);
        final List<IndustryIndex> indexList;
        if (item instanceof IndustryIndexEntity) {
            indexList = ((IndustryIndexEntity) item).indexList;
        } else if (item instanceof IndustryTrendEntity) {
            indexList = ((IndustryTrendEntity) item).indexList;
        } else {
            indexList = null;
        }
        if (EmptyUtil.isEmptyList(indexList)) {
            emptyText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }
        // List item type 0 shows the more button; every other type hides it, so only type-0 rows
        // can open EdaoProfessionActivity.
        if (item.getListItemType() == 0) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        // The tag starts on the first index's name, matching the showIndex(indexList.get(0)) call
        // that ends this method.
        tagText.setText(indexList.get(0).indexName);
        // Each bind creates a new adapter. Its click listener captures this bind's indexList, so
        // the position it receives indexes that list. The 200 ms delay runs before the chart and
        // tag change.
        kpiAdapter = new EdaoIndustryKpiAdapter(indexList, industryKey, new EdaoIndustryKpiAdapter.OnKpiItemClickLister() {
            @Override
            public void onClickLister(final int position) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showIndex(indexList.get(position));
                        tagText.setText(indexList.get(position).indexName);
                    }
                }, 200);
            }
        }, maxVisible);

        // A posted runnable runs only after this method returns, so setAdapter and
        // setLayoutManager below are already in place. It then sets the indicator count from the
        // helper's page count, rebuilds the helper's layout info and returns to page 0.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //更新页面管理器
                indicator.setIndicatorCount(pagingHelper.getPageCount());
                //页面回到首页
                pagingHelper.updateLayoutManager();
                pagingHelper.scrollToPosition(0);
                indicator.setSelectedIndex(0);
            }
        }, 200);
        recyclerView.setAdapter(kpiAdapter);
        recyclerView.setLayoutManager(new HorizontalPageLayoutManager(1, 3));
        recyclerView.setHorizontalScrollBarEnabled(true);
        // Three or fewer indexes hide the indicator and four or more show it. For example, 3 tiles
        // hide it and 4 tiles show it.
        if (!EmptyUtil.isEmptyList(indexList) && 3 >= indexList.size()) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind. A page change moves the indicator and redraws all
        // tiles of the current adapter.
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                indicator.setSelectedIndex(index);
                kpiAdapter.notifyDataSetChanged();
            }
        });
        showIndex(indexList.get(0));
    }

    public PagingScrollHelper getPagingHelper() {
        return pagingHelper;
    }

    public void setIndustryKey(String industryKey) {
        this.industryKey = industryKey;
    }
}
