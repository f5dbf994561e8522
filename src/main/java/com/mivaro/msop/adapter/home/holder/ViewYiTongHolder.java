/*
 * Fills one page of the "易通天下" pager from a HomeBlockItem. createView inflates the layout and
 * caches the title, label, today and yesterday views, and bindData later writes into them, so
 * createView has to run first. Each BusinessListBean in the block's data list is routed by block
 * name. For a block named "生意通", bindMetric picks the views by field name; otherwise
 * bindEasyMasterRow picks them by the bean's position code and shows the field name as the label.
 * In both paths, items with time "01" feed the today views and items with "02" feed the yesterday
 * views. A tap on the root passes the whole block to the listener.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.viewpager.ViewPagerHolder;
import com.mivaro.msop.entity.newhome.bean.BusinessItemBean;
import com.mivaro.msop.entity.newhome.bean.BusinessListBean;
import com.mivaro.msop.entity.newhome.item.HomeBlockItem;
import com.mivaro.msopp.R;

import java.util.List;

public class ViewYiTongHolder implements ViewPagerHolder<HomeBlockItem> {
    /**
     * Set in createView and used by the bind methods to format values through string resources.
     */
    private Context context;
    private TextView titleView;
    /**
     * In bindMetric the cost views show today's and yesterday's formatted cost, while
     * bindEasyMasterRow uses each one as a single label holding the field name and value.
     */
    private TextView todayCostView;
    private TextView yesterdayCostView;
    private TextView todayShowView;
    private TextView yesterdayShowView;
    private TextView todayClickView;
    private TextView yesterdayClickView;
    private TextView todayRoiView;
    private TextView yesterdayRoiView;
    private View rootView;
    private TextView showLabelView;
    private TextView clickLabelView;
    private TextView roiLabelView;
    private OnHandleListener listener;

    public ViewYiTongHolder(OnHandleListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(Context context, int position, HomeBlockItem block) {
        // A null block, or a null or empty data list, returns before any view or click listener is
        // touched, so a reused page keeps the text of its previous bind.
        if (block == null || block.getDataList() == null || block.getDataList().isEmpty())
            return;
        // A missing block name shows "-" as the title.
        titleView.setText(TextUtils.isEmpty(block.getBlockName()) ? "-" : block.getBlockName());
        for (BusinessListBean businessListBean : block.getDataList()) {
            List<BusinessItemBean> itemBeanList = businessListBean.getItem();
            // The comparison is exact and case-sensitive and depends only on the block, so every
            // bean of one block takes the same branch.
            if ("生意通".equals(block.getBlockName())) {
                bindMetric(businessListBean.getFieldName(), itemBeanList);
            } else {
                bindEasyMasterRow(businessListBean.getFieldName(), businessListBean.getPosition(), itemBeanList);
            }
        }

        // Replaced on every bind that gets past the early return; the null check lets the page
        // work without a listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemEasyMasterClick(block);
            }
        });
    }

    /**
     * Matches fieldName case-insensitively against dayCost, showNum, clickNum and ROI, so "roi" or
     * "DAYCOST" also match, and any other name leaves the views alone. A null or empty item list
     * writes "-" to that row's views. Otherwise each item is placed by its time code, "01" or
     * "02", also compared ignoring case, and items with other codes are skipped. When two items
     * share a code, the later one wins.
     */
    private void bindMetric(String fieldName, List<BusinessItemBean> itemBeanList) {
        if ("dayCost".equalsIgnoreCase(fieldName)) {
            if (itemBeanList == null || itemBeanList.isEmpty()) {
                todayCostView.setText("-");
                yesterdayCostView.setText("-");
            } else {
                for (BusinessItemBean businessItemBean : itemBeanList) {
                    if ("01".equalsIgnoreCase(businessItemBean.getTime())) {
                        // Today's cost is formatted with app_new_home_today_cost and yesterday's
                        // with app_new_home_yesterday; an empty value shows "-".
                        todayCostView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" :
                                context.getResources().getString(R.string.app_new_home_today_cost, businessItemBean.getValue()));

                    } else if ("02".equalsIgnoreCase(businessItemBean.getTime())) {
                        yesterdayCostView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" :
                                context.getResources().getString(R.string.app_new_home_yesterday, businessItemBean.getValue()));
                    }
                }
            }
        } else if ("showNum".equalsIgnoreCase(fieldName)) {
            if (itemBeanList == null || itemBeanList.isEmpty()) {
                showLabelView.setText("-");
                todayShowView.setText("-");
                yesterdayShowView.setText("-");
            } else {
                // The label gets fixed text only when items exist; the empty branch above sets it
                // to "-".
                showLabelView.setText("展示量");
                for (BusinessItemBean businessItemBean : itemBeanList) {
                    if ("01".equalsIgnoreCase(businessItemBean.getTime())) {
                        // Today's count is shown as the raw value, while yesterday's is wrapped in
                        // the app_new_home_yesterday format; for example, a "01" value of "120"
                        // goes into the today view unchanged.
                        todayShowView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : businessItemBean.getValue());

                    } else if ("02".equalsIgnoreCase(businessItemBean.getTime())) {
                        yesterdayShowView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" :
                                context.getResources().getString(R.string.app_new_home_yesterday, businessItemBean.getValue()));
                    }
                }
            }
        } else if ("clickNum".equalsIgnoreCase(fieldName)) {
            if (itemBeanList == null || itemBeanList.isEmpty()) {
                clickLabelView.setText("-");
                todayClickView.setText("-");
                yesterdayClickView.setText("-");
            } else {
                clickLabelView.setText("点击量");
                for (BusinessItemBean businessItemBean : itemBeanList) {
                    if ("01".equalsIgnoreCase(businessItemBean.getTime())) {
                        todayClickView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : businessItemBean.getValue());

                    } else if ("02".equalsIgnoreCase(businessItemBean.getTime())) {
                        yesterdayClickView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" :
                                context.getResources().getString(R.string.app_new_home_yesterday, businessItemBean.getValue()));
                    }
                }
            }
        } else if ("ROI".equalsIgnoreCase(fieldName)) {
            if (itemBeanList == null || itemBeanList.isEmpty()) {
                roiLabelView.setText("-");
                todayRoiView.setText("-");
                yesterdayRoiView.setText("-");
            } else {
                roiLabelView.setText("ROI");
                for (BusinessItemBean businessItemBean : itemBeanList) {
                    if ("01".equalsIgnoreCase(businessItemBean.getTime())) {
                        todayRoiView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : businessItemBean.getValue());

                    } else if ("02".equalsIgnoreCase(businessItemBean.getTime())) {
                        yesterdayRoiView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" :
                                context.getResources().getString(R.string.app_new_home_yesterday, businessItemBean.getValue()));
                    }
                }
            }
        }
    }

    /**
     * position picks the target views. The two cost codes map to a single label view only. An
     * unknown or null position changes nothing.
     */
    private void bindEasyMasterRow(String fieldName, String position, List<BusinessItemBean> itemBeanList) {
        TextView labelTextView = null;
        TextView todayTextView = null;
        TextView yesterdayTextView = null;
        // A null position becomes the empty string because switching on a null String throws
        // NullPointerException; the empty string matches no case.
        switch (position == null ? "" : position) {
            case PRE_TODAY_COST:
                labelTextView = todayCostView;
                break;
            case PRE_YESTERDAY_COST:
                labelTextView = yesterdayCostView;
                break;
            case PRE_SHOW:
                labelTextView = showLabelView;
                todayTextView = todayShowView;
                yesterdayTextView = yesterdayShowView;
                break;
            case PRE_CLICK:
                labelTextView = clickLabelView;
                todayTextView = todayClickView;
                yesterdayTextView = yesterdayClickView;
                break;
            case PRE_ROI:
                labelTextView = roiLabelView;
                todayTextView = todayRoiView;
                yesterdayTextView = yesterdayRoiView;
                break;
        }
        if (labelTextView == null)
            return;

        if (itemBeanList == null || itemBeanList.isEmpty()) {
            labelTextView.setText("-");
            // the cost rows have only a label view
            if (todayTextView != null)
                todayTextView.setText("-");
            if (yesterdayTextView != null)
                yesterdayTextView.setText("-");
        } else if (PRE_TODAY_COST.equals(position) || PRE_YESTERDAY_COST.equals(position)) {
            for (BusinessItemBean businessItemBean : itemBeanList) {
                labelTextView.setText(TextUtils
                        .isEmpty(businessItemBean.getValue()) ? "-" : (fieldName + " " + businessItemBean.getValue()));
            }
        } else {
            // Only the show, click and ROI codes reach this branch, so the today and yesterday
            // views are non-null here.
            for (BusinessItemBean businessItemBean : itemBeanList) {
                // The label is rewritten for each item, so an empty value in the last item turns
                // it to "-" even if earlier items had values. Items ("01","5") then ("02","") end
                // with label "-", today "5" and yesterday "-".
                labelTextView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : fieldName);
                if ("01".equalsIgnoreCase(businessItemBean.getTime())) {
                    todayTextView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : businessItemBean.getValue());
                } else if ("02".equalsIgnoreCase(businessItemBean.getTime())) {
                    // Yesterday's value here uses the app_new_home_lastweek format rather than the
                    // app_new_home_yesterday format used in bindMetric.
                    yesterdayTextView.setText(TextUtils.isEmpty(businessItemBean.getValue()) ? "-" : context.getResources().getString(R.string.app_new_home_lastweek, businessItemBean.getValue()));
                }
            }
        }
    }

    @Override
    public View createView(Context context) {
        // Inflated with a null parent so the pager attaches the view. Every view field the bind
        // methods read is assigned here, and the context stored here, not the one passed to
        // bindData, is the one used for formatting.
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_new_home_yitong_view, null, false);
        titleView = (TextView) rootView.findViewById(R.id.yitong_name);
        todayCostView = (TextView) rootView.findViewById(R.id.t_cost);
        yesterdayCostView = (TextView) rootView.findViewById(R.id.y_cost);
        todayShowView = (TextView) rootView.findViewById(R.id.t_show_num);
        yesterdayShowView = (TextView) rootView.findViewById(R.id.y_show_num);
        todayClickView = (TextView) rootView.findViewById(R.id.t_click_count);
        yesterdayClickView = (TextView) rootView.findViewById(R.id.y_click_count);
        todayRoiView = (TextView) rootView.findViewById(R.id.t_roi);
        yesterdayRoiView = (TextView) rootView.findViewById(R.id.y_roi);

        showLabelView = (TextView) rootView.findViewById(R.id.show_label);
        clickLabelView = (TextView) rootView.findViewById(R.id.click_label);
        roiLabelView = (TextView) rootView.findViewById(R.id.roi_label);
        return rootView;
    }

    /**
     * Position codes read by bindEasyMasterRow; both the switch and the cost check compare them
     * with exact, case-sensitive String equality.
     */
    private static final String PRE_TODAY_COST = "easyMaster02001";
    private static final String PRE_YESTERDAY_COST = "easyMaster02002";
    private static final String PRE_SHOW = "easyMaster02003";
    private static final String PRE_CLICK = "easyMaster02004";
    private static final String PRE_ROI = "easyMaster02005";
}
