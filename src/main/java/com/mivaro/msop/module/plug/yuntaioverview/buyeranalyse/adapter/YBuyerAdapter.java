/*
 * Renders the buyer-analysis screen as a RecyclerView of four card types, picked by each item's
 * getListItemType value: 0 is the area top-10 card, 1 is the visit/purchase time chart, 2 is the
 * deal-goods price ranges and 3 is the unit-price ranges. Each holder's bind looks up
 * items.get(position) and casts it to the entity class that its card expects, so an item's type
 * value and its class must agree. onCreateViewHolder stores the parent's context in appContext
 * before building a holder, and every holder constructor and bind then reads that shared field.
 * The time card reads dateLabel, which callers set through setDateLabel.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.realtimedata.result.DataList;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerAreasTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCustomerUnitPriceModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerDealGoodsModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.MultiYBuyerListItem;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerAreasTop10Entity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerCustomerUnitPriceEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerDealGoodsEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerTransEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc : 买家分析
 */
public class YBuyerAdapter extends RecyclerView.Adapter<YBuyerAdapter.BaseVH> {
    /**
     * The caller's list is held by reference, not copied, so the caller's changes show up at the
     * next bind. Each element's getListItemType decides which card it gets.
     */
    private List<MultiYBuyerListItem> items;
    /**
     * Reassigned from the parent on every onCreateViewHolder call. Holder constructors run
     * straight after, so they can use it. It stays null until the first holder is created.
     */
    private Context appContext;
    /**
     * Period text put into the two peak-time tags. If it is empty when the time card binds, bind
     * writes the default period text into this field, and it keeps that value for later binds.
     */
    private String dateLabel;

    public YBuyerAdapter(List<MultiYBuyerListItem> sources) {
        items = sources;
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before the holder constructor below runs, because the constructors inflate
        // resources and build layout managers through appContext.
        appContext = parent.getContext();
        BaseVH viewHolder = null;
        // Values 0–3 map to the area, trend, deal-goods and unit-price holders. Any other type
        // value leaves viewHolder as null.
        switch (viewType) {
            case 0:
                viewHolder = new AreasViewHolder(LayoutInflater.from(appContext).inflate(R.layout.item_ybuyer_areas, parent, false));
                break;
            case 1:
                viewHolder = new TrendViewHolder(LayoutInflater.from(appContext).inflate(R.layout.item_ybuyer_trend, parent, false));
                break;
            case 2:
                viewHolder = new DealGoodsViewHolder(LayoutInflater.from(appContext).inflate(R.layout.item_ybuyer_dealgoods, parent, false));
                break;
            case 3:
                viewHolder = new UnitPriceViewHolder(LayoutInflater.from(appContext).inflate(R.layout.item_ybuyer_unitprice, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(YBuyerAdapter.BaseVH holder, int position) {
        // Only the position is passed. Each holder's bind fetches and casts its own item from
        // items.
        holder.bind(position);
    }

    /**
     * Does not call notify. The new label appears only the next time the time card is bound.
     */
    public void setDateLabel(String label) {
        this.dateLabel = label;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is laid out.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // No null check on items here. RecyclerView only asks for positions below getItemCount,
        // which is 0 for a null list. For example, an item returning 1 must be a
        // YBuyerTransEntity, or the cast in TrendViewHolder.bind fails.
        return items.get(position).getListItemType();
    }

    /**
     * 区域Top10
     */
    private class AreasViewHolder extends BaseVH {
        private TabLayout tabLayout;
        private LinearLayout contentView;
        private TextView titleView;
        private TextView noDataView;
        private RecyclerView recyclerView;
        private YBuyerAreasAdapter adapter;
        /**
         * The last bound entity. The tab listener keeps it so it can redraw the list when the user
         * switches tabs without a new bind.
         */
        private YBuyerAreasTop10Entity top10Entity;
        /**
         * Owned by this holder and passed by reference to the inner adapter. It is cleared and
         * refilled in place, so notifyDataSetChanged is enough to show new rows.
         */
        private List<YBuyerAreasTopModel> areaList = new ArrayList<>();

        private AreasViewHolder(View v) {
            super(v);
            tabLayout = (TabLayout) v.findViewById(R.id.tab_ybuyer);
            contentView = v.findViewById(R.id.ybuyer_areas_view);
            titleView = v.findViewById(R.id.tv_areas_tag);
            noDataView = v.findViewById(R.id.area_no_data);
            recyclerView = v.findViewById(R.id.ybuyer_areas_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
            adapter = new YBuyerAreasAdapter(areaList);
            // Tabs are built from a string array, and only the first is selected. The listener is
            // attached only after the tabs are added, so the initial selection does not call
            // updateList.
            String[] titles = appContext.getResources().getStringArray(R.array.ybuyer_areas_titles);
            for (int i = 0; i < titles.length; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(titles[i]);
                tabLayout.addTab(tab, i, i == 0);
            }
            recyclerView.setAdapter(adapter);
            // A selection and a reselection both redraw from top10Entity. This lets the tab 0
            // select() call in bind refresh the list whether or not that tab was already selected.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateList(top10Entity);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    updateList(top10Entity);
                }
            });
        }

        /**
         * Tab position 0 shows the province top-10 and any other position shows the city top-10.
         * An empty list hides the content and shows the no-data view, leaving areaList and the
         * title as they were. setSelectedTab runs before notify so the rows apply the right
         * name-length cap.
         */
        private void updateList(YBuyerAreasTop10Entity top10Entity) {
            // Null until the first bind, so a tab click before any data arrives does nothing.
            if (top10Entity == null) return;
            int tabPosition = tabLayout.getSelectedTabPosition();
            if (tabPosition == 0) {
                if (EmptyUtil.isEmptyList(top10Entity.getProvinceTop10())) {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    areaList.clear();
                    areaList.addAll(top10Entity.getProvinceTop10());
                    adapter.setSelectedTab(tabPosition);
                    adapter.notifyDataSetChanged();
                    contentView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    titleView.setText(appContext.getResources().getString(R.string.yuntai_ybuyer_province));
                }
            } else {
                if (EmptyUtil.isEmptyList(top10Entity.getCityTop10())) {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    areaList.clear();
                    areaList.addAll(top10Entity.getCityTop10());
                    adapter.setSelectedTab(tabPosition);
                    adapter.notifyDataSetChanged();
                    contentView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    titleView.setText(appContext.getResources().getString(R.string.yuntai_ybuyer_city));
                }
            }
        }


        @Override
        public void bind(int position) {
            MultiYBuyerListItem item = items.get(position);
            if (item != null) {
                top10Entity = (YBuyerAreasTop10Entity) item;
                // Forces the province tab on every bind. The resulting onTabSelected or
                // onTabReselected calls updateList with the entity just stored. This assumes the
                // title array has at least one entry.
                tabLayout.getTabAt(0).select();
            }
        }
    }

    /**
     * 时间分布
     */
    private class TrendViewHolder extends BaseVH {
        private TextView visitTimeTag;
        private TextView buyerTimeTag;
        private TextView visitTime;
        private TextView buyerTime;
        private LineChart chart;
        private TextView noDataView;


        private TrendViewHolder(View v) {
            super(v);
            visitTimeTag = v.findViewById(R.id.ybuyer_trend_visit_time_tag);
            buyerTimeTag = v.findViewById(R.id.ybuyer_trend_buyer_time_tag);
            visitTime = v.findViewById(R.id.ybuyer_trend_visit_time);
            buyerTime = v.findViewById(R.id.ybuyer_trend_buyer_time);
            chart = v.findViewById(R.id.ybuyer_trend_chart);
            noDataView = v.findViewById(R.id.ybuyer_chart_no_data);
        }

        /**
         * Parses each unit value as a Double and returns the index of the first maximum. For
         * example, "3","7","7" gives 1. A null or non-numeric value throws NumberFormatException
         * or NullPointerException, and an empty list makes Collections.max throw, so callers check
         * for emptiness first.
         */
        private int indexOfMax(List<DataList> list) {
            List<Double> doubles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                doubles.add(Double.parseDouble(list.get(i).getUnitValue()));
            }
            Double max = Collections.max(doubles);
            return doubles.indexOf(max);
        }

        @Override
        public void bind(int position) {
            MultiYBuyerListItem item = items.get(position);
            if (item != null) {
                YBuyerTransEntity entity = (YBuyerTransEntity) item;
                // If the trend data is missing or either series is empty, the card shows "-" for
                // both peak times in grey, hides the chart and shows the no-data view.
                if (EmptyUtil.isNull(entity.getTransEntity()) || EmptyUtil.isEmptyList(entity.getTransEntity().getTrans_uv_num()) || EmptyUtil.isEmptyList(entity.getTransEntity().getTrans_buyer_num())) {
                    if (EmptyUtil.isEmptyString(dateLabel)) {
                        dateLabel = "近7日";
                    }
                    visitTimeTag.setText(String.format(appContext.getString(R.string.yuntai_ybuyer_trend_visit_top), dateLabel));
                    buyerTimeTag.setText(String.format(appContext.getString(R.string.yuntai_ybuyer_trend_buy_top), dateLabel));
                    visitTime.setText("-");
                    buyerTime.setText("-");
                    visitTime.setTextColor(ContextCompat.getColor(appContext, R.color.app_color_333333));
                    buyerTime.setTextColor(ContextCompat.getColor(appContext, R.color.app_color_333333));
                    chart.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // These lookups run outside the try below, so a non-numeric value here is thrown
                // out of bind rather than caught and printed.
                int visitPos = indexOfMax(entity.getTransEntity().getTrans_uv_num());
                int buyerPos = indexOfMax(entity.getTransEntity().getTrans_buyer_num());
                // The statisTime of the peak point is used as the hour prefix for the range text.
                String visitTimeString = entity.getTransEntity().getTrans_uv_num().get(visitPos).getStatisTime();
                String buyerTimeString = entity.getTransEntity().getTrans_buyer_num().get(buyerPos).getStatisTime();
                if (EmptyUtil.isEmptyString(dateLabel)) {
                    dateLabel = "近7日";
                }
                visitTimeTag.setText(String.format(appContext.getString(R.string.yuntai_ybuyer_trend_visit_top), dateLabel));
                buyerTimeTag.setText(String.format(appContext.getString(R.string.yuntai_ybuyer_trend_buy_top), dateLabel));
                // For example, a statisTime of "14" becomes "14:00-14:59".
                visitTime.setText(visitTimeString + ":00-" + visitTimeString + ":59");
                buyerTime.setText(buyerTimeString + ":00-" + buyerTimeString + ":59");

                // Peak times found in the data are shown in orange, replacing the grey used by the
                // empty branch on this recycled holder.
                visitTime.setTextColor(ContextCompat.getColor(appContext, R.color.app_color_ff6f00));
                buyerTime.setTextColor(ContextCompat.getColor(appContext, R.color.app_color_ff6f00));
                chart.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // Clears the chart's previous data, because a recycled holder may still carry
                // another binding's lines.
                chart.reset();
                // Any failure while building the chart is printed and swallowed. The chart then
                // stays visible with whatever was set before the failure.
                try {
                    int xSize = entity.getTransEntity().getX_coordinate().size();
                    String[] xTitles = new String[xSize];
                    for (int i = 0; i < xSize; i++) {
                        xTitles[i] = entity.getTransEntity().getX_coordinate().get(i);
                    }
                    int ySize = entity.getTransEntity().getY_coordinate().size();
                    String[] yTitles = new String[ySize];
                    for (int i = 0; i < ySize; i++) {
                        yTitles[i] = String.valueOf(entity.getTransEntity().getY_coordinate().get(i));
                    }

                    LineArray lineArray = new LineArray();
                    // The x_coordinate strings go to setYAxisData, and the y_coordinate values,
                    // converted to strings, go to setXAxisData.
                    lineArray.setYAxisData(xTitles);
                    lineArray.setXAxisData(yTitles);
                    // One legend label per line, in the same order as the addLine calls below:
                    // visits first, then purchases.
                    lineArray.setYAxisLabels(new String[]{"   来访", "   购买"});

                    // The point labels are the statisTime values. They are reused by the touch
                    // listener to title the tooltip.
                    final List<String> visitLabels = new ArrayList<>();
                    final List<String> visits = new ArrayList<>();
                    for (DataList visitModel : entity.getTransEntity().getTrans_uv_num()) {
                        // Parsing and re-stringifying normalises each value, so "12" is stored as
                        // "12.0". A non-numeric value throws and lands in the catch below.
                        float visitValue = Float.valueOf(visitModel.getUnitValue());
                        visitLabels.add(visitModel.getStatisTime());
                        visits.add(String.valueOf(visitValue));

                    }
                    final List<String> buyerLabels = new ArrayList<>();
                    final List<String> buyers = new ArrayList<>();
                    for (DataList buyerModel : entity.getTransEntity().getTrans_buyer_num()) {
                        float buyerValue = Float.valueOf(buyerModel.getUnitValue());
                        buyerLabels.add(buyerModel.getStatisTime());
                        buyers.add(String.valueOf(buyerValue));
                    }

                    // The visit line uses the blue colour resource and the purchase line the
                    // orange one.
                    Line visitLine = new Line(visitLabels, visits, R.color.app_color_3590ff);
                    Line underLine = new Line(buyerLabels, buyers, R.color.app_color_ff6f00);
                    lineArray.addLine(visitLine);
                    lineArray.addLine(underLine);

                    chart.setLine(lineArray);
                    chart.setShowMark(true);
                    chart.setTouchEventLister(new LineChart.TouchEventLister() {
                        @Override
                        public void onTouchEventLister(boolean isTouch, int pos) {
                            if (isTouch) {
                                List<String> tips = new ArrayList<>();
                                tips.add(visitLabels.get(pos) + ":00");
                                tips.add("来访：" + entity.getTransEntity().getTrans_uv_num().get(pos).getUnitValue() + (EmptyUtil.isEmptyString(entity.getTransEntity().getUnit()) ? "" : entity.getTransEntity().getUnit()));
                                tips.add("购买：" + entity.getTransEntity().getTrans_buyer_num().get(pos).getUnitValue() + (EmptyUtil.isEmptyString(entity.getTransEntity().getUnit()) ? "" : entity.getTransEntity().getUnit()));
                                chart.setTipPrefixList(tips);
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
        }
    }

    private class DealGoodsViewHolder extends BaseVH {
        private RecyclerView recyclerView;
        private LinearLayout contentView;
        private TextView noDataView;
        private YBuyerDealGoodsAdapter adapter;
        /**
         * Owned by this holder and shared by reference with the inner adapter, which reads it
         * directly.
         */
        private List<YBuyerDealGoodsModel> dealGoodsList = new ArrayList<>();

        private DealGoodsViewHolder(View v) {
            super(v);
            contentView = v.findViewById(R.id.ybuyer_dealgoods_view);
            noDataView = v.findViewById(R.id.dealgoods_no_data);
            recyclerView = v.findViewById(R.id.dealgoods_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
            adapter = new YBuyerDealGoodsAdapter(dealGoodsList);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bind(int position) {
            MultiYBuyerListItem item = items.get(position);
            if (item != null) {
                YBuyerDealGoodsEntity dealGoodsEntity = (YBuyerDealGoodsEntity) item;
                // An empty or null getDppAnz result hides the content and shows the no-data view.
                // dealGoodsList keeps the rows from the previous bind.
                List<YBuyerDealGoodsModel> models = dealGoodsEntity.getDppAnz();
                if (!EmptyUtil.isEmptyList(models)) {
                    contentView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    dealGoodsList.clear();
                    dealGoodsList.addAll(models);
                    adapter.notifyDataSetChanged();
                } else {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 客单价区间
     */
    private class UnitPriceViewHolder extends BaseVH {
        private RecyclerView recyclerView;
        private LinearLayout contentView;
        private TextView noDataView;
        private YBuyerUnitPriceAdapter adapter;
        /**
         * Owned by this holder and shared by reference with YBuyerUnitPriceAdapter. It is refilled
         * in place on each bind that has data.
         */
        private List<YBuyerCustomerUnitPriceModel> unitPriceList = new ArrayList<>();

        private UnitPriceViewHolder(View v) {
            super(v);
            contentView = v.findViewById(R.id.ybuyer_unitprice_view);
            noDataView = v.findViewById(R.id.unitprice_no_data);
            recyclerView = v.findViewById(R.id.ybuyer_unitprice_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
            adapter = new YBuyerUnitPriceAdapter(unitPriceList);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bind(int position) {
            MultiYBuyerListItem item = items.get(position);
            if (item != null) {
                YBuyerCustomerUnitPriceEntity yBuyerCustomerUnitPriceEntity = (YBuyerCustomerUnitPriceEntity) item;
                // An empty or null getPerTSalesAnlz result switches to the no-data view and leaves
                // the earlier rows in unitPriceList.
                List<YBuyerCustomerUnitPriceModel> customerUnitPriceModels = yBuyerCustomerUnitPriceEntity.getPerTSalesAnlz();
                if (!EmptyUtil.isEmptyList(customerUnitPriceModels)) {
                    contentView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    unitPriceList.clear();
                    unitPriceList.addAll(customerUnitPriceModels);
                    adapter.notifyDataSetChanged();
                } else {
                    contentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A non-static inner class, so every holder can read the outer items, appContext and
     * dateLabel. bind(position) is the single entry point called by onBindViewHolder.
     */
    abstract class BaseVH extends RecyclerView.ViewHolder {
        public abstract void bind(int position);

        private BaseVH(View v) {
            super(v);
        }
    }
}
