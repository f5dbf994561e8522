/*
 * Lists sales metrics in a RecyclerView where exactly one row can be selected. Each ChartResult
 * supplies a name, a value, a permission flag and a checked state. Tapping an unchecked row moves
 * the check to it through setCheckedPosition, redraws the whole list and then passes the tapped
 * position to the OnLiveItemSelectedListener. A checked row shows a divider, a light background
 * and an orange value. Rows without permission show a placeholder text in grey instead of the
 * value.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata.ChartResult;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhSalesDataAdapter extends RecyclerView.Adapter<DhSalesDataAdapter.ViewHolder> {
    private Context context;
    private List<ChartResult> chartResults;
    /**
     * Optional; the click handler checks it for null before calling it.
     */
    private OnLiveItemSelectedListener itemSelectedListener;

    public DhSalesDataAdapter(Context context,List<ChartResult> results,OnLiveItemSelectedListener listener){
        this.context = context;
        this.chartResults = results;
        this.itemSelectedListener = listener;
    }

    /**
     * Sets this item's flag and clears all others, so at most one item is checked. For example,
     * with three items and position 1, the flags become false, true, false. notifyDataSetChanged
     * then rebinds every row, so the old row loses its highlight.
     */
    private void setCheckedPosition(int position) {
        for (int i = 0; i < chartResults.size(); i++) {
            chartResults.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_sales_data,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return chartResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView valueView;
        private LinearLayout itemLayout;
        private View divider;

        public ViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            valueView = view.findViewById(R.id.tv_value);
            itemLayout = view.findViewById(R.id.item);
            divider = view.findViewById(R.id.view);
        }

        /**
         * The click listener is installed again on every bind so that it captures the current
         * position. Divider, background and colours are set in both branches because holders are
         * recycled and would otherwise keep a previous row's look.
         */
        public void bind(final int position){
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing, so the listener fires
                    // only when the selection changes.
                    if (chartResults.get(position).isChecked()) {
                        return;
                    }
                    // The selection is updated before the listener runs, so the listener sees the
                    // new checked flags.
                    setCheckedPosition(position);

                    if (null != itemSelectedListener) {
                        itemSelectedListener.onSelected(v, position);
                    }
                }
            });
            if(chartResults.get(position).isChecked()){
                divider.setVisibility(View.VISIBLE);
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dh_color_fafafa));
            }else {
                divider.setVisibility(View.GONE);
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dh_color_ffffff));
            }
                try {
                    ChartResult chartResult = chartResults.get(position);
                        if(chartResult == null) {
                            return;
                        }
                        // Only fieldPermission "1" shows the value; any other value, including
                        // null, shows the no-permission text.
                        if ("1".equals(chartResult.getFieldPermission())) {
                            String fieldValue = DhUtility.nullToEmpty(chartResult.getFieldValue());
                            String parseText;
                            // The ratRfd field is a ratio and is shown as a percent; if its value
                            // does not parse as a double, the raw text is shown instead. All other
                            // fields go through formatAmount.
                            if ("ratRfd".equals(chartResult.getFieldCode())) {
                                //比例型需要百分号
                                try {
                                    parseText = DhUtility.formatPercent(Double.parseDouble(fieldValue), true);
                                } catch (NumberFormatException e) {
                                    parseText = fieldValue;
                                }
                            } else {
                                parseText = DhUtility.formatAmount(fieldValue);
                            }
                            valueView.setText(parseText);

                            // The value colour follows the checked state only when the value is
                            // shown; the no-permission text is always grey.
                            if (chartResults.get(position).isChecked()) {
                                valueView.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
                            } else {
                                valueView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
                            }
                        } else {
                            valueView.setText(R.string.dh_no_jurisdiction);
                            valueView.setTextColor(context.getResources().getColor(R.color.dh_color_bbbbbb));
                        }
                        String fieldName = chartResult.getFieldName();
                        nameView.setText(DhUtility.nullToEmpty(fieldName));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
        }
    }

    /**
     * Receives the clicked view and its adapter position, and is called after the selection flags
     * have already changed.
     */
    public interface OnLiveItemSelectedListener {
        void onSelected(View view, int position);
    }
}
