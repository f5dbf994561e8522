/*
 * Binds one page row that shows a set of key indexes plus a trend chart for the selected index.
 * bind picks the layout from the row's model type: either a paged horizontal strip with a page
 * indicator, or a three-column grid with thin spacing. Tapping an index in
 * DataEdaoItemIndexAdapter waits 200 ms. It then redraws the chart, title and value from that
 * index's trend list, or hands the position to clickCallback when the index has no trend data. The
 * list adapter calls setFilterKey and setSelectedPosition before bind, because bind reads both to
 * build the adapter and to choose the first index shown.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoData;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityCoreIndexGride;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityCoreIndexHorizontalSrcroll;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemIndexData;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemTrendData;
import com.mivaro.msop.module.plug.dataedao.main.ui.widget.EdaoLineChart;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.HorizontalPageLayoutManager;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.IndicatorView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class DataEdaoItemViewHolderCoreIndex extends BaseVH {
    private Context context;
    RecyclerView recyclerView;
    TextView titleView;
    private DataEdaoItemIndexAdapter adapter;
    private List<DataEdaoData> dataList;
    /**
     * Assigned only in bind. It is null before the first bind, a new helper after each horizontal
     * bind, and null again after a grid bind.
     */
    private PagingScrollHelper pagingHelper;
    private IndicatorView indicatorView;
    private LinearLayout contentLayout;
    private EdaoLineChart lineChart;
    private TextView moreButton, valueView, emptyView;
    /**
     * Index into the row's index list that bind shows first and passes to the adapter. It defaults
     * to 0 and must be below that list's size.
     */
    private int selectedPosition;
    private String filterKey;
    private List<QueryPrivilegeCate> privilegeCates;
    /**
     * Passed unchanged to DataEdaoItemIndexAdapter; the list adapter supplies its view type here.
     */
    private int indexCount;
    /**
     * Only reached when a tapped index has a null or empty trendList.
     */
    clickIndexItemCallback clickCallback;

    public DataEdaoItemViewHolderCoreIndex(View itemView, List<DataEdaoData> dataList, String filterKey, BaseActivity activity, List<QueryPrivilegeCate> privilegeCates, int indexCount) {
        super(itemView);
        this.dataList = dataList;
        this.filterKey = filterKey;
        this.indexCount = indexCount;
        this.context = activity.getApplicationContext();
        this.privilegeCates = privilegeCates;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_edao_industry_kpi);
        indicatorView = (IndicatorView) itemView.findViewById(R.id.industry_indicator);
        lineChart = (EdaoLineChart) itemView.findViewById(R.id.chart_industry);
        titleView = (TextView) itemView.findViewById(R.id.chart_tag);
        moreButton = (TextView) itemView.findViewById(R.id.moreBtn);
        // This row type never shows the more button.
        moreButton.setVisibility(View.GONE);
        valueView = (TextView) itemView.findViewById(R.id.chart_value);
        emptyView = (TextView) itemView.findViewById(R.id.tv_industry_kpi_empty);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.lin_industry_kpi_content);
    }

    /**
     * Resets and rebuilds the chart for one index. Axis labels are copied from x_coordinate and
     * ly_coordinate. One line is plotted from trendList, with one point per entry: statisDate is
     * the label and kpiValue is the value. A null list throws inside the try and is only printed,
     * which leaves the chart reset and possibly half configured.
     */
    private void updateChart(ItemIndexData item) {
        lineChart.reset();
        lineChart.setShowYText(true);
        List<ItemTrendData> trendList = item.trendList;
        if (trendList != null && trendList.size() != 0)
            lineChart.setVisibility(View.VISIBLE);
        else lineChart.setVisibility(View.GONE);

        try {
            int xArrayCount = item.x_coordinate.size();
            String[] xArray = new String[xArrayCount];
            for (int i = 0; i < xArrayCount; i++) {
                xArray[i] = item.x_coordinate.get(i);
            }

            int yArrayCount = item.ly_coordinate.size();
            String[] yArray = new String[yArrayCount];
            for (int i = 0; i < yArrayCount; i++) {
                yArray[i] = item.ly_coordinate.get(i);
            }

            LineArray lineArray = new LineArray();
            lineArray.setYAxisData(xArray);
            lineArray.setXAxisData(yArray);

            List<String> dates = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (ItemTrendData trend : item.trendList) {
                dates.add(trend.statisDate);
                // An empty value plots as zero, and a percent sign is dropped so the chart gets a
                // number: "12.5%" becomes "12.5".
                String trendValue = EmptyUtil.isEmptyString(trend.kpiValue) ? "0" : trend.kpiValue;
                if (trendValue.contains("%"))
                    trendValue = trendValue.replace("%", "");
                values.add(trendValue);
            }
            lineArray.addLine(new Line(dates, values, R.color.app_color_007eff));
            lineChart.setLine(lineArray);
            lineChart.setShowLegend(false);
            lineChart.setShowMark(true);
            // On a touch at point index, valueView shows that point's kpiValue plus lunit, or a
            // bare "-" when the value is empty. When isShow is set, the tip shows the date and
            // then "indexName:value+unit", for example "Conversion:35%". The index is used
            // directly on trendList, so it must be a valid point index.
            lineChart.setTouchEventLister(new EdaoLineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShow, int index) {
                    String indexValue = EmptyUtil.isEmptyString(item.trendList.get(index).kpiValue) ? "-" : item.trendList.get(index).kpiValue;
                    valueView.setText("-".equals( indexValue ) ? indexValue : indexValue + item.lunit);
                    if (isShow && dates.get(index) != null) {
                        lineChart.setTipPrefixList(buildTipList(dates.get(index), item.indexName + ":" + indexValue + item.lunit));
                    }
                }
            });
            lineChart.setSelected(true);
            lineChart.setFocusable(true);
            lineChart.setFocusableInTouchMode(true);
            lineChart.requestFocus();
            lineChart.requestFocusFromTouch();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Draws the chart for item, then shows indexValue with a leading space (" 1024"), or "-" when
     * it is empty. postInvalidate schedules the redraw. Callers are bind, with selectedPosition,
     * and the delayed tap handler.
     */
    final void showIndexData(ItemIndexData item) {
        updateChart(item);
        updateChart(item);
        String value = item.indexValue;
        if (EmptyUtil.isEmptyString(value)) value = "-";
        else value = " " + value;
        valueView.setText(value);
        lineChart.postInvalidate();

    }

    /**
     * Two-entry tip: the date first, then the label text.
     */
    private List<String> buildTipList(String date, String text) {
        List<String> tipList = new ArrayList<>();
        tipList.add(date);
        tipList.add(text);
        return tipList;
    }

    /**
     * Configures the inner list for the row at position, then shows the index at selectedPosition.
     * The row's model type decides the branch. A type that matches neither branch leaves
     * itemIndexData null and ends at the empty view.
     */
    @Override
    public void bind(int position) {
        DataEdaoData edaoData = dataList.get(position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        List<ItemIndexData> itemIndexData = null;
        if (edaoData instanceof ItemEntityCoreIndexHorizontalSrcroll) {
            //水平
            pagingHelper = new PagingScrollHelper();
            recyclerView.setHorizontalScrollBarEnabled(true);
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setSelectedIndex(0);
            pagingHelper.setUpRecyclerView(recyclerView);
            itemIndexData = ((ItemEntityCoreIndexHorizontalSrcroll) edaoData).data;
            // Deferred 200 ms so that it runs after the adapter set at the end of bind is
            // attached. The helper can then report a page count, and the strip returns to page 0.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    indicatorView.setIndicatorCount(pagingHelper.getPageCount());
                    pagingHelper.updateLayoutManager();
                    pagingHelper.scrollToPosition(0);
                    indicatorView.setSelectedIndex(0);
                }
            }, 200);
            HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 3);
            recyclerView.setLayoutManager(horizontalPageLayoutManager);
            recyclerView.setHorizontalScrollBarEnabled(true);
            // The indicator is hidden only when one to three indexes fit on a single page. Five
            // indexes, for example, keep it visible for two pages, and an empty list leaves it
            // visible too.
            if (!EmptyUtil.isEmptyList(itemIndexData) && 3 >= itemIndexData.size())
                indicatorView.setVisibility(View.GONE);
            else {
                indicatorView.setVisibility(View.VISIBLE);
            }
            // Each page change moves the indicator and rebinds every index cell.
            pagingHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    indicatorView.setSelectedIndex(index);
                    adapter.notifyDataSetChanged();
                }
            });
            // The horizontal strip has a fixed height of 80 dp. The grid branch below wraps its
            // content instead.
            params.height = YTUtility.dip2px(context, 80.0F);
        } else if (edaoData instanceof ItemEntityCoreIndexGride) {
            // Grid branch: three columns, vertical, no paging and no indicator.
            pagingHelper = null;
            indicatorView.setVisibility(View.GONE);
            itemIndexData = ((ItemEntityCoreIndexGride) edaoData).data;

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Added only once, because a rebound holder would otherwise stack decorations and
            // double the spacing.
            if (recyclerView.getItemDecorationCount() <= 0)
                recyclerView.addItemDecoration(new CustomDecoration());
            GridLayoutManager gridManager = new GridLayoutManager(context, 3, OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(gridManager);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(params);
        // With no indexes, the empty view replaces the content and no adapter or chart is set up.
        if (EmptyUtil.isEmptyList(itemIndexData)) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // Relies on selectedPosition being within the list; otherwise get throws.
        titleView.setText(itemIndexData.get(selectedPosition).indexName);

        // Final copy so that the click listener below can read the list.
        final List<ItemIndexData> indexList = itemIndexData;
        adapter = new DataEdaoItemIndexAdapter(itemIndexData, filterKey, new DataEdaoItemIndexAdapter.OnKpiItemClickLister() {
            @Override
            public void onClickLister(final int position) {
                // After 200 ms, an index with trend data is drawn in place. Any other tap goes to
                // clickCallback with the tapped position.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (indexList != null && indexList.get(position) != null && !EmptyUtil.isEmptyList(indexList.get(position).trendList)) {
                            showIndexData(indexList.get(position));
                            titleView.setText(indexList.get(position).indexName);
                        } else {
                            if (clickCallback != null) clickCallback.click(position);
                        }
                    }
                }, 200);
            }
        }, indexCount);
        // Passes the selected position to the adapter before it is attached.
        adapter.resetSelected(selectedPosition);
        recyclerView.setAdapter(adapter);

        showIndexData(itemIndexData.get(selectedPosition));
    }


    /**
     * Pixel offsets for the three-column grid. Every cell gets 2 px at the bottom, the first row
     * gets 2 px at the top, and inner edges get 1 px each. Position 4, for example, gets 1 px left
     * and right, and its neighbours 3 and 5 add 1 px toward it, so adjacent cells sit 2 px apart.
     * Side offsets cover positions 0 to 8 only; later cells get the bottom offset alone.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            outRect.bottom = 2;//设置网格间距
            switch (adapterPosition) {
                case 0:
                    outRect.top = 2;
                    outRect.right = 1;
                    break;
                case 1:
                    outRect.top = 2;
                    outRect.left = 1;
                    outRect.right = 1;
                    break;
                case 2:
                    outRect.top = 2;
                    outRect.left = 1;
                    break;
                case 3:
                case 6:
                    outRect.right = 1;
                    break;
                case 4:
                case 7:
                    outRect.left = 1;
                    outRect.right = 1;
                    break;
                case 5:
                case 8:
                    outRect.left = 1;
                    break;
            }
        }
    }


    /**
     * Null unless the last bind was for a horizontal row.
     */
    public PagingScrollHelper getPagingHelper() {
        return pagingHelper;
    }

    public void setClickCallback(clickIndexItemCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    /**
     * Receives the position of a tapped index that has no trend data.
     */
    public interface clickIndexItemCallback {
        void click(int position);
    }
}
