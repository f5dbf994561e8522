/*
 * Adapter for a top ranking list: each DhTrafficRankBody becomes one row with its rank badge,
 * goods name, goods code, a value and a divider. The first three positions get colored badge
 * backgrounds with white text, and later rows get a plain badge with grey text. The value is
 * formatted according to the dimension set from outside, and the last row hides its divider.
 * Binding runs inside a catch-all, so a failing row is logged rather than crashing the list.
 */
package com.mivaro.datachannel.module.trafficoverview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankBody;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

/**
 * 描述: 流量top排行榜adapter
 */

public class DhTrafficRankAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DhTrafficRankBody> rankList;
    /**
     * Null until setDimension is called; while null or empty, values are shown raw. Changing it
     * does not refresh rows already shown.
     */
    private String dimension;

    public final void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public DhTrafficRankAdapter(Context context, List<DhTrafficRankBody> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        // rankList is used as given and must not be null.
        return rankList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_top, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception while binding is printed. The row then keeps whatever was set before the
        // failure.
        try {
            // Reset to visible first because a recycled view may have been the last row, whose
            // divider was hidden.
            viewHolder.lineView.setVisibility(View.VISIBLE);
            DhTrafficRankBody topData = rankList.get(position);
            // A null item returns early, so the recycled row keeps its previous texts and badge.
            if (topData == null) {
                return;
            }
            // Positions 0, 1 and 2 map to three colored badges; every later position falls to the
            // grey-on-white badge.
            if (position == 0) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff6f00);
            } else if (position == 1) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff9800);
            } else if (position == 2) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffc107);
            } else  {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_999999));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffffff);
            }

            viewHolder.nameView.setText(DhUtility.safeText(topData.getGdsNm()));
            // The goods code is put into a format string resource, with safeText applied to the
            // raw code first.
            viewHolder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code), DhUtility.safeText(topData.getGdsCd())));
            viewHolder.numberView.setText(DhUtility.safeText(topData.getRank()));
            // The value goes through safeText before formatting, so the checks below work on the
            // already-processed text.
            String value = DhUtility.safeText(topData.getFieldValue());
            if (!TextUtils.isEmpty(dimension)) {
                // Count dimensions use formatNumber; the three ratio dimensions are parsed and
                // shown as percent; other dimensions keep the text as is.
                if ("expoNum".equals(dimension) || "uvNum".equals(dimension)) {
                    value = DhUtility.formatNumber(value);
                } else if ("ratOrderTrans".equals(dimension) || "ratBuyTrans".equals(dimension) || "ratOOS".equals(dimension)) {
                    // Has its own catch so a non-numeric ratio still reaches setText, where the
                    // outer catch would have skipped it.
                    try {
                        value = DhUtility.formatPercent(Double.parseDouble(value), true);
                    } catch (NumberFormatException e) {
                        // A value that is not a number is shown as it is.
                    }
                }
            }
            viewHolder.valueView.setText(value);
            // Only the final position hides the divider, for example position 9 of a ten-item
            // list.
            if (position == rankList.size() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Only prints the stack trace, so a failure leaves the row partly bound.
            e.printStackTrace();
        }
    }


    /**
     * Holds the row's four text views and divider, read directly by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        private TextView numberView;
        private TextView valueView;
        private View lineView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_top_name);
            codeView = (TextView) view.findViewById(R.id.tv_top_code);
            numberView = (TextView) view.findViewById(R.id.tv_top_number);
            valueView = (TextView) view.findViewById(R.id.tv_top_value);
            lineView = view.findViewById(R.id.line);
        }
    }

}
