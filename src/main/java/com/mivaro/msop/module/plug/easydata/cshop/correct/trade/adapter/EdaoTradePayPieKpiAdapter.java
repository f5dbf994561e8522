/*
 * Renders a legend for a pie chart: each TradePayFirstEntity becomes a row with its name beside an
 * oval whose fill color is chosen by the row's position. The color comes from pieColor, a fixed
 * table indexed by adapter position, so the legend only lines up with a chart that assigns colors
 * in the same order. onCreateViewHolder stores the parent's Context, and VH.bind tints the oval's
 * background drawable in place.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.tradepay.sub.TradePayFirstEntity;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoTradePayPieKpiAdapter extends RecyclerView.Adapter<EdaoTradePayPieKpiAdapter.VH> {
    private List<TradePayFirstEntity> entities;
    private Context context;

    public EdaoTradePayPieKpiAdapter(List<TradePayFirstEntity> entities) {
        this.entities = entities;
    }

    /**
     * Positions 0 to 14 each map to their own entry; any other position, such as 15 or a negative
     * value, falls to default, which repeats the position 0 entry, so from the sixteenth row on
     * every oval shares one color.
     */
    private int pieColor(int position) {
        switch (position) {
            case 0:
                return Color.parseColor("#007EFF");
            case 1:
                return Color.parseColor("#025ECD");
            case 2:
                return Color.parseColor("#0074C6");
            case 3:
                return Color.parseColor("#5CC7F0");
            case 4:
                return Color.parseColor("#059C83");
            case 5:
                return Color.parseColor("#2ACB96");
            case 6:
                return Color.parseColor("#E56A0D");

            case 7:
                return Color.parseColor("#FF8400");
            case 8:
                return Color.parseColor("#FFB301");
            case 9:
                return Color.parseColor("#FEED02");
            case 10:
                return Color.parseColor("#FE9CED");
            case 11:
                return Color.parseColor("#D569D8");
            case 12:
                return Color.parseColor("#B04874");
            case 13:
                return Color.parseColor("#FF4B46");
            case 14:
                return Color.parseColor("#FE2665");
            default:
                return Color.parseColor("#007EFF");
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        TradePayFirstEntity t = entities.get(position);
        holder.bind(position, t);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_edao_trade_type_pay_pie_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return entities == null ? 0 : entities.size();
    }


    class VH extends RecyclerView.ViewHolder {
        // xml控件
        private TextView kpiView;
        private TextView colorView;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            kpiView = itemView.findViewById(R.id.tv_pay_kpi);
            colorView = itemView.findViewById(R.id.view_color_oval);
        }

        /**
         * Assumes the background of view_color_oval is a GradientDrawable; any other drawable type
         * makes the cast throw ClassCastException.
         */
        private void bind(int position, TradePayFirstEntity t) {
            // 文字
            kpiView.setText(t.getTargetNm());
            // 背景色
            GradientDrawable gradientDrawable = (GradientDrawable) colorView.getBackground().mutate();
            // mutate() before setColor gives this view its own drawable state; without it,
            // drawables inflated from the same resource share state, and tinting one row could
            // recolor the ovals of other rows.
            gradientDrawable.setColor(pieColor(position));
        }
    }
}
