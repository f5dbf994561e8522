/*
 * Renders a list of TradePaySecondEntity rows in a RecyclerView, one inflated item layout per
 * entity, showing a name, an amount and a signed, colored percentage. onCreateViewHolder stores
 * the parent's Context in a shared field before any VH exists, and VH.bind later reads that field
 * to resolve colors, so binding relies on creation having run first. The adapter keeps the list it
 * is given by reference, and getItemCount and the divider check in bind read that same list, so
 * the row at the last index is the one with no bottom divider.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePaySecondEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoTradePayDetailAdapter extends RecyclerView.Adapter<EdaoTradePayDetailAdapter.VH> {
    /**
     * Held by reference, not copied; a null list shows zero rows through getItemCount, so
     * onBindViewHolder is only reached for positions below that count.
     */
    private List<TradePaySecondEntity> entities;
    /**
     * Set on each onCreateViewHolder call and read by VH.bind for its ContextCompat color lookups.
     */
    private Context context;

    public EdaoTradePayDetailAdapter(List<TradePaySecondEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        TradePaySecondEntity t = entities.get(position);
        holder.bind(position, t);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before the holder is returned, so a holder made here always finds context set
        // when bind runs.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_edao_trade_type_pay_detail_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }


    class VH extends RecyclerView.ViewHolder {
        // xml控件
        private TextView nameView;
        private TextView amountView;
        private TextView percentView;
        private View dividerView;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_trade_pay_second_name);
            amountView = itemView.findViewById(R.id.tv_trade_pay_second_amount);
            percentView = itemView.findViewById(R.id.tv_trade_pay_second_per);
            dividerView = itemView.findViewById(R.id.view_trade_pay_second);
        }

        /**
         * Empty strings, as judged by EmptyUtil, become "" for name and amount. For the
         * percentage, an empty value or the literal "unkonw" shows "-" in the neutral color, any
         * text containing "-" gets a "-" prefix on the formatted value, and everything else gets a
         * "+" prefix.
         */
        private void bind(final int position, TradePaySecondEntity t) {
            // 文字
            nameView.setText(EmptyUtil.isEmptyString(t.getTargetNm()) ? "" : t.getTargetNm());
            // 金额
            amountView.setText(EmptyUtil.isEmptyString(t.getTargetValue()) ? "" : t.getTargetValue());
            // 占比
            String percent = t.getTargetSrc();
            if (EmptyUtil.isEmptyString(percent)) {
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                percentView.setText("-");
            } else if ("unkonw".equals(percent)) {
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                percentView.setText("-");
            } else if (percent.contains("-")) {//绿色
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                percentView.setText("-" + CommonUtil.formatPercent(percent));
            } else {
                percentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));//红色
                percentView.setText("+" + CommonUtil.formatPercent(percent));
            }
            // 底部分割线
            if (position == entities.size() - 1) {
                // With three entities only position 2 equals size() - 1 = 2, so its divider is
                // hidden; the other branch sets VISIBLE explicitly because a recycled holder keeps
                // the visibility left by its previous row.
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
