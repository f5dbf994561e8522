/*
 * Binds ranked goods to list rows, where each row shows name, formatted goods code, rank and
 * formatted value. The first three positions get a white-text badge on distinct backgrounds and
 * the rest get a gray-text badge, and the last row hides its divider. Rows are read from a list
 * held by reference, which the owner refills and then notifies.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop.DhStockRankBody;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhStockTopAdapter extends RecyclerView.Adapter<DhStockTopAdapter.ViewHolder> {

    private Context context;
    private List<DhStockRankBody> rankList;

    public DhStockTopAdapter(Context context, List<DhStockRankBody> rankList) {
        this.context = context;
        this.rankList = rankList;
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

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Reset to visible first because holders are recycled: a holder that last showed the
            // final row would otherwise keep its divider hidden.
            holder.lineView.setVisibility(View.VISIBLE);
            DhStockRankBody body = rankList.get(position);
            if (body == null) {
                return;
            }
            // Badge style depends on the row position, not on the rank value from the server. Each
            // branch sets both text color and background, so nothing carries over from a recycled
            // holder.
            if (position == 0) {
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff6f00);
            } else if (position == 1) {
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff9800);
            } else if (position == 2) {
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffc107);
            } else {
                holder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_999999));
                holder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffffff);
            }

            holder.nameView.setText(DhUtility.nullToEmpty(body.getGdsNm()));
            // The goods code is inserted into a format string resource; a null code becomes an
            // empty string first.
            holder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code), DhUtility.nullToEmpty(body.getGdsCd())));
            holder.numberView.setText(DhUtility.nullToEmpty(body.getRank()));
            holder.valueView.setText(DhUtility.formatAmount(DhUtility.nullToEmpty(body.getFieldValue())));

            // For example, with 20 rows only position 19 hides the divider; with a single row,
            // position 0 hides it.
            if (position == rankList.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }
}
