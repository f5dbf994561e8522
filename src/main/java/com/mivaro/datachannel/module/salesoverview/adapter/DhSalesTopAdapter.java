/*
 * Shows a ranked list of goods with rank badge, name, code and one value. The first three
 * positions get their own badge backgrounds. A single fieldCode covers the whole list and decides
 * how every value is formatted, and updateData replaces the list and the code together before
 * redrawing. Each row has a divider line under it except the last row.
 */
package com.mivaro.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.salesoverview.model.salestop.DhSalesRankBody;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

public class DhSalesTopAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DhSalesRankBody> rankList;
    /**
     * Shared by all rows. "ratRfd" makes each value render as a percentage; any other code renders
     * it as an amount.
     */
    private String fieldCode;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder newHolder = (ViewHolder) holder;
        try {
            // The line is made visible first because holders are reused, and a holder that last
            // showed the final row would otherwise keep its line hidden.
            newHolder.lineView.setVisibility(View.VISIBLE);
            DhSalesRankBody listBean = rankList.get(position);
            if (listBean == null) {
                return;
            }
            // Badge style follows the adapter position, not the rank text. Positions 0, 1 and 2
            // get white text on their own backgrounds; every later position gets grey text on a
            // white background.
            if (position == 0) {
                newHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                newHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff6f00);
            } else if (position == 1) {
                newHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                newHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff9800);
            } else if (position == 2) {
                newHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                newHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffc107);
            } else {
                newHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_999999));
                newHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffffff);
            }
            newHolder.nameView.setText(DhUtility.emptyIfNull(listBean.getGdsNm()));
            // The goods code fills the placeholder in the dh_rank_goods_code format string; a null
            // code becomes empty text.
            newHolder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code), DhUtility.emptyIfNull((listBean.getGdsCd()))));
            newHolder.numberView.setText(DhUtility.emptyIfNull(listBean.getRank()));

            String valueText = DhUtility.emptyIfNull((listBean.getFieldValue()));
            String s;
            // ratRfd values must parse as a double; a null or non-numeric value is shown as
            // its raw text instead.
            if ("ratRfd".equals(fieldCode)) {
                try {
                    s = DhUtility.formatPercent(Double.parseDouble(valueText), true);
                } catch (NumberFormatException e) {
                    s = valueText;
                }
            } else {
                s = DhUtility.formatAmount(valueText);
            }
            newHolder.valueView.setText(s);
            // Example: with five rows, only position 4 hides its line.
            if (position == rankList.size() - 1) {
                newHolder.lineView.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public DhSalesTopAdapter(Context context, List<DhSalesRankBody> list, String fieldCode) {
        this.context = context;
        rankList = list;
        this.fieldCode = fieldCode;
    }

    /**
     * Stores the new list by reference and swaps fieldCode in the same step. The single full
     * refresh then applies the new format to every row.
     */
    public void updateData(List<DhSalesRankBody> list, String fieldCode) {
        rankList = list;
        this.fieldCode = fieldCode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts whichever list was set last, either by the constructor or by updateData.
        return rankList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_top, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView codeView;
        private TextView numberView;
        private TextView valueView;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_top_name);
            codeView = (TextView) itemView.findViewById(R.id.tv_top_code);
            numberView = (TextView) itemView.findViewById(R.id.tv_top_number);
            valueView = (TextView) itemView.findViewById(R.id.tv_top_value);
            lineView = itemView.findViewById(R.id.line);
        }

    }
}
