/*
 * Fills a ranking list with one row per goods entry, showing its name, formatted code, rank badge
 * and value. The badge is styled by list position: the first three rows get distinct backgrounds
 * and the rest get a plain style. The divider under the last row is hidden. The list is the
 * fragment's own list object, refilled in place before notifyDataSetChanged.
 */
package com.mivaro.datachannel.module.stockoverview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.module.stockoverview.model.stocktop.DhStockRankBody;
import com.mivaro.datachannel.utils.DhUtility;

import java.util.List;

/**
 * @description 商品排名列表
 */
public class DhStockTopAdapter extends RecyclerView.Adapter {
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

    private Context context;
    private List<DhStockRankBody> rankList;

    public DhStockTopAdapter(Context context,List<DhStockRankBody> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_top, parent, false);
        DhStockTopAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try{
            // The divider is reset to visible first because a holder last bound at the final
            // position had it hidden. Without this reset, that hidden divider would carry over to
            // whatever row the holder shows next.
            holder.lineView.setVisibility(View.VISIBLE);
            DhStockRankBody resultsBean = rankList.get(position);
            if (resultsBean == null) {
                return;
            }
            // Badge style follows the adapter position, not the rank text. Positions 0, 1 and 2
            // get white text on their own backgrounds, and position 3 and beyond get grey text on
            // a white background. Each branch sets both colour and background, so a reused holder
            // never keeps an earlier style.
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
            holder.nameView.setText(DhUtility.emptyIfNull(resultsBean.getGdsNm()));
            // The goods-code resource is a format string that receives the code as its only
            // argument.
            holder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code) , DhUtility.emptyIfNull(resultsBean.getGdsCd())));
            holder.numberView.setText(DhUtility.emptyIfNull(resultsBean.getRank()));
            holder.valueView.setText(DhUtility.formatAmount(DhUtility.emptyIfNull(resultsBean.getFieldValue())));
            // With 20 rows only position 19 matches, so just the last row loses its divider.
            if (position == rankList.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
