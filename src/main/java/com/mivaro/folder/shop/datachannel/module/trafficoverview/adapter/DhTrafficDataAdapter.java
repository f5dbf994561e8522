/*
 * Lists traffic metrics in a RecyclerView, one row per body, each showing a name, a formatted
 * value and one or two period comparisons. Binding goes bind, then bindBody, then bindCompare,
 * which reads the adapter-wide date mode to pick the labels and which ratio fields to show. Rows
 * without permission show a placeholder text and dashes instead of values. Because rows are
 * recycled, each branch resets the visibility and arrow drawables it depends on rather than
 * relying on defaults.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhTrafficDataAdapter extends RecyclerView.Adapter<DhTrafficDataAdapter.ViewHolder> {

    private Context context;
    private List<DhTrafficDataBody> dataList;
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    /**
     * Selects the comparison layout: "D", the default, shows two comparisons, while "W" and "M"
     * show one. Any other value makes bindCompare change nothing beyond the name, so a recycled
     * row keeps its previous text.
     */
    private String dateMode = "D";

    public DhTrafficDataAdapter(Context context, List<DhTrafficDataBody> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Both arrows are loaded once here and shared by every row that shows a rise or a fall.
        arrowDownDrawable = context.getResources().getDrawable(R.drawable.arrow_down_green);
        arrowUpDrawable = this.context.getResources().getDrawable(R.drawable.arrow_up_orange);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (null != viewHolder) {
            viewHolder.bind(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with the parent for layout params but not attached, since RecyclerView
        // attaches them itself.
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dh_item_traffic_data,
                viewGroup,
                false);
        ViewHolder holder = new ViewHolder(viewHolder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, since its size is read directly.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;
        private TextView compareOneView;
        private TextView compareOneRateView;
        private TextView compareTwoView;
        private TextView compareTwoRateView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            valueView = view.findViewById(R.id.tv_value);
            compareOneView = view.findViewById(R.id.tv_compare_one);
            compareOneRateView = view.findViewById(R.id.tv_compare_one_rate);
            compareTwoView = view.findViewById(R.id.tv_compare_two);
            compareTwoRateView = view.findViewById(R.id.tv_compare_two_rate);
        }

        /**
         * Sets the name, then passes all four ratio strings so bindCompare can choose the ones
         * that match the date mode.
         */
        private void bindBody(DhTrafficDataBody body) {
            nameView.setText(body.getFieldName());
            bindCompare(body.getFieldCode(), body.getFieldPermission(),body.getFieldValue(), body.getRatioByDay(), body.getRatioDayByWeek(), body.getRatioByWeek(), body.getRatioByMonth());
        }

        /**
         * Only permission "1" shows data. A ratio that is empty or parses to zero shows "-" with
         * no arrow; a positive one gets the up arrow and a negative one the down arrow, with 3 px
         * padding. For example, ratioByDay "0.12" gives a formatted rate with the up arrow, while
         * "0" gives "-". Ratios and percent values go through Double.parseDouble, so a non-numeric
         * string throws NumberFormatException here.
         */
        private void bindCompare(String code, String permission, String value, String ratioByDay, String ratioDayByWeek, String ratioByWeek, String ratioByMonth) {
            if ("D".equals(dateMode)) {
                compareOneView.setText("较前一天");
                compareTwoView.setText("较上周同期");
                if (!TextUtils.isEmpty(permission) && "1".equals(permission)) {
                    // expoNum and uvNum are shown as amounts and the three rat codes as percents;
                    // for any other code valueView is not set, so a recycled row keeps its old
                    // value.
                    if ("expoNum".equals(code) || "uvNum".equals(code)) {
                        valueView.setText(DhUtility.formatAmount(value));
                    } else if ("ratOrderTrans".equals(code) || "ratBuyTrans".equals(code) || "ratOOS".equals(code)) {
                        // An empty or non-numeric value throws here, since only the ratios are
                        // checked for emptiness first.
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    if (!TextUtils.isEmpty(ratioByDay) && Double.parseDouble(ratioByDay) != 0) {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioByDay), false));
                        if (Double.parseDouble(ratioByDay) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    } else {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // The W and M branches make the second comparison invisible, so a recycled row
                    // must have it shown again before daily data is bound.
                    compareTwoView.setVisibility(View.VISIBLE);
                    compareTwoRateView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(ratioDayByWeek) && Double.parseDouble(ratioDayByWeek) != 0) {
                        compareTwoRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioDayByWeek), false));
                        if (Double.parseDouble(ratioDayByWeek) > 0 && Double.parseDouble(ratioDayByWeek) != 0) {
                            compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                            compareTwoRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                            compareTwoRateView.setCompoundDrawablePadding(3);
                        }
                    } else {
                        compareTwoRateView.setText("-");
                        compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    // Without permission the value becomes a placeholder label and both rates
                    // become dashes with their arrows cleared, keeping the second comparison
                    // visible for the daily layout.
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareTwoRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    compareTwoRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    compareTwoView.setVisibility(View.VISIBLE);
                    compareTwoRateView.setVisibility(View.VISIBLE);
                }
            } else if ("W".equals(dateMode)) {
                // Weekly and monthly layouts have one comparison, so the second pair is hidden
                // with INVISIBLE, which keeps its space in the row.
                compareOneView.setText("较上周");
                compareTwoView.setVisibility(View.INVISIBLE);
                compareTwoRateView.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(permission) && "1".equals(permission)) {
                    if ("expoNum".equals(code) || "uvNum".equals(code)) {
                        valueView.setText(DhUtility.formatAmount(value));
                    } else if ("ratOrderTrans".equals(code) || "ratBuyTrans".equals(code) || "ratOOS".equals(code)) {
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    // Only ratioByWeek is read in this mode; the daily and monthly ratios passed
                    // in are ignored.
                    if (!TextUtils.isEmpty(ratioByWeek) && Double.parseDouble(ratioByWeek) != 0) {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioByWeek), false));
                        if (Double.parseDouble(ratioByWeek) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    } else {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    // Only the first rate is reset here, since the second pair is already hidden
                    // in this mode.
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else if ("M".equals(dateMode)) {
                compareOneView.setText("较上月");
                compareTwoView.setVisibility(View.INVISIBLE);
                compareTwoRateView.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(permission) && "1".equals(permission)) {
                    if ("expoNum".equals(code) || "uvNum".equals(code)) {
                        valueView.setText(DhUtility.formatAmount(value));
                    } else if ("ratOrderTrans".equals(code) || "ratBuyTrans".equals(code) || "ratOOS".equals(code)) {
                        valueView.setText(DhUtility.formatPercent(Double.parseDouble(value), true));
                    }
                    // Only ratioByMonth is read in this mode.
                    if (!TextUtils.isEmpty(ratioByMonth) && Double.parseDouble(ratioByMonth) != 0) {
                        compareOneRateView.setText(DhUtility.formatPercent(Double.parseDouble(ratioByMonth), false));
                        if (Double.parseDouble(ratioByMonth) > 0) {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        } else {
                            compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                            compareOneRateView.setCompoundDrawablePadding(3);
                        }
                    } else {
                        compareOneRateView.setText("-");
                        compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    valueView.setText("暂无权限");
                    compareOneRateView.setText("-");
                    compareOneRateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }

        /**
         * position is used directly as an index into dataList, which must still hold that many
         * items.
         */
        public void bind(int position) {
            DhTrafficDataBody bean = dataList.get(position);
            bindBody(bean);
        }
    }

    /**
     * Does not notify the adapter; rows redraw with the new mode only on their next bind, for
     * instance after setDataList.
     */
    public void setDateMode(String dateMode) {
        this.dateMode = dateMode;
    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged.
     */
    public void setDataList(List<DhTrafficDataBody> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
