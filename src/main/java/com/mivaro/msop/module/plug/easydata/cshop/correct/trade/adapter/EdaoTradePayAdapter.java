/*
 * Lists payment breakdown rows, each with a name, an amount, a formatted share and a progress bar
 * sized by that share. EdaoTradeAdapter builds a new instance on each bind from its payment card's
 * data list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoTradePayAdapter extends RecyclerView.Adapter<EdaoTradePayAdapter.VH> {
    /**
     * Rows in display order; a null list shows nothing.
     */
    private List<TradePayEntity> items;
    private Context context;

    public EdaoTradePayAdapter(List<TradePayEntity> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_pay_item, parent, false);
        return new VH(contentView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView percentView;
        private TextView amountView;
        private TextProgressBar progressBar;

        @SuppressLint("WrongViewCast")
        VH(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_trade_type_name);
            percentView = (TextView) itemView.findViewById(R.id.txt_trade_type_percent);
            amountView = (TextView) itemView.findViewById(R.id.tp_trade_pay_amount);
            progressBar = (TextProgressBar) itemView.findViewById(R.id.tp_trade_pay);
        }

        /**
         * per is treated as a fraction and is scaled by 100 and rounded. For example, "0.256"
         * gives 25.6 and a bar of 26, and an empty share becomes "0" and a bar of 0. A share that
         * Float.parseFloat cannot read throws NumberFormatException out of bind.
         */
        private void bind(TradePayEntity data) {
            nameView.setText(data.getTargetNm());
            amountView.setText(data.getTargetValue());
            String per = EmptyUtil.isEmpty(data.getTargetPer())?"0":data.getTargetPer();
            int percent = Math.round(Float.parseFloat(per)*100.0F);
            percentView.setText(CommonUtil.formatPercent(per));
            progressBar.setProgressAndVisibility(percent, false);
        }
    }
}
