/*
 * Backs a brand-centre screen whose list shows three kinds of row, chosen by each model's type: a
 * KPI statistics header with tabs and a two-level brand/industry filter popup, a brand comparison
 * list, and an industry comparison list. Each row holder ignores its bound position and reads its
 * model from a fixed index of the shared items list (0, 1 and 2). The popup's selection state
 * lives on the adapter, so it survives rebinds, and a changed brand and industry pair reaches the
 * filter listener only when the popup is dismissed. The channel type, filter listener and anchor
 * layout are read when rows are bound, tabs are selected and filters are clicked, so they must be
 * set before those events.
 */
package com.mivaro.msop.module.plug.brandhouse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemBrandListModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemCoreKpiModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemIndustryListModel;
import com.mivaro.msop.module.plug.brandhouse.model.make.BHItemModel;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandAndIndustryList;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.IndustryList;
import com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult.BrandBean;
import com.mivaro.msop.module.plug.brandhouse.model.result.corekpi.CoreKpi;
import com.mivaro.msop.module.plug.brandhouse.model.result.industryfilterresult.IndustryBean;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.odin.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Bh main adapter.
 * 品牌中心 适配器
 */
public class BHMainAdapter extends RecyclerView.Adapter<BHMainAdapter.VH> {

    /**
     * The Items.
     */
    private List<BHItemModel> items;
    /**
     * The Activity.
     */
    private Activity activity;
    /**
     * The Filter click listener.
     */
    private BHFilterClickListener filterClickListener;

    /**
     * The Channel type.
     */
    private String channelType;
    /**
     * The Anchor layout.
     */
    private LinearLayout anchorLayout;
    /**
     * Popup and its content view are built once, on the first filter click, and reused by later
     * calls to showCategoryPopup.
     */
    private LinearLayout popupView;
    private PopupWindow popupWindow;
    /**
     * The two lists inside the popup: brands on one, and the industries of the highlighted brand
     * on the other.
     */
    private ListView brandListView, industryListView;
    private CategoryFirstListAdapter brandCategoryAdapter;
    private CategorySecondListAdapter industryCategoryAdapter;
    /**
     * The list passed to the most recent showCategoryPopup call. The click and dismiss listeners
     * are attached only on the first build, so they read this field rather than a captured list.
     */
    private List<BrandAndIndustryList> brandSourceList;
    /**
     * Industries of the brand at brandIndex. The header label, the popup lists and the dismiss
     * rollback all read and reassign this one field.
     */
    private List<IndustryList> industryList = new ArrayList<>();
    /**
     * Pending selection changed by list clicks. An empty industryCode with a non-empty brandCode
     * means a brand was picked but no industry yet.
     */
    private String brandCode;
    private String industryCode;
    /**
     * Last selection committed to the filter listener; restored when the popup closes with only a
     * brand picked.
     */
    private String savedBrandCode;
    private String savedIndustryCode;

    /**
     * Positions of the pending selection in brandSourceList and in that brand's industry list.
     * They are used to highlight the lists and build the header label, so they must stay in range
     * of those lists.
     */
    private int brandIndex;
    private int industryIndex;
    private int savedBrandIndex;
    private int savedIndustryIndex;

    /**
     * Instantiates a new Bh main adapter.
     * 构造器
     *
     * @param items    the items
     * @param activity the activity
     */
    public BHMainAdapter(List<BHItemModel> items, Activity activity) {
        // Keeps the caller's list itself, not a copy, so getItemCount and every holder read it at
        // the time they run.
        this.items = items;
        this.activity = activity;
    }

    /**
     * Both specs are UNSPECIFIED with size 0, so the view reports its natural content size rather
     * than one limited by a parent.
     */
    private void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * The natural height is passed, negated, to the popup's enter animation as its offset.
     */
    private int measureAndGetHeight(View view) {
        measureView(view);
        return view.getMeasuredHeight();
    }

    @Override
    public void onBindViewHolder(@NonNull BHMainAdapter.VH vh, int i) {
        // Each holder ignores this position and reads its model from a fixed index of items.
        vh.bindItem(i);
    }

    @NonNull
    @Override
    public BHMainAdapter.VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BHMainAdapter.VH ret;
        // View types 0, 1 and 2 map to the statistics, brand and industry rows; any other value
        // falls back to the statistics layout.
        switch (i) {
            case 0:
                ret = new StatisticsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_house_statistics, viewGroup, false));
                break;
            case 1:
                ret = new BrandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_house_brand_compare, viewGroup, false));
                break;
            case 2:
                ret = new TradeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_house_trade_compare, viewGroup, false));
                break;
            default:
                ret = new StatisticsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_house_statistics, viewGroup, false));
        }
        return ret;
    }

    /**
     * Sets channel type.
     *
     * @param channelType the channel type
     */
    public void setChannelType(String channelType) {
        // Only read inside onTabSelected, so a new value shows up the next time a KPI tab is
        // selected.
        this.channelType = channelType;
    }

    /**
     * Sets filter click listener.
     *
     * @param filterClickListener the filter click listener
     */
    public void setFilterClickListener(BHFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    /**
     * Sets anchor layout.
     *
     * @param anchorLayout the anchor layout
     */
    public void setAnchorLayout(LinearLayout anchorLayout) {
        // The popup is sized to this layout's width and height at the moment the filter is
        // clicked, so it must be set before the user can click the filter.
        this.anchorLayout = anchorLayout;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 pass through unchanged; any other type becomes 0 and so gets a
        // statistics holder, which reads items.get(0) as a core-KPI model.
        int type = items.get(position).getModelType();
        if (type == 0) {
            return 0;
        } else if (1 == type) {
            return 1;
        } else if (2 == type) {
            return 2;
        }

        return 0;
    }

    /**
     * The base view holder of this adapter.
     */
    public abstract class VH extends RecyclerView.ViewHolder {
        /**
         * Instantiates a new view holder.
         *
         * @param itemView the item view
         */
        public VH(@NonNull View itemView) {
            // Subclasses find their child views in their constructors and fill them in bindItem.
            super(itemView);
        }

        /**
         * Bind item.
         *
         * @param position the position
         */
        public abstract void bindItem(int position);
    }

    /**
     * Header row showing KPI tabs, the value and its two change rates for the selected tab, two
     * share bars, and the brand/industry filter that opens the category popup.
     */
    private class StatisticsViewHolder extends VH {

        private LinearLayout statisticsLayout;
        private LinearLayout filterLayout;
        private TabLayout tabLayout;
        private TextView loadingView;
        private TextView statValueText;
        private TextView statTrendText;
        private TextView statYoyText;

        /**
         * Shown in place of each other: a KPI flag of "0" shows the loading view, and "1" shows
         * the layout.
         */
        private LinearLayout kpiFlagLayout;
        private TextView kpiFlagLoadingView;

        /**
         * Two label/value/progress rows whose captions and figures depend on channelType and the
         * KPI type; see onTabSelected.
         */
        private TextView typeTLabel;
        private TextView typeDLabel;
        private TextView typeTValue;
        private TextView typeDValue;
        private ProgressBar typeTProgress;
        private ProgressBar typeDProgress;

        /**
         * Shows the current pair as "（brand-industry）".
         */
        private TextView categoryNameText;

        private StatisticsViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view_statistics);
            statisticsLayout = itemView.findViewById(R.id.lin_statistics);

            kpiFlagLoadingView = itemView.findViewById(R.id.loading_view_kpi_flag);
            kpiFlagLayout = itemView.findViewById(R.id.lin_kpi_flag);

            filterLayout = itemView.findViewById(R.id.lin_bh_filter);
            categoryNameText = itemView.findViewById(R.id.txt_current_category_name);
            tabLayout = itemView.findViewById(R.id.tab_bh_list);
            statValueText = itemView.findViewById(R.id.tv_statistics_value);
            statTrendText = itemView.findViewById(R.id.tv_statistics_value_h);
            statYoyText = itemView.findViewById(R.id.tv_statistics_value_t);

            typeTLabel = itemView.findViewById(R.id.tv_statistics_type_t);
            typeDLabel = itemView.findViewById(R.id.tv_statistics_type_d);
            typeTValue = itemView.findViewById(R.id.tv_statistics_type_t_value);
            typeDValue = itemView.findViewById(R.id.tv_statistics_type_d_value);
            typeTProgress = itemView.findViewById(R.id.tv_statistics_type_t_progress);
            typeDProgress = itemView.findViewById(R.id.tv_statistics_type_d_progress);
        }

        /**
         * Shows the two-level popup below button. On the first call it inflates the content,
         * creates the window and attaches the touch, dismiss and item-click listeners. Later calls
         * made while it is hidden only rebuild both list adapters from list and the current
         * indexes, then show it again.
         */
        @SuppressLint("ClickableViewAccessibility")
        private void showCategoryPopup(LinearLayout button, List<BrandAndIndustryList> list, int maxWidth, int maxHeight) {

            // A null or empty brand source shows nothing and keeps the previous brandSourceList.
            if (null == list || list.size() == 0) {
                return;
            }
            // Stored before either path runs, because the listeners attached on the first build
            // read this field instead of their own copy.
            brandSourceList = list;

            // Reuse path: both adapters are recreated so the highlights follow brandIndex and
            // industryIndex. For example, after picking the third brand and its second industry,
            // reopening highlights and scrolls to positions 2 and 1.
            if (null != popupWindow && !popupWindow.isShowing()) {
                int ret = measureAndGetHeight(popupView);
                popupWindow.showAsDropDown(button, 5, 1);

                brandCategoryAdapter = new CategoryFirstListAdapter(activity, list);
                brandCategoryAdapter.setSelectedPosition(brandIndex);
                brandListView.setAdapter(brandCategoryAdapter);
                brandListView.smoothScrollToPosition(brandIndex);

                // Industries of the currently selected brand; industryIndex is assumed to lie
                // within this list.
                industryList = list.get(brandIndex).getIndustryList();
                industryCategoryAdapter = new CategorySecondListAdapter(activity, industryList);
                industryCategoryAdapter.setSelectedPosition(industryIndex);
                industryListView.setAdapter(industryCategoryAdapter);
                industryListView.smoothScrollToPosition(industryIndex);

                // Starts the enter animation, offset by the negated natural height of the content.
                popupWindow.getContentView().startAnimation(AnimationUtil.createEnterAnimation(activity, -ret));
                return;
            }

            // First build: inflated with no parent, because the PopupWindow becomes its container.
            popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.bh_popup_choose_trade, null);
            popupView.setFocusable(true);
            brandListView = popupView.findViewById(R.id.rootcategory);
            industryListView = popupView.findViewById(R.id.childcategory);

            //2.加载数据
            brandCategoryAdapter = new CategoryFirstListAdapter(activity, list);
            // The first build highlights position 0 whatever brandIndex holds. This matches the
            // "ALL" default that bindItem sets, with both indexes at 0.
            brandCategoryAdapter.setSelectedPosition(0);
            brandListView.setAdapter(brandCategoryAdapter);

            industryList = list.get(0).getIndustryList();
            industryCategoryAdapter = new CategorySecondListAdapter(activity, industryList);
            industryCategoryAdapter.setSelectedPosition(0);
            industryListView.setAdapter(industryCategoryAdapter);

            //3.创建PopupWindow对象，指定宽度和高度
            popupWindow = new PopupWindow(popupView, maxWidth, maxHeight, true);
            //设置背景颜色
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            //设置两个列表的宽高
            ViewGroup.LayoutParams lp = brandListView.getLayoutParams();
            // Each list gets half of the popup height; with maxHeight 1000 both lists are 500
            // high.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = maxHeight / 2;
            brandListView.setLayoutParams(lp);

            ViewGroup.LayoutParams lpIndustry = industryListView.getLayoutParams();
            lpIndustry.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpIndustry.height = maxHeight / 2;
            industryListView.setLayoutParams(lpIndustry);

            // set touch out pop can be dimiss
            popupWindow.setOutsideTouchable(true);
            // Drops down under the filter button, shifted 5 px right and 1 px down.
            popupWindow.showAsDropDown(button, 5, 1);

            // Measured after showing; the result is the same natural-height offset the reuse path
            // computes before showing.
            int ret = measureAndGetHeight(popupView);

            popupWindow.getContentView().startAnimation(AnimationUtil.createEnterAnimation(activity, -ret));

            // On ACTION_UP below the bottom edge of the brand list the popup closes. For example,
            // with that bottom at 500, a release at y = 620 dismisses it and one at y = 300 does
            // not. Returning true consumes every touch on the container.
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        int height = brandListView.getBottom();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y > height) {
                                popupWindow.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            // Decides what closing means. If both codes are set and differ from the saved pair,
            // they are committed and sent to the listener. If they match, nothing happens. If only
            // a brand is set, the saved pair is restored. If both are empty, nothing changes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.isEmpty(industryCode) && !TextUtils.isEmpty(brandCode)) {
                        if (brandCode.equals(savedBrandCode)
                                && industryCode.equals(savedIndustryCode)) {
                            return;
                        } else {
                            // The saved copies are updated before the listener runs, so reopening
                            // the popup and closing it unchanged is a no-op.
                            savedBrandCode = brandCode;
                            savedIndustryCode = industryCode;
                            savedBrandIndex = brandIndex;
                            savedIndustryIndex = industryIndex;
                            if (null != filterClickListener)
                                filterClickListener.onClickBrandAndTradeFilterResult(brandCode, industryCode);
                        }
                    } else if (!TextUtils.isEmpty(brandCode) && TextUtils.isEmpty(industryCode)) {
                        //选择了品牌但没有选择行业，则回滚到之前的品牌和行业。
                        brandCode = savedBrandCode;
                        // Restores the brand highlight from the saved index; brandSourceList must
                        // still hold that index.
                        brandIndex = savedBrandIndex;
                        brandCategoryAdapter.setSelectedPosition(brandIndex);
                        brandCategoryAdapter.notifyDataSetInvalidated();

                        // Points the shared industryList back at the restored brand's industries,
                        // so the header label and later clicks index the right list.
                        industryList = brandSourceList.get(brandIndex).getIndustryList();
                        industryCode = savedIndustryCode;
                        industryIndex = savedIndustryIndex;
                        industryCategoryAdapter.setSelectedPosition(industryIndex);
                        industryCategoryAdapter.notifyDataSetInvalidated();
                    }
                }
            });

            // Applies the settings made after the window was first shown.
            popupWindow.update();

            //5.设置item监听事件
            brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (brandCode.equals(brandSourceList.get(position).getBrandCode())) {
                        return;
                    }
                    brandCategoryAdapter.setSelectedPosition(position);
                    brandCategoryAdapter.notifyDataSetInvalidated();

                    // A null entry keeps the previous industry list but still gets a fresh adapter
                    // below.
                    if (brandSourceList.get(position) != null) {
                        industryList = brandSourceList.get(position).getIndustryList();
                    }
                    industryCategoryAdapter = new CategorySecondListAdapter(activity, industryList);
                    industryListView.setAdapter(industryCategoryAdapter);
                    brandCode = brandSourceList.get(position).getBrandCode();
                    // An empty industry code marks "brand chosen, no industry", the case that
                    // onDismiss rolls back.
                    industryCode = "";
                    brandIndex = position;
                }
            });

            // industryCode and industryIndex are set before dismiss() because the dismiss listener
            // reads them to decide whether to commit. Clicking the industry already selected just
            // closes the popup, and onDismiss then finds the codes equal to the saved pair.
            industryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (industryCode.equals(industryList.get(position).getIndustryCode())) {
                        popupWindow.dismiss();
                        return;
                    }
                    industryCategoryAdapter.setSelectedPosition(position);
                    industryCategoryAdapter.notifyDataSetInvalidated();
                    industryCode = industryList.get(position).getIndustryCode();
                    industryIndex = position;
                    popupWindow.dismiss();
                    // Label built from the brand at brandIndex and the just-clicked industry,
                    // after the dismiss listener has already run.
                    categoryNameText.setText("（" + brandSourceList.get(brandIndex).getBrandName() + "-" + industryList.get(industryIndex).getIndustryName() + "）");
                }
            });
        }

        @Override
        public void bindItem(int position) {
            // On the first bind, with no codes set, selection defaults to "ALL"/"ALL" at indexes
            // 0. The saved copies match, so closing the popup untouched sends nothing.
            if (TextUtils.isEmpty(brandCode) && TextUtils.isEmpty(industryCode)) {
                //默认查询全口径
                brandCode = "ALL";
                industryCode = "ALL";
                brandIndex = 0;
                industryIndex = 0;
                savedBrandCode = brandCode;
                savedIndustryCode = industryCode;
            }

            // Always reads item 0 as the core-KPI model, whatever position is being bound.
            final BHItemCoreKpiModel item = (BHItemCoreKpiModel) items.get(0);
            final List<BrandAndIndustryList> list = item.getBrandSource();
            List<CoreKpi> kpi_list = item.getKpiList();

            // A non-empty list must hold an entry at brandIndex, and a non-empty industry list one
            // at industryIndex. Without a brand source or industries the header is left as it is.
            if (EmptyUtil.isEmptyList(industryList) && !EmptyUtil.isEmptyList(list)) {
                // Refills only when empty, so an industry list chosen through the popup is kept
                // across rebinds.
                industryList = list.get(brandIndex).getIndustryList();
            }
            if (!EmptyUtil.isEmptyList(list) && !EmptyUtil.isEmptyList(industryList)) {
                categoryNameText.setText("（" + list.get(brandIndex).getBrandName() + "-" + industryList.get(industryIndex).getIndustryName() + "）");
            }

            // The click listener captures this bind's brand source. With an empty source, the
            // layout keeps any listener from an earlier bind.
            if (!EmptyUtil.isEmptyList(list)) {
                filterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a click event with the page, area and click codes before the
                        // popup opens.
                        StatisticsUtil.trackEvent(activity.getString(R.string.page_code_MSOP040001)
                                , activity.getString(R.string.page_area_code_MSOP040001A)
                                , activity.getString(R.string.click_code_MSOP040001A001));
                        // The popup takes the anchor layout's current width and height as its
                        // maximum size.
                        showCategoryPopup(filterLayout, list, anchorLayout.getWidth(), anchorLayout.getHeight());
                    }
                });
            }

            // A non-empty error message takes precedence over any KPI data and is shown in the
            // loading view.
            String errMessage = item.getErrorMsg();
            if (TextUtils.isEmpty(errMessage)) {
                // A null or empty KPI list shows the "暂无数据" placeholder and hides the statistics
                // block.
                if (null == kpi_list || kpi_list.size() <= 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setText("暂无数据");
                    statisticsLayout.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    statisticsLayout.setVisibility(View.VISIBLE);

                    // Attached before the tabs are rebuilt. The first tab added to an empty
                    // TabLayout becomes selected, which fires onTabSelected and fills the KPI
                    // views without a click.
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);

                    tabLayout.removeAllTabs();
                    // One tab per KPI in list order, so the selected tab position is also the
                    // index into the KPI list that onTabSelected uses.
                    for (int i = 0; i < kpi_list.size(); i++) {
                        TabLayout tabLayout = this.tabLayout;
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(kpi_list.get(i).getKpiName());
                        tabLayout.addTab(tab, i);
                    }
                }
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setText(errMessage);
                loadingView.setText(errMessage);
                statisticsLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Re-reads item 0 when a tab is selected and takes the KPI at the selected tab position,
         * so it shows the data current at that moment.
         */
        private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final BHItemCoreKpiModel item = (BHItemCoreKpiModel) items.get(0);
                List<CoreKpi> kpi_list = item.getKpiList();

                if ((null != kpi_list) && (kpi_list.size() > 0)) {
                    CoreKpi kpi_current = kpi_list.get(tabLayout.getSelectedTabPosition());

                    if (null == kpi_current) {
                        return;
                    }

                    // A missing flag is treated as "1". A flag of "0" shows only the loading view,
                    // and any other value leaves the views as they were.
                    String kpiFlag = TextUtils.isEmpty(kpi_current.getKpiFlag()) ? "1" : kpi_current.getKpiFlag();

                    if ("0".equals(kpiFlag)) {
                        kpiFlagLoadingView.setVisibility(View.VISIBLE);
                        kpiFlagLayout.setVisibility(View.GONE);
                    } else if ("1".equals(kpiFlag)) {
                        kpiFlagLoadingView.setVisibility(View.GONE);
                        kpiFlagLayout.setVisibility(View.VISIBLE);

                        // This KPI code shows its value as received; every other KPI is formatted
                        // by CommonUtil.formatNumberWithScale with scale 2, or shows "-" when
                        // empty.
                        if (!EmptyUtil.isEmpty(kpi_current.getKpiCode()) && "buyer_etmall_num".equals(
                                kpi_current.getKpiCode())) {
                            statValueText.setText(kpi_current.getKpiValue());
                        } else {
                            statValueText.setText(TextUtils.isEmpty(kpi_current.getKpiValue()) ? "-" :
                                    CommonUtil.formatNumberWithScale(kpi_current.getKpiValue(), true, 2));
                        }
                        // 环比与同比
                        String h = TextUtils.isEmpty(kpi_current.getKpiTRD()) ? "-" : kpi_current.getKpiTRD();
                        // Each rate falls back to "-" when empty, and "-" is then drawn neutral
                        // with no icon.
                        String t = TextUtils.isEmpty(kpi_current.getKpiYOY()) ? "-" : kpi_current.getKpiYOY();

                        // For the trend rate, a literal "-" shows neutral. Otherwise the sign of
                        // the number decides the colour and icon.
                        if ("-".equals(h)) {
                            statTrendText.setText(h);
                            statTrendText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            statTrendText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_99666666));
                        } else {
                            // The "%" is stripped before parsing. For example, "12.5%" parses to
                            // 12.5, so it shows the rise colour and icon. "-3.2%" parses to -3.2,
                            // so it shows the decrease colour and icon, and its text becomes
                            // "3.2%". "0%" shows neutral.
                            float fH = DataFormatUtils.parseFloatSafe(h.replace("%", ""));
                            if (fH == 0) {
                                statTrendText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_99666666));
                                statTrendText.setText(h);
                                statTrendText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                statTrendText.setCompoundDrawablePadding(3);
                            } else if (fH > 0) {
                                statTrendText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_ff6f00));
                                statTrendText.setText(h);
                                Drawable img = activity.getResources().getDrawable(R.drawable.ic_kpi_rise);
                                statTrendText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                                statTrendText.setCompoundDrawablePadding(3);
                            } else {
                                statTrendText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_2dc93c));
                                // The minus sign is removed from the text, because the decrease
                                // colour and icon already show the direction.
                                h = h.replace("-", "");
                                statTrendText.setText(h);
                                Drawable img = activity.getResources().getDrawable(R.drawable.ic_kpi_decrease);
                                statTrendText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                                statTrendText.setCompoundDrawablePadding(3);
                            }
                        }

                        // The year-on-year rate follows the same rules as the trend rate: "-"
                        // neutral, zero neutral, positive rise, negative decrease without its
                        // minus sign.
                        if ("-".equals(t)) {
                            statYoyText.setText(t);
                            statYoyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            statYoyText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_99666666));
                        } else {
                            float fT = DataFormatUtils.parseFloatSafe(t.replace("%", ""));
                            if (fT == 0) {
                                statYoyText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_99666666));
                                statYoyText.setText(t);
                                statYoyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                statYoyText.setCompoundDrawablePadding(3);
                            } else if (fT > 0) {
                                statYoyText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_ff6f00));
                                statYoyText.setText(t);
                                Drawable img = activity.getResources().getDrawable(R.drawable.ic_kpi_rise);
                                statYoyText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                                statYoyText.setCompoundDrawablePadding(3);
                            } else {
                                statYoyText.setTextColor(ContextCompat.getColor(activity, R.color.app_color_2dc93c));
                                t = t.replace("-", "");
                                statYoyText.setText(t);
                                Drawable img = activity.getResources().getDrawable(R.drawable.ic_kpi_decrease);
                                statYoyText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                                statYoyText.setCompoundDrawablePadding(3);
                            }
                        }

                        // "ALL" shows both rows. KPI type "1" fills them with the online and
                        // offline ratios, and "2" with the PC and mobile ratios. For example,
                        // "40%" becomes progress 40. Any other KPI type keeps the previous texts
                        // and progress.
                        if ("ALL".equals(channelType)) {
                            typeTLabel.setVisibility(View.VISIBLE);
                            typeDLabel.setVisibility(View.VISIBLE);
                            typeTProgress.setVisibility(View.VISIBLE);
                            typeDProgress.setVisibility(View.VISIBLE);
                            typeTValue.setVisibility(View.VISIBLE);
                            typeDValue.setVisibility(View.VISIBLE);

                            if ("1".equals(kpi_current.getKpiType())) {
                                typeTLabel.setText("线上");
                                typeDLabel.setText("线下");

                                typeTProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getOnLineRat().replace("%", "")));
                                typeDProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getOffLineRat().replace("%", "")));

                                typeTValue.setText(kpi_current.getOnLineRat());
                                typeDValue.setText(kpi_current.getOffLineRat());
                            } else if ("2".equals(kpi_current.getKpiType())) {
                                typeTLabel.setText("PC");
                                typeDLabel.setText("移动");

                                typeTValue.setText(kpi_current.getPcRat());
                                typeDValue.setText(kpi_current.getAppRat());

                                typeTProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getPcRat().replace("%", "")));
                                typeDProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getAppRat().replace("%", "")));
                            }

                        } else if ("01".equals(channelType)) {
                            // For "01" both rows always show the PC and mobile ratios, whatever
                            // the KPI type.
                            typeTLabel.setVisibility(View.VISIBLE);
                            typeDLabel.setVisibility(View.VISIBLE);
                            typeTProgress.setVisibility(View.VISIBLE);
                            typeDProgress.setVisibility(View.VISIBLE);
                            typeTValue.setVisibility(View.VISIBLE);
                            typeDValue.setVisibility(View.VISIBLE);

                            typeTLabel.setText("PC");
                            typeDLabel.setText("移动");
                            typeTValue.setText(kpi_current.getPcRat());
                            typeDValue.setText(kpi_current.getAppRat());
                            typeTProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getPcRat().replace("%", "")));
                            typeDProgress.setProgress(DataFormatUtils.parseIntSafe(kpi_current.getAppRat().replace("%", "")));

                        } else if ("02".equals(channelType)) {
                            // For "02" only the second row is shown, with a fixed figure chosen by
                            // the KPI type.
                            typeTLabel.setVisibility(View.GONE);
                            typeDLabel.setVisibility(View.VISIBLE);
                            typeTProgress.setVisibility(View.GONE);
                            typeDProgress.setVisibility(View.VISIBLE);
                            typeTValue.setVisibility(View.GONE);
                            typeDValue.setVisibility(View.VISIBLE);

                            if ("1".equals(kpi_current.getKpiType())) {
                                //纯线下渠道，线下显示为100%
                                typeDLabel.setText("线下");
                                typeDProgress.setProgress(100);
                                typeDValue.setText("100%");
                            } else if ("2".equals(kpi_current.getKpiType())) {
                                //纯线下渠道，线下显示为0%
                                typeDLabel.setText("线下");
                                typeDProgress.setProgress(0);
                                typeDValue.setText("0%");
                            }
                        }
                    }
                }
            }

            // Unselect and reselect are ignored, so tapping the current tab again does not refresh
            // the figures.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Industry-comparison row: shows the brand filter caption and one progress row per industry
     * from the model at items index 2.
     */
    private class TradeViewHolder extends VH {

        private LinearLayout filterLayout;
        private RecyclerView tradeRecyclerView;

        private LinearLayout compareLayout;

        private TextView loadingText;
        private TextView conditionText;
        private TextView unitText;

        private TradeViewHolder(View itemView) {
            super(itemView);
            conditionText = itemView.findViewById(R.id.tv_trade_compar_condition);
            filterLayout = itemView.findViewById(R.id.lin_trade_compar_filter);

            loadingText = itemView.findViewById(R.id.loading_view_trade);

            unitText = itemView.findViewById(R.id.tv_trade_compar_condition_unit);
            tradeRecyclerView = itemView.findViewById(R.id.rl_bh_trade_compare);
            compareLayout = itemView.findViewById(R.id.lin_trade_compare);
        }

        @Override
        public void bindItem(int position) {

            //设置筛选
            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != filterClickListener) {
                        //行业过滤
                        StatisticsUtil.trackEvent(activity.getString(R.string.page_code_MSOP040001)
                                , activity.getString(R.string.page_area_code_MSOP040001A)
                                , activity.getString(R.string.click_code_MSOP040001A003));
                        filterClickListener.onClickTradeFilter();
                    }
                }
            });

            // Always reads item 2 as the industry-list model, whatever position is being bound.
            final BHItemIndustryListModel item = (BHItemIndustryListModel) items.get(2);
            final List<IndustryBean> list = item.getIndustryList();
            String errMessage = item.getErrorMsg();

            // The caption combines the "品牌：" prefix with the filtered brand name, and the unit
            // text shows the filtered KPI name.
            conditionText.setText("品牌：" + item.getFilterBrandName());
            unitText.setText(item.getFilterKpiName());

            // An error message wins over the list. With no error, an empty or null list shows the
            // placeholder and hides both the header and the list.
            if (TextUtils.isEmpty(errMessage)) {
                if (null == list || list.size() <= 0) {
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText("暂无数据");
                    compareLayout.setVisibility(View.GONE);
                    tradeRecyclerView.setVisibility(View.GONE);
                } else {
                    loadingText.setVisibility(View.GONE);
                    compareLayout.setVisibility(View.VISIBLE);
                    tradeRecyclerView.setVisibility(View.VISIBLE);

                    // A new adapter is created on every bind. Nested scrolling is turned off so
                    // the outer list does the scrolling, and the fixed-size flag tells the
                    // RecyclerView that adapter changes do not resize it.
                    BHIndustryProgressAdapter mAdapter = new BHIndustryProgressAdapter(list);
                    tradeRecyclerView.setHasFixedSize(true);
                    tradeRecyclerView.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    tradeRecyclerView.setLayoutManager(linearLayoutManager);
                    tradeRecyclerView.setFocusableInTouchMode(false);
                    tradeRecyclerView.requestFocus();
                    tradeRecyclerView.setAdapter(mAdapter);
                }
            } else {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(errMessage);
                compareLayout.setVisibility(View.GONE);
                tradeRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Brand-comparison row: mirrors the industry row, showing the industry filter caption and one
     * progress row per brand from the model at items index 1.
     */
    private class BrandViewHolder extends VH {

        private LinearLayout filterLayout;
        private RecyclerView brandRecyclerView;
        private LinearLayout compareLayout;
        private TextView loadingText;
        private TextView conditionText;
        private TextView unitText;

        private BrandViewHolder(View itemView) {
            super(itemView);
            conditionText = itemView.findViewById(R.id.tv_brand_compar_condition);
            filterLayout = itemView.findViewById(R.id.lin_brand_compar_filter);

            loadingText = itemView.findViewById(R.id.loading_view_brand);

            unitText = itemView.findViewById(R.id.tv_brand_compare_condition_unit);
            brandRecyclerView = itemView.findViewById(R.id.rl_bh_brand_compare);
            compareLayout = itemView.findViewById(R.id.lin_brand_compare);
        }

        @Override
        public void bindItem(int position) {

            //设置筛选
            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != filterClickListener) {
                        //品牌过滤
                        StatisticsUtil.trackEvent(activity.getString(R.string.page_code_MSOP040001)
                                , activity.getString(R.string.page_area_code_MSOP040001A)
                                , activity.getString(R.string.click_code_MSOP040002A005));
                        filterClickListener.onClickBrandFilter();
                    }
                }
            });

            // Always reads item 1 as the brand-list model, whatever position is being bound.
            final BHItemBrandListModel item = (BHItemBrandListModel) items.get(1);
            final List<BrandBean> list = item.getBrandList();
            String errMessage = item.getErrorMsg();

            // The caption combines the "行业：" prefix with the filtered industry name, and the unit
            // text shows the filtered KPI name.
            conditionText.setText("行业：" + item.getFilterIndustryName());
            unitText.setText(item.getFilterKpiName());

            // Same order as the industry row: an error message first, then the empty-list
            // placeholder, then the list itself.
            if (TextUtils.isEmpty(errMessage)) {
                if (null == list || list.size() <= 0) {
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText("暂无数据");
                    compareLayout.setVisibility(View.GONE);
                    brandRecyclerView.setVisibility(View.GONE);
                } else {
                    loadingText.setVisibility(View.GONE);
                    compareLayout.setVisibility(View.VISIBLE);
                    brandRecyclerView.setVisibility(View.VISIBLE);
                    // A fresh progress adapter per bind over the model's brand list, set up the
                    // same way as the industry row.
                    BHBrandProgressAdapter mAdapter = new BHBrandProgressAdapter(list);
                    brandRecyclerView.setHasFixedSize(true);
                    brandRecyclerView.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    brandRecyclerView.setLayoutManager(linearLayoutManager);
                    brandRecyclerView.setFocusableInTouchMode(false);
                    brandRecyclerView.requestFocus();
                    brandRecyclerView.setAdapter(mAdapter);
                }
            } else {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(errMessage);
                compareLayout.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.GONE);
            }

        }
    }


}
