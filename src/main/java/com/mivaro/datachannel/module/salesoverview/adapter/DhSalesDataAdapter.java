/*
 * Lists sales indicators as rows of name and value, one of which is shown as the checked row. The
 * adapter works on the caller's list object directly. A click moves the checked flag to the tapped
 * row, rebinds every row and then tells the listener which position was picked. Binding shades the
 * checked row, shows its divider and colors its value, and shows a no-permission text for values
 * the user may not see.
 */
package com.mivaro.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.salesoverview.model.salesdata.ChartResult;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

public class DhSalesDataAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChartResult> chartResults;
    /**
     * May be null; a click still moves the checked flag, but no one is told.
     */
    private OnLiveItemSelectedListener listener;


    /**
     * Receives the adapter position of the row that has just become checked. Tapping the row that
     * is already checked never reaches it.
     */
    public interface OnLiveItemSelectedListener {
        void onItemSelected(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder dataHolder = (ViewHolder) holder;
        if (dataHolder != null) {
            dataHolder.bind(position);
        }
    }

    public DhSalesDataAdapter(Context context, List<ChartResult> chartResults, OnLiveItemSelectedListener listener) {
        this.context = context;
        this.chartResults = chartResults;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is no setter, so the row count follows whatever changes are made to the list
        // object passed in.
        return chartResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_sales_data, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;
        private LinearLayout itemLayout;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            divider = itemView.findViewById(R.id.view);
        }

        /**
         * The click listener captures the position at bind time. Because a click calls
         * notifyDataSetChanged, every row is rebound and gets a fresh listener with its current
         * position.
         */
        public final void bind(final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the checked row returns early, so there is no refresh and no
                    // callback.
                    if (chartResults.get(position).isChecked()) {
                        return;
                    }
                    // Setting every other row to false leaves only the tapped row checked.
                    // Example: with rows 0 to 3 and row 1 checked, tapping row 3 sets row 3 to
                    // true and rows 0, 1 and 2 to false.
                    for (int i = 0; i < chartResults.size(); i++) {
                        if (i == position) {
                            chartResults.get(i).setChecked(true);
                        } else {
                            chartResults.get(i).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            // Divider and background are set in both states because holders are reused, and a
            // reused row must not keep the look of its old position.
            if (chartResults.get(position).isChecked()) {
                divider.setVisibility(View.VISIBLE);
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dh_color_fafafa));
            } else {
                divider.setVisibility(View.GONE);
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.dh_color_ffffff));
            }
            // Only Resources.NotFoundException is caught. It is logged, and the row keeps whatever
            // was set before the failing lookup.
            try {
                ChartResult itemBean = chartResults.get(position);
                if (itemBean == null) {
                    return;
                }
                // Only a field permission of exactly "1" shows the value. Any other value, null
                // included, shows the no-permission text in grey, ignoring the checked state.
                if ("1".equals(itemBean.getFieldPermission())) {
                    String valueText = DhUtility.emptyIfNull((itemBean.getFieldValue()));
                    String s;
                    // For ratRfd the value must parse as a double. A null value becomes "", and
                    // parseDouble then throws NumberFormatException; a value that does not parse
                    // is shown as it is.
                    if ("ratRfd".equals(itemBean.getFieldCode())) {
                        try {
                            s = DhUtility.formatPercent(Double.parseDouble(valueText), true);
                        } catch (NumberFormatException e) {
                            s = valueText;
                        }
                    } else {
                        // Every field code other than ratRfd is passed as text to formatAmount.
                        s = DhUtility.formatAmount(valueText);
                    }
                    valueView.setText(s);
                    if (chartResults.get(position).isChecked()) {
                        valueView.setTextColor(context.getResources().getColor(R.color.dh_color_ff6f00));
                    } else {
                        valueView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
                    }
                } else {
                    valueView.setText(R.string.dh_no_jurisdiction);
                    valueView.setTextColor(context.getResources().getColor(R.color.dh_color_bbbbbb));
                }
                // The name is set in both permission branches.
                String fieldName = itemBean.getFieldName();
                nameView.setText(DhUtility.emptyIfNull(fieldName));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }
}
