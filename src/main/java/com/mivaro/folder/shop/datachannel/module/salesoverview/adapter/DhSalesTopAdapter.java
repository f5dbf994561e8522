/*
 * Binds a ranked list of goods into RecyclerView rows, where each DhSalesRankBody gives a name, a
 * code, a rank and one metric value. The metric's field code is held once for the whole list and
 * decides formatting: ratRfd values are shown as percentages, all others as amounts. updateData
 * replaces the list and the code in one call, then redraws every row. The first three positions
 * get highlighted number badges, and the last row drops its divider.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop.DhSalesRankBody;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhSalesTopAdapter extends RecyclerView.Adapter<DhSalesTopAdapter.ViewHolder> {
    private Context context;
    private List<DhSalesRankBody> rankItems;

    /**
     * Applies to every row, since each rank body carries only a value and not which metric it is.
     */
    private String fieldCode;

    public DhSalesTopAdapter(Context context,List<DhSalesRankBody> rankItems,String code){
        this.context = context;
        this.rankItems = rankItems;
        this.fieldCode = code;
    }

    /**
     * The list is stored as given, and the code is replaced together with it so that formatting
     * matches the new data.
     */
    public void updateData(List<DhSalesRankBody> rankItems,String code){
        this.rankItems = rankItems;
        this.fieldCode = code;
        notifyDataSetChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The divider is reset to visible first because a recycled holder may come from the
            // last row, where it was hidden.
            holder.lineView.setVisibility(View.VISIBLE);
            DhSalesRankBody rankBody = rankItems.get(position);
            if(rankBody == null){
                return;
            }
            // Positions 0, 1 and 2 each get white text on their own badge drawable, and every
            // later row gets grey text on the white badge. Styling depends on the adapter
            // position, not on the rank value.
            if(position == 0){
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff6f00);
            }else if(position == 1){
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff9800);
            }else if(position == 2){
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffc107);
            }else{
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_999999));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffffff);
            }
                holder.nameView.setText(DhUtility.nullToEmpty(rankBody.getGdsNm()));
                // The goods code is inserted into the dh_rank_goods_code format string.
                holder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code), DhUtility.nullToEmpty(rankBody.getGdsCd())));
                holder.numberView.setText(DhUtility.nullToEmpty(rankBody.getRank()));

                String fieldValue = DhUtility.nullToEmpty(rankBody.getFieldValue());
                String parseText;
                // A ratRfd value that does not parse as a double is shown unformatted.
                if("ratRfd".equals(fieldCode)) {
                    //比例型需要百分号
                    try {
                        parseText = DhUtility.formatPercent(Double.parseDouble(fieldValue),true);
                    } catch (NumberFormatException e) {
                        parseText = fieldValue;
                    }
                }else{
                    parseText = DhUtility.formatAmount(fieldValue);
                }
                holder.valueView.setText(parseText);
                // Hides the divider under the last row; with five items, only position 4 has no
                // line.
                if(position == rankItems.size() -1){
                    holder.lineView.setVisibility(View.GONE);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_top,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rankItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView codeView;
        private TextView numberView;
        private TextView valueView;
        private View lineView;

        public ViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.tv_top_name);
            codeView = view.findViewById(R.id.tv_top_code);
            numberView = view.findViewById(R.id.tv_top_number);
            valueView = view.findViewById(R.id.tv_top_value);
            lineView = view.findViewById(R.id.line);
        }
    }
}
