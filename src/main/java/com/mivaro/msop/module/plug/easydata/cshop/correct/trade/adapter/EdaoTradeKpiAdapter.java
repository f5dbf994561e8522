/*
 * Shows each KPI of one section as a tile with its name, value, comparison label and signed
 * change, and highlights the tile at selectedIndex. A tap goes through the holder's onClick to
 * setSelected. setSelected stores the index, rebinds all tiles to move the highlight, then tells
 * the listener, which EdaoTradeAdapter uses to redraw its chart. The period passed in picks the
 * comparison label.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeKpiEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoTradeKpiAdapter extends RecyclerView.Adapter<EdaoTradeKpiAdapter.VH> {
    private List<TradeKpiEntity> items;
    private Context context;
    /**
     * Called after the highlight moves. It may be null, in which case only the highlight changes.
     */
    private final OnKpiItemClickLister listener;
    /**
     * Starts at 0, so a new adapter highlights the first tile.
     */
    private int selectedIndex = 0;
    /**
     * Period code. A null or unrecognised code leaves compareView with whatever text the recycled
     * view last had.
     */
    private String period;

    public EdaoTradeKpiAdapter(List<TradeKpiEntity> items, String period, OnKpiItemClickLister listener) {
        this.items = items;
        this.listener = listener;
        this.period=period;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the ContextCompat color lookups in bind.
        context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_kpi_item, parent, false);
        return new VH(contentView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout container;
        private TextView titleView;
        private TextView valueView;
        private TextView compareView;
        private TextView compareValueView;
        private View divider;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            container = (LinearLayout) itemView.findViewById(R.id.lin_edao_trade_kpi_item);
            titleView = (TextView) itemView.findViewById(R.id.txt_edao_trade_kpi);
            valueView = (TextView) itemView.findViewById(R.id.txt_edao_trade_kpi_value);
            compareView = (TextView) itemView.findViewById(R.id.txt_edao_trade_kpi_compare);
            compareValueView = (TextView) itemView.findViewById(R.id.txt_edao_trade_kpi_compare_value);
            divider = itemView.findViewById(R.id.line_trade_kpi);
        }

        /**
         * Null data returns early, so the recycled tile keeps its earlier text and colors. A
         * missing name or value shows "-". A "per" target type formats the value as a percent
         * unless it is "-".
         */
        private void bind(int position, TradeKpiEntity data) {
            if (null == data) {
                return;
            }

            titleView.setText(EmptyUtil.isEmpty(data.getTargetNm()) ? "-" : data.getTargetNm());
            String value = EmptyUtil.isEmpty(data.getTargetValue()) ? "-" : data.getTargetValue();
            String type = EmptyUtil.isEmpty(data.getTargetType()) ? "" : data.getTargetType();

            if("per".equals(type)){
                if(!"-".equals(value)){
                    valueView.setText(" "+CommonUtil.formatPercent(value));
                }else{
                    valueView.setText(" "+value);
                }
            }else{
                valueView.setText(" "+value);
            }

            // Each recognised period code selects its comparison label. There is no else branch,
            // so other codes keep the earlier text.
            if ("L7D".equals(period)) {
                compareView.setText("较7日");
            } else if ("L30D".equals(period)) {
                compareView.setText("较30日");
            } else if ("D".equals(period)) {
                compareView.setText("较前日");
            } else if ("W".equals(period)) {
                compareView.setText("较上周");
            } else if ("M".equals(period)) {
                compareView.setText("较上月");
            }

            // The sign depends on whether per contains '-' anywhere. For example, "0.05" gets " +"
            // before the formatted percent, and "-0.05" gets " -". A missing per shows " -".
            String per = EmptyUtil.isEmpty(data.getTargetPer()) ? "-" : data.getTargetPer();
            if(!"-".equals(per)){
                if(per.contains("-")){
                    compareValueView.setText(" -"+CommonUtil.formatPercent(per));
                }else{
                    compareValueView.setText(" +"+CommonUtil.formatPercent(per));
                }
            }else{
                compareValueView.setText(" "+per);
            }

            // The selected tile gets a blue background with white text. Other tiles get a white
            // background with dark title and value and grey comparison text. Both branches set
            // every color, so a recycled tile never keeps an old highlight.
            if (position == selectedIndex) {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_007eff));
                titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                valueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));

                compareView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                compareValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                valueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_222222));

                compareView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                compareValueView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an adapter item, so the tap is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setSelected(position);
        }
    }

    /**
     * Public, so callers can move the selection directly. It rebinds every tile and fires the
     * listener just as a tap does.
     */
    public void setSelected(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
        if (null != listener) {
            listener.onClickLister(position);
        }
    }

    public interface OnKpiItemClickLister {
        public void onClickLister(int position);
    }
}
