/*
 * Adapter that fills one RecyclerView row per DhTrafficDataBody with a metric name, its value and
 * one or two change rates with up or down arrows. The mode set through setDateType chooses the
 * labels and which ratio fields are read: "D" shows a previous-day and a same-day-last-week
 * comparison, "W" and "M" show one comparison and hide the second. Items with no permission show a
 * placeholder text and dashes. The arrow drawables are loaded once in the constructor and shared
 * by every row.
 */
package com.mivaro.datachannel.module.trafficoverview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

/**
 * 描述: 流量概览-数据项adapter
 */

public class DhTrafficDataAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to day mode; only "D", "W" and "M" are handled, and any other value makes bind set
     * the name only, leaving the rest of a recycled row as it was.
     */
    private String dateType = "D";
    private Context context;
    private List<DhTrafficDataBody> data;
    private Drawable downArrowDrawable;
    private Drawable upArrowDrawable;

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old mode until
     * setData or another refresh rebinds them.
     */
    public final void setDateType(String dateType) {
        this.dateType = dateType;
    }

    /**
     * Loads the green down arrow and orange up arrow once so bind can reuse the same Drawable
     * objects for every row.
     */
    public DhTrafficDataAdapter(Context context, List<DhTrafficDataBody> data) {
        this.context = context;
        this.data = data;
        downArrowDrawable = this.context.getResources().getDrawable(R.drawable.arrow_down_green);
        upArrowDrawable = this.context.getResources().getDrawable(R.drawable.arrow_up_orange);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public final void setData(List<DhTrafficDataBody> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_traffic_data, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only rows from onCreateViewHolder reach here, so the cast always gives this adapter's
        // ViewHolder.
        if (viewHolder != null) {
            viewHolder.bind(position);
        }
    }


    /**
     * Caches the six text views of one row so bind does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView valueView;
        private TextView compareOneView;
        private TextView compareOneRateView;
        private TextView compareTwoView;
        private TextView compareTwoRateView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            valueView = (TextView) view.findViewById(R.id.tv_value);
            compareOneView = (TextView) view.findViewById(R.id.tv_compare_one);
            compareOneRateView = (TextView) view.findViewById(R.id.tv_compare_one_rate);
            compareTwoView = (TextView) view.findViewById(R.id.tv_compare_two);
            compareTwoRateView = (TextView) view.findViewById(R.id.tv_compare_two_rate);
        }

        /**
         * Reads every field from the item at position, then writes the labels, value and rate
         * views for the current date mode. Views are recycled, so each branch resets the
         * visibility and drawables it depends on.
         */
        public final void bind(int position) {
            DhTrafficDataBody dhTrafficDataBody = data.get(position);
            nameView.setText(dhTrafficDataBody.getFieldName());
            String fieldCode = dhTrafficDataBody.getFieldCode();
            String permission = dhTrafficDataBody.getFieldPermission();
            String value = dhTrafficDataBody.getFieldValue();
            String ratioDay = dhTrafficDataBody.getRatioByDay();
            String ratioDayByWeek = dhTrafficDataBody.getRatioDayByWeek();
            String ratioWeek = dhTrafficDataBody.getRatioByWeek();
            String ratioMonth = dhTrafficDataBody.getRatioByMonth();
            //日数据
            if ("D".equals(dateType)) {
                compareOneView.setText("较前一天");
                compareTwoView.setText("较上周同期");

                // Only the exact string "1" counts as permission; null, empty or any other value
                // shows the no-permission text with dashes and no arrows.
                if (TextUtils.isEmpty(permission) || !"1".equals(permission)) {
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareTwoRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                    compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                    // Set back to visible because a row last bound in "W" or "M" mode may have
                    // hidden these two views.
                    compareTwoView.setVisibility(View.VISIBLE);
                    compareTwoRateView.setVisibility(View.VISIBLE);
                } else {
                    // Counts go through formatNumber and the three ratio codes through
                    // formatPercent; any other field code leaves valueView with whatever text it
                    // had before.
                    if ("expoNum".equals(fieldCode) || "uvNum".equals(fieldCode)) {
                        valueView.setText(DhUtility.formatNumber(value));
                    } else if ("ratOrderTrans".equals(fieldCode) || "ratBuyTrans".equals(fieldCode) || "ratOOS".equals(fieldCode)) {
                        // parseDouble throws on a non-numeric value, and nothing in this adapter
                        // catches it.
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    // Empty or exactly zero shows a dash with no arrow. For example, "0.12" parses
                    // as positive and gets the orange up arrow, while "-0.05" gets the green down
                    // arrow.
                    if (TextUtils.isEmpty(ratioDay) || Double.parseDouble(ratioDay) == 0) {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }else {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioDay), false));
                        if (Double.parseDouble(ratioDay) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrowDrawable, null);
                            // The padding is in pixels, set each time because the same view may
                            // have had its drawable cleared earlier.
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    }
                    compareTwoView.setVisibility(View.VISIBLE);
                    compareTwoRateView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(ratioDayByWeek) || Double.parseDouble(ratioDayByWeek) == 0) {
                        compareTwoRateView.setText("-");
                        compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    } else {
                        compareTwoRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioDayByWeek), false));
                        // The second test adds nothing here, because zero was already sent to the
                        // dash branch above.
                        if (Double.parseDouble(ratioDayByWeek) > 0 && Double.parseDouble(ratioDayByWeek) != 0) {
                            compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrowDrawable, null);
                            compareTwoRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowDrawable, null);
                            compareTwoRateView.setCompoundDrawablePadding(3);
                        }
                    }
                }
            } else if ("W".equals(dateType)) {//周数据
                compareOneView.setText("较上周");
                // INVISIBLE rather than GONE keeps the space of the second comparison, so the
                // layout does not shift between modes.
                compareTwoView.setVisibility(View.INVISIBLE);
                compareTwoRateView.setVisibility(View.INVISIBLE);
                // Same permission rule as day mode, but only the single comparison is reset.
                if (TextUtils.isEmpty(permission) || !"1".equals(permission)) {
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                } else {
                    if ("expoNum".equals(fieldCode) || "uvNum".equals(fieldCode)) {
                        valueView.setText(DhUtility.formatNumber(value));
                    } else if ("ratOrderTrans".equals(fieldCode) || "ratBuyTrans".equals(fieldCode) || "ratOOS".equals(fieldCode)) {
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    // Week mode compares with ratioByWeek using the same empty, zero, positive and
                    // negative rules as the day branch.
                    if (TextUtils.isEmpty(ratioWeek) || Double.parseDouble(ratioWeek) == 0) {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                    } else {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioWeek), false));
                        if (Double.parseDouble(ratioWeek) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrowDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    }
                }
            } else if ("M".equals(dateType)) {//月数据
                compareOneView.setText("较上月");
                // Month mode hides the second comparison the same way as week mode.
                compareTwoView.setVisibility(View.INVISIBLE);
                compareTwoRateView.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(permission) || !"1".equals(permission)) {
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                } else {
                    if ("expoNum".equals(fieldCode) || "uvNum".equals(fieldCode)) {
                        valueView.setText(DhUtility.formatNumber(value));
                    } else if ("ratOrderTrans".equals(fieldCode) || "ratBuyTrans".equals(fieldCode) || "ratOOS".equals(fieldCode)) {
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    // Month mode uses ratioByMonth with the same dash and arrow rules.
                    if (TextUtils.isEmpty(ratioMonth) || Double.parseDouble(ratioMonth) == 0) {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
                    } else {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioMonth), false));
                        if (Double.parseDouble(ratioMonth) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrowDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    }
                }
            }
        }
    }



}
